/*
 * Drives the home screen of anchors: a top strip loaded from a one-day cache or the server, and a
 * paged grid that pull-to-refresh replaces and load-more extends. Taps on an anchor start calls,
 * open chats or send greetings, each gated by location permission and, for calls, by the coin
 * balance. A video tap resolves the anchor through a stored id mapping or fetchRealAnchor. Every
 * call path then runs through startCall, checkOnlineStateThenCall, OnlineStateCallback and
 * OpenCallRunnable. EventBus events, a payment broadcast and permission results update the adapter
 * and the location state.
 */
package com.briralix.date.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.event.AnchorClickEvent;
import com.briralix.date.event.DynamicNoopEvent;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.MessageTemplates;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.TiyanActivity1_keyuan;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.adapter.ZimHomeAdapter;
import com.briralix.date.ui.adapter.ZimHomeTopAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.message.ZimSocketPayload;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.InitInfo;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.LocationHelper;
import com.briralix.date.utils.NetworkChecker;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.RobotChatManager;
import com.briralix.date.utils.SharedPrefsUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimNavHomeFragment extends Fragment implements OnRefreshLoadMoreListener, ZimHomeAdapter.ItemLongClickListener, ZimHomeAdapter.ItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.layout_bg)
    RelativeLayout mLayoutBg;
    @BindView(R.id.tv_1)
    TextView mText1;
    @BindView(R.id.tv_2)
    TextView mText2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llOpenAddress)
    ConstraintLayout llOpenAddress;
    @BindView(R.id.tiyan)
    LinearLayout tiyan;
    ZimHomeAdapter homeAdapter;
    private ZimHomeTopAdapter topAdapter;
    Activity hostActivity;
    /**
     * Copy-on-write, so the loops in loadGirls can index it while posted runnables add or clear
     * entries; it is the same list the grid adapter displays.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    private boolean isVip;
    /**
     * One-based page sent by loadAnchors and loadGirls; refresh resets it to 1, and load-more
     * increments it before its request.
     */
    private int page = 1;
    private PayReceiver payReceiver;
    /**
     * Set once any page has merged; loadGirls checks it before wrapping an empty page back to page
     * 1.
     */
    boolean listLoaded;
    /**
     * Maps a user id string to its randomShowKm flag for the fragment's lifetime, so an anchor's
     * flag survives refreshes and repeated pages.
     */
    HashMap<String, Boolean> randomShowKmMap = new HashMap<>();
    /**
     * Holds the clicked id while fetchRealAnchor is pending, and the real id after
     * RealAnchorCallback succeeds.
     */
    String currentAnchorId;

    ZimRealAnchorIdEntity.DataBean realAnchorData = new ZimRealAnchorIdEntity.DataBean();
    private PopupWindow popupWindow;
    /**
     * Static, so every instance shares it; it blocks greeting taps while the hint popup is up.
     */
    public static boolean popupShowing;
    /**
     * Built with the Looper of the thread that constructs the fragment; response callbacks post
     * their list and adapter changes through it.
     */
    Handler mainHandler = new Handler();
    /**
     * Makes onGetMessage(DynamicNoopEvent) act on the first event only.
     */
    private boolean messageHandled;
    private boolean firstLoad = true;
    /**
     * Set when the user accepts the location dialog or a code-1000 permission result arrives;
     * onResume reads it once and clears it.
     */
    private boolean needPermissionRecheck;
    Dialog locationDialog;
    /**
     * Backs topAdapter, and is replaced as a whole on every load or cache restore.
     */
    private List<ZimGirlBean> topList = new ArrayList<>();

    /**
     * Fetches a fixed page 2 of 10 anchors for the top strip; parsing and all list work happen in
     * a runnable posted to mainHandler.
     */
    private void loadTopAnchors() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        params.put("pageSize", "10");
        SharedPrefsUtil.getInt(this.getActivity(), "sex", 0);
        params.put("channel", "toutiao_thajy");

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/voice/anchor/list", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isValidJson(res)) {
                        final JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getString("data") != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<ZimGirlBean> girlBeans = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                                    if (girlBeans != null && girlBeans.size() > 0) {
                                        for (int i = 0; i < girlBeans.size(); i++) {
                                            // Each top anchor is marked as pre, and its online
                                            // state is cached under "onLineState" plus its user
                                            // id, the same key the grid uses.
                                            girlBeans.get(i).setPre(true);
                                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + girlBeans.get(i).getUserid(), girlBeans.get(i).getOnlineState());
                                        }
                                        //存储第一页数据
                                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "firstList", JSON.toJSONString(girlBeans));
                                        ZimBoyRegisterActivity_keyuan.sNeedRefresh = true;
                                        long currentTime = new Date().getTime();
                                        //存储firstList更新数据展示的时间
                                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "topic_show_time", String.valueOf(currentTime));
                                        topList.clear();
                                        // Shuffled only after the cache is written, so "firstList"
                                        // keeps the server order, and restoreCachedTopList shows
                                        // that order.
                                        Collections.shuffle(girlBeans);
                                        topList.addAll(girlBeans);
                                        topAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page clears the cache, so the next restore
                                        // fetches again.
                                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "firstList", "");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the current page field. append true adds the results (load more), false replaces the
     * list; see MergeGirlsRunnable.
     */
    private void loadAnchors(final boolean append) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "20");
        SharedPrefsUtil.getInt(this.getActivity(), "sex", 0);
        params.put("channel", "toutiao_thajy");

        // Same endpoint as loadGirls, but GirlListCallback applies the per-id random flags and can
        // replace the list instead of only appending.
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/voice/anchor/list", params, new GirlListCallback(this, append));
    }


    String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private void requestPermissions(String[] permissions) {
        // Request code 1000 is the one onRequestPermissionsResult matches to set
        // needPermissionRecheck.
        ActivityCompat.requestPermissions(getActivity(), permissions, 1000);
    }

    private void requestLocationPermissions() {
        // Each check asks for the whole coarse and fine pair whenever its own permission is
        // missing.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(locationPermissions);
        }
    }

    /**
     * Sets currentAnchorId to the clicked, virtual id before the request. RealAnchorCallback later
     * overwrites it with the real id and starts the call. anchorName is stored as the real id's
     * name.
     */
    private ZimRealAnchorIdEntity.DataBean fetchRealAnchor(String anchorId, String targetName, String photoUrl, String anchorName) {
        currentAnchorId = anchorId;
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        params.put("virtualAnchorid", anchorId);

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/video/real/anchor", params, new RealAnchorCallback(this, anchorId, photoUrl, anchorName, targetName));
        // The request runs asynchronously, so this returns whatever realAnchorData held before;
        // the new value arrives only in RealAnchorCallback.
        return realAnchorData;
    }


    private void sendInitPushRecord() {
        int netWorkState = NetworkChecker.getNetworkType(ZimChatApplication_keyuan.getInstance());
        // No request is sent when the network type reads 0.
        if (netWorkState == 0) {
            return;
        }
        ZimSocketPayload zimPayload = new ZimSocketPayload();
        // The payload carries only its type and is sent as JSON with the stored user id; the
        // response is only logged.
        zimPayload.setType("init_default");

        String content = JSON.toJSONString(zimPayload);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", ""));
        params.put("content", content);

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/msg/push/record/init", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("消息", "result : " + res);
            }
        });
    }


    private void hideOpenAddress() {
        if (llOpenAddress != null) {
            llOpenAddress.setVisibility(View.GONE);
        }
    }

    static void startMyDateService(Activity activity) {
        // Channels containing "sh_" never start the service; from Android O on, it is started as a
        // foreground service.
        if (!AppSettings.channel.contains("sh_")) {
            Intent intent = new Intent(activity, ZimMyDateService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        }
    }

    /**
     * Wires refresh, both adapters and the trial button. onCreateView must set isVip first,
     * because the grid adapter takes it at construction.
     */
    @SuppressLint("WrongConstant")
    private void initView() {
        Log.e("hzl", "初始化--initView: ");
        LinearLayoutManager layoutManager = new RecyclerViewBugLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // topAdapter must exist before restoreCachedTopList runs, since that method notifies it.
        topAdapter = new ZimHomeTopAdapter(topList, getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        homeAdapter = new ZimHomeAdapter(this, isVip, girlList, false, getActivity());
        // The top info row shows only while location permission is held; onGetMessage updates it
        // later.
        homeAdapter.setTopInfoVisible(new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity()));
        homeAdapter.setItemLongClickListener(this);
        homeAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(homeAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        String userIdFromPrefs = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        restoreCachedTopList();
        tiyan.setOnClickListener(view -> {
            Intent intentTiyan = new Intent(getActivity(), TiyanActivity1_keyuan.class);
            getActivity().startActivity(intentTiyan);
        });
        // The date service starts here only with location permission.
        if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            startMyDateService(getActivity());
        }
    }

    private void restoreCachedTopList() {
        String firstList = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "firstList", "");
        if (firstList == null || firstList.length() <= 0) {
            loadTopAnchors();
        } else {
            String topicShowTime = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "topic_show_time", "0");
            // Refetches when the cache is more than 24 whole hours old. The age is integer-divided
            // by 3,600,000 ms, so 24 h 59 min gives 24 and keeps the cache, while 25 h gives 25
            // and refetches. A missing time reads as 0, so the age always exceeds the limit.
            if ((new Date().getTime() - Long.valueOf(topicShowTime)) / (1000 * 60 * 60) > 24) {
                loadTopAnchors();
            } else {
                List<ZimGirlBean> girlBeans = JSON.parseArray(firstList, ZimGirlBean.class);
                topList.clear();
                topList.addAll(girlBeans);
                // Only the notify is posted to mainHandler; the list itself is filled right away.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        topAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Builds the dialog on the first call and reuses it afterwards, replacing its content view
     * each time.
     */
    private void showLocationDialog() {
        Log.e("hzl","locationDialog: ");
        if (locationDialog == null) {
            locationDialog = new Dialog(getActivity(), R.style.DialogTheme);
        }else{
            locationDialog.show();
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_keyuan, null);
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setContentView(dialogView);
        locationDialog.show();
        ImageView dialogNo = dialogView.findViewById(R.id.dialog_no);
        TextView dialogYes = dialogView.findViewById(R.id.dialog_yes);
        TextView locationText = dialogView.findViewById(R.id.dialog_location_tv);
        locationText.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));
        // Accepting requests the permissions and sets needPermissionRecheck, so onResume starts
        // location once access is granted.
        dialogYes.setOnClickListener(v -> {
            requestLocationPermissions();
            locationDialog.dismiss();
            needPermissionRecheck = true;
        });
        // Declining shows the llOpenAddress banner, whose click opens this dialog again.
        dialogNo.setOnClickListener(v -> {
            llOpenAddress.setVisibility(View.VISIBLE);
            locationDialog.dismiss();
        });
    }


    /**
     * Posts the call message. Any successful response, whatever its body, then starts a call with
     * isSelfCall true. It uses the bean's friend id as both the called id and the original id, so
     * no zid is sent.
     */
    private void pushCallMessage(String targetUserId, final ZimEventBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorId", targetUserId);
        params.put("senderName", SharedPrefsUtil.getString(getActivity(), "userName", ""));
        params.put("senderid", bean.getSenderid());
        params.put("senderPhoto", SharedPrefsUtil.getString(getActivity(), "photoUrl", ""));
        params.put("content", SharedPrefsUtil.getString(getActivity(), "address", ""));
        params.put("type", bean.getType());

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/msg/push", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                startCall(true, bean.getSenderName(), bean.getFriendid(), bean.getSenderPhoto(), bean.getFriendid());
            }
        });
    }

    /**
     * Builds the call event bean and starts the online check. currentAnchorId must parse as a
     * long. isSelfCall picks one of two type strings here, and later the video or voice screen in
     * OpenCallRunnable.
     */
    final void startCall(Boolean isSelfCall, String peerName, String currentAnchorId, String peerPhoto, String originAnchorId) {
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        String userName = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
        String photo = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");

        // The called id and the friend id are the same string here; originAnchorId is passed on
        // separately for OpenCallRunnable's zid check.
        String friendId = currentAnchorId + "";

        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(userId);
        bean.setSenderName(userName);
        bean.setSenderPhoto(photo);
        if (isSelfCall) {
            bean.setType("视频");
        } else {
            bean.setType("语音");
        }
        bean.setContent("");
        bean.setFriendid(friendId);

        checkOnlineStateThenCall(Long.parseLong(currentAnchorId), bean, isSelfCall, peerName, currentAnchorId, peerPhoto, originAnchorId);
    }

    private void checkOnlineStateThenCall(long anchorId, ZimEventBean bean, Boolean isSelfCall, String peerName, String currentAnchorId, String peerPhoto, String originAnchorId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", anchorId + "");

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/anchor/online/state", params, new OnlineStateCallback(this, isSelfCall, anchorId, bean, peerName, currentAnchorId, peerPhoto, originAnchorId));
    }


    /**
     * Used for anchors that already have a stored real-id mapping. On code 0, an rtmState of "Y"
     * calls directly with isSelfCall false. Any other state first pushes a call message, and
     * pushCallMessage then calls with isSelfCall true.
     */
    private void checkRtmState(long userId, String peerPhoto, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/anchor/rtm/state", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("VideoFragment", "res : " + res);
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isValidJson(res)) {
                        final JSONObject jsonObject = JSON.parseObject(res);
                        final int code = jsonObject.getInteger("code");
                        final String rtmState = jsonObject.getString("rtmState");

                        if (code == 0 && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (rtmState != null && rtmState.equals("Y")) {
                                    startCall(false, name, String.valueOf(userId), peerPhoto, String.valueOf(userId));

                                } else {
                                    ZimEventBean bean = new ZimEventBean();
                                    // The sender id is the local user, but the name and photo are
                                    // the anchor's.
                                    bean.setSenderid(SharedPrefsUtil.getString(getActivity(), "userid", ""));
                                    bean.setSenderName(name);
                                    bean.setSenderPhoto(peerPhoto);
                                    bean.setType("语音");
                                    bean.setContent("");
                                    bean.setFriendid(String.valueOf(userId));

                                    pushCallMessage(userId + "", bean);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the greeting hint for one second; the Timer thread posts the dismiss and the
     * popupShowing reset through mainHandler.
     */
    private void showHintPopup() {
        popupShowing = true;
        View contentView = View.inflate(getContext(), R.layout.pop_window_keyuan, null);
        popupWindow = new PopupWindow(contentView, 100, 100);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 740);
        popupWindow.showAsDropDown(contentView, 100, 650);
        popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    popupWindow.dismiss();
                    popupShowing = false;
                });
            }
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 with append false makes GirlListCallback clear the grid when the
        // response arrives, not now.
        page = 1;

        loadAnchors(false);
        homeAdapter.notifyDataSetChanged();

        // The spinner finishes at once, without waiting for the response.
        refreshLayout.finishRefresh();
        // Also reloads the top strip, which refetches only if its cache has expired.
        restoreCachedTopList();
    }

    /**
     * Load more increments the page before the request, and append true makes the results append.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout1) {

        page++;

        loadAnchors(true);

        // As with refresh, the indicator ends before the page arrives.
        refreshLayout1.finishLoadMore();
    }

    /**
     * Loads the current page for the first display. A non-empty result is shuffled and appended on
     * mainHandler without clearing, so it adds to whatever is shown.
     */
    public void loadGirls() {
        Log.e("ZimNavHomeFragment", "getData: 刷新数据");

        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "20");
        SharedPrefsUtil.getInt(getActivity(), "sex", 0);
        params.put("channel", "toutiao_thajy");

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/voice/anchor/list", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isValidJson(res)) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getString("data") != null) {
                            final List<ZimGirlBean> girlBeans = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            if (girlBeans.size() > 0) {

                                mainHandler.post(() -> {
                                    Collections.shuffle(girlBeans);
                                    girlList.addAll(girlBeans);
                                    homeAdapter.notifyDataSetChanged();
                                    listLoaded = true;

                                    if (firstLoad) {
                                        firstLoad = false;
                                    }
                                });

                            } else {
                                // An empty page after the list has loaded wraps back to page 1 and
                                // requests again. Before any load, it returns instead, which also
                                // skips the pass below.
                                if (!listLoaded) {
                                    return;
                                }
                                page = 1;
                                loadGirls();
                            }
                        }
                    }
                }
                // Runs on the host activity's UI thread after every other success. It re-applies
                // the online-state cache and the stored or rolled randomShowKm flag to the whole
                // list, the same rule MergeGirlsRunnable applies to each page.
                hostActivity.runOnUiThread(() -> {
                    if (homeAdapter != null) {

                        for (int i = 0; i < girlList.size(); i++) {
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + girlList.get(i).getUserid(), girlList.get(i).getOnlineState());
                            if (girlList.get(i).getAnchorType().equals("voice") || girlList.get(i).getAnchorType().equals("video")) {
                                boolean isFirst = true;
                                if (randomShowKmMap.size() > 0) {
                                    for (String key : randomShowKmMap.keySet()) {
                                        if (String.valueOf(girlList.get(i).getUserid()).equals(key)) {
                                            girlList.get(i).setRandomShowKm(randomShowKmMap.get(key));
                                            isFirst = false;
                                            break;
                                        }
                                    }
                                }

                                if (isFirst) {
                                    // A roll of 20 or less sets false and anything else true;
                                    // either result is stored, so later passes reuse it.
                                    int rand = RandomUtils.randomInt(0, 100);
                                    if (rand <= 20) {
                                        girlList.get(i).setRandomShowKm(false);
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), false);
                                    } else {
                                        girlList.get(i).setRandomShowKm(true);
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                    }
                                }
                            } else {
                                girlList.get(i).setRandomShowKm(true);
                                randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                            }

                        }
                        homeAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the response callbacks can still reach the activity through hostActivity.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_layout_keyuan, container, false);
        ButterKnife.bind(this, view);
        // A view created again for the same fragment finds it still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any nonzero "vip" value counts as VIP; this must come before initView builds the
        // adapter.
        if (SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        initView();
        // Loads with page at its current value, which is 1 on first creation.
        loadGirls();
        if (payReceiver == null) {
            payReceiver = new PayReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("pay.reportsucc");
            // Registered once, on the application context as not exported, so only this app can
            // deliver "pay.reportsucc". onDestroy unregisters it from that same context.
            ContextCompat.registerReceiver(getActivity().getApplicationContext(), payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // The first text and a tap on the layer itself both just hide the recharge layer; the
        // second text opens the coin screen first.
        mText1.setOnClickListener(v -> {
            mLayoutBg.setVisibility(View.GONE);
        });
        mText2.setOnClickListener(v -> {
            //跳转充值页面
            startActivity(new Intent(getActivity(), ZimCoinActivity_keyuan.class));
            mLayoutBg.setVisibility(View.GONE);
        });

        mLayoutBg.setOnClickListener(v -> {
            mLayoutBg.setVisibility(View.GONE);
        });

        sendInitPushRecord();

        llOpenAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationDialog();
            }
        });
        //首次进入判断是否打开定位
        if (!new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            showLocationDialog();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same bus and the same application context used in onCreateView.
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DynamicNoopEvent event) {
        // Only the first event per fragment instance does anything.
        if (!messageHandled) {
            messageHandled = true;

            homeAdapter.setTopInfoVisible(new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity()));
            homeAdapter.notifyDataSetChanged();
            if (ChatSocketHandler.instance != null) {
                // The init push goes out only when "robot.run" holds something other than "off",
                // its default. It uses the socket handler when one exists, and the HTTP record
                // otherwise.
                if (!SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off").equals("off")) {
                    ChatSocketHandler.instance.sendInitPush(false);
                }
            } else {
                if (!SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off").equals("off")) {
                    sendInitPushRecord();
                }
            }
            Log.e("hzl","onGetMessage: ");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1000, the code requestPermissions uses, flags a recheck; the grant itself is
        // checked later in onResume.
        if (requestCode == 1000) {
            needPermissionRecheck = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Location starts only when a request or the dialog led here and permission is now held.
        // The flag is cleared afterwards either way, so one grant starts it once.
        if (needPermissionRecheck && new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.startLocation();
        }
        // The banner hides whenever permission is held, whether or not a request was pending.
        if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            hideOpenAddress();
        }
        needPermissionRecheck = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AnchorClickEvent event) {
        // Empty ids are ignored; otherwise only the first anchor with that id is marked clicked.
        if (TextUtils.isEmpty(event.getUserId())) return;
        for (int i = 0; i < girlList.size(); i++) {
            if (event.getUserId().equals(String.valueOf(girlList.get(i).getUserid()))) {
                girlList.get(i).setClick(true);
                break;
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnchorVideoClick(int pos) {
        int coin = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "coin", 0);
        // Any call needs at least 300 coins here; below that, the recharge layer shows.
        // OpenCallRunnable checks again, with 500 for video.
        if (coin < 300) {
            mLayoutBg.setVisibility(View.VISIBLE);
        } else {
            if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
                // The default is the anchor's own id, so without a stored mapping the two match.
                // For example, id 42 with "42MessageSpecialIds" holding "77" becomes 77 in the
                // list and goes through checkRtmState; without the mapping, fetchRealAnchor
                // resolves 42.
                String insteadId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), girlList.get(pos).getUserid() + "MessageSpecialIds", String.valueOf(girlList.get(pos).getUserid()));
                if (!insteadId.equals(String.valueOf(girlList.get(pos).getUserid()))) {
                    // The list item keeps the real id from now on, so later clicks look up the
                    // mapping under 77.
                    girlList.get(pos).setUserid(Long.valueOf(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), girlList.get(pos).getUserid() + "MessageSpecialIds", "0")));
                    checkRtmState(girlList.get(pos).getUserid(), girlList.get(pos).getPhotoUrl(), girlList.get(pos).getName());
                } else {
                    // The anchor's name is passed both as the call target name and as the name
                    // stored for the real id.
                    fetchRealAnchor(String.valueOf(girlList.get(pos).getUserid()), girlList.get(pos).getName(), girlList.get(pos).getPhotoUrl(), girlList.get(pos).getName());
                }
            } else {
                showLocationDialog();
            }
        }
    }

    @Override
    public void onAnchorMessageClick(int pos) {
        // GPS must be on before the permission check; otherwise only a toast shows.
        if (!InitInfo.ConnectivityChecker.isGpsEnabled(getContext())) {
            Toast.makeText(getContext(), "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            Intent intent = new Intent(getActivity(), ZimMessageActivity_keyuan.class);
            // The anchor id is sent as both friendId and userId.
            intent.putExtra("friendId", "" + girlList.get(pos).getUserid());
            intent.putExtra("chatMode", true);
            intent.putExtra("targetName", girlList.get(pos).getName());
            intent.putExtra("userId", "" + girlList.get(pos).getUserid());
            intent.putExtra("photoUrl", girlList.get(pos).getPhotoUrl());

            startActivity(intent);
        } else {
            showLocationDialog();
        }
    }

    @Override
    public void onAnchorGreetClick(int pos) {
        if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            // Ignored while a hint popup is showing.
            if (popupShowing) return;
            // isFirst stays true until "hi_" plus the anchor id is stored as true.
            boolean isFirst = !SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(pos).getUserid(), false);
            String message = MessageTemplates.randomMessage();

            boolean emptyMessage = TextUtils.isEmpty(message);
            // With no message template, the greeting is marked as sent and only the hint shows.
            if (emptyMessage) {
                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(pos).getUserid(), true);
                showHintPopup();
            } else if (isFirst) {
                showHintPopup();
                ZimGirlBean girl = girlList.get(pos);
                String state = girl.getOnlineState();
                boolean onlineStatus = true;
                // Only the exact first state string counts as online for the chat usage record;
                // this branch does not write the "hi_" flag itself.
                if (state.equals("在线")) {
                    onlineStatus = true;
                } else {
                    onlineStatus = false;
                }
                new RobotChatManager(getContext()).recordChatUsage(onlineStatus, girl.getUserid(), girlList.get(pos).getName(), girlList.get(pos).getPhotoUrl());
            }
            // Posted for every greeting that passes the checks above, not only the first.
            EventBus.getDefault().post(new AnchorClickEvent());
        } else {
            showLocationDialog();
        }
    }

    /**
     * Handles the "pay.reportsucc" broadcast. Unless a coin purchase is selected, the "pay" extra,
     * 0 if absent, becomes the stored vip value. The adapter's VIP flag is then refreshed, and
     * autoRefresh reloads the list through onRefresh.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("pay.reportsucc")) {
                if (!ZimCoinActivity_keyuan.coinSelected) {
                    int money = intent.getIntExtra("pay", 0);
                    SharedPrefsUtil.putInt(getActivity(), "vip", money);
                }
                // Any nonzero stored value counts as VIP.
                boolean isvip = SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0 ? false : true;
                homeAdapter.setVip(isvip);
                refreshLayout.autoRefresh();
            }
        }
    }
}
