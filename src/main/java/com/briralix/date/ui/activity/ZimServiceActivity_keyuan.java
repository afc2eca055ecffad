/*
 * Shows the support email address stored under the "Email" preference. Any click other than back
 * opens a mail app addressed to it. email is read once in onCreate, so onClick uses the value from
 * when the screen opened.
 */
package com.briralix.date.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.ToastHelper;

/**
 * 联系客服：显示客服邮箱，点击发邮件
 */
public class ZimServiceActivity_keyuan extends AppCompatActivity {

    private String email;

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        try {
            // ACTION_SENDTO with a mailto: URI is answered only by email apps. When none is
            // installed, startActivity throws ActivityNotFoundException, which is caught below and
            // reported with a toast.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(this, "未找到邮件应用");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_keyuan);
        ButterKnife.bind(this);
        email = SharedPrefsUtil.getString(this, "Email", "");
        ((TextView) findViewById(R.id.email)).setText(email);
    }
}
