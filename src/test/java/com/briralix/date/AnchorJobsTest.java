/*
 * Drives the anchor profile screens, the relation lists and the video screens under Robolectric.
 * The tests check what each screen shows and what it writes to the Store, to preferences or to the
 * chat database. Every test runs as user 5000001 with location granted and opens screens through
 * open or buildActivity. Results that are not there right after a click are polled with waitFor,
 * while waitForNext and row find the next started screen or a list row by name.
 */
package com.briralix.date;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.VideoActivity_keyuan;
import com.briralix.date.ui.activity.ZimActivity_Report_keyuan;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimCommonActivity2_keyuan;
import com.briralix.date.ui.activity.ZimGirlDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimRealAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoListActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the Android framework in the JVM, so activities, dialogs, toasts and the main
 * looper are shadows the test can inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobsTest extends JobsTestBase {
    /**
     * Runs before each test: logs in as 5000001 through preferences, grants both location
     * permissions and turns the GPS provider on. Tests that need other conditions change these
     * themselves.
     */
    @Before
    public void logIn() {
        SharedPrefsUtil.putString(app, "userid", "5000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Intent waitForNext(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each failed check pops one started intent, so intents for other screens queued before
        // the wanted one are consumed and lost. Once next[0] names the wanted screen, the first
        // clause keeps the condition true without popping more.
        waitFor(() -> next[0] != null && next[0].getComponent().getClassName().equals(screen.getName()) || (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    private static View row(RecyclerView list, String name) {
        // Looks only at the children laid out right now, so a row scrolled out of view is not
        // found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        // Extras are key-value pairs, so the count must be even; an odd count reads past the end
        // of the array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anchorProfileShowsDetailAlbumVideoAndDynamic() throws Exception {
        // Fails if any of these five view ids no longer has the listed value.
        assertEquals(Arrays.asList(2131230836, 2131231372, 2131231381, 2131231681, 2131231168), Arrays.asList(R.id.back, R.id.ll_attention, R.id.ll_dynamic, R.id.show_menu, R.id.hi));
        ZimAnchorDetailActivity_keyuan activity = open(ZimAnchorDetailActivity_keyuan.class, "userid", "10001");
        waitFor(() -> "晴天".equals(text(activity, R.id.name)));
        assertEquals("22岁", text(activity, R.id.age));
        assertEquals("\"喜欢旅行和猫\"", text(activity, R.id.personal_sign));
        assertEquals("双子座", text(activity, R.id.constellation));
        // The scroll container holds three items, and a click on the third one's photo must show
        // the pager.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.scrollContainer)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_dynamic).getVisibility());
        ((LinearLayout) activity.findViewById(R.id.scrollContainer)).getChildAt(2).findViewById(R.id.photo).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp).getVisibility());
    }

    @Test
    public void profileOpensWhenNoPlaceIsListed() throws Exception {
        // Copies the places before clearing them, and the finally block restores them so later
        // tests see the full list even if this one fails.
        List<JSONObject> places = new ArrayList<>(Store.get().places);
        Store.get().places.clear();
        try {
            withoutCrashes(() -> {
                ZimAnchorDetailActivity_keyuan activity = open(ZimAnchorDetailActivity_keyuan.class, "userid", "10001");
                waitFor(() -> "晴天".equals(text(activity, R.id.name)));
                // Idles the main looper 30 times with 50 ms pauses, about 1.5 s, so work the
                // profile posts later also runs inside withoutCrashes.
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            });
        } finally {
            Store.get().places.addAll(places);
        }
    }

    @Test
    public void leavingTheProfileEndsItsWaitForADistrict() throws Exception {
        // Location is denied here, so the greeting flow requests permission, and the test then
        // refuses that request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ZimAnchorDetailActivity_keyuan> controller = Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class,
                new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", "10001")).setup();
        ZimAnchorDetailActivity_keyuan profile = controller.get();
        waitFor(() -> "晴天".equals(text(profile, R.id.name)));
        // Greeting opens a confirm dialog; pressing yes makes the profile request location.
        click(profile.findViewById(R.id.hi));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes));
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // City and district are set in preferences only after the profile is destroyed. The stored
        // address must stay as it was, so the destroyed screen must not write them.
        controller.pause().stop().destroy();
        String address = Store.get().users.get("5000001").getString("address");
        Thread.sleep(1500);
        SharedPrefsUtil.putString(app, "city", "宁波市");
        SharedPrefsUtil.putString(app, "district", "鄞州区");
        Thread.sleep(2000);
        assertEquals(address, Store.get().users.get("5000001").getString("address"));
    }

    @Test
    public void profileFollowsChatsCallsThroughTheRealAnchorAndReports() throws Exception {
        // 300 coins is enough for the call button to start a voice call in this test.
        SharedPrefsUtil.putInt(app, "coin", 300);
        ZimAnchorDetailActivity_keyuan activity = open(ZimAnchorDetailActivity_keyuan.class, "userid", "10001");
        waitFor(() -> "关注".equals(text(activity, R.id.tv_attention)));
        activity.findViewById(R.id.ll_attention).performClick();
        // Following is confirmed in the Store, not only in the button's text.
        waitFor(() -> Store.get().follows.getOrDefault("5000001", Set.of()).contains("10001"));
        activity.findViewById(R.id.btn_vip_after_chat_t).performClick();
        assertEquals("10001", waitForNext(activity, ZimMessageActivity_keyuan.class).getStringExtra("friendId"));
        activity.findViewById(R.id.btn_vip_after_chat_v).performClick();
        // The voice call goes to 1000001, not 10001, and preferences record which profile the call
        // came from under "binding" plus that id.
        assertEquals("1000001", waitForNext(activity, ZimVoiceChatViewActivity_keyuan.class).getStringExtra("friendid"));
        assertEquals("10001", SharedPrefsUtil.getString(app, "binding1000001", ""));
        ZimActivity_Report_keyuan report = open(ZimActivity_Report_keyuan.class, "anchorId", "10001");
        report.findViewById(R.id.report_fraud).performClick();
        report.findViewById(R.id.report_submit).performClick();
        waitFor(report::isFinishing);
        // The report is found as a message of kind report that carries the anchor id.
        assertTrue(Store.get().messages.stream().anyMatch(m -> "report".equals(m.getString("kind")) && "10001".equals(m.getString("anchorid"))));
    }

    @Test
    public void everyAnchorsProfileOpensAndItsMenuClearsTheChat() throws Exception {
        ZimAnchorDetailActivity_keyuan poster = open(ZimAnchorDetailActivity_keyuan.class, "userid", "1000002");
        waitFor(() -> "米粒".equals(text(poster, R.id.name)));
        // Lists 1000002 under profile 10002's special-id key and stores one chat message from
        // 1000002. Clearing the chat from 10002's menu must then remove that message.
        SharedPrefsUtil.putString(app, "10002MessageSpecialIds", "1000002");
        ChatMessageManager.getInstance(app).insert(1000002, 5000001, 1000002, "{\"type\":\"word\",\"content\":\"在吗\"}");
        ZimAnchorDetailActivity_keyuan profile = open(ZimAnchorDetailActivity_keyuan.class, "userid", "10002");
        waitFor(() -> "小鹿".equals(text(profile, R.id.name)));
        profile.findViewById(R.id.show_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_clear_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_sure).performClick();
        waitFor(profile::isFinishing);
        assertTrue(ChatMessageManager.getInstance(app).queryByUserId(1000002).isEmpty());
    }

    @Test
    public void realAnchorProfileShowsLabelsAndVideosAndCalls() throws Exception {
        ZimRealAnchorDetailActivity_keyuan activity = open(ZimRealAnchorDetailActivity_keyuan.class, "userid", "1000002", "photoUrl", "https://server.example/img/anchor1000002.png");
        waitFor(() -> "米粒".equals(text(activity, R.id.name)));
        // Anchor 1000002 has four labels and no video, and with zero coins the call stops at the
        // low-balance toast.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.label_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noVideoTip).getVisibility());
        SharedPrefsUtil.putInt(app, "coin", 0);
        activity.findViewById(R.id.btn_vip_after_chat_v).performClick();
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // With 500 coins the call gets past the balance check and reaches the busy-or-offline
        // toast for this anchor.
        SharedPrefsUtil.putInt(app, "coin", 500);
        activity.findViewById(R.id.btn_vip_after_chat_v).performClick();
        waitFor(() -> "当前用户忙碌或者已下线".equals(ShadowToast.getTextOfLatestToast()));
        ZimRealAnchorDetailActivity_keyuan online = open(ZimRealAnchorDetailActivity_keyuan.class, "userid", "1000001");
        waitFor(() -> "安然".equals(text(online, R.id.name)));
        // Anchor 1000001 has one video, and calling it opens the video chat screen.
        assertEquals(1, ((LinearLayout) online.findViewById(R.id.videoContainer)).getChildCount());
        online.findViewById(R.id.btn_vip_after_chat_v).performClick();
        waitForNext(online, ZimVideoChatViewActivity_keyuan.class);
    }

    @Test
    public void relationListsShowWhatTheAppDid() throws Exception {
        ZimAnchorDetailActivity_keyuan profile = open(ZimAnchorDetailActivity_keyuan.class, "userid", "10002");
        waitFor(() -> "关注".equals(text(profile, R.id.tv_attention)));
        profile.findViewById(R.id.ll_attention).performClick();
        waitFor(() -> Store.get().follows.getOrDefault("5000001", Set.of()).contains("10002"));
        // The list type is passed as the label text itself, and the profile just followed must
        // appear in that list.
        ZimCommonActivity2_keyuan follows = open(ZimCommonActivity2_keyuan.class, "type", "关注");
        RecyclerView list = follows.findViewById(R.id.rv_list);
        View[] row = new View[1];
        waitFor(() -> (row[0] = row(list, "小鹿")) != null);
        assertEquals("我关注的人", text(follows, R.id.title));
        // The same row's photo opens the profile with its id, and its greeting button opens the
        // chat.
        row[0].findViewById(R.id.photo).performClick();
        assertEquals("10002", waitForNext(follows, ZimAnchorDetailActivity_keyuan.class).getStringExtra("userid"));
        row[0].findViewById(R.id.hi).performClick();
        waitForNext(follows, ZimMessageActivity_keyuan.class);
        // The fans list must show the name of the first anchor.
        ZimCommonActivity2_keyuan fans = open(ZimCommonActivity2_keyuan.class, "type", "粉丝");
        RecyclerView fanList = fans.findViewById(R.id.rv_list);
        waitFor(() -> row(fanList, "晴天") != null);
    }

    @Test
    public void videoListsAndPlayerPlayTheirUrls() throws Exception {
        // Two fixture URLs; the list screen, the detail screen and the player must each use them
        // as given.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://server.example/video/a10001v1.mp4", "https://server.example/video/a1000001v1.mp4"));
        Intent intent = new Intent(app, ZimVideoListActivity_keyuan.class).putStringArrayListExtra("videoUrls", urls);
        ZimVideoListActivity_keyuan list = Robolectric.buildActivity(ZimVideoListActivity_keyuan.class, intent).setup().get();
        // The pager is the first child of video_list_layout and the close control is the second;
        // clicking that control finishes the list screen.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) list.findViewById(R.id.video_list_layout)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        // Only laid-out pages are children, so child 0 is the first URL's video.
        assertEquals(urls.get(0), shadowOf((VideoView) pages.getChildAt(0)).getVideoPath());
        ((android.view.ViewGroup) list.findViewById(R.id.video_list_layout)).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        ZimGirlDetailActivity_keyuan girl = Robolectric.buildActivity(ZimGirlDetailActivity_keyuan.class, new Intent(app, ZimGirlDetailActivity_keyuan.class).putStringArrayListExtra("videoUrls", urls)).setup().get();
        assertEquals(2, ((RecyclerView) ((android.view.ViewGroup) girl.findViewById(R.id.video_list_layout)).getChildAt(0)).getAdapter().getItemCount());
        VideoActivity_keyuan player = open(VideoActivity_keyuan.class, "url", urls.get(1), "thumbnailUrl", "https://server.example/img/a1000001v1.png");
        assertEquals(urls.get(1), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }
}
