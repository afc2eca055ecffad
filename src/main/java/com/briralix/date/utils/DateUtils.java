package com.briralix.date.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are "yyyy-MM-dd HH:mm:ss" strings. A text that does not parse gives null (0 for
 * parseTimestamp).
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
        return DateUtils2.dateToMillis(PATTERN, time);
    }

    /**
     * Time from the given moment until now.
     */
    public static TimeDifference getTimeDifference(Date date) {
        if (date == null) {
            return null;
        }
        long time = System.currentTimeMillis() - date.getTime();
        TimeDifference timeDifference = new TimeDifference();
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
}
