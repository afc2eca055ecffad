/*
 * Settings screen that shows the phone and imei extras from the launching intent and links to
 * InfoManagerActivity.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.ChatHelper;

/**
 * Settings: shows the bound phone and the device id passed by the "me" tab and leads to the
 * personal-information management screen.
 */
public class ZimSettingActivity_keyuan extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatHelper.setStatusBarTransparent(this);
        setContentView(R.layout.activity_setting_keyuan);
        // A missing or empty phone extra shows a fallback label instead. The imei extra is shown
        // as it is, so if it is missing the field stays empty.
        String phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.tv_phone)).setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        ((TextView) findViewById(R.id.tv_imei)).setText(getIntent().getStringExtra("imei"));
        // Both listeners are set after setContentView, because the views only exist once the
        // layout is inflated.
        findViewById(R.id.ll_info_manager).setOnClickListener(v -> startActivity(new Intent(this, InfoManagerActivity.class)));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
