/*
 * Home screen holding five tab fragments in a pager. The bottom navigation is built from the same
 * lists, so item id, menu order and page index match. onCreate also registers an RTM listener and
 * logs in, starts a round of remote-config loads and, when a download URL is stored, requests
 * storage permission for the update. The listener is removed in onDestroy. Incoming messages go to
 * RtmListener, which schedules its UI work on the main looper.
 */
package com.briralix.date.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.adapter.NavPagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.fragment.ZimNavAppointFragment;
import com.briralix.date.ui.fragment.ZimNavHomeFragment_new;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.ui.fragment.ZimNavDynamicFragment;
import com.briralix.date.ui.fragment.ZimNavMessageFragment;
import com.briralix.date.utils.RemoteConfigLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.widget.ZimViewPagerSlide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.FileDownloader;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * Main screen: the tab fragments in a pager switched by the bottom navigation. It listens to RTM
 * for incoming messages and offers the APK update named by the "apk.url" setting.
 */
public class ZimHomeActivity_keyuan extends AppCompatActivity {
    ZimViewPagerSlide viewPager;
    BottomNavigationView bottomNavigation;
    Button tiyan;
    NavPagerAdapter pagerAdapter;
    /**
     * Holds the last event received over RTM; RtmListener writes it before posting its runnables.
     */
    ZimEventBean senderMessage;
    private RtmListener rtmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_keyuan);
        ButterKnife.bind(this);
        // fragments, titles and icons are parallel lists: entry i of each describes tab i.
        List<Fragment> fragments = new ArrayList<>();
        List<Integer> titles = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        fragments.add(ZimNavHomeFragment_new.newInstance());
        titles.add(R.string.home_tab_home);
        icons.add(R.drawable.icon_tab_home);
        // The bottom navigation holds at most five tabs: the video anchors are listed on the home tab.
        fragments.add(ZimNavDynamicFragment.newInstance());
        titles.add(R.string.home_tab_dynamic);
        icons.add(R.drawable.icon_tab_dynamic);
        fragments.add(new ZimNavAppointFragment());
        titles.add(R.string.home_tab_appoint);
        icons.add(R.drawable.icon_tab_appoint);
        fragments.add(new ZimNavMessageFragment());
        titles.add(R.string.home_tab_message);
        icons.add(R.drawable.icon_tab_message);
        fragments.add(ZimNavMyFragment.newInstance());
        titles.add(R.string.home_tab_me);
        icons.add(R.drawable.icon_tab_me);
        Menu menu = bottomNavigation.getMenu();
        for (int i = 0; i < fragments.size(); i++) {
            // Item id and order are both i, so the listener below can use the item id directly as
            // the pager index.
            menu.add(Menu.NONE, i, i, titles.get(i)).setIcon(icons.get(i));
        }
        pagerAdapter = new NavPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the tab count keeps every tab fragment alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // Passing false switches pages without the scrolling animation; returning true marks
            // the item as selected.
            viewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
        tiyan.setOnClickListener(v -> startActivity(new Intent(this, TiyanActivity1_keyuan.class)));

        rtmListener = new RtmListener(this);
        // Registered here and removed in onDestroy, so the listener stays attached for as long as
        // the activity lives.
        ZimChatApplication_keyuan.getInstance().getRtmManager().addListener(rtmListener);
        RtmClient rtmClient = ZimChatApplication_keyuan.getInstance().getRtmManager().getRtmClient();
        if (rtmClient != null) {
            // Login runs only when the manager has a client, with a null token and the stored
            // "userid", which is empty if none was saved.
            rtmClient.login(null, SharedPrefsUtil.getString(this, "userid", ""), new EmptyResultCallback(rtmListener));
        }

        // The logged-in session starts here: report it and load the remote switches and texts.
        RemoteConfigLoader.sendLoginInitialization();
        RemoteConfigLoader.loadVivoIndividualizationSwitch();
        RemoteConfigLoader.loadBusyTimeConfig();
        RemoteConfigLoader.loadChatAntiFraudText();
        RemoteConfigLoader.loadChatAllowCallNumber();
        RemoteConfigLoader.loadCallStartDeductionTime();
        RemoteConfigLoader.loadCustomServiceLink();
        RemoteConfigLoader.loadAppTextsType2();
        RemoteConfigLoader.loadAppTextsType3();
        RemoteConfigLoader.loadWeChatPaySwitch();
        RemoteConfigLoader.loadAlipayPaySwitch();
        RemoteConfigLoader.loadGiftResources();
        startService(new Intent(this, com.briralix.date.ui.service.ZimMyGirlPagerService.class));

        String apkUrl = SharedPrefsUtil.getString(this, "apk.url", "");
        // An empty setting skips both the downloader and the permission request. Otherwise
        // FileDownloader.setup runs before the permission request whose callback receives the URL.
        if (!apkUrl.isEmpty()) {
            FileDownloader.setup(this);
            XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new HomePermissionCallback(this, apkUrl));
        }
    }

    /**
     * Called by the "me" tab when the VIP level changed: the anchor lists reload with it.
     */
    public void refreshAfterVip() {
        // pagerAdapter is created in onCreate, so this must not be called before onCreate has run.
        pagerAdapter.refresh(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the manager from passing further messages to
        // this activity through the listener.
        ZimChatApplication_keyuan.getInstance().getRtmManager().removeListener(rtmListener);
        super.onDestroy();
    }

    /**
     * An incoming RTM message (a ZimEventBean as JSON) wakes the screen, refreshes the tabs with a
     * vibration and, while the app is in the background, is shown as a notification.
     */
    static class RtmListener implements RtmClientListener {
        /**
         * Strong reference to the hosting activity; the activity drops the listener from the
         * manager in onDestroy.
         */
        final ZimHomeActivity_keyuan activity;
        /**
         * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread
         * delivers the message.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        RtmListener(ZimHomeActivity_keyuan activity) {
            this.activity = activity;
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // fastjson returns null for empty text, and such a message is dropped before any state
            // changes.
            ZimEventBean bean = JSON.parseObject(message.getText(), ZimEventBean.class);
            if (bean == null) return;
            activity.senderMessage = bean;
            PowerManager.WakeLock wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "home:rtm");
            // The flags turn the screen on. The 10000 ms timeout bounds the lock, while both
            // branches below schedule a release after 3000 ms.
            wakeLock.acquire(10000);
            // The tab refresh is posted for every parsed message, before the background check.
            handler.post(new HomeRefreshRunnable(this));
            // An activity count of zero is treated as the app being in the background, and only
            // then is the open-chat runnable posted.
            if (ZimChatApplication_keyuan.getInstance().getActivityCount() == 0) {
                handler.post(new OpenChatRunnable(this));
                handler.postDelayed(new ReleaseWakeLockTask(this, wakeLock), 3000);
            } else {
                handler.postDelayed(new ReleaseWakeLockRunnable(this, wakeLock), 3000);
            }
        }

        /**
         * The remaining callbacks are required by RtmClientListener and have empty bodies; only
         * peer text messages are acted on.
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        }
    }
}
