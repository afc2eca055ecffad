package com.briralix.date;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.PhoneLoginActivity_keyuan;
import com.briralix.date.ui.activity.ZimBinDingActivity_keyuan;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimGirlRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimGuiZeActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimLoginSelectActivity_first;
import com.briralix.date.ui.activity.ZimLoginSelectActivity_keyuan;
import com.briralix.date.ui.activity.ZimServiceActivity_keyuan;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.utils.AppChannelKt;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.wxapi.WXEntryActivity;
import com.briralix.date.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobsTestBase {
    /**
     * Looks the view up by id, so it works for any activity. The idle lets the click's posted
     * work, such as a toast or a startActivity, finish before the test checks it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for the next started intent, for screens that start it only after a server reply.
     * getNextStartedActivity removes what it returns, so the condition must keep its first
     * non-null result; a one-element array carries that intent out of the lambda.
     */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static JSONObject serverUser(Activity activity) {
        return Store.get().users.get(SharedPrefsUtil.getString(activity, "userid", ""));
    }

    /**
     * Before the agreement box is checked, the login entry only shows a toast and starts nothing,
     * while the protocol link still opens with isProtocol set to yes. Once the box is checked, the
     * phone icon opens phone login and the other icon shows the toast checked below.
     */
    @Test
    public void loginChoiceIsGatedByAgreementAndLeadsToTheGenderChoice() throws Exception {
        ZimLoginSelectActivity_first activity = Robolectric.buildActivity(ZimLoginSelectActivity_first.class).setup().get();
        click(activity, R.id.text_log_in);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.protocol);
        assertEquals("yes", shadowOf(activity).getNextStartedActivity().getStringExtra("isProtocol"));
        ((CheckBox) activity.findViewById(R.id.login_select)).setChecked(true);
        click(activity, R.id.iv_phone);
        assertEquals(PhoneLoginActivity_keyuan.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.iv_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.text_log_in);
        // The intent the first screen started is passed into the gender screen, so that screen
        // sees the same extras it would on a device.
        Intent choice = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZimLoginSelectActivity_keyuan.class.getName(), choice.getComponent().getClassName());
        ZimLoginSelectActivity_keyuan gender = Robolectric.buildActivity(ZimLoginSelectActivity_keyuan.class, choice).setup().get();
        click(gender, R.id.girl);
        assertTrue(gender.findViewById(R.id.girl).isSelected());
        ((CheckBox) gender.findViewById(R.id.login_select)).setChecked(true);
        click(gender, R.id.text_log_in);
        assertEquals(ZimGirlRegisterActivity_keyuan.class.getName(), shadowOf(gender).getNextStartedActivity().getComponent().getClassName());
        // The back view finishes the screen instead of starting another one.
        click(gender, R.id.ivback);
        assertTrue(gender.isFinishing());
    }

    @Test
    public void phoneLoginAndBindingCheckTheServersCode() throws Exception {
        PhoneLoginActivity_keyuan login = Robolectric.buildActivity(PhoneLoginActivity_keyuan.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("1380000");
        click(login, R.id.text_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800001234");
        click(login, R.id.text_send);
        waitFor(() -> Store.get().codes.containsKey("13800001234"));
        ((EditText) login.findViewById(R.id.edit_verify)).setText(Store.get().codes.get("13800001234"));
        click(login, R.id.text_success);
        assertEquals(ZimHomeActivity_keyuan.class.getName(), waitForNext(login).getComponent().getClassName());
        assertEquals("13800001234", serverUser(login).getString("phone"));

        // These are the same two extras the callback test expects WXEntryActivity to set, and with
        // them the screen shows the bind-phone title.
        Intent intent = new Intent().putExtra("isBinDing", true).putExtra("skip", true);
        ZimBinDingActivity_keyuan bind = Robolectric.buildActivity(ZimBinDingActivity_keyuan.class, intent).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.text_title)).getText().toString());
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13900005678");
        click(bind, R.id.text_send);
        waitFor(() -> Store.get().codes.containsKey("13900005678"));
        ((EditText) bind.findViewById(R.id.edit_verify)).setText(Store.get().codes.get("13900005678"));
        click(bind, R.id.text_success);
        // Binding counts as done only when the server's record holds the new phone and
        // intentBinding is saved locally; both are waited for in one condition.
        waitFor(() -> "13900005678".equals(serverUser(bind).getString("phone")) && SharedPrefsUtil.getBoolean(bind, "intentBinding", false));
    }

    /**
     * Pressing next step without a nickname shows a toast. random_name fills one, which is read
     * back so it can be compared with the server record. The girl screen registers sex 1 and age
     * 22, and the token the server issued is what the app keeps as loginToken.
     */
    @Test
    public void registrationStoresTheUserAndGoesHome() throws Exception {
        ZimGirlRegisterActivity_keyuan girl = Robolectric.buildActivity(ZimGirlRegisterActivity_keyuan.class).setup().get();
        click(girl, R.id.next_step);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        click(girl, R.id.random_name);
        String name = ((EditText) girl.findViewById(R.id.nickName)).getText().toString();
        click(girl, R.id.next_step);
        assertEquals(ZimHomeActivity_keyuan.class.getName(), waitForNext(girl).getComponent().getClassName());
        JSONObject user = serverUser(girl);
        assertEquals(user.getString("token"), SharedPrefsUtil.getString(girl, "loginToken", ""));
        assertEquals(name, user.getString("nickName"));
        assertEquals(1, user.getIntValue("sex"));
        assertEquals(22, user.getIntValue("age"));

        ZimBoyRegisterActivity_keyuan boy = Robolectric.buildActivity(ZimBoyRegisterActivity_keyuan.class).setup().get();
        ((EditText) boy.findViewById(R.id.nickName)).setText("阿杰");
        click(boy, R.id.next_step);
        // The target of the started intent is not checked here; waiting for it only makes sure the
        // register request has finished before the record is read.
        waitForNext(boy);
        assertEquals(0, serverUser(boy).getIntValue("sex"));
        assertEquals("阿杰", SharedPrefsUtil.getString(boy, "userName", ""));
    }

    /**
     * The terms screen picks its title and page from isProtocol. The value no gives the privacy
     * title and the first policy URL, and jinzhi loads the url extra exactly as given.
     */
    @Test
    public void textPagesShowTheirContent() throws Exception {
        ZimTermsActivity_keyuan privacy = Robolectric.buildActivity(ZimTermsActivity_keyuan.class, new Intent().putExtra("isProtocol", "no")).setup().get();
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title)).getText().toString());
        assertEquals(AppChannelKt.getPolicyUrls().getFirst(), shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        Intent jinzhi = new Intent().putExtra("isProtocol", "jinzhi").putExtra("url", "file:///android_asset/p.html");
        ZimTermsActivity_keyuan terms = Robolectric.buildActivity(ZimTermsActivity_keyuan.class, jinzhi).setup().get();
        assertEquals("file:///android_asset/p.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        click(terms, R.id.back);
        assertTrue(terms.isFinishing());

        ZimGuiZeActivity_keyuan rules = Robolectric.buildActivity(ZimGuiZeActivity_keyuan.class).setup().get();
        assertFalse(((TextView) rules.findViewById(R.id.content)).getText().toString().isEmpty());

        // The service screen reads its email from preferences, so the address is saved before the
        // screen is built, and the click yields a mailto intent for that address.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "Email", "help@server.example");
        ZimServiceActivity_keyuan service = Robolectric.buildActivity(ZimServiceActivity_keyuan.class).setup().get();
        click(service, R.id.email);
        assertEquals("mailto:help@server.example", shadowOf(service).getNextStartedActivity().getDataString());
    }

    /**
     * Both callback activities must be marked exported in the manifest so that other apps can
     * start them. A launch-mini-program response handed to onResp opens the binding screen with
     * isBinDing and skip set, and records intentBinding in preferences.
     */
    @Test
    public void weChatCallbacksAreExportedAndRoute() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = "com.briralix.date";
        assertTrue(pm.getActivityInfo(new android.content.ComponentName(pkg, WXEntryActivity.class.getName()), 0).exported);
        assertTrue(pm.getActivityInfo(new android.content.ComponentName(pkg, WXPayEntryActivity.class.getName()), 0).exported);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "0000";
        entry.onResp(resp);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ZimBinDingActivity_keyuan.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBinDing", false) && next.getBooleanExtra("skip", false));
        assertTrue(SharedPrefsUtil.getBoolean(entry, "intentBinding", false));
    }
}
