/*
 * Converts between time text, Date objects and epoch milliseconds, and splits elapsed time into
 * days, hours and minutes held in a TimeDifference. Each method builds its own SimpleDateFormat
 * with the default locale instead of sharing one, since that class keeps parse state and is not
 * thread-safe. Both elapsed-time methods use the same arithmetic: whole days first, then hours and
 * minutes from what is left.
 */
package com.briralix.date.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are "yyyy-MM-dd HH:mm:ss" strings unless a pattern is given. A text that does not parse
 * gives null (0 for parseTimestamp and dateToMillis).
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    public static Date parseDate(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long parseTimestamp(String time) {
        return dateToMillis(PATTERN, time);
    }

    /**
     * Time from the given moment until now.
     */
    public static TimeDifference getTimeDifference(Date date) {
        // A null moment, as parseDate gives for unparseable text, yields null rather than an empty
        // difference.
        if (date == null) {
            return null;
        }
        long time = System.currentTimeMillis() - date.getTime();
        TimeDifference timeDifference = new TimeDifference();
        // Example: 90061000 ms is one day (86400000), one hour (3600000) and one minute (60000),
        // and the leftover second is dropped.
        timeDifference.setDays((int) (time / 86400000));
        timeDifference.setHours((int) (time % 86400000 / 3600000));
        timeDifference.setMinutes((int) (time % 3600000 / 60000));
        return timeDifference;
    }

    public static TimeDifference getTimeDifference(String time) {
        return getTimeDifference(parseDate(time));
    }

    public static void showTime(TextView textView, String time) {
        textView.setText(time);
    }

    /**
     * Unlike parseDate, a failed parse logs the trace and returns 0 instead of null, so a caller
     * cannot tell it apart from the epoch itself.
     */
    public static long dateToMillis(String pattern, String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return simpleDateFormat.parse(dateText).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatTime(String pattern, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern, Locale.getDefault());
        // values that fit in seconds are converted to milliseconds
        if (9999999999L >= time) {
            // A seconds value such as 1700000000 becomes 1700000000000, while a millisecond value
            // like 1700000000000 is above the 9999999999 bound and passes unchanged.
            time *= 1000;
        }
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Behaves exactly like formatTime, including the seconds bound and the yyyy-MM-dd default for
     * an empty or null pattern.
     */
    public static String formatDate(String pattern, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern, Locale.getDefault());
        // values that fit in seconds are converted to milliseconds
        if (9999999999L >= time) {
            time *= 1000;
        }
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the difference is
     * zero, as dateToMillis gives 0.
     */
    public static TimeDifference getTimeDifference(String endTime, String startTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN);
        Date endDate = null;
        Date startDate = null;
        try {
            startDate = simpleDateFormat.parse(startTime);
            endDate = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new TimeDifference();
        }
        // If end is before start the difference is negative, and because Java division truncates
        // toward zero every field then comes out zero or negative.
        long time = endDate.getTime() - startDate.getTime();
        long dayMillis = 86400000;
        long days = time / dayMillis;
        long remainder = time % dayMillis;
        long hours = remainder / 3600000;
        long minutes = (remainder % 3600000) / 60000;
        TimeDifference timeDifference = new TimeDifference();
        timeDifference.setDays((int) days);
        timeDifference.setHours((int) hours);
        timeDifference.setMinutes((int) minutes);
        return timeDifference;
    }
}
