/*
 * Entry login screen. Any tap other than the privacy, protocol or settings links first needs the
 * agreement checkbox, then opens phone login, starts a WeChat authorization request, or moves to
 * sex selection. Its static helpers openTerms, checkAgreement, register and loginCallback are
 * shared with the sex-selection screen. register posts the stored sex together with the caller's
 * params. loginCallback turns a successful reply into stored session preferences and a fresh home
 * task.
 */
package com.briralix.date.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 登录选择页：注册（选择性别）、手机号登录、微信登录，须先勾选同意协议
 */
public class ZimLoginSelectActivity_first extends AppCompatActivity {

    CheckBox mCheckBox;
    TextView mTextLogIn;
    TextView setting;
    LinearLayout iv_phone;
    LinearLayout iv_login;

    /**
     * isProtocol is "yes" from the protocol link and "no" from the privacy link, and the terms
     * screen receives it as a string extra.
     */
    static void openTerms(Activity activity, String isProtocol) {
        Intent intent = new Intent(activity, ZimTermsActivity_keyuan.class);
        intent.putExtra("isProtocol", isProtocol);
        activity.startActivity(intent);
    }

    /**
     * Shows the agreement toast when the box is unchecked and returns the checkbox state, so
     * callers just return on false.
     */
    static boolean checkAgreement(Activity activity, CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            ToastHelper.showToast(activity, "请先阅读并同意《用户协议》和《隐私政策》");
        }
        return checkBox.isChecked();
    }

    /**
     * 注册新用户（性别取自本地sex），成功后登录进入首页
     */
    static void register(Activity activity, HashMap<String, String> params) {
        // Writes into the caller's map, so sex and channel overwrite any entries with the same
        // names. sex falls back to the passed default 0 when none was chosen.
        params.put("sex", SharedPrefsUtil.getInt(activity, "sex", 0) + "");
        params.put("channel", "toutiao_thajy");
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/user/register", params, loginCallback(activity));
    }

    /**
     * Shared handler for the register reply. A code other than 0 shows the server's msg and stores
     * nothing.
     */
    static HttpCallback loginCallback(final Activity activity) {
        return new HttpCallback() {
            @Override
            public void onFailure(String exception) {
                activity.runOnUiThread(() -> ToastHelper.showToast(activity, "请连接网络！"));
            }

            @Override
            public void onSuccess(String result) {
                // The reply must parse as a JSON object. UI work below is wrapped in runOnUiThread
                // so it runs on the main thread whatever thread delivers the callback.
                JSONObject jo = JSON.parseObject(result);
                if (jo.getIntValue("code") != 0) {
                    activity.runOnUiThread(() -> ToastHelper.showToast(activity, jo.getString("msg")));
                    return;
                }
                ZimUserBean userBean = JSON.parseObject(jo.getString("data"), ZimUserBean.class);
                SharedPrefsUtil.putString(activity, "userid", userBean.getUserid() + "");
                SharedPrefsUtil.putString(activity, "usercreatetime", userBean.getCreateTime() + "");
                SharedPrefsUtil.putString(activity, "photoUrl", userBean.getPhoto());
                SharedPrefsUtil.putString(activity, "userName", userBean.getNickName());
                SharedPrefsUtil.putInt(activity, "coin", userBean.getCoin());
                SharedPrefsUtil.putInt(activity, "vip", userBean.getVip());
                SharedPrefsUtil.putString(activity, "address", userBean.getAddress());
                // sex and token are read straight from the raw data object, not from the parsed
                // bean.
                SharedPrefsUtil.putInt(activity, "sex", jo.getJSONObject("data").getIntValue("sex"));
                SharedPrefsUtil.putString(activity, "loginToken", jo.getJSONObject("data").getString("token"));
                activity.runOnUiThread(() -> {
                    // NEW_TASK with CLEAR_TASK drops every login screen from the back stack, so
                    // Back from home cannot return here.
                    activity.startActivity(new Intent(activity, ZimHomeActivity_keyuan.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                });
            }
        };
    }

    private void wxLogin() {
        // The WeChat API handle lives in a static application field; it is created on first use
        // and reused by later logins.
        if (ZimChatApplication_keyuan.wxApi == null) {
            ZimChatApplication_keyuan.wxApi = WXAPIFactory.createWXAPI(this, AppSettings.appKey, true);
        }
        if (!ZimChatApplication_keyuan.wxApi.isWXAppInstalled()) {
            ToastHelper.showToast(this, "您还未安装微信客户端");
            return;
        }
        // Builds an authorization request for user-info scope, tagged with state "login".
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        ZimChatApplication_keyuan.wxApi.sendReq(req);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy:
                openTerms(this, "no");
                break;
            case R.id.protocol:
                openTerms(this, "yes");
                break;
            case R.id.setting:
                startActivity(new Intent(this, ZimServiceActivity_keyuan.class));
                break;
            // Every other clickable view needs the agreement first. iv_phone opens phone login,
            // iv_login starts WeChat, and any remaining id opens sex selection.
            default:
                if (!checkAgreement(this, mCheckBox)) {
                    return;
                }
                if (view.getId() == R.id.iv_phone) {
                    startActivity(new Intent(this, PhoneLoginActivity_keyuan.class));
                } else if (view.getId() == R.id.iv_login) {
                    wxLogin();
                } else {
                    startActivity(new Intent(this, ZimLoginSelectActivity_keyuan.class));
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_first_keyuan);
        ButterKnife.bind(this);
    }
}
