/*
 * Tests voice and video call screens and the services that simulate calls and messages in the
 * background. login gives the Store user 600 coins, mirrors the id and coins into preferences, and
 * initialises Agora and the RTM client on the application singleton before any screen is built.
 * pass moves the main looper's clock forward so that timer-driven billing, hang-ups and simulated
 * calls advance by simulated seconds. Outcomes are read from the Store user's coin and busy
 * fields, toasts, dialogs, started intents or services, and the last chat message saved for the
 * anchor.
 */
package com.briralix.date;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.TiyanActivity1_keyuan;
import com.briralix.date.ui.activity.ZimGrabChatActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivityTiyan_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.ui.service.ZimMyGirlPagerService;
import com.briralix.date.ui.service.ZimMyTimerService;
import com.briralix.date.ui.service.ZimMyTimerServiceExperience;
import com.briralix.date.ui.service.ZimMyTimerTextService;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallJobsTest extends JobsTestBase {
    private JSONObject user;

    @Before
    public void login() {
        user = Store.get().createUser(Map.of("coin", 600));
        SharedPrefsUtil.putString(app, "userid", user.getString("userid"));
        SharedPrefsUtil.putInt(app, "coin", 600);
        ZimChatApplication_keyuan.getInstance().initAgora();
        ZimChatApplication_keyuan.getInstance().getRtmManager().initClient();
    }

    private static void pass(int seconds) throws InterruptedException {
        // idleFor runs every main-looper task due within the given simulated seconds. The short
        // real sleep lets work on other threads post back, and the final idle runs what they
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent call(Class<?> screen, String anchor) {
        // channelName is the caller's own user id and isSelfCall marks an outgoing call. friendid
        // selects the anchor whose Store record and chat history the test checks.
        return new Intent(app, screen).putExtra("channelName", user.getString("userid")).putExtra("isSelfCall", true)
                .putExtra("name", "安然").putExtra("friendid", anchor).putExtra("peerPhoto", "https://server.example/img/a.png");
    }

    /**
     * Returns the content of the newest message stored for the anchor. It throws
     * IndexOutOfBoundsException if the call saved no message.
     */
    private String lastCallRecord(long anchor) {
        List<com.briralix.date.db.ChatMessage> messages = ChatMessageManager.getInstance(app).queryByUserId(anchor);
        return messages.get(messages.size() - 1).getContent();
    }

    @Test
    public void videoCallChargesByTheMinuteOpensGiftsAndEndsWhenCoinsRunOut() throws Exception {
        ActivityController<ZimVideoChatViewActivity_keyuan> controller = Robolectric.buildActivity(ZimVideoChatViewActivity_keyuan.class, call(ZimVideoChatViewActivity_keyuan.class, "1000001")).setup();
        Activity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.control_panel).getVisibility() == View.VISIBLE);
        // The Store marks the user busy with "Y" once the call connects.
        waitFor(() -> "Y".equals(user.getString("busy")));
        pass(6);
        // The first charge, seen after six simulated seconds, takes the Store balance from 600 to
        // 100.
        waitFor(() -> user.getIntValue("coin") == 100);
        activity.findViewById(R.id.gift).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // Sixty more simulated seconds later the call ends by itself with the "余额不足" toast.
        pass(60);
        waitFor(activity::isFinishing);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Destroying the activity clears the busy flag back to "N". The saved record starts with
        // the video marker "#通话时长s#" followed by a duration of 01:00 to 01:09.
        controller.destroy();
        waitFor(() -> "N".equals(user.getString("busy")));
        assertTrue(lastCallRecord(1000001).startsWith("#通话时长s#01:0"));
    }

    @Test
    public void voiceCallOffersTheRechargeDialogWhenCoinsRunShort() throws Exception {
        // Only the Store user's coin is lowered to 300. Preferences still hold 600, so the balance
        // the call bills against comes from the Store.
        user.put("coin", 300);
        ActivityController<ZimVoiceChatViewActivity_keyuan> controller = Robolectric.buildActivity(ZimVoiceChatViewActivity_keyuan.class, call(ZimVoiceChatViewActivity_keyuan.class, "10001")).setup();
        waitFor(() -> "Y".equals(user.getString("busy")));
        pass(6);
        pass(60);
        // With the balance used up, the voice call clears busy and shows ZimChargeDialog without
        // being destroyed. Its record uses the "y" marker where the video call uses "s".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZimChargeDialog && user.getIntValue("coin") == 0 && "N".equals(user.getString("busy")));
        assertTrue(lastCallRecord(10001).startsWith("#通话时长y#01:0"));
        controller.destroy();
    }

    @Test
    public void trialMatchBindsTheExperienceCall() throws Exception {
        Activity tiyan = Robolectric.buildActivity(TiyanActivity1_keyuan.class).setup().get();
        tiyan.findViewById(R.id.match).performClick();
        Intent trial = shadowOf(tiyan).getNextStartedActivity();
        assertEquals(ZimVideoChatViewActivityTiyan_keyuan.class.getName(), trial.getComponent().getClassName());
        Activity matching = Robolectric.buildActivity(ZimVideoChatViewActivityTiyan_keyuan.class, trial).setup().get();
        // Building the trial call screen from the match intent starts ZimMyTimerServiceExperience.
        assertEquals(ZimMyTimerServiceExperience.class.getName(), shadowOf(matching).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void grabChatCallsTheOfferedAnchor() throws Exception {
        Activity activity = Robolectric.buildActivity(ZimGrabChatActivity_keyuan.class).setup().get();
        TextView name = activity.findViewById(R.id.name);
        // The anchor name is filled in asynchronously, so grabbing waits until it is non-empty.
        // The started call must target the Store anchor with that nickname, and the grab screen
        // finishes.
        waitFor(() -> name.getText().length() > 0);
        activity.findViewById(R.id.grab_btn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZimVideoChatViewActivity_keyuan.class.getName(), call.getComponent().getClassName());
        assertEquals(name.getText().toString(), Store.get().anchors.get(call.getStringExtra("friendid")).getString("nickName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simulatedCallsAndMessagesRunWhileTheUserIsLoggedIn() throws Exception {
        // With "vip.show" set to "on", starting ZimMyGirlPagerService leaves two bound service
        // connections.
        SharedPrefsUtil.putString(app, "vip.show", "on");
        Robolectric.buildService(ZimMyGirlPagerService.class).create().startCommand(0, 1);
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());

        // The RTM client is logged in as the user before the text service starts, so its simulated
        // messages are sent from the user's id and can be found in any Store inbox.
        ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient().login(null, user.getString("userid"), null);
        Robolectric.buildService(ZimMyTimerTextService.class).create().bind();
        waitFor(() -> Store.get().rtmInbox.values().stream().flatMap(List::stream).anyMatch(m -> user.getString("userid").equals(m.getString("from")) && m.getString("text").contains("模拟通话")));

        // Restricted input mode makes the keyguard report the device as locked while the
        // experience service places its simulated incoming call.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        Robolectric.buildService(ZimMyTimerServiceExperience.class).create().bind();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent incoming = shadowOf(app).getNextStartedActivity();
        assertEquals(ZimVideoChatViewActivity_keyuan.class.getName(), incoming.getComponent().getClassName());
        assertEquals("在线", Store.get().anchors.get(incoming.getStringExtra("friendid")).getString("state"));
        // The incoming call targets an anchor whose Store state is "在线". It posts exactly one
        // notification and holds a wake lock that is released by 11 simulated seconds later.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        pass(11);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private long simulatedMessages() {
        // Counts, across every Store inbox, the messages sent from the user's id whose text
        // contains "模拟通话".
        return Store.get().rtmInbox.values().stream().flatMap(List::stream).filter(m -> user.getString("userid").equals(m.getString("from")) && m.getString("text").contains("模拟通话")).count();
    }

    @Test
    public void simulatedCallsAndMessagesStopWhenTheirServicesAreUnbound() throws Exception {
        ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient().login(null, user.getString("userid"), null);
        ServiceController<ZimMyTimerService> calls = Robolectric.buildService(ZimMyTimerService.class).create().bind();
        ServiceController<ZimMyTimerTextService> texts = Robolectric.buildService(ZimMyTimerTextService.class).create().bind();
        // Both services are bound, and the test waits for exactly one simulated message before
        // unbinding.
        waitFor(() -> simulatedMessages() == 1);
        calls.unbind().destroy();
        texts.unbind().destroy();
        // After unbind and destroy, 81 simulated seconds and a real second pass with no new
        // message. The test then waits until no thread named "权重计算" is alive.
        pass(81);
        Thread.sleep(1000);
        assertEquals(1, simulatedMessages());
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("权重计算")));
    }
}
