/*
 * Submit requires a checked reason, then posts the user id, anchor id, reason text and free text
 * to the report endpoint. A success reply shows the done toast and closes the screen. An
 * unsuccessful reply or an error callback shows the failure toast and leaves the form open.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.HashMap;

/**
 * Reports the anchor of the "anchorId" extra with a chosen reason and an optional description.
 */
public class ZimActivity_Report_keyuan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_keyuan);
        RadioGroup reasons = findViewById(R.id.report_reasons);
        EditText content = findViewById(R.id.report_content);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.report_submit).setOnClickListener(v -> {
            // RadioGroup returns -1 when no button is checked, and the check returns before any
            // request is built.
            if (reasons.getCheckedRadioButtonId() == -1) {
                ChatHelper.showToast(this, getString(R.string.report_choose));
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // An empty string is sent when no userid is stored, and anchorid is null if the extra
            // was not passed.
            params.put("userid", SharedPrefsUtil.getString(this, "userid", ""));
            params.put("anchorid", getIntent().getStringExtra("anchorId"));
            // The reason sent is the checked button's visible label, so changing that string
            // resource changes what the server receives.
            params.put("reason", ((RadioButton) findViewById(reasons.getCheckedRadioButtonId())).getText().toString());
            params.put("content", content.getText().toString());
            HttpClient.getInstance().doPost("https://server.example/chatserver//api/user/report", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // Routing an unsuccessful reply through onError gives both failure cases a
                    // single path.
                    if (!JsonUtils.isSuccess(result)) {
                        onError(result);
                        return;
                    }
                    ChatHelper.showToast(ZimActivity_Report_keyuan.this, getString(R.string.report_done));
                    // finish is posted to the UI thread because the callback may run on another
                    // thread.
                    runOnUiThread(() -> finish());
                }

                @Override
                public void onError(String error) {
                    ChatHelper.showToast(ZimActivity_Report_keyuan.this, getString(R.string.report_failed));
                }
            });
        });
    }
}
