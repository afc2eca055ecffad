/*
 * Shows how far this month's sign-ins have progressed toward a phone-fee reward and takes a phone
 * number to claim it. It counts days from the same "signIn" plus yyyyMM preference that
 * ZimSignInActivity_keyuan writes, and it requires that count to reach the number of days in the
 * month. A claim only stores the number under "telFeePhone" and shows a toast.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 话费奖励: the month's sign-in days fill the progress; the fee can be claimed once every day is signed.
 */
public class ZimTelFeeActivity_keyuan extends AppCompatActivity {

    TextView returnDesc;
    TextView signLevel;
    TextView getTime;
    EditText phone;
    TextView feeObtain;
    ProgressBar progressBar;
    /**
     * Both are set in onCreate and compared in onClick.
     */
    private int signedDays;
    private int needDays;

    /**
     * Any bound click other than the two handled ids closes the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_desc:
                Toast.makeText(this, "当月每天签到，月底即可领取话费", Toast.LENGTH_LONG).show();
                break;
            case R.id.tel_obtain:
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (signedDays < needDays) {
                    Toast.makeText(this, "签到天数不足，暂不能领取", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPrefsUtil.putString(this, "telFeePhone", phone.getText().toString());
                    Toast.makeText(this, "领取申请已提交", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_fee_keyuan);
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        String days = SharedPrefsUtil.getString(this, "signIn" + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(calendar.getTime()), ",");
        // ",3,7," splits into three pieces, giving 2. The default "," splits into an empty array,
        // giving -1, which Math.max raises to 0.
        signedDays = Math.max(days.split(",").length - 1, 0);
        needDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        signLevel.setText("已签到" + signedDays + "天");
        // Calendar.MONTH is zero-based, hence the +1. Month index 3 with 30 days shows month 4,
        // day 30.
        getTime.setText((calendar.get(Calendar.MONTH) + 1) + "月" + needDays + "日可领取");
        progressBar.setMax(needDays);
        progressBar.setProgress(signedDays);
    }
}
