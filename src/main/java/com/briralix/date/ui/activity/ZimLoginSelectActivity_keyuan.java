/*
 * Sex selection before registration. Tapping boy or girl stores 0 or 1 under the "sex" preference
 * and marks the matching view selected. Once the agreement is checked, the log-in button opens the
 * girl registration screen for 1 and the boy one otherwise. The same preference is what the entry
 * screen's register sends to the server.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.SharedPrefsUtil;

/**
 * 选择性别登录：男生/女生进入对应注册页
 */
public class ZimLoginSelectActivity_keyuan extends AppCompatActivity {

    CheckBox mCheckBox;
    ImageView ivback;
    TextView mTextLogIn;
    TextView setting;

    /**
     * Keeps the preference and both views in step. A value other than 0 or 1 leaves neither view
     * selected.
     */
    private void selectSex(int sex) {
        SharedPrefsUtil.putInt(this, "sex", sex);
        findViewById(R.id.boy).setSelected(sex == 0);
        findViewById(R.id.girl).setSelected(sex == 1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.boy:
                selectSex(0);
                break;
            case R.id.girl:
                selectSex(1);
                break;
            case R.id.privacy:
                ZimLoginSelectActivity_first.openTerms(this, "no");
                break;
            case R.id.protocol:
                ZimLoginSelectActivity_first.openTerms(this, "yes");
                break;
            case R.id.setting:
                startActivity(new Intent(this, ZimServiceActivity_keyuan.class));
                break;
            case R.id.text_log_in:
                if (ZimLoginSelectActivity_first.checkAgreement(this, mCheckBox)) {
                    // Any stored value other than 1, including the default 0, leads to boy
                    // registration.
                    startActivity(new Intent(this, SharedPrefsUtil.getInt(this, "sex", 0) == 1 ? ZimGirlRegisterActivity_keyuan.class : ZimBoyRegisterActivity_keyuan.class));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_keyuan);
        ButterKnife.bind(this);
        // Restores the last choice, defaulting to boy (0) when none is stored.
        selectSex(SharedPrefsUtil.getInt(this, "sex", 0));
    }
}
