package com.briralix.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.event.PayResultEvent;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.ContentRecommendActivity;
import com.briralix.date.ui.activity.InfoManagerActivity;
import com.briralix.date.ui.activity.ZimAlbumActivity_keyuan;
import com.briralix.date.ui.activity.ZimClipImageActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicListActivity;
import com.briralix.date.ui.activity.ZimEditInfoActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMyCareActivity_keyuan;
import com.briralix.date.ui.activity.ZimSettingActivity_keyuan;
import com.briralix.date.ui.activity.ZimSignInActivity_keyuan;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.dialog.FangzhapianDialog;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.utils.SharedPrefsUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends JobsTestBase {
    /**
     * Runs before each test, so every screen finds a logged-in user without going through the
     * login flow.
     */
    @Before
    public void logIn() {
        SharedPrefsUtil.putString(app, "userid", "5000001");
    }

    /**
     * Pops the next started intent and returns its target class. If nothing was started, the call
     * fails with an exception, which fails the test.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static JSONObject user() {
        return Store.get().users.get("5000001");
    }

    /**
     * The tab is found by its title string rather than by its position in the menu. After the
     * switch, the fragment is taken from the activity's fragment manager. The test then waits
     * until the id text reads ID:5000001, which means the profile reply has been shown.
     */
    private ZimNavMyFragment meTab() throws InterruptedException {
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            if (app.getString(R.string.home_tab_me).contentEquals(tabs.getMenu().getItem(i).getTitle())) {
                tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ZimNavMyFragment fragment = (ZimNavMyFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ZimNavMyFragment).findFirst().get();
        waitFor(() -> "ID:5000001".equals(text(fragment.getView(), R.id.userid)));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return fragment;
    }

    /**
     * A 40 by 40 ARGB_8888 bitmap, compressed to PNG, gives a real, non-empty image file that the
     * cropping and upload code can decode.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Builds the result in the image picker's format: a list holding one ImageItem, whose path is
     * the given file, under extra_result_items.
     */
    private static Intent picked(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return new Intent().putExtra("extra_result_items", items);
    }

    /**
     * After the tab shows the server's nickname, the coin count is changed on the server and a
     * PayResultEvent is posted. The tab reloads the profile, and the test waits for 40 to be saved
     * under coin.
     */
    @Test
    public void meTabShowsProfileAndRefreshesAfterPayment() throws Exception {
        ZimNavMyFragment fragment = meTab();
        assertEquals(user().getString("nickName"), text(fragment.getView(), R.id.nickName));
        user().put("coin", 40);
        EventBus.getDefault().post(new PayResultEvent());
        waitFor(() -> SharedPrefsUtil.getInt(app, "coin", 0) == 40);
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        ZimNavMyFragment fragment = meTab();
        Activity home = fragment.getActivity();
        // The two arrays run in parallel: each id is clicked, and the screen at the same index
        // must be the next one started. Customer service and the prohibit entry both open the
        // terms screen.
        int[] ids = {R.id.ll_edit, R.id.ll_album, R.id.ll_dynamic, R.id.ll_setting, R.id.ll_customer_service, R.id.ll_prohibit, R.id.cl_vip, R.id.cl_coin, R.id.sign_in};
        Class<?>[] screens = {ZimEditInfoActivity_keyuan.class, ZimAlbumActivity_keyuan.class, ZimDynamicListActivity.class, ZimSettingActivity_keyuan.class,
                ZimTermsActivity_keyuan.class, ZimTermsActivity_keyuan.class, ZimVIPActivity_keyuan.class, ZimCoinActivity_keyuan.class, ZimSignInActivity_keyuan.class};
        for (int i = 0; i < ids.length; i++) {
            click(fragment.getView().findViewById(ids[i]));
            assertEquals(screens[i].getName(), next(home));
        }
    }

    /**
     * The name and height come in as extras, and the name is shown at once. Clicking the photo
     * starts the picker. Feeding back request code 1004 with one picked file makes the screen
     * start cropping, and the crop screen returns RESULT_OK with a URI to a non-empty file.
     */
    @Test
    public void editInfoShowsProfileAndCropsPickedAvatar() throws Exception {
        ZimEditInfoActivity_keyuan edit = Robolectric.buildActivity(ZimEditInfoActivity_keyuan.class,
                new Intent(app, ZimEditInfoActivity_keyuan.class).putExtra("name", "小北").putExtra("height", "175")).setup().get();
        assertEquals("小北", text(edit.getWindow().getDecorView(), R.id.tv_name));
        click(edit.findViewById(R.id.photo));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(edit).receiveResult(pick, 1004, picked(picture()));
        Intent clip = shadowOf(edit).getNextStartedActivity();
        ZimClipImageActivity_keyuan crop = Robolectric.buildActivity(ZimClipImageActivity_keyuan.class, clip).setup().get();
        click(crop.findViewById(R.id.bt_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getData().getPath()).length() > 0);
    }

    @Test
    public void albumListsByDayUploadsAndDeletes() throws Exception {
        ZimAlbumActivity_keyuan album = Robolectric.buildActivity(ZimAlbumActivity_keyuan.class).setup().get();
        RecyclerView days = album.findViewById(R.id.recyclerView);
        waitFor(() -> days.getAdapter().getItemCount() == 2);
        click(album.findViewById(R.id.photo_add));
        // The choice list is the first child of the dialog's content view; item 1 is the entry
        // that opens the picker.
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(album).receiveResult(pick, 1004, picked(picture()));
        waitFor(() -> days.getAdapter().getItemCount() == 3);
        int photos = Store.get().photos.size();
        // A long press on the first picture of the first row's nested list asks for confirmation.
        // Confirming deletes it on the server, so the Store's photo count drops by exactly one.
        RecyclerView firstDay = days.getLayoutManager().findViewByPosition(0).findViewById(R.id.recyclerView);
        firstDay.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_picture).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> Store.get().photos.size() == photos - 1);
    }

    /**
     * An empty phone extra shows the unbound text, while the imei extra is shown unchanged.
     */
    @Test
    public void settingsShowPhoneAndImeiAndOpenInfoManager() {
        ZimSettingActivity_keyuan setting = Robolectric.buildActivity(ZimSettingActivity_keyuan.class,
                new Intent(app, ZimSettingActivity_keyuan.class).putExtra("phone", "").putExtra("imei", "imei-1")).setup().get();
        assertEquals("未绑定", text(setting.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals("imei-1", text(setting.getWindow().getDecorView(), R.id.tv_imei));
        click(setting.findViewById(R.id.ll_info_manager));
        assertEquals(InfoManagerActivity.class.getName(), next(setting));
    }

    /**
     * Turning the harassment switch on goes through the dialog's ok; the server record then has
     * antiHarassment true, and the icon's drawable level is 1. A second click turns it off without
     * a dialog. The personalization and switch_commend entries each flip a preference whose
     * default here is true.
     */
    @Test
    public void switchesAndNotices() throws Exception {
        ZimNavMyFragment fragment = meTab();
        ImageView harass = fragment.getView().findViewById(R.id.switch_btn_harass);
        click(harass);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor(() -> user().getBooleanValue("antiHarassment"));
        assertEquals(1, harass.getDrawable().getLevel());
        click(harass);
        waitFor(() -> !user().getBooleanValue("antiHarassment"));
        click(fragment.getView().findViewById(R.id.ll_personalization));
        assertFalse(SharedPrefsUtil.getBoolean(app, "my_person_recommend", true));
        click(fragment.getView().findViewById(R.id.fangzhapian));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof FangzhapianDialog && notice.isShowing());
        InfoManagerActivity manager = Robolectric.buildActivity(InfoManagerActivity.class).setup().get();
        click(manager.findViewById(R.id.infoManager));
        assertEquals(ContentRecommendActivity.class.getName(), next(manager));
        ContentRecommendActivity recommend = Robolectric.buildActivity(ContentRecommendActivity.class).setup().get();
        click(recommend.findViewById(R.id.switch_commend));
        assertFalse(SharedPrefsUtil.getBoolean(app, "switch_commend", true));
    }

    /**
     * Cancelling the dialog must leave the switch off, so a second click shows the dialog again,
     * and only its ok turns the flag on.
     */
    @Test
    public void harassmentSwitchStaysOffWhenItsDialogIsCancelled() throws Exception {
        user().put("antiHarassment", false);
        ImageView harass = meTab().getView().findViewById(R.id.switch_btn_harass);
        click(harass);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        click(harass);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor(() -> user().getBooleanValue("antiHarassment"));
        assertEquals(1, harass.getDrawable().getLevel());
    }

    /**
     * After rebuild detaches and reattaches the view, the profile loads again. Exactly one
     * PayReceiver must remain registered on the application, so building the view twice does not
     * leave two registrations.
     */
    @Test
    public void meTabKeepsOneRegistrationWhenItsViewIsBuiltAgain() throws Exception {
        ZimNavMyFragment fragment = meTab();
        rebuild(fragment);
        waitFor(() -> "ID:5000001".equals(text(fragment.getView(), R.id.userid)));
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(receiver -> receiver.getBroadcastReceiver() instanceof ZimNavMyFragment.PayReceiver).count());
    }

    /**
     * The nanoTime suffix gives a URL that Glide has not loaded before, so the image is fetched
     * over the network and arrives after the fragment is removed. The request kept as the
     * ImageView's tag must still complete. The finally block restores the old URL even if the test
     * fails.
     */
    @Test
    public void avatarIsStoredAndOneArrivingAfterTheTabIsGoneIsDropped() throws Exception {
        String before = user().getString("photo");
        // A picture not loaded before, so it comes over the network after the tab has shown the profile.
        user().put("photo", "https://server.example/img/me" + System.nanoTime() + ".png");
        try {
            ZimNavMyFragment fragment = meTab();
            assertEquals(user().getString("photo"), SharedPrefsUtil.getString(app, "userphoto", ""));
            ImageView photo = fragment.getView().findViewById(R.id.photo);
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
            waitFor(() -> ((com.bumptech.glide.request.Request) photo.getTag()).isComplete());
        } finally {
            user().put("photo", before);
        }
    }

    /**
     * The flag is cleared first, so the wait proves the home screen set it from the server config.
     * The config also brings two keywords, two blocked words, initTime on the user, and the fraud
     * warning from chatAntiFraudText.
     */
    @Test
    public void homeLoadsRemoteConfig() throws Exception {
        ChatConfig.personalizationEnabled = false;
        Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
        waitFor(() -> ChatConfig.personalizationEnabled && ChatConfig.keywords.length == 2 && ChatConfig.blockedWords.length == 2 && user().containsKey("initTime"));
        assertEquals(Store.get().params.get("chatAntiFraudText"), ChatConfig.fraudWarning);
    }

    /**
     * Blank numeric params must not crash any thread, and withoutCrashes collects every uncaught
     * exception meanwhile. The stored 12 must turn into 5, so a blank value yields the default
     * rather than keeping the old number or failing to parse.
     */
    @Test
    public void blankNumbersInTheRemoteConfigKeepTheDefaults() throws Exception {
        withoutCrashes(() -> {
            Store.get().params.put("chatAllowCallNumber", "");
            Store.get().params.put("callStartDeductionTime", "");
            SharedPrefsUtil.putInt(app, "callStartDeductionTime", 12);
            Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
            waitFor(() -> SharedPrefsUtil.getInt(app, "callStartDeductionTime", 0) == 5);
        });
    }

    /**
     * Only the title is checked; the list itself is left as the screen builds it.
     */
    @Test
    public void myCareListsFollowedPeople() {
        ZimMyCareActivity_keyuan care = Robolectric.buildActivity(ZimMyCareActivity_keyuan.class).setup().get();
        assertEquals("我关注的人", text(care.getWindow().getDecorView(), R.id.title));
    }
}
