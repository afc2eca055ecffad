/*
 * Runs a home screen that shows anchors fetched from a chat server in a two-column grid and starts
 * voice or video calls to them. onCreateView binds the views and reads the "vip" preference into
 * memberType. requestVideoList then fills the shared girlList and chains into one of the
 * voice-list requests; pull-to-refresh, load-more and payment events reset page and reload through
 * the same chain. A call tap runs requestCall, which goes through checkRtmAndCall and then
 * checkBalanceAndCall/queryOnlineState or sendPushMessage, or through fetchRealAnchor,
 * sendCallEvent and checkOnlineAndCall, before a call activity starts. Network callbacks hop back
 * through handler or runOnUiThread before touching the list or adapter, and EventBus stays
 * registered from onCreateView/onResume until onDestroy.
 */
package com.briralix.date.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.gson.Gson;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.db.ChatRecord;
import com.briralix.date.R;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.config.MessageTemplates;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.event.AnchorClickEvent;
import com.briralix.date.event.DynamicNoopEvent;
import com.briralix.date.event.PayResultEvent;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.TiyanActivity1_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.adapter.ZimHomeAdapter_new;
import com.briralix.date.ui.adapter.ZimHomeTopAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.message.ZimSocketPayload;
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh, item-click, long-click and permission-result callbacks itself, so the
 * refresh layout, the adapter and the permission request all route back into this instance.
 */
