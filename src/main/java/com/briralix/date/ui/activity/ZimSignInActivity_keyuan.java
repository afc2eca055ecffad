/*
 * Records today's sign-in when the screen opens and draws the current month as a Sunday-first
 * grid. Signed days are stored in a preference under "signIn" plus yyyyMM, as a comma-wrapped list
 * such as ",3,7,". ZimTelFeeActivity_keyuan reads the same key. onCreate relies on
 * ButterKnife.bind having set the three view fields.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 每日签到: opening the page signs in for today; the month's calendar marks the signed days.
 */
public class ZimSignInActivity_keyuan extends AppCompatActivity {

    LinearLayout ll_calendar;
    TextView signInNum;
    TextView signInCurMon;

    /**
     * Every bound click closes the screen.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_keyuan);
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        String key = "signIn" + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(calendar.getTime());
        // The default "," supplies the leading comma, so each day is matched as ",d,"; ",11," does
        // not match day 1.
        String days = SharedPrefsUtil.getString(this, key, ",");
        if (!days.contains("," + calendar.get(Calendar.DAY_OF_MONTH) + ",")) {
            // Appending "d," keeps that shape: ",3," becomes ",3,7," on day 7. A second visit the
            // same day finds ",7," and writes nothing.
            days = days + calendar.get(Calendar.DAY_OF_MONTH) + ",";
            SharedPrefsUtil.putString(this, key, days);
        }
        signInCurMon.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(calendar.getTime()));
        // ",3,7," splits into ["", "3", "7"]. Subtracting one for the empty leading piece gives 2.
        signInNum.setText(String.valueOf(days.split(",").length - 1));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday gets 3 blank cells
        // before the 1st.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        // The cell count is rounded up to whole weeks. An offset of 3 and 31 days give
        // (3+31+6)/7*7 = 35 cells, or five rows.
        for (int cell = 0; cell < (offset + max + 6) / 7 * 7; cell++) {
            // Cell 0 always starts a row, so week is set before it is first used.
            if (cell % 7 == 0) {
                week = new LinearLayout(this);
                ll_calendar.addView(week);
            }
            int number = cell - offset + 1;
            TextView day = new TextView(this);
            day.setGravity(Gravity.CENTER);
            // Filler cells before the 1st and after the last day keep an empty TextView, so every
            // row holds seven cells.
            if (number > 0 && number <= max) {
                day.setText(String.valueOf(number));
                if (days.contains("," + number + ",")) {
                    day.setBackgroundResource(R.drawable.coin_recharge_item_bg_shape);
                }
            }
            // Width 0 with weight 1 splits each row evenly. The height is 40dp converted to pixels
            // by the display density.
            week.addView(day, new LinearLayout.LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
        }
    }
}
