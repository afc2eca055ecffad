/*
 * Tests app startup: the SDKs start only after consent, the splash screen shows the consent
 * overlay and its links, and the login answer decides which screen opens. `StandInServer` starts
 * once for the class. Each test gets a fixed `ANDROID_ID` and has the outage flag cleared
 * afterwards. `await` polls the main looper until a condition holds, and `next` waits for the
 * splash screen to start an activity. `routeOfUnknownUser` swaps `Store`'s login switch and
 * restores it in `finally`.
 */
package com.briralix.date;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.briralix.date.config.ChatConfig;
import com.briralix.date.stub.StandInServer;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimLoginSelectActivity_first;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Read once per test instance, so each test uses the application Robolectric created for that
     * test.
     */
    private final ZimChatApplication_keyuan app = ZimChatApplication_keyuan.getInstance();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void device() {
        // A fixed device id gives every test the same identity when the device is reported.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void up() {
        // Clears the outage flag that `failedLoginToasts` sets, so later tests reach the server.
        StandInServer.down = false;
    }

    /**
     * Polls up to 200 times, advancing the looper 25 ms and sleeping 25 ms each time, which is
     * about five seconds. The sleep lets background threads deliver replies. The final assert
     * fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Peeking first keeps the wait from consuming the intent, which the following call then
     * returns.
     */
    private Intent next(ZimStartActivity splash) throws InterruptedException {
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void appStartsTheSdksOnlyAfterConsent() {
        // Without the consent flag, neither the RTC engine nor the RTM client exists, while the
        // channel key is already set.
        assertNull(app.getRtcEngine());
        assertNull(app.getRtmManager().getRtmClient());
        assertEquals("toutiao_thajy", ChatConfig.channelKey);

        // Setting consent and running `onCreate` again creates both clients and the WeChat API.
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        app.onCreate();
        assertNotNull(app.getRtcEngine());
        assertNotNull(app.getRtmManager().getRtmClient());
        assertNotNull(ZimChatApplication_keyuan.wxApi);
    }

    @Test
    public void firstRunShowsConsentThenLoginChoice() throws Exception {
        ActivityController<ZimStartActivity> controller = Robolectric.buildActivity(ZimStartActivity.class).setup();
        ZimStartActivity splash = controller.get();
        View overlay = splash.findViewById(R.id.dialog_permission);
        await(() -> overlay.getVisibility() == View.VISIBLE);
        // Opening the splash screen on a first run writes "off" under "vip.show".
        assertEquals("off", SharedPrefsUtil.getString(app, "vip.show", ""));

        TextView text = splash.findViewById(R.id.dialog_tv);
        // The first link opens the terms screen with `isProtocol` "yes" and the second with "no".
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent terms = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZimTermsActivity_keyuan.class.getName(), terms.getComponent().getClassName());
        assertEquals("yes", terms.getStringExtra("isProtocol"));
        links[1].onClick(text);
        assertEquals("no", shadowOf(splash).getNextStartedActivity().getStringExtra("isProtocol"));

        // Accepting saves the consent flag and routes to the login choice.
        splash.findViewById(R.id.dialog_yes).performClick();
        assertEquals(ZimLoginSelectActivity_first.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(SharedPrefsUtil.getBoolean(app, "isChangeFirsStart", false));
        // The OAID callback reports the device; the kefu contact is fetched when the splash closes.
        await(() -> "toutiao_thajy".equals(SharedPrefsUtil.getString(app, "channelNo", "")));
        assertTrue(SharedPrefsUtil.getBoolean(app, "isFirstActivate", false));
        controller.pause().stop().destroy();
        await(() -> !SharedPrefsUtil.getString(app, "Email", "").isEmpty());
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        ZimStartActivity splash = Robolectric.buildActivity(ZimStartActivity.class).setup().get();
        await(() -> splash.findViewById(R.id.dialog_permission).getVisibility() == View.VISIBLE);
        // Refusing consent finishes the splash screen at once.
        splash.findViewById(R.id.dialog_no).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserLogsInAndOpensHome() throws Exception {
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "5000001");
        ZimStartActivity splash = Robolectric.buildActivity(ZimStartActivity.class).setup().get();
        assertEquals(ZimHomeActivity_keyuan.class.getName(), next(splash).getComponent().getClassName());
        // A stored, known user is logged in, and the nickname from the `Store` record is saved as
        // "userName".
        assertEquals(Store.get().users.get("5000001").getString("nickName"), SharedPrefsUtil.getString(app, "userName", ""));
        // One login opens one home screen: nothing else starts while a second login would answer.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * User "42" has no `Store` record, so the route depends only on the login switch. "关" sends
     * the user to register and "开" to the login choice.
     */
    private String routeOfUnknownUser(String loginSwitch) throws Exception {
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "42");
        String before = Store.get().loginSwitch;
        Store.get().loginSwitch = loginSwitch;
        try {
            return next(Robolectric.buildActivity(ZimStartActivity.class).setup().get()).getComponent().getClassName();
        } finally {
            Store.get().loginSwitch = before;
        }
    }

    @Test
    public void unknownUserWithTheSwitchOffRegisters() throws Exception {
        assertEquals(ZimBoyRegisterActivity_keyuan.class.getName(), routeOfUnknownUser("关"));
    }

    @Test
    public void unknownUserWithTheSwitchOnChoosesALogin() throws Exception {
        assertEquals(ZimLoginSelectActivity_first.class.getName(), routeOfUnknownUser("开"));
    }

    @Test
    public void failedLoginToasts() throws Exception {
        SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
        SharedPrefsUtil.putString(app, "userid", "5000001");
        // With the server marked down, the login fails and the splash screen shows a toast asking
        // the user to connect to the network.
        StandInServer.down = true;
        Robolectric.buildActivity(ZimStartActivity.class).setup();
        await(() -> "请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
