/*
 * Robolectric tests of the home screen and its tabs, run against records in `Store`. They cover
 * anchor lists with paging and reload, greetings over the robot socket, call and chat buttons with
 * the balance check, messages moved from a virtual anchor to its real one, call notices, location
 * upload with the date service, RTM messages and the update download. The `@Before` method creates
 * a fresh server user with 600 coins and vip 1, mirrors both values into shared preferences and
 * initialises the RTM client, so each test starts logged in. Helpers add anchor copies to
 * `Store.get().anchors` and remove them in `finally`. `leaveBeforeTheAnswer` holds up the server's
 * read of one anchor field, so that a screen is destroyed before its answer arrives.
 */
package com.briralix.date;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.TiyanActivity1_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.fragment.ZimNavHomeFragment_new;
import com.briralix.date.ui.fragment.ZimNavVideoFragment;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.LocationHelper;
import com.briralix.date.utils.SharedPrefsUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobsTestBase {
    /**
     * Id of the user created for this test. Peers send RTM messages to it, and the helpers match
     * stored messages against it.
     */
    private String userid;

    @Before
    public void login() {
        // `createUser` returns the new record, whose `userid` the server generates.
        userid = Store.get().createUser(Map.of("coin", 600, "vip", 1)).getString("userid");
        SharedPrefsUtil.putString(app, "userid", userid);
        // The app reads coin and vip from preferences. Tests change these values, for example
        // setting coin to 100 to trigger the low-balance toast.
        SharedPrefsUtil.putInt(app, "coin", 600);
        SharedPrefsUtil.putInt(app, "vip", 1);
        // The client must be initialised before `sendRtm`, since peer messages are addressed to
        // this user.
        ZimChatApplication_keyuan.getInstance().getRtmManager().initClient();
    }

    private static boolean stored(String kind, String key, String value) {
        // Matches any stored message of the given kind whose field equals the value. `value` is
        // the receiver of `equals`, so a missing field gives false instead of throwing.
        return Store.get().messages.stream().anyMatch(m -> kind.equals(m.getString("kind")) && value.equals(m.getString(key)));
    }

    private static ZimNavHomeFragment_new homeTab(ZimHomeActivity_keyuan home) {
        // Assumes the first fragment of the home screen is the newer home tab; the cast fails
        // otherwise.
        return (ZimNavHomeFragment_new) home.getSupportFragmentManager().getFragments().get(0);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private ActivityController<ZimHomeActivity_keyuan> openHome() throws InterruptedException {
        ActivityController<ZimHomeActivity_keyuan> controller = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
        // With vip 1 the first load lists four anchors; the greeting test, which uses vip 0, sees
        // two.
        waitFor(() -> list(homeTab(controller.get()), R.id.rv_msg).getAdapter().getItemCount() == 4);
        return controller;
    }

    private void sendRtm(String text) throws Exception {
        // A second RTM client, logged in as anchor 1000001, sends the text to the test user's id.
        // The callbacks are null, so a failed send is noticed only by the waits that follow.
        RtmClient peer = RtmClient.createInstance(app, "peer", null);
        peer.login(null, "1000001", null);
        RtmMessage message = peer.createMessage();
        message.setText(text);
        peer.sendMessageToPeer(userid, message, null);
    }

    @Test
    public void homeSwitchesTabsAndRefreshesOnRtmMessage() throws Exception {
        ZimHomeActivity_keyuan home = openHome().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager);
        // Each page of the pager must have its own navigation item.
        assertEquals(pager.getAdapter().getCount(), navigation.getMenu().size());
        // The value 1 is used as a menu item id, and the pager must follow to page 1.
        navigation.setSelectedItemId(1);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.tiyan).performClick();
        assertEquals(TiyanActivity1_keyuan.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        sendRtm("{\"senderid\":\"1000001\",\"senderName\":\"安然\",\"content\":\"在吗\"}");
        // An incoming message makes the app vibrate; the check waits for a 300 ms vibration.
        waitFor(() -> shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 300);
        RecyclerView rows = list(homeTab(home), R.id.rv_msg);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        home.refreshAfterVip();
        // `refreshAfterVip` clears the list at once, and then the four anchors are loaded again.
        assertEquals(0, rows.getAdapter().getItemCount());
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
    }

    /** Copies of a seeded anchor under new ids, so that a list has a second page. */
    private static List<String> addAnchors(String seeded, long firstId, int count) {
        List<String> ids = new java.util.ArrayList<>();
        for (long id = firstId; id < firstId + count; id++) {
            // The seeded map is copied into a new `HashMap`, so changing the copy's fields leaves
            // the seeded record untouched.
            JSONObject anchor = new JSONObject(new java.util.HashMap<>(Store.get().anchors.get(seeded)));
            // The id is stored as a number inside the record and as text as the key; for example,
            // `addAnchors("10001", 10100, 10)` adds 10100 through 10109.
            anchor.put("userid", id);
            Store.get().anchors.put(String.valueOf(id), anchor);
            ids.add(String.valueOf(id));
        }
        return ids;
    }

    @Test
    public void homeTabPullsToReloadAndForTheNextPage() throws Exception {
        List<String> added = addAnchors("10001", 10100, 10);
        try {
            ZimNavHomeFragment_new tab = homeTab(Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get());
            RecyclerView rows = list(tab, R.id.rv_msg);
            // With ten more anchors stored, the first load lists 12 rows.
            waitFor(() -> rows.getAdapter().getItemCount() == 12);
            rows.scrollToPosition(11);
            pull(tab.getView().findViewById(R.id.refresh_layout), -300);
            // Pulling up at the last row loads the next page, which brings the list to 14.
            waitFor(() -> rows.getAdapter().getItemCount() == 14);
            rows.scrollToPosition(0);
            pull(tab.getView().findViewById(R.id.refresh_layout), 300);
            // Pulling down at the top clears the list first and then reloads just the first page
            // of 12.
            assertEquals(0, rows.getAdapter().getItemCount());
            waitFor(() -> rows.getAdapter().getItemCount() == 12);
        } finally {
            added.forEach(Store.get().anchors::remove);
        }
    }

    @Test
    public void greetingGoesOverTheRobotSocketAndIsAnswered() throws Exception {
        // vip is set to 0 before the screen is built, so this tab lists the two anchors that a
        // user without vip sees.
        SharedPrefsUtil.putInt(app, "vip", 0);
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        RecyclerView rows = list(homeTab(home), R.id.rv_msg);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Greeting row 0 must reach the robot socket. The test then waits for a stored `aiReply`
        // message for this user, a use counter of 1 and a sent message whose content holds
        // `"type":"hi"`.
        homeTab(home).sayHi(0);
        waitFor(() -> stored("aiReply", "userId", userid));
        assertNotNull(ChatSocketHandler.instance);
        assertEquals(1, SharedPrefsUtil.getInt(app, "userChatTotalNumberUse", 0));
        waitFor(() -> Store.get().messages.stream().anyMatch(m -> String.valueOf(m.getString("content")).contains("\"type\":\"hi\"")));
    }

    @Test
    public void callAndChatButtonsOpenTheirScreens() throws Exception {
        ZimHomeActivity_keyuan home = openHome().get();
        ZimGirlBean anchor = new ZimGirlBean();
        anchor.setUserid(1000001);
        anchor.setName("安然");
        anchor.setAnchorType("video");
        // With 600 coins the call goes through, and the video chat screen is started once the
        // server has answered.
        homeTab(home).requestCall(anchor);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ZimVideoChatViewActivity_keyuan.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        homeTab(home).openChat(0);
        assertEquals(ZimMessageActivity_keyuan.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        SharedPrefsUtil.putInt(app, "coin", 100);
        // With 100 coins the same request shows the low-balance toast instead.
        homeTab(home).requestCall(anchor);
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoTabListsAnchorsPagesOnAndOpensTheProfile() throws Exception {
        List<String> added = addAnchors("1000001", 1000100, 10);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment videoTab = new ZimNavVideoFragment();
            // `commitNow` attaches the fragment at once, so its view exists when the next line
            // reads it.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videoTab).commitNow();
            RecyclerView rows = list(videoTab, R.id.videoRecycler);
            waitFor(() -> rows.getAdapter().getItemCount() == 10);
            // Tapping an anchor's picture opens that anchor's profile.
            rows.getChildAt(0).findViewById(R.id.iv_url).performClick();
            assertEquals(ZimRealAnchorDetailActivity_keyuan.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            rows.scrollToPosition(9);
            // The pull goes to the fragment's root view. The first page holds 10 of the 12 video
            // anchors, and the next page brings in the remaining 2.
            pull(videoTab.getView(), -300);
            waitFor(() -> rows.getAdapter().getItemCount() == 12);
        } finally {
            added.forEach(Store.get().anchors::remove);
        }
    }

    /** Taps the button of the listed row whose name this is. */
    private static void tapRow(RecyclerView rows, int nameId, String name, int buttonId) {
        // Only rows attached as children are searched, so the row must already be laid out. The
        // first match is tapped and the method returns, so a duplicate name never gets a tap.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), nameId))) {
                click(rows.getChildAt(i).findViewById(buttonId));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static <T extends Fragment> T add(ActivityController<FragmentActivity> host, T tab) {
        // `commitNow` makes the tab's view available as soon as this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The older home tab (voice anchors, three to a row), once the location it asks for is granted. */
    private ZimNavHomeFragment olderHomeTab(ActivityController<FragmentActivity> host) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ZimNavHomeFragment tab = add(host, new ZimNavHomeFragment());
        // Waits until at least one anchor row is attached.
        waitFor(() -> list(tab, R.id.rv_msg).getChildCount() > 0);
        return tab;
    }

    /** A copy of the first voice anchor as 晴雨, standing in for the offline 1000002 (米粒). */
    private static List<String> addVirtualAnchor() {
        List<String> added = addAnchors("10001", 10003, 1);
        // `putAll` changes the copy stored in `Store`, so the server serves anchor 10003 with this
        // name and real-anchor id.
        Store.get().anchors.get("10003").putAll(Map.of("nickName", "晴雨", "realAnchorid", 1000002));
        return added;
    }

    private List<JSONObject> pushes() {
        // Push records sent by the test user, in their stored order.
        return Store.get().messages.stream().filter(m -> "push".equals(m.getString("kind")) && userid.equals(m.getString("senderid"))).collect(Collectors.toList());
    }

    /** Taps, then leaves the screen while the server is still reading the anchor's field (a slow network), then lets it answer. */
    private static void leaveBeforeTheAnswer(ActivityController<?> screen, String anchorId, String field, Steps tap) throws Exception {
        // `asked` signals that the server has started reading the field; `gate` keeps that read
        // waiting until the screen is gone.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        JSONObject anchor = Store.get().anchors.get(anchorId);
        // The record is swapped for one whose backing map overrides `get`. A read of the named
        // field signals `asked` and then blocks on `gate`.
        Store.get().anchors.put(anchorId, new JSONObject(new java.util.HashMap<String, Object>(anchor) {
            @Override
            public Object get(Object key) {
                if (field.equals(key)) {
                    asked.countDown();
                    try {
                        // The ten-second cap stops the read from waiting forever if the gate is
                        // never opened.
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored so that code further up can still see the
                        // interrupt.
                        Thread.currentThread().interrupt();
                    }
                }
                return super.get(key);
            }
        }));
        try {
            tap.run();
            waitFor(() -> asked.getCount() == 0);
            // Destroys the screen while the server is still waiting on the read, so the answer
            // arrives after the screen has gone.
            screen.pause().stop().destroy();
        } finally {
            // Opening the gate first lets the pending read finish. Then the original record is put
            // back for the other tests.
            gate.countDown();
            Store.get().anchors.put(anchorId, anchor);
        }
    }

    @Test
    public void homeTabsKeepWorkingWhenTheirViewIsBuiltAgain() throws Exception {
        ZimNavHomeFragment_new tab = homeTab(openHome().get());
        // After the tab's view is built again, it must load rows again and still react to the type
        // switch.
        rebuild(tab);
        waitFor(() -> list(tab, R.id.rv_msg).getChildCount() > 0);
        click(tab.getView().findViewById(R.id.text_type));
        ZimNavHomeFragment older = olderHomeTab(Robolectric.buildActivity(FragmentActivity.class).setup());
        rebuild(older);
        waitFor(() -> list(older, R.id.rv_msg).getChildCount() > 0);
    }

    @Test
    public void videoTabStartsAgainFromTheFirstPageWhenItsViewIsBuiltAgain() throws Exception {
        List<String> added = addAnchors("1000001", 1000100, 10);
        try {
            ZimNavVideoFragment videoTab = add(Robolectric.buildActivity(FragmentActivity.class).setup(), new ZimNavVideoFragment());
            RecyclerView rows = list(videoTab, R.id.videoRecycler);
            waitFor(() -> rows.getAdapter().getItemCount() == 10);
            rows.scrollToPosition(9);
            pull(videoTab.getView(), -300);
            waitFor(() -> rows.getAdapter().getItemCount() == 12);
            rebuild(videoTab);
            // Once the view is rebuilt, the list holds the first page of 10 again rather than the
            // 12 loaded before.
            waitFor(() -> list(videoTab, R.id.videoRecycler).getAdapter().getItemCount() == 10);
        } finally {
            added.forEach(Store.get().anchors::remove);
        }
    }

    @Test
    public void callsToAVirtualAnchorMoveItsMessagesToTheRealAnchor() throws Exception {
        long self = Long.parseLong(userid);
        // Two messages between virtual anchor 10001 and the user, in each direction.
        ChatMessageManager.getInstance(app).insert(10001, 10001, self, "在吗");
        ChatMessageManager.getInstance(app).insert(10001, self, 10001, "在");
        ZimHomeActivity_keyuan home = openHome().get();
        tapRow(list(homeTab(home), R.id.rv_msg), R.id.name, "晴天", R.id.clickBtn_grey);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // A call to the virtual anchor opens the chat with its real anchor, 1000001.
        assertEquals("1000001", shadowOf(home).getNextStartedActivity().getStringExtra("friendid"));
        List<ChatMessage> moved = ChatMessageManager.getInstance(app).queryByUserId(1000001);
        // Both messages now sit under 1000001, in their original order. The ids are swapped for
        // 1000001 wherever 10001 stood: from 1000001 then self, and to self then 1000001.
        assertEquals(List.of(1000001L, self), moved.stream().map(ChatMessage::getFromId).collect(Collectors.toList()));
        assertEquals(List.of(self, 1000001L), moved.stream().map(ChatMessage::getToId).collect(Collectors.toList()));
        List<String> added = addVirtualAnchor();
        try {
            ChatMessageManager.getInstance(app).insert(10003, 10003, self, "在吗");
            ZimNavHomeFragment older = olderHomeTab(Robolectric.buildActivity(FragmentActivity.class).setup());
            tapRow(list(older, R.id.rv_msg), R.id.name, "晴雨", R.id.btn_layout);
            // The single message from 10003 moves to its real anchor, 1000002, with that id as the
            // sender.
            waitFor(() -> ChatMessageManager.getInstance(app).queryByUserId(1000002).size() == 1);
            assertEquals(1000002L, (long) ChatMessageManager.getInstance(app).queryByUserId(1000002).get(0).getFromId());
        } finally {
            added.forEach(Store.get().anchors::remove);
        }
    }

    @Test
    public void callNoticesNameTheCaller() throws Exception {
        SharedPrefsUtil.putString(app, "userName", "小北");
        // Each of the three call paths (the home tab, the video tab and the older tab) must
        // produce a push whose sender name is the one saved in preferences.
        tapRow(list(homeTab(openHome().get()), R.id.rv_msg), R.id.name, "米粒", R.id.clickBtn_grey);
        ZimNavVideoFragment videoTab = add(Robolectric.buildActivity(FragmentActivity.class).setup(), new ZimNavVideoFragment());
        waitFor(() -> list(videoTab, R.id.videoRecycler).getChildCount() == 2);
        tapRow(list(videoTab, R.id.videoRecycler), R.id.tv_name, "米粒", R.id.ll_queryApp);
        List<String> added = addVirtualAnchor();
        try {
            ZimNavHomeFragment older = olderHomeTab(Robolectric.buildActivity(FragmentActivity.class).setup());
            tapRow(list(older, R.id.rv_msg), R.id.name, "晴雨", R.id.btn_layout);
            // The first tap on the virtual anchor records its real id under this key; the second
            // tap then sends the third push.
            waitFor(() -> "1000002".equals(SharedPrefsUtil.getString(app, "10003MessageSpecialIds", "")));
            tapRow(list(older, R.id.rv_msg), R.id.name, "晴雨", R.id.btn_layout);
            waitFor(() -> pushes().size() == 3);
        } finally {
            added.forEach(Store.get().anchors::remove);
        }
        // Checked after `finally`, once the added anchor is removed; the pushes stay in `Store`.
        assertEquals(List.of("小北", "小北", "小北"), pushes().stream().map(push -> push.getString("senderName")).collect(Collectors.toList()));
    }

    @Test
    public void callAnswersArrivingAfterTheUserLeftAreDropped() throws Exception {
        withoutCrashes(() -> {
            // For the home tab, each run slows a different read: the virtual anchor's real id,
            // then the real anchor's `state`.
            for (String[] slow : new String[][]{{"10001", "realAnchorid"}, {"1000001", "state"}}) {
                ActivityController<ZimHomeActivity_keyuan> home = openHome();
                leaveBeforeTheAnswer(home, slow[0], slow[1], () -> tapRow(list(homeTab(home.get()), R.id.rv_msg), R.id.name, "晴天", R.id.clickBtn_grey));
            }
            ActivityController<FragmentActivity> videoHost = Robolectric.buildActivity(FragmentActivity.class).setup();
            ZimNavVideoFragment videoTab = add(videoHost, new ZimNavVideoFragment());
            waitFor(() -> list(videoTab, R.id.videoRecycler).getChildCount() == 2);
            // The video tab and the older tab are each checked with a slowed `state` read of the
            // anchor whose row is tapped.
            leaveBeforeTheAnswer(videoHost, "1000001", "state", () -> tapRow(list(videoTab, R.id.videoRecycler), R.id.tv_name, "安然", R.id.ll_queryApp));
            ActivityController<FragmentActivity> olderHost = Robolectric.buildActivity(FragmentActivity.class).setup();
            ZimNavHomeFragment older = olderHomeTab(olderHost);
            leaveBeforeTheAnswer(olderHost, "10002", "state", () -> tapRow(list(older, R.id.rv_msg), R.id.name, "小鹿", R.id.btn_layout));
        });
    }

    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationIsAskedUploadedAndKeptByTheDateService() throws Exception {
        ZimHomeActivity_keyuan home = openHome().get();
        // Opening the address prompt and confirming it must request coarse location first.
        homeTab(home).getView().findViewById(R.id.llOpenAddress).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // Puts a last known GPS fix in place so that the location helper has a position to report.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        new LocationHelper().startLocation();
        JSONObject user = Store.get().users.get(userid);
        // The server record stores the city and district joined by a dash, along with the latitude
        // as text.
        waitFor(() -> "杭州市-西湖区".equals(user.getString("address")) && "30.25".equals(user.getString("lat")));
        openHome();
        // Opening the home screen again starts the date service. The test builds that service from
        // the started intent and checks that it runs in the foreground and keeps the latitude.
        Intent started = shadowOf(app).getAllStartedServices().stream().filter(intent -> ZimMyDateService.class.getName().equals(intent.getComponent().getClassName())).findFirst().get();
        ServiceController<ZimMyDateService> service = Robolectric.buildService(ZimMyDateService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(30.25, ZimMyDateService.latitude, 0.001);
    }

    @Test
    public void pushRecordIsInitialisedAndBackgroundMessagesNotify() throws Exception {
        ActivityController<ZimHomeActivity_keyuan> controller = openHome();
        // Opening home creates this user's push record.
        waitFor(() -> stored("pushInit", "userid", userid));
        // Pausing and stopping the screen puts the app in the background, so an incoming message
        // must raise a notification.
        controller.pause().stop();
        sendRtm("{\"senderid\":\"1000001\",\"senderName\":\"安然\",\"content\":\"在吗\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() > 0);
        SharedPrefsUtil.putString(app, "apk.url", "https://app.example/app/update.apk");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Binding the download service is routed to an instance in the same process, so the
        // download runs inside the test.
        FileDownloadService.SeparateProcessService downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloader.onBind(new Intent()));
        // With an update address in preferences, a new home screen shows the download progress
        // dialog.
        ZimHomeActivity_keyuan updating = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.progressbar));
        // The APK stays in the app's own folder, out of other apps' reach.
        File apk = new File(app.getExternalFilesDir(null), "jytviktoutiao_thajy.apktoutiao_thajy.apk");
        waitFor(() -> {
            // FileDownloader hands its messages to the main thread in batches a few milliseconds apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The wait ends once the success toast is shown and the screen is finishing.
            return "下载成功".equals(ShadowToast.getTextOfLatestToast()) && updating.isFinishing();
        });
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(updating).getNextStartedActivity();
        // The started intent opens the downloaded file as an Android package for installation.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