public class ZimNavHomeFragment_new extends Fragment implements OnRefreshLoadMoreListener, ZimHomeAdapter_new.ItemLongClickListener, ZimHomeAdapter_new.ItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so every instance shares it. sayHi does nothing while it is true, and showHintPopup
     * clears it 800 ms after setting it.
     */
    public static boolean hintShowing;

    /**
     * Read once in onCreateView and passed to the adapter constructor in setupViews; later VIP
     * changes reach the adapter directly through onPayEvent.
     */
    private boolean isVip;

    /**
     * Delivered on the main thread. Re-reads the "vip" preference: a stored 0 gives memberType 2
     * and a non-VIP adapter, any other value gives memberType 0 and a VIP adapter. resetAndReload
     * then sets memberType to 0 in every case, so the reload after a payment asks for 30 video
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {

        Log.e("支付", "收到支付: ");
        memberType = SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0 ? 2 : 0;

        if (getActivity() == null) {
            adapter.setVip(true);
        }

        adapter.setVip(SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0 ? false : true);

        resetAndReload();
    }

    /**
     * A new popup is built by each showHintPopup call, and that call's own timer dismisses it.
     */
    private PopupWindow hintPopup;

    /**
     * Read only by the mTextType tap handler set in setupViews.
     */
    private PopupWindow typePopup;

    /**
     * Sets hintShowing before showing, so sayHi ignores taps until the popup goes. The Timer fires
     * on its own background thread, so the dismissal is posted through handler to the looper of
     * the thread that built the fragment.
     */
    private void showHintPopup() {
        hintShowing = true;
        View view = View.inflate(getContext(), R.layout.pop_window_yueduiwangluo, null);

        // The 100 by 100 size is replaced by wrap-content on the next two calls, before the popup
        // is shown.
        hintPopup = new PopupWindow(view, 100, 100);
        hintPopup.setOutsideTouchable(false);
        hintPopup.setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);    // 宽度

        hintPopup.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);    // 高度
        hintPopup.showAtLocation(mRecyclerView, Gravity.CENTER,0,740);

        hintPopup.showAsDropDown(view,100,650);

        Drawable popUpBackground = getActivity().getDrawable(R.color.gray_e8);
        hintPopup.setBackgroundDrawable(popUpBackground);
        // A new Timer is created on every call; its single task runs after 800 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    hintPopup.dismiss();
                    hintShowing = false;
                });
            }
        }, 800);
    }



    /**
     * 权限
     */
    String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 地理位置
    @BindView(R.id.llOpenAddress)
    ConstraintLayout llOpenAddress;
    @BindView(R.id.tiyan)
    LinearLayout tiyan;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set by the first DynamicNoopEvent, so onGetMessage runs its body once per fragment instance.
     */
    private boolean messageHandled;

    /**
     * Keyed by anchor user id as a string. It remembers each anchor's random show flag, so an
     * anchor keeps its first draw across reloads and pages for the life of this fragment.
     */
    private HashMap<String, Boolean> randomShowMap = new HashMap<>();

    ZimHomeAdapter_new adapter;

    /**
     * The adapter's backing list: the same object is passed to it in setupViews, so it is filled
     * and cleared in place and never replaced. Copy-on-write lets iteration continue while a
     * posted callback appends.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();

    /**
     * A 1-based page number sent with every list request. onRefresh and resetAndReload set it back
     * to 1, onLoadMore advances it, and an empty voice page also resets it once canLoadMore is
     * set.
     */
    private int page = 1;

    /**
     * Chooses the video page size in requestVideoList and whether the items are kept. 0 asks for
     * 30 and keeps them; 1 asks for 8, keeps them and then only finishes the refresh; any other
     * value (2 for non-VIP) asks for 10 and discards the video items.
     */
    int memberType = 0;

    /**
     * Each fetchRealAnchor response overwrites it. fetchRealAnchor returns whatever it holds at
     * the moment the request is sent.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();

    /**
     * Created with the looper of the constructing thread. Network callbacks post their list
     * changes through it.
     */
    Handler handler = new Handler();

    /**
     * Cleared after the first non-empty voice page in requestRandomVoiceList; no other code reads
     * it.
     */
    private boolean firstLoad = true;
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    /**
     * 申请定位权限
     */
    private void requestLocationPermissions(String[] permissions) {
        // Request code 1000 is the value onRequestPermissionsResult checks before setting
        // locationPermissionPending.
        ActivityCompat.requestPermissions(getActivity(), permissions, 1000);
    }

    private List<ZimGirlBean> topGirlList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so later network callbacks can reach the UI thread. Unlike getActivity(), this
        // class never clears this field after the fragment detaches.
        activity = getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 绑定fragment创建的布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_layout_new, container, false);
        // The binding must come before setupViews and the listeners below, because they all use
        // the bound fields.
        ButterKnife.bind(this, view);
        // A view created again for the same fragment finds it still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The "vip" preference sets both isVip and memberType. A stored 0 gives isVip false and
        // memberType 2; any other value gives isVip true and memberType 0.
        if (getActivity() != null) {
            if (SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0) {
                isVip = false;
            } else {
                isVip = true;
            }
            memberType = SharedPrefsUtil.getInt(getActivity(), "vip", 0) == 0 ? 2 : 0;
        }
        // setupViews builds the adapter, so it must run before requestVideoList for the responses
        // to find one.
        setupViews();
        requestVideoList(false);
        sendInitMessage();
        // The location service starts only when permission is already held. Otherwise the
        // llOpenAddress tap below opens the location dialog.
        if (new InitInfo.ConnectivityChecker().hasLocationPermission(getActivity())) {
            ZimNavHomeFragment.startMyDateService(getActivity());
        }

        llOpenAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationDialog();
            }
        });

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ZimNavHomeFragment", "onClick: ");

            }
        });


        return view;
    }

    /**
     * 检查 gps 定位权限
     */
    private void checkLocationPermission() {
        // Each check requests the whole pair, so the prompt covers both permissions whichever one
        // is missing.
        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }

        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }
    }

    Activity activity;

    /**
     * The argument bundle is empty; nothing in this fragment reads its arguments.
     */
    public static ZimNavHomeFragment_new newInstance() {
        Bundle args = new Bundle();
        ZimNavHomeFragment_new fragment = new ZimNavHomeFragment_new();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the virtual id while fetchRealAnchor's request is pending, and the real anchor id once
     * a response with data has been stored.
     */
    private String currentAnchorId;

    /**
     * Asks the server for the real anchor behind a virtual anchor id. The method returns at once
     * with the current anchorData, and the work happens in the callback. There it stores the id
     * mapping in shared preferences and moves the local chats from the virtual id to the real id.
     * It then starts a voice call through sendCallEvent and reloads the list.
     */
    private ZimRealAnchorIdEntity.DataBean fetchRealAnchor(String virtualAnchorId, String name,
                                                           String headUrl, String anchorName) {
        currentAnchorId = virtualAnchorId;
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        param.put("virtualAnchorid", virtualAnchorId);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/video/real/anchor", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                // A response that is empty, is not JSON or has a non-zero code is dropped without
                // any feedback to the user.
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    String resData = resObj.getString("data");
                    int code = resObj.getInteger("code");
                    if (code == 0) {
                        // Code 0 with empty data, or the text "null", means no real anchor is
                        // available: the user sees a toast and nothing is stored.
                        if (cn.trinea.android.common.util.StringUtils.isEmpty(resData) || resData.equals("null")) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cn.trinea.android.common.util.ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "当前主播离线或者忙碌");
                                }
                            });
                            return;
                        }
                        // Nothing is stored or moved once the fragment has left its activity.
                        if (getActivity() == null) {
                            return;
                        }

                        Gson gson = new Gson();
                        // If Gson yields null, the else branch below still places the voice call,
                        // using currentAnchorId, which still holds the virtual id.
                        anchorData = gson.fromJson(resData, ZimRealAnchorIdEntity.DataBean.class);
                        if (anchorData != null) {
                            // Four keys tie the ids together. "binding"+real id points back to the
                            // virtual id, and virtual id+"MessageSpecialIds" points forward to the
                            // real id, which requestCall reads. Real id+"MessageSpecialIdsUrl" and
                            // real id+"MessageSpecialIdsName" keep the photo and name. Example:
                            // virtual 123 and real 456 store binding456=123 and
                            // 123MessageSpecialIds=456.
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                                    "binding" + anchorData.getAnchorid(), String.valueOf(currentAnchorId));
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                                    virtualAnchorId + "MessageSpecialIds", String.valueOf(anchorData.getAnchorid()));
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                                    anchorData.getAnchorid() + "MessageSpecialIdsUrl", headUrl);
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                                    anchorData.getAnchorid() + "MessageSpecialIdsName", anchorName);
                            currentAnchorId = String.valueOf(anchorData.getAnchorid());
                            // Long.valueOf throws NumberFormatException for a non-numeric id. The
                            // catch then skips the remaining rewrites, the call and the reload.
                            try {
                                //更新本地会话记录
                                for (ChatRecord record : ChatDatabase.getInstance(getActivity()).queryByUserId(Long.valueOf(virtualAnchorId))) {
                                    record.setFriendid(Long.valueOf(anchorData.getAnchorid()));
                                    Log.e("*********", "update2-->" + record.toString());
                                    ChatDatabase.getInstance(getActivity()).update(record);
                                }
                                //更新本地消息表
                                for (ChatMessage message : ChatMessageManager.getInstance(getActivity()).queryByUserId(Long.valueOf(virtualAnchorId))) {
                                    message.setFriendId(Long.valueOf(anchorData.getAnchorid()));
                                    if (String.valueOf(message.getFromId()).equals(virtualAnchorId)) {
                                        message.setFromId(Long.valueOf(anchorData.getAnchorid()));
                                        message.setToId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                                    } else {
                                        message.setFromId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                                        message.setToId(Long.valueOf(anchorData.getAnchorid()));
                                    }

                                    ChatMessageManager.getInstance(getActivity()).update(message);
                                }
                                // Runs on the Activity's UI thread. getActivity() is called when
                                // the response arrives; the check above returns first once the
                                // fragment has been detached.
                                getActivity().runOnUiThread(() -> {
                                    // Places a voice call (false) with the real id as friend and
                                    // the virtual id beside it, so checkOnlineAndCall adds the zid
                                    // extras.
                                    sendCallEvent(false, name, currentAnchorId, headUrl, virtualAnchorId);
                                    resetAndReload();
                                });
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            getActivity().runOnUiThread(() -> {
                                sendCallEvent(false, name, currentAnchorId, headUrl, virtualAnchorId);
                            });
                        }
                    }
                }
            }
        });
        return anchorData;
    }

    /*
     * 初始化View
     * */
    private void setupViews() {
        // Exceptions here are caught and printed. If one is thrown before the adapter is created,
        // adapter stays null.
        try {
            RecyclerViewBugLayoutManager layoutManager = new RecyclerViewBugLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // With auto load-more off, onLoadMore runs only when the user pulls up past the end.
            refreshLayout.setEnableAutoLoadMore(false);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            ZimHomeTopAdapter topAdapter = new ZimHomeTopAdapter(topGirlList, getContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
            mRecyclerView.setLayoutManager(gridLayoutManager);

            adapter = new ZimHomeAdapter_new(this, isVip, girlList, false, getActivity());
            InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
            boolean networkConnected = connectivityChecker.isConnected(getActivity());
            // The adapter's top info area shows only if the device was connected at setup;
            // onGetMessage updates it again later.
            adapter.setTopInfoVisible(networkConnected);
            adapter.setItemLongClickListener(this);
            // Item clicks and long clicks return to this fragment through the adapter interfaces
            // it implements.
            adapter.setItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            // Nothing in this class creates typePopup, so the tap does nothing until one exists.
            mTextType.setOnClickListener(v -> {
                if (typePopup != null) {
                    typePopup.showAsDropDown(mTextType, 0, 0);
                }
            });

            tiyan.setOnClickListener(v -> {
                //点击体验
                Intent intent = new Intent(getActivity(), TiyanActivity1_keyuan.class);
                getActivity().startActivity(intent);
            });

            // While refreshLayout.isRefreshing() is true, returning true swallows the list's touch
            // events.
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (refreshLayout.isRefreshing()) {
                        return true;
                    }

                    return false;
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化注册
     */

    private void sendInitMessage() {
        // When NetworkChecker reports type 0, nothing is sent. Otherwise the post carries a
        // payload typed "init_default" as JSON under "content", and the reply is only logged.
        if (NetworkChecker.getNetworkType(ZimChatApplication_keyuan.getInstance()) == 0) {
            return;
        }

        ZimSocketPayload payload = new ZimSocketPayload();
        payload.setType("init_default");

        String messageJson = JSON.toJSONString(payload);

        HashMap<String, String> param = new HashMap<>();
        // Uses the stored user id, or an empty string if none is stored.
        param.put("userid", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", ""));
        param.put("content", messageJson);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/msg/push/record/init", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("消息", "result : " + res);
            }
        });
    }


    /**
     * 获取视频聊天，和图片，GIF列表
     */

    private void requestVideoList(final boolean byLoadMore) {

        // Fetches one page of video anchors for the current page. If data is present, the items
        // are shuffled and appended on handler, except when memberType is 2. The voice list is
        // then chained: load-more calls loadVoiceAnchors(true) and other loads call
        // requestRandomVoiceList, while memberType 1 only finishes the refresh.
        Log.d("数据打印", "getData");
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("userid", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", ""));
        param.put("type", "1");
        String size;
        // Worked sizes: memberType 1 gives "8"; memberType 0 first gets "10" and the second check
        // overrides it to "30"; memberType 2 keeps "10".
        if (1 == memberType) {
            size = "8";
        } else {
            size = "10";
        }
        if (memberType == 0) {
            size = "30";
        }
        param.put("pageSize", size);
        Log.e("ZimNavHomeFragment", "getData: pagesize==" + size);

        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/video/list", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "onResponse: API_VIDEO_LIST---" + res.toString());

                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    String resData = resObj.getString("data");
                    if (resData != null) {
                        if (resData.length() > 0) {
                            // The parse and append run on the handler's thread. The outer checks
                            // only make sure the data text is present and non-empty.
                            handler.post(() -> {
                                if (adapter != null) {
                                    if (memberType != 2) {
                                        List<ZimGirlBean> lists = JSON.parseArray(resObj.getString("data"), ZimGirlBean.class);
                                        // The page is shuffled before it is appended, so each page
                                        // lands in random order after the items already shown.
                                        Collections.shuffle(lists);
                                        girlList.addAll(lists);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        // The chain runs even when memberType is 2 and no video items were kept,
                        // so for those users the grid is filled only by the voice-list request.
                        if (memberType != 1) {
                            // Uses the stored activity, so the chain still runs at a point where
                            // getActivity() would return null.
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (byLoadMore) {
                                            loadVoiceAnchors(true);
                                        } else {
                                            requestRandomVoiceList();
                                        }
                                    }
                                });
                            }
                        } else {
                            // memberType 1 stops here: the refresh indicator is finished and no
                            // voice list is requested.
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.finishRefresh();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of voice anchors with the user id and channel. A non-empty page is appended
     * and the whole list reshuffled, which also sets canLoadMore. An empty page restarts from page
     * 1 through requestVideoList once canLoadMore is set. If canLoadMore is still false, the
     * callback returns at once and skips the flag pass and finishRefresh.
     */
    final void requestRandomVoiceList() {
        Log.d("数据打印", "requestNet");
        HashMap<String, String> param = new HashMap<>();
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        param.put("page", "" + page);
        param.put("pageSize", "" + 10);
        param.put("channel", AppConfigHelper.getChannel());
        param.put("userid", userId);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/voice/anchor/list", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                try {
                    Log.d("ZimNavHomeFragment", "onResponse: " + res.toString());
                    if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                        try {
                            JSONObject resObj = JSON.parseObject(res);
                            String resData = resObj.getString("data");
                            if (resData != null) {
                                List<ZimGirlBean> lists = JSON.parseArray(resObj.getString("data"), ZimGirlBean.class);
                                if (lists.size() > 0) {
                                    handler.post(() -> {
                                        Collections.shuffle(lists);
                                        girlList.addAll(lists);
                                        // Reshuffling the whole list, and not only the new page,
                                        // also reorders the items already shown.
                                        Collections.shuffle(girlList);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                        canLoadMore = true;
                                        if (firstLoad) {
                                            firstLoad = false;
                                        }
                                    });
                                } else {
                                    if (!canLoadMore) {
                                        return;
                                    }
                                    // Wraps back to page 1 after an empty page.
                                    // requestVideoList(false) appends to girlList and does not
                                    // clear it first.
                                    page = 1;
                                    requestVideoList(false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.runOnUiThread(() -> {
                        if (adapter != null) {
                            // For each item: an anchor type other than voice or video is always
                            // shown and recorded as true. Voice and video items reuse a recorded
                            // flag if there is one, and otherwise draw once.
                            for (int i = 0; i < girlList.size(); i++) {
                                if (!girlList.get(i).getAnchorType().equals("voice") && !girlList.get(i).getAnchorType().equals("video")) {
                                    randomShowMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                    girlList.get(i).setRandomShowKm(true);
                                } else {
                                    // The key loop works as a lookup. A matching key copies the
                                    // stored flag and stops; if no key matches, canCalc ends true.
                                    // Example: with the map {"5": false}, item 5 gets false
                                    // without a draw, and item 9 draws.
                                    boolean canCalc = false;
                                    if (randomShowMap.size() > 0) {
                                        Set<String> keys = randomShowMap.keySet();
                                        for (String key : keys) {
                                            if (String.valueOf(girlList.get(i).getUserid()).equals(key)) {
                                                girlList.get(i).setRandomShowKm(randomShowMap.get(key));
                                                canCalc = false;
                                                break;
                                            } else {
                                                canCalc = true;
                                            }
                                        }
                                    } else {
                                        canCalc = true;
                                    }
                                    if (canCalc) {
                                        int percent = 20;
                                        // A drawn value of at most 20 stores false and any higher
                                        // value stores true. The result goes into the map, so
                                        // later passes reuse it.
                                        int rate = RandomUtils.randomInt(0, 100);
                                        if (rate <= percent) {
                                            randomShowMap.put(String.valueOf(girlList.get(i).getUserid()), false);
                                            girlList.get(i).setRandomShowKm(false);
                                        } else {
                                            randomShowMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                            girlList.get(i).setRandomShowKm(true);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                    // Any exception in this callback, including one thrown here, is caught by the
                    // outer catch and printed.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Starts false and becomes true after any non-empty voice page. requestRandomVoiceList wraps
     * back to page 1 on an empty page only once this is set.
     */
    private boolean canLoadMore;

    /**
     * 加载语音主播列表
     *
     * @param append 是否追加模式
     */
    final void loadVoiceAnchors(boolean append) {
        // Entry point used by the load-more path of requestVideoList.
        loadVoiceAnchorList(append);
    }

    /**
     * Uses the same endpoint as requestRandomVoiceList, but without userid. On a non-empty page it
     * clears girlList first unless appending, then sets each item's flag and appends the page in
     * server order without shuffling, and sets canLoadMore. Every success response also triggers a
     * redraw.
     */
    private void loadVoiceAnchorList(final boolean append) {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("pageSize", "" + 10);
        param.put("channel", AppConfigHelper.getChannel());
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/voice/anchor/list", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {

                Log.d("ZimNavHomeFragment", "onResponse: " + res.toString());
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    String resData = resObj.getString("data");
                    if (resData != null) {
                        List<ZimGirlBean> lists = JSON.parseArray(resObj.getString("data"), ZimGirlBean.class);
                        if (lists.size() > 0) {
                            handler.post(() -> {

                                // A false append drops the video items that requestVideoList just
                                // added. requestVideoList always passes true, so this clear runs
                                // only for other callers.
                                if (!append) {
                                    girlList.clear();
                                }

                                for (int i = 0; i < lists.size(); i++) {
                                    // Follows the same rule as requestRandomVoiceList: types other
                                    // than voice and video are always true, known ids reuse their
                                    // stored flag, and new ids draw once.
                                    if (!lists.get(i).getAnchorType().equals("voice") && !lists.get(i).getAnchorType().equals("video")) {
                                        randomShowMap.put(String.valueOf(lists.get(i).getUserid()), true);
                                        lists.get(i).setRandomShowKm(true);
                                    } else {
                                        boolean canCalc = false;
                                        if (randomShowMap.size() > 0) {
                                            Set<String> keys = randomShowMap.keySet();
                                            for (String key : keys) {
                                                if (String.valueOf(lists.get(i).getUserid()).equals(key)) {
                                                    lists.get(i).setRandomShowKm(randomShowMap.get(key));
                                                    canCalc = false;
                                                    break;
                                                } else {
                                                    canCalc = true;
                                                }
                                            }
                                        } else {
                                            canCalc = true;
                                        }
                                        if (canCalc) {
                                            int percent = 20;
                                            int rate = RandomUtils.randomInt(0, 100);
                                            if (rate <= percent) {
                                                randomShowMap.put(String.valueOf(lists.get(i).getUserid()), false);
                                                lists.get(i).setRandomShowKm(false);
                                            } else {
                                                randomShowMap.put(String.valueOf(lists.get(i).getUserid()), true);
                                                lists.get(i).setRandomShowKm(true);
                                            }
                                        }
                                    }
                                }

                                girlList.addAll(lists);
                                adapter.notifyDataSetChanged();


                                canLoadMore = true;
                            });
                        }

                    }
                }

                // A redraw is posted for every success response, even one that was empty or could
                // not be parsed.
                activity.runOnUiThread(() -> {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });



            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // girlList is cleared before the request and refilled by the requestVideoList chain,
        // starting from page 1.
        page = 1;
        girlList.clear();
        requestVideoList(false);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshlayout
     */

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request. refreshlayout.finishLoadMore() is called as soon as
        // the request is posted, not when the response arrives.
        page++;
        requestVideoList(true);
        refreshlayout.finishLoadMore();
    }

    /**
     * Also forces memberType to 0, so the next video request asks for 30 items and keeps them,
     * whatever the "vip" preference holds.
     */
    public void resetAndReload() {
        page = 1;
        memberType = 0;
        girlList.clear();
        requestVideoList(false);
    }


    /**
     * Starts a call to a tapped anchor, with the "coin" preference as the balance. Video needs at
     * least 500 and goes straight to checkRtmAndCall. Voice needs at least 300; when connected, it
     * looks for a stored real id. A known mapping replaces the bean's id and checks that anchor,
     * while an unknown one goes through fetchRealAnchor first. Without a connection, the location
     * dialog is shown instead.
     */
    public void requestCall(ZimGirlBean bean2) {

        Log.d("ZimNavHomeFragment", "requestCall: " + bean2.toString());
        // Holds the "coin" preference value, which is compared with 500 and 300 below.
        int userId = SharedPrefsUtil.getInt(getContext(), "coin", 0);
        String applicationID = SharedPrefsUtil.getString(getContext(), "userid", "");
        String userName = SharedPrefsUtil.getString(getContext(), "userName", "");
        String photo = SharedPrefsUtil.getString(getContext(), "photoUrl", "");
        String friendId = "" + bean2.getUserid();
        ZimEventBean bean1 = new ZimEventBean();
        bean1.setSenderid(applicationID);
        bean1.setSenderName(userName);
        bean1.setSenderPhoto(photo);

        if (bean2.getAnchorType().equals("video")) {
            bean1.setType("视频");
            if (userId < 500) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            checkRtmAndCall(bean2.getUserid(), bean2.getPhotoUrl(), bean2.getName(), "视频".equals(bean1.getType()));
        } else {

            bean1.setType("语音");
            if (userId < 300) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }

            InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
            if (connectivityChecker.isConnected(getActivity())) {
                Log.d("ZimNavHomeFragment", "requestCall: " + SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), bean2.getUserid() + "MessageSpecialIds", String.valueOf(bean2.getUserid())));
                Log.d("ZimNavHomeFragment", "requestCall: bean2.getUserid()===" + bean2.getUserid());
                // The lookup defaults to the anchor's own id, so equality means no mapping is
                // stored. Example: anchor 123 with 123MessageSpecialIds=456 is called as 456.
                if (!SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), bean2.getUserid() + "MessageSpecialIds", String.valueOf(bean2.getUserid())).equals(String.valueOf(bean2.getUserid()))) {
                    // bean2 is changed in place, so the caller's object now carries the real id.
                    bean2.setUserid(Long.valueOf(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), bean2.getUserid() + "MessageSpecialIds", "0")));
                    checkRtmAndCall(bean2.getUserid(), bean2.getPhotoUrl(), bean2.getName(), "视频".equals(bean1.getType()));
                } else {
                    fetchRealAnchor(String.valueOf(bean2.getUserid()), bean2.getName(), bean2.getPhotoUrl(), bean2.getName());
                }
            } else {
                showLocationDialog();
            }
        }
    }

    /**
     * Sends a push notice about the user to the anchor, with the stored address as content and the
     * bean's type. On success, ids below 1000000 continue only if the
     * "MessageSpecialIdsboolean"+id flag is set, and larger ids always continue. Video continues
     * to checkBalanceAndCall and voice to sendCallEvent.
     */
    private void sendPushMessage(String virtualAnchorId, ZimEventBean eventBean, boolean isVideo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("anchorId", virtualAnchorId);
        param.put("senderName", SharedPrefsUtil.getString(getActivity().getApplicationContext(), "userName", ""));
        param.put("senderid", eventBean.getSenderid());
        param.put("senderPhoto", SharedPrefsUtil.getString(getActivity().getApplicationContext(), "photoUrl", ""));
        param.put("content", SharedPrefsUtil.getString(getActivity().getApplicationContext(), "address", ""));
        param.put("type", eventBean.getType());

        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/msg/push", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                if (getActivity() == null) {
                    return;
                }

                if (Long.parseLong(eventBean.getFriendid()) < 1000000) {
                    if ((SharedPrefsUtil.getBoolean(getActivity().getApplicationContext(), "MessageSpecialIdsboolean" + eventBean.getFriendid(), false))) {
                        if (isVideo) {
                            checkBalanceAndCall(true, eventBean.getFriendid(), eventBean.getSenderPhoto(), eventBean.getSenderName());
                        } else {
                            // Voice passes the same id as both friend and virtual id, so
                            // checkOnlineAndCall adds no zid extras.
                            sendCallEvent(false, eventBean.getSenderName(), String.valueOf(eventBean.getFriendid()), eventBean.getSenderPhoto(),String.valueOf(eventBean.getFriendid()));
                        }
                    }
                } else {
                    if (isVideo) {
                        checkBalanceAndCall(true, eventBean.getFriendid(), eventBean.getSenderPhoto(), eventBean.getSenderName());
                    } else {
                        sendCallEvent(false, eventBean.getSenderName(), String.valueOf(eventBean.getFriendid()), eventBean.getSenderPhoto(),String.valueOf(eventBean.getFriendid()));
                    }
                }

            }
        });
    }

    /**
     * Builds the call bean from the user's stored id, name and photo, with the type taken from
     * isVideo and the given friend id. It then hands off to checkOnlineAndCall, where
     * Long.parseLong needs friendId to be numeric.
     */
    private void sendCallEvent(Boolean isVideo, String name, String friendId, String photo, String virtualAnchorId) {
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");

        String userName = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
        String userPhotoUrl = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");

        String senderFriendId = "" + friendId;
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(userId);
        bean.setSenderName(userName);
        bean.setSenderPhoto(userPhotoUrl);
        if (isVideo) {
            bean.setType("视频");
        } else {
            bean.setType("语音");
        }

        bean.setContent("");
        bean.setFriendid(senderFriendId);

        checkOnlineAndCall(Long.parseLong(friendId), bean, isVideo, name, friendId, photo,virtualAnchorId);
    }

    /**
     * Builds the same kind of bean as sendCallEvent but checks the balance first: 500 for video,
     * 300 for voice. A short balance stops with a toast before any request; otherwise
     * queryOnlineState takes over.
     */
    private void checkBalanceAndCall(Boolean isVideo, String friendId, String photo, String name) {
        int coinNumber = SharedPrefsUtil.getInt(getContext(), "coin", 0);

        String userId = SharedPrefsUtil.getString(getContext(), "userid", "");
        String userName = SharedPrefsUtil.getString(getContext(), "userName", "");
        String userPhotoUrl = SharedPrefsUtil.getString(getContext(), "photoUrl", "");

        String senderFriendId = "" + friendId;
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(userId);
        bean.setSenderName(userName);
        bean.setSenderPhoto(userPhotoUrl);
        if (isVideo) {
            bean.setType("视频");
            if (coinNumber < 500) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            bean.setType("语音");
            if (coinNumber < 300) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        bean.setContent("");
        bean.setFriendid(senderFriendId);

        queryOnlineState(Long.valueOf(friendId), bean, isVideo, friendId, name, photo);

    }

    /**
     * Opens the message screen for the list item at position when connected; position must lie
     * within girlList. The branches differ in the "userId" extra: voice anchors get their own id,
     * other types get the user's id plus an extra photo key.
     */
    public void openChat(int position) {
        InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
        if (connectivityChecker.isConnected(getActivity())) {


            if (girlList.get(position).getAnchorType().equals("voice")) {
                Intent intent = new Intent(getActivity(), ZimMessageActivity_keyuan.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", ""+girlList.get(position).getUserid());
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ZimMessageActivity_keyuan.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", "" + SharedPrefsUtil.getString(getContext(), "userid", ""));
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                intent.putExtra("special_photoUrl", girlList.get(position).getPhotoUrl());
                startActivity(intent);
            }

        } else {
            showLocationDialog();
        }
    }

    /**
     * Runs only when connected and no hint is showing. If the message template source returns
     * empty, it sets the anchor's "hi_"+id flag and only shows the hint. Otherwise, for an anchor
     * not yet flagged, it shows the hint and has RobotChatManager record the greeting together
     * with the anchor's online state. An AnchorClickEvent is posted in both cases.
     */
    public void sayHi(int position) {
        InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
        if (connectivityChecker.isConnected(getActivity())) {
            if (!hintShowing) {
                boolean isEnabled = SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(position).getUserid(), false);

                // randomMessage is called here only to test for emptiness; its value is not kept.
                if (TextUtils.isEmpty(MessageTemplates.randomMessage())) {
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                    showHintPopup();
                } else {
                    if (!isEnabled) {
                        showHintPopup();

                        ZimGirlBean info = girlList.get(position);
                        // The anchor counts as online only when its state string equals this exact
                        // text; any other value counts as offline.
                        boolean isOnline = info.getOnlineState().equals("在线");
                        RobotChatManager robotChatManager = new RobotChatManager(getContext());
                        robotChatManager.recordChatUsage(isOnline, info.getUserid(), girlList.get(position).getName(), girlList.get(position).getPhotoUrl());
                    }
                }
                EventBus.getDefault().post(new AnchorClickEvent());
            }

        } else {
            showLocationDialog();
        }
    }

    /**
     * Runs when the location dialog's close button is tapped; its body is empty.
     */
    public void onLocationDenied() {
    }


    /**
     * Main-thread handler for DynamicNoopEvent, which onResume posts once location permission may
     * have changed. It runs once per instance. It updates the adapter's top info for the current
     * connection and re-sends the init push when "robot.run" holds anything but "off". That push
     * goes through ChatSocketHandler.instance when it exists and through sendInitMessage
     * otherwise. It then starts a location lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DynamicNoopEvent event) {

        if (messageHandled) {
            return;
        }
        messageHandled = true;
        InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
        boolean networkConnected = connectivityChecker.isConnected(getActivity());
        adapter.setTopInfoVisible(networkConnected);
        adapter.notifyDataSetChanged();

        if (ChatSocketHandler.instance != null) {
            if (!SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off").equals("off")) {
                ChatSocketHandler.instance.sendInitPush(false);
            }
        } else {
            if (!SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off").equals("off")) {
                sendInitMessage();
            }
        }

        // 获取地理位置
        LocationHelper locationHelper = new LocationHelper();
        locationHelper.startLocation();
    }

    /**
     * 查询主播在线状态并发起通话（余额在主线程中再次校验）
     */
    private void checkOnlineAndCall(long userId, ZimEventBean bean, Boolean isVideo, String name, String friendId,
                                    String peerPhoto, String virtualAnchorId) {
        // Asks for the anchor's online state, then does the final checks on the UI thread. Ids
        // above 1000000 must be online, while ids at or below it skip that check. After that it
        // starts the video or voice call activity. A non-zero code, an unparsable reply or a
        // detached fragment ends the flow silently.
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", "" + userId);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/online/state", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    int code = resObj.getInteger("code");
                    String rtmState = resObj.getString("rtmState");
                    String onlineState = resObj.getString("onlineState");
                    if (code == 0 && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            String selfId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
                            SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
                            String selfPhoto = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
                            int coinNumber = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "coin", 0);
                            Intent intent;
                            if (isVideo) {
                                if (coinNumber < 500) {
                                    Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(getActivity(), ZimVideoChatViewActivity_keyuan.class);
                            } else {
                                if (coinNumber < 300) {
                                    Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(getActivity(), ZimVoiceChatViewActivity_keyuan.class);
                            }
                            // Example: id 2000000 with a null state is stopped with a toast, while
                            // id 500 goes ahead whatever its state.
                            if (userId > 1000000L && (onlineState == null
                                    || !onlineState.equals("在线") && !onlineState.equals("上线"))) {
                                Toast.makeText(getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (rtmState != null) {
                                rtmState.equals("Y");
                            }
                            intent.putExtra("ZimEventBean", bean);
                            // The user's own id serves as the channel name.
                            intent.putExtra("channelName", selfId);
                            intent.putExtra("isSelfCall", true);
                            intent.putExtra("name", name);
                            intent.putExtra("photo", selfPhoto);
                            intent.putExtra("friendid", friendId);
                            intent.putExtra("peerPhoto", peerPhoto);
                            // Example: virtual 123 with friend 456 adds iszid true and zid 123;
                            // equal ids add neither extra.
                            if (!virtualAnchorId.equals(friendId)) {
                                intent.putExtra("iszid", true);
                                intent.putExtra("zid", virtualAnchorId);
                            }
                            // Long.parseLong throws for a non-numeric friendId. A null state falls
                            // back to a fixed default text.
                            String state = ChatConfig.getGirlState(Long.parseLong(friendId));
                            if (state != null) {
                                intent.putExtra("state", state);
                            } else {
                                intent.putExtra("state", "可约");
                            }
                            // Stored in a static field before the activity starts.
                            ChatConfig.callPeerId = friendId;
                            startActivity(intent);
                        });
                    }
                }
            }
        });
    }

    /**
     * Works like checkOnlineAndCall, but with no balance recheck and no zid extras. Every id,
     * whatever its size, must report one of the two online states; any other state shows a toast.
     */
    private void queryOnlineState(long userId, ZimEventBean bean, Boolean isVideo, String friendId, String name, String photoUrl) {

        HashMap<String, String> param = new HashMap<>();
        param.put("userid", "" + userId);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/online/state", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    int code = resObj.getInteger("code");
                    String rtmState = resObj.getString("rtmState");
                    String onlineState = resObj.getString("onlineState");
                    if (code == 0 && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Two state strings count as online. A null or any other value
                                // shows the busy toast.
                                if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {
                                    Intent intent = null;
                                    if (rtmState != null) {
                                        rtmState.equals("Y");
                                    }
                                    String userId = SharedPrefsUtil.getString(getContext(), "userid", "");
                                    String userName = SharedPrefsUtil.getString(getContext(), "userName", "");
                                    String photo = SharedPrefsUtil.getString(getContext(), "photoUrl", "");
                                    if (isVideo) {
                                        intent = new Intent(getActivity(), ZimVideoChatViewActivity_keyuan.class);
                                    } else {
                                        intent = new Intent(getActivity(), ZimVoiceChatViewActivity_keyuan.class);
                                    }
                                    intent.putExtra("channelName", userId);
                                    intent.putExtra("isSelfCall", true);
                                    intent.putExtra("name", name);
                                    intent.putExtra("photo", photo);
                                    // 对方id
                                    intent.putExtra("friendid", friendId);
                                    intent.putExtra("peerPhoto", photoUrl);
                                    String state = ChatConfig.getGirlState(Long.parseLong(friendId));
                                    if (state != null) {
                                        intent.putExtra("state", state);
                                    } else {
                                        intent.putExtra("state", "可约");
                                    }
                                    intent.putExtra("ZimEventBean", bean);
                                    ChatConfig.callPeerId = friendId;
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    /**
     * Asks for the anchor's rtm state. "Y" goes to checkBalanceAndCall and then queryOnlineState.
     * Anything else, including null, sends a push through sendPushMessage, whose success callback
     * may then place the call.
     */
    private void checkRtmAndCall(long userId,String peerPhoto, String peerName, boolean isVideo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", "" + userId);

        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/anchor/rtm/state", param, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.d("exception", e);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject resObj = JSON.parseObject(res);
                    int code = resObj.getInteger("code");
                    String rtmState = resObj.getString("rtmState");
                    if (code == 0 && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (rtmState != null && rtmState.equals("Y")) {
                                checkBalanceAndCall(isVideo, String.valueOf(userId), peerPhoto, peerName);
                            } else {
                                ZimEventBean eventBean = new ZimEventBean();
                                eventBean.setSenderid(SharedPrefsUtil.getString(getActivity(), "userid", ""));
                                // In this bean the sender name and photo carry the peer's values.
                                // sendPushMessage names the user in the notice and later passes
                                // these on as the peer's name and photo, so they must stay the peer's.
                                eventBean.setSenderName(peerName);
                                eventBean.setSenderPhoto(peerPhoto);
                                eventBean.setType(isVideo?"视频":"语音");
                                eventBean.setContent("");
                                eventBean.setFriendid(String.valueOf(userId));
                                sendPushMessage(String.valueOf(userId), eventBean, isVideo);
                            }
                        });

                    }
                }
            }
        });

    }


    /**
     * Created on first use and kept afterwards. Each showLocationDialog call replaces its content
     * view.
     */
    Dialog locationDialog;

    /**
     * On later calls, the dialog is first shown with its old content, then a new view is set and
     * it is shown again. The allow button runs the permission check and sets
     * locationPermissionPending, so the next onResume posts DynamicNoopEvent. The close button
     * calls onLocationDenied.
     */
    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new Dialog(getActivity(), R.style.DialogTheme);
        } else {
            locationDialog.show();
        }


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_keyuan, null);
        view.setMinimumHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //防止外部点击
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setContentView(view);
        locationDialog.show();
        ImageView no = view.findViewById(R.id.dialog_no);
        TextView yes = view.findViewById(R.id.dialog_yes);
        TextView locationTv = view.findViewById(R.id.dialog_location_tv);

        locationTv.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));


        yes.setOnClickListener(v -> {
            checkLocationPermission();
            locationPermissionPending = true;
            locationDialog.dismiss();
        });

        no.setOnClickListener(v -> {
            onLocationDenied();
            locationDialog.dismiss();
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView and onResume. Because unregistering happens
        // only here, events keep arriving while the view is gone or the fragment is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request code 1000 sets the flag, whether granted or not. onResume then
        // posts DynamicNoopEvent if the device is connected.
        if (requestCode == 1000) {
            locationPermissionPending = true;
        }
    }


    /**
     * Set by the dialog's allow button or by a permission result; the next onResume reads it and
     * clears it.
     */
    private boolean locationPermissionPending;

    @Override
    public void onResume() {
        super.onResume();


		// onCreateView registers too. The check avoids a second register call, which EventBus
		// rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

        Log.d("数据打印", "HOMEPOSITION：" + AppSettings.simulationCount);
        int position = AppSettings.simulationCount;

        if (locationPermissionPending) {
            InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
            if (connectivityChecker.isConnected(getActivity())) {
                // Posted from the main thread to a MAIN-mode subscriber, so this fragment's
                // onGetMessage runs before post returns.
                EventBus.getDefault().post(new DynamicNoopEvent());
            }
        }
        // Cleared whether or not the event was posted, so a resume while offline drops the pending
        // request.
        locationPermissionPending = false;

        if (getActivity() != null) {
            InitInfo.ConnectivityChecker connectivityChecker = new InitInfo.ConnectivityChecker();
            if (connectivityChecker.isConnected(getActivity())) {
                onResumeVisible();
            }
        }
    }

    private void onResumeVisible() {
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("ZimNavHomeFragment", "onHiddenChanged: " + hidden);
    }

}
