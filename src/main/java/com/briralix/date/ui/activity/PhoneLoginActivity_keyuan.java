/*
 * Drives the phone-and-code screen. onCreate reads the isBinDing and skip extras and wires four
 * views to onClick, which branches on the tapped view's id. Delete and skip need no input; every
 * other tap first checks the number, then either requests an SMS code or submits phone and code
 * for binding or login. SMS and bind replies go through replyCallback, while the login reply goes
 * to the callback shared with ZimLoginSelectActivity_first.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.ToastHelper;

import java.util.HashMap;

/**
 * 手机号验证码登录；isBinDing为true时为绑定手机号（支付后），skip为true时可跳过
 */
public class PhoneLoginActivity_keyuan extends AppCompatActivity implements View.OnClickListener {

    TextView mTextTitle;
    EditText mEditPhone;
    EditText mEditVerify;
    ImageView mImgDelete;
    TextView mTextSend;
    TextView mTextSuccess;
    TextView mTextSkip;

    /**
     * Read once in onCreate. It sets the title and, in onClick, decides whether a code is
     * submitted for binding or for login.
     */
    private boolean isBinDing;

    private void showToast(String msg) {
        runOnUiThread(() -> ToastHelper.showToast(this, msg));
    }

    private void goHome() {
        startActivity(new Intent(this, ZimHomeActivity_keyuan.class));
        finish();
    }

    private HttpCallback replyCallback(final boolean bind) {
        return new HttpCallback() {
            @Override
            public void onFailure(String exception) {
                showToast("请连接网络！");
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jo = JSON.parseObject(result);
                // fastjson's getIntValue yields 0 for a missing code, so a reply without one
                // counts as success. Any non-zero code shows the server's msg instead.
                if (jo.getIntValue("code") != 0) {
                    showToast(jo.getString("msg"));
                } else if (bind) {
                    // The phone is read from the field again when the reply arrives, so the stored
                    // value is what the field holds then, which may differ from what was sent.
                    SharedPrefsUtil.putString(PhoneLoginActivity_keyuan.this, "phone", mEditPhone.getText().toString().trim());
                    SharedPrefsUtil.putBoolean(PhoneLoginActivity_keyuan.this, "intentBinding", true);
                    runOnUiThread(() -> goHome());
                } else {
                    showToast("验证码已发送");
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Delete and skip are handled before validation, so they work with an empty or malformed
        // number.
        if (view.getId() == R.id.img_delete) {
            mEditPhone.setText("");
            return;
        }
        if (view.getId() == R.id.skip) {
            goHome();
            return;
        }
        String phone = mEditPhone.getText().toString().trim();
        // matches needs the whole string to fit: "13812345678" passes, while ten digits, twelve
        // digits or a leading 2 fail.
        if (!phone.matches("1\\d{10}")) {
            showToast(phone.isEmpty() ? "请输入手机号" : "请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        if (view.getId() == R.id.text_send) {
            HttpClient.getInstance().doPost("https://server.example/chatserver//api/sms/send", params, replyCallback(false));
            return;
        }
        String code = mEditVerify.getText().toString().trim();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        params.put("code", code);
        // Binding sends the stored userid, or "" if none is stored. Login instead sends the stored
        // sex, 0 by default, as a decimal string.
        if (isBinDing) {
            params.put("userid", SharedPrefsUtil.getString(this, "userid", ""));
            HttpClient.getInstance().doPost("https://server.example/chatserver//api/user/phone/bind", params, replyCallback(true));
        } else {
            params.put("sex", SharedPrefsUtil.getInt(this, "sex", 0) + "");
            HttpClient.getInstance().doPost("https://server.example/chatserver//api/user/phone/login", params, ZimLoginSelectActivity_first.loginCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_keyuan);
        ButterKnife.bind(this);
        isBinDing = getIntent().getBooleanExtra("isBinDing", false);
        mTextTitle.setText(isBinDing ? "绑定手机号" : "手机号登录");
        // Skip shows only when the skip extra is true; otherwise it is gone and takes no space.
        mTextSkip.setVisibility(getIntent().getBooleanExtra("skip", false) ? View.VISIBLE : View.GONE);
        mImgDelete.setOnClickListener(this);
        mTextSend.setOnClickListener(this);
        mTextSuccess.setOnClickListener(this);
        mTextSkip.setOnClickListener(this);
    }
}
