/*
 * Robolectric tests drive the coin, VIP, checkout, sign-in and phone-credit screens and the pay
 * dialogs against `Store`, which holds users, orders and the pay settings, using `JobsTestBase`
 * helpers such as `waitFor`, `click` and `text`. Each test first creates a user through `user()`,
 * which saves that id in shared preferences so the screens load that account. The tests then wait
 * for asynchronous loads, click, and check the next started intent, dialogs, toasts, order states,
 * EventBus events and broadcasts. `lastOrder` reads back the newest order for a user and channel.
 * Most tests that change shared settings put them back in `finally` blocks.
 */
package com.briralix.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.event.PayResultEvent;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.ZimBinDingActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimEnsurePayActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimSignInActivity_keyuan;
import com.briralix.date.ui.activity.ZimTelFeeActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.dialog.ChargeDialog;
import com.briralix.date.ui.dialog.chat.ZimChargePayDialog;
import com.briralix.date.utils.RemoteConfigLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends JobsTestBase {
    /**
     * Counts `PayResultEvent` posts received only while this instance is registered on the default
     * EventBus, which the checkout test does around its paid Alipay step.
     */
    private int payEvents;

    @Subscribe
    public void onPay(PayResultEvent event) {
        payEvents++;
    }

    /**
     * Creates a user in `Store` with the given coin balance and stores its id under "userid", the
     * key the screens read as the logged-in user.
     */
    private static JSONObject user(int coin) {
        JSONObject user = Store.get().createUser(Map.of("coin", coin));
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", user.getString("userid"));
        return user;
    }

    /**
     * Filters every `Store` order by this user's id and the channel, then keeps the highest
     * numeric orderid as the newest, or returns null when none match. For example, WX orders 7 and
     * 9 give 9.
     */
    private static JSONObject lastOrder(JSONObject user, String channel) {
        return Store.get().orders.values().stream().filter(o -> user.getString("userid").equals(o.getString("userid"))
                && channel.equals(o.getString("channel"))).max(Comparator.comparingLong(o -> o.getLongValue("orderid"))).orElse(null);
    }

    @Test
    public void coinScreenShowsBalancePackagesAndWarningThenOpensCheckout() throws Exception {
        user(12345);
        ZimCoinActivity_keyuan coin = Robolectric.buildActivity(ZimCoinActivity_keyuan.class).setup().get();
        // Both labels fill in asynchronously, so the wait covers the balance and a package label.
        // A stored balance of 12345 is shown as "1234.5", one tenth of the stored number.
        waitFor(() -> "1234.5".equals(text(coin, R.id.coin_num)) && "900".equals(text(coin, R.id.text_gold_two)));
        assertEquals("¥3999", text(coin, R.id.text_price_six));
        click(coin.findViewById(R.id.select_9000));
        click(coin.findViewById(R.id.tv_payment));
        // Clicking pay with the 9000 package selected shows a `ChargeDialog` warning first. The
        // following assertion checks that no checkout screen starts until OK is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning text comes from the "warning" object of `Store`'s pay settings.
        assertEquals(Store.get().pay.getJSONObject("warning").getString("msg"), ((TextView) warning.findViewById(R.id.charge_message)).getText().toString());
        assertNull(shadowOf(coin).getNextStartedActivity());
        click(warning.findViewById(R.id.ok));
        Intent next = shadowOf(coin).getNextStartedActivity();
        assertEquals(ZimEnsurePayActivity_keyuan.class.getName(), next.getComponent().getClassName());
        // The 9000 package reaches checkout as amount 9000, money "99" and type "1", the same
        // extras the checkout test builds by hand.
        assertEquals(9000, next.getIntExtra("amount", 0));
        assertEquals("99", next.getStringExtra("money"));
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void vipScreenShowsTiersOpensCheckoutAndReturns101FromCall() throws Exception {
        user(0);
        // Opened with `isOnVideo` set, so pressing back later returns result code 101 with a
        // "jump" extra instead of simply closing.
        ZimVIPActivity_keyuan vip = Robolectric.buildActivity(ZimVIPActivity_keyuan.class,
                new Intent().putExtra("isOnVideo", true)).setup().get();
        waitFor(() -> "¥398".equals(text(vip, R.id.tv_value_1)));
        assertEquals("¥198", text(vip, R.id.tv_value_2));
        assertEquals("¥68", text(vip, R.id.tv_value_3));
        // The third tier background selects the ¥68 tier, which checkout receives as money "68",
        // amount 1000 and its tier name as type.
        click(vip.findViewById(R.id.iv_bg_3));
        click(vip.findViewById(R.id.tv_payment));
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals("黄金会员", next.getStringExtra("type"));
        assertEquals(1000, next.getIntExtra("amount", 0));
        assertEquals("68", next.getStringExtra("money"));
        click(vip.findViewById(R.id.back));
        assertEquals(101, shadowOf(vip).getResultCode());
        assertEquals("回去", shadowOf(vip).getResultIntent().getStringExtra("jump"));
    }

    @Test
    public void checkoutCreatesUnpaidOrdersAndOnlyAPaidAnswerCredits() throws Exception {
        JSONObject user = user(500);
        // Uses the extras that the coin screen sends for the 9000 package, so the shown price must
        // be "￥99.00" with two decimals.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZimEnsurePayActivity_keyuan.class)
                .putExtra("amount", 9000).putExtra("money", "99").putExtra("type", "1");
        ActivityController<ZimEnsurePayActivity_keyuan> controller = Robolectric.buildActivity(ZimEnsurePayActivity_keyuan.class, intent).setup();
        ZimEnsurePayActivity_keyuan pay = controller.get();
        assertEquals("￥99.00", text(pay, R.id.rmb_amount));
        click(pay.findViewById(R.id.ll_weixin));
        // Choosing WeChat creates an order and saves its id under "WXorderid", so a nonzero value
        // means the order exists.
        waitFor(() -> SharedPrefsUtil.getLongValue(pay, "WXorderid", 0) != 0);
        JSONObject wxOrder = lastOrder(user, "WX");
        assertEquals("充值", wxOrder.getString("type"));
        // Pausing and resuming plays the return from the payment app. On resume the screen checks
        // the order and clears "WXorderid".
        controller.pause().resume();
        waitFor(() -> SharedPrefsUtil.getLongValue(pay, "WXorderid", 0) == 0);
        // The sleep and idle let any late callback run before asserting that the screen stayed
        // open and the order is still NOTPAY.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        assertEquals("NOTPAY", wxOrder.getString("state"));

        // With no test status set, Alipay creates an ALI order but credits nothing, so the balance
        // stays at 500.
        click(pay.findViewById(R.id.ll_zhifubao));
        waitFor(() -> lastOrder(user, "ALI") != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        assertEquals(500, user.getIntValue("coin"));

        EventBus.getDefault().register(this);
        // Status "9000" is the result the screen treats as paid. It must produce exactly one
        // event, start `ZimBinDingActivity_keyuan` and send a "pay.reportsucc" broadcast. The
        // status is cleared in `finally` so later Alipay calls are unaffected.
        PayTask.setTestResultStatus("9000");
        try {
            click(pay.findViewById(R.id.ll_zhifubao));
            waitFor(pay::isFinishing);
        } finally {
            PayTask.setTestResultStatus(null);
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, payEvents);
        assertEquals(ZimBinDingActivity_keyuan.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "pay.reportsucc".equals(i.getAction())));
    }

    @Test
    public void chargePayDialogShowsSwitchedRowsAndSandPayCancelIsReported() throws Exception {
        JSONObject user = user(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatConfig.autoReply = false;
        // Pay type "sd" switches the dialog to a single row: the Alipay row is hidden and the
        // WeChat row creates a SAND-channel order. The type is restored to "wx" afterwards.
        Store.get().pay.put("type", "sd");
        try {
            ZimChargePayDialog dialog = new ZimChargePayDialog(activity, 9000, 99);
            dialog.show();
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_zhifubao).getVisibility());
            // The dialog shows one tenth of the 9000 coin argument, so it reads 900.
            assertEquals("金币数量:　900", ((TextView) dialog.findViewById(R.id.coin_amount)).getText().toString());
            click(dialog.findViewById(R.id.ll_weixin));
            // The cancel toast shows the payment was cancelled, and the SAND order must remain
            // NOTPAY.
            waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("NOTPAY", lastOrder(user, "SAND").getString("state"));
        } finally {
            ChatConfig.autoReply = true;
            Store.get().pay.put("type", "wx");
        }
    }

    @Test
    public void paySwitchesAndGiftPricesLoadAndWeChatPayResultIsHandled() throws Exception {
        // Switching the flags off and emptying the gift list first means the wait only passes once
        // the three loaders have set them again.
        ChatConfig.enabled = false;
        ChatConfig.autoReply = false;
        ChatConfig.giftList.clear();
        RemoteConfigLoader.loadWeChatPaySwitch();
        RemoteConfigLoader.loadAlipayPaySwitch();
        RemoteConfigLoader.loadGiftResources();
        // The loaded gift list must hold two gifts, with the second costing "1000" coins.
        waitFor(() -> ChatConfig.enabled && ChatConfig.autoReply && ChatConfig.giftList.size() == 2 && "1000".equals(ChatConfig.giftList.get(1).getCoin()));
        assertEquals("玫瑰", ChatConfig.giftList.get(0).getName());

        user(700);
        SharedPrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "intentBinding", true);
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code. The screen must finish without starting
        // anything or granting VIP.
        resp.errCode = -2;
        cancelled.onResp(resp);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertEquals(0, SharedPrefsUtil.getInt(cancelled, "vip", 0));

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Code 0 is success. The same response object is reused with only the code changed.
        resp.errCode = 0;
        paid.onResp(resp);
        assertEquals(ZimHomeActivity_keyuan.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        // The success broadcast carries the tier chosen on the VIP screen in its "pay" extra.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "pay.reportsucc".equals(i.getAction()) && i.getIntExtra("pay", 0) == ZimVIPActivity_keyuan.selectedTier));
        // The user data is refreshed asynchronously, so the test waits until the stored coin
        // equals the user's 700 and vip reads 0.
        waitFor(() -> SharedPrefsUtil.getInt(paid, "coin", 0) == 700 && SharedPrefsUtil.getInt(paid, "vip", -1) == 0);
    }

    @Test
    public void signInMarksTodayAndTelFeeNeedsAFullMonth() throws Exception {
        ZimSignInActivity_keyuan signIn = Robolectric.buildActivity(ZimSignInActivity_keyuan.class).setup().get();
        // A first visit counts as one sign-in day, and the calendar builds at least four child
        // views.
        assertEquals("1", text(signIn, R.id.signInNum));
        assertTrue(((android.widget.LinearLayout) signIn.findViewById(R.id.ll_calendar)).getChildCount() >= 4);
        click(signIn.findViewById(R.id.back));
        assertTrue(signIn.isFinishing());

        ZimTelFeeActivity_keyuan telFee = Robolectric.buildActivity(ZimTelFeeActivity_keyuan.class).setup().get();
        // The phone-credit screen reads the same single sign-in day, both as text and as progress
        // 1.
        assertEquals("已签到1天", text(telFee, R.id.sign_level));
        assertEquals(1, ((ProgressBar) telFee.findViewById(R.id.process)).getProgress());
        // An empty phone number is refused first. A filled number is then still refused because
        // one day falls short of the required full month.
        click(telFee.findViewById(R.id.tel_obtain));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) telFee.findViewById(R.id.phone)).setText("13800000000");
        click(telFee.findViewById(R.id.tel_obtain));
        assertEquals("签到天数不足，暂不能领取", ShadowToast.getTextOfLatestToast());
    }
}
