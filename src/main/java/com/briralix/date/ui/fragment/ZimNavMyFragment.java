/*
 * Builds the profile tab from two sources: flags saved through SharedPrefsUtil decide which rows
 * and switches appear, and a POST to the user info endpoint supplies the profile itself. The HTTP
 * callback parses the reply with fastjson. It writes derived values into preferences and into
 * ChatSocketHandler's static city fields, then hands view updates to activity.runOnUiThread. Each
 * user info load that passes the empty-id check also starts the look-me query and the two notice
 * queries. onAttach must set activity before any callback runs, and onCreateView must bind views
 * before applyViewVisibility touches them.
 */
package com.briralix.date.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.activity.ZimAlbumActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicListActivity;
import com.briralix.date.ui.activity.ZimEditInfoActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimSettingActivity_keyuan;
import com.briralix.date.ui.activity.ZimSignInActivity_keyuan;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.FangzhapianDialog;
import com.briralix.date.ui.dialog.HarassmentDialog;
import com.briralix.date.event.PayResultEvent;
import com.briralix.date.ui.entity.ZimQueryRedEntity;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.AddressModeUtils;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.RemoteConfigLoader;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab. It shows the profile, the coin and VIP entries, and the personalization and
 * anti-harassment switches. User info is fetched again on resume, on the "pay.wx.click" broadcast
 * and on a PayResultEvent.
 */
public class ZimNavMyFragment extends Fragment{
    static class AvatarOwner { ZimNavMyFragment outer; }
    @BindView(R.id.ll_dynamic) LinearLayout llDynamic;
    private List likeList = new ArrayList();

    @BindView(R.id.userid) TextView tvUserId;
    @BindView(R.id.nickName) TextView nickName;
    @BindView(R.id.tv_coin) TextView tvCoin;
    @BindView(R.id.photo) ImageView photo;
    @BindView(R.id.sex) ImageView ivSex;
    @BindView(R.id.llVipAndCoin) LinearLayout llVipAndCoin;
    @BindView(R.id.cl_coin)
    ConstraintLayout clCoin;
    @BindView(R.id.cl_vip) ConstraintLayout clVip;

    /**
     * Set by loadLookMe on the UI thread: the list size when it exceeds the stored "look" count,
     * otherwise 0.
     */
    private int lookCount;
    /**
     * Captured in onAttach. Network callbacks return early while it is null, and onDestroy needs
     * it to unregister the receiver.
     */
    private Activity activity;
    /**
     * Null until the first user info reply with a non-null data field, and replaced by each later
     * one. The click handler adds profile extras only once it is set.
     */
    private ZimUserBean userBean = null;
    /**
     * Cast from the host in onCreateView, so the fragment must be hosted by ZimHomeActivity_keyuan
     * or that cast throws ClassCastException.
     */
    private ZimHomeActivity_keyuan homeActivity;
    @BindView(R.id.fangzhapian) ImageView fangzhapian;
    @BindView(R.id.ll_personalization) LinearLayout llPersonalization;
    @BindView(R.id.switch_btn_harass) ImageView switchHarass;

    @BindView(R.id.switch_btn_1) ImageView switchPersonalization;
    @BindView(R.id.sign_in) TextView signIn;
    /**
     * Last coin balance from the server, passed to the coin screen; 0 before the first reply.
     */
    private int coin = 0;
    /**
     * Latches true the first time the sign-in entry is shown, so that inner block runs once per
     * fragment instance.
     */
    private boolean signInVisible = false;


    /**
     * Null means not registered: onCreateView registers only when it is null, and onDestroy nulls
     * it after unregistering.
     */
    private PayReceiver payReceiver;

    /**
     * Created on the first tap of the fangzhapian icon and reused for every later tap.
     */
    FangzhapianDialog fangzhapianDialog;

    /**
     * Posts the stored user id to the look-me list endpoint. On a code 0 reply with a non-empty
     * data array, it compares the array size with the "look" count saved in preferences. Example:
     * 5 items against a stored count of 3 set lookCount to 5, and 2 items against 3 set it to 0.
     * An empty body, a non-JSON body, a non-zero code, an empty array or a null activity leave
     * lookCount unchanged.
     */
    private void loadLookMe() {
        // An empty id is still sent here, unlike loadUserInfo, which returns when the id is empty.
        String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        final Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/lookme/list", params, new HttpCallback() {
            @Override
            public void onError(final String errorCode) {
                Log.e("exception",errorCode);
            }
            @Override
            public void onSuccess(final String response) {
                if (response != null && response.length() > 0) {
                    if(JsonUtils.isJson(response)) {
                        JSONObject responseJSON = JSON.parseObject(response);
                        // The reply must carry a code field, since the Integer returned by
                        // getInteger is unboxed into an int here.
                        int code = responseJSON.getInteger("code");
                        String data = responseJSON.getString("data");
                        if ((data != null) && (code == 0)) {
                            final List<ZimCommonBean> items = JSON.parseArray(responseJSON.getString("data"), ZimCommonBean.class);
                            if (items == null || items.size() <= 0) return;
                            if (activity == null) return;
                            // The comparison and the write to lookCount both happen on the UI
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int look = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "look", 0);

                                    if (items.size() > look) {
                                        lookCount = items.size();

                                    } else {
                                        lookCount = 0;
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
     * No argument is read back by this class; its state comes from preferences and network
     * replies.
     */
    public static ZimNavMyFragment newInstance() {
        ZimNavMyFragment fragment = new ZimNavMyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_navigation_user_keyuan, container, false);
        ButterKnife.bind(this, v);
        // Registered on the first view creation and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must follow ButterKnife.bind, since it sets visibility and images on the bound views.
        applyViewVisibility();

        if (payReceiver == null) {
            payReceiver = new PayReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("pay.wx.click");
            // Registered once, on the application context, which onDestroy also uses to
            // unregister, so both calls target the same context.
            ContextCompat.registerReceiver(getActivity().getApplicationContext(), payReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Used later by loadUserInfo to call refreshAfterVip when the stored vip value changes.
        homeActivity = (ZimHomeActivity_keyuan) getActivity();
        return v;
    }

    /**
     * Hides rows according to saved preferences. The VIP and coin entries can be hidden only when
     * the stored vip is 0; with any other vip value both stay as laid out. Example: vip 0,
     * vip.show "off" and coin.show "on" hide clVip but keep clCoin and llVipAndCoin visible. With
     * both flags "off", the llVipAndCoin container goes too.
     */
    private void applyViewVisibility() {
        int vip = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip",0);
        // Missing keys default to "off", so these entries stay hidden until the flags are stored
        // as "on".
        boolean isShowVip = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off").equals("on");
        boolean isShowCoin = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "coin.show", "off").equals("on");
        boolean isShowDynamic = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "appointment.show", "off").equals("on");
        if (!isShowDynamic) {
            llDynamic.setVisibility(View.GONE);
        }
        if (vip == 0) {
            if (!isShowVip) {
                clVip.setVisibility(View.GONE);
            }
            if (!isShowCoin) {
                clCoin.setVisibility(View.GONE);
            }
            if (!(isShowCoin || isShowVip)) {
                llVipAndCoin.setVisibility(View.GONE);
            }
        }
        // Only value 1 swaps the gender icon; any other value keeps the layout's image.
        if(SharedPrefsUtil.getInt(getActivity(),"sex",0) == 1)
        {
            ivSex.setImageResource(R.drawable.nv1);
        }
        // Unlike the rows above, this row depends on a static ChatConfig flag rather than on
        // preferences, and is set both ways.
        if (ChatConfig.personalizationEnabled) {
            llPersonalization.setVisibility(View.VISIBLE);
        } else {
            llPersonalization.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; both notice callbacks post
     * through it.
     */
    private Handler handler = new Handler();

    /**
     * 应约通知请求
     */
    private void loadAppointmentNotice() {
        // Sends the user id from ChatHelper to the appointment notice endpoint and parses the
        // reply into ZimQueryRedEntity before posting to handler.
        final Map<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/user/appointment/notice", params, new HttpCallback() {
            @Override
            public void onError(String errorCode) {
                Log.e("exception",errorCode);
            }

            @Override
            public void onSuccess(String response) {
                ZimQueryRedEntity queryData = JSON.parseObject(response, ZimQueryRedEntity.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * 动态红点通知查询请求
     */
    private void loadDynamicNotice() {
        // Same request shape as loadAppointmentNotice, sent to the dynamic notice endpoint.
        final Map<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/user/dynamic/notice", params, new HttpCallback() {
            @Override
            public void onError(String errorCode) {
                Log.e("exception",errorCode);
            }

            @Override
            public void onSuccess(String response) {
                ZimQueryRedEntity queryData = JSON.parseObject(response, ZimQueryRedEntity.class);
                handler.post(() -> {

                });
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() already returns the host here because attachment is under way. Storing it
        // lets network callbacks reach runOnUiThread later.
        this.activity = getActivity();
    }

    /**
     * Filled from each user info reply and forwarded to the settings screen; empty until a reply
     * arrives.
     */
    private String phone = "";

    /**
     * Same lifecycle as phone, filled from the reply's imei.
     */
    private String imei = "";

    /**
     * Non-static inner class, so onReceive can call loadUserInfo on this fragment. Because it is
     * registered on the application context, it keeps the fragment reachable until onDestroy
     * unregisters it.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.wx.click")) {
                loadUserInfo();
            }
        }
    }

    /**
     * One ButterKnife handler for every listed view, dispatched on the view id. It reads vip
     * through activity, so it relies on onAttach having run.
     */
    @OnClick({R.id.ll_edit, R.id.photo, R.id.ll_album, R.id.ll_personalization, R.id.ll_dynamic, R.id.ll_setting, R.id.ll_prohibit, R.id.ll_customer_service, R.id.cl_vip, R.id.cl_coin, R.id.fangzhapian, R.id.switch_btn_harass, R.id.sign_in})
    public void onClick(View view) {
        int vip = SharedPrefsUtil.getInt(activity.getApplicationContext(), "vip",0);
        switch (view.getId()) {
            case R.id.fangzhapian:

                // Built lazily with the current host activity; both branches end by showing it.
                if (fangzhapianDialog == null) {
                    fangzhapianDialog = new FangzhapianDialog(getActivity());
                    fangzhapianDialog.show();
                } else {
                    fangzhapianDialog.show();
                }
                break;
            case R.id.switch_btn_harass:
                // When turning on, the stored flag, icon level and remote setting change only if
                // the dialog's OK is pressed. When turning off, they change right here.
                final boolean antiHarassment = SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), AppSettings.simulationSwitchKey,false);
                if (!antiHarassment) {
                    showHarassmentDialog();
                } else {
                    switchHarass.setImageLevel(0);
                    RemoteConfigLoader.closeAntiHarassment();
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), AppSettings.simulationSwitchKey, false);
                }

                break;
            case R.id.cl_vip:
                Intent intentVip = new Intent(getContext(), ZimVIPActivity_keyuan.class);
                // Without a loaded profile, the VIP screen opens with no extras.
                if (userBean != null) {
                    intentVip.putExtra("vip", userBean.getVip());
                    intentVip.putExtra("name", userBean.getNickName());
                    intentVip.putExtra("photo", userBean.getPhoto());
                }
                startActivity(intentVip);
                break;
            case R.id.sign_in:
                startActivity(new Intent(getContext(), ZimSignInActivity_keyuan.class));
                break;
            case R.id.cl_coin:
                Intent intentCoin = new Intent(getContext(), ZimCoinActivity_keyuan.class);
                // Passes the last known balance, which is 0 if no user info reply has arrived yet.
                intentCoin.putExtra("coin", coin);
                startActivity(intentCoin);
                break;
            // The avatar and the edit row open the same screen. Numeric fields are sent as strings
            // by prefixing an empty string.
            case R.id.photo:
            case R.id.ll_edit:
                Intent intent = new Intent(getContext(), ZimEditInfoActivity_keyuan.class);
                if (userBean != null) {
                    intent.putExtra("photo", userBean.getPhoto());
                    intent.putExtra("name", userBean.getNickName());
                    intent.putExtra("userid", "" + userBean.getUserid());
                    intent.putExtra("height", "" + userBean.getHeight());
                    intent.putExtra("address", userBean.getAddress());
                    intent.putExtra("label", userBean.getLabel());
                    intent.putExtra("emotionState", userBean.getEmotionState());
                }
                startActivity(intent);
                break;

            case R.id.ll_dynamic:
                startActivity(new Intent(getContext(), ZimDynamicListActivity.class));
                break;
            case R.id.ll_album:
                startActivity(new Intent(getContext(), ZimAlbumActivity_keyuan.class));
                break;
            case R.id.ll_setting:
                final Intent settingIntent = new Intent(getContext(), ZimSettingActivity_keyuan.class);
                // Both extras are empty strings until loadUserInfo has filled them.
                settingIntent.putExtra("phone", phone);
                settingIntent.putExtra("imei", imei);
                startActivity(settingIntent);
                break;
            case R.id.ll_customer_service:
                Intent intentService = new Intent(getContext(), ZimTermsActivity_keyuan.class);
                // The isProtocol extra selects what ZimTermsActivity_keyuan shows: here "kefu",
                // and below "jinzhi" with a local asset URL.
                intentService.putExtra("isProtocol", "kefu");
                startActivity(intentService);
                break;

            //个性化推荐
            case R.id.ll_personalization:
                // The switch state is kept in no field. It is inferred by comparing the
                // background's ConstantState with that of the on drawable, which matches only when
                // both come from the same resource. Any other background is treated as off and
                // switched on. getBackground() must be non-null here.
                Drawable.ConstantState current = switchPersonalization.getBackground().getConstantState();//当前背景图片
                Drawable.ConstantState onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();//开启状态图片
                Drawable.ConstantState offState = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                if (current.equals(onState)) {//当前背景是否处于开启状态
                    switchPersonalization.setBackgroundResource(R.drawable.icon_settings_off);//图片切换为关闭状态
                    // Both keys are written together, so show_address and my_person_recommend
                    // always hold the same value after a tap.
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "show_address", false);
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "my_person_recommend", false);
                } else {
                    switchPersonalization.setBackgroundResource(R.drawable.icon_settings_on);//图片切换为开启状态

                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "show_address", true);
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "my_person_recommend", true);
                }
                break;

            case R.id.ll_prohibit:
                Intent prohibitIntent = new Intent(getActivity(), ZimTermsActivity_keyuan.class);
                prohibitIntent.putExtra("isProtocol", "jinzhi");
                prohibitIntent.putExtra("url", "file:///android_asset/p.html");
                getActivity().startActivity(prohibitIntent);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so balance and VIP changes made on other screens show when
        // the tab returns.
        loadUserInfo();
    }

    /**
     * Null until the first showHarassmentDialog call, then kept so its listeners are attached only
     * once.
     */
    private Dialog harassmentDialog = null;

    /**
     * The dialog and its listeners are built once; later calls only show it again. OK sets icon
     * level 1, stores the flag and enables anti-harassment remotely.
     */
    public void showHarassmentDialog() {
        if (harassmentDialog == null) {
            // Inflated with a null parent because the dialog supplies its own window.
            final View view = getLayoutInflater().inflate(R.layout.dialog_open_harassment, null);
            harassmentDialog = new HarassmentDialog(getActivity(), view, R.style.DialogTheme);
            // Back cancels the dialog without touching the flag, the icon or the remote setting,
            // the same as the cancel button.
            harassmentDialog.setCancelable(true);
            harassmentDialog.show();
            View ok = view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level 1 here and level 0 in onClick are the two states of the harassment
                    // switch image.
                    switchHarass.setImageLevel(1);
                    RemoteConfigLoader.enableAntiHarassment();
                    SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), AppSettings.simulationSwitchKey, true);
                    harassmentDialog.dismiss();
                }
            });
            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    harassmentDialog.dismiss();
                }
            });
        } else {
            harassmentDialog.show();
        }
    }

    public void reset() {
    }

    /**
     * 查询用户信息
     */
    public void loadUserInfo() {

        // Returns before any request when no user id is saved, which also skips the look-me and
        // notice queries below.
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // Parsing and preference writes happen in the callback itself. Only view updates are moved
        // to the UI thread through runOnUiThread.
        HttpClient.getInstance().doPost("https://chat.example/chatserver//api/user/info", params, new HttpCallback() {
            @Override
            public void onError(String errorCode) {
                Log.e("exception",errorCode);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0) {
                    if(JsonUtils.isJson(response)) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String data = jsonObject.getString("data");
                        // Only a non-null data field replaces userBean; the reply's code is not
                        // checked here, unlike in loadLookMe.
                        if (data != null) {
                            userBean = JSON.parseObject(data, ZimUserBean.class);
                            phone = userBean.getPhone();
                            // A non-empty phone marks the account as bound. An empty one leaves
                            // any earlier true value in place.
                            if (!TextUtils.isEmpty(phone)) {
                                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "intentBinding", true);
                            }
                            if (!TextUtils.isEmpty(userBean.getAddress())) {
                                // The address is applied only while ChatSocketHandler.cityPrefix
                                // equals the literal 附近 (nearby); once this block replaces it with
                                // a city name, later replies skip it.
                                if ("附近".equals(ChatSocketHandler.cityPrefix)) {
                                    String address = userBean.getAddress();
                                    String[] addressArr = address.split("-");
                                    // Needs exactly one dash. Example: "A市-B" gives the city "A"
                                    // and the district "B". "A-B-C", or an address with no dash,
                                    // is ignored. replace removes every 市 character, not only a
                                    // trailing one.
                                    if (2 == addressArr.length) {
                                        ChatSocketHandler.cityPrefix = addressArr[0].replace("市", "");
                                        ChatSocketHandler.extraText = addressArr[1];
                                        // Mode 0 stores both parts, mode 1 only the city and mode
                                        // 2 only the district. Any other mode stores neither,
                                        // though the socket handler fields above are already set.
                                        switch (AddressModeUtils.getAddressMode()) {
                                            case 0:
                                                if (!TextUtils.isEmpty(addressArr[0].replace("市", ""))) {
                                                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "city", addressArr[0].replace("市", ""));
                                                }
                                                if (!TextUtils.isEmpty(addressArr[1])) {
                                                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "district", addressArr[1]);
                                                }
                                                break;
                                            case 1:
                                                if (!TextUtils.isEmpty(addressArr[0].replace("市", ""))) {
                                                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "city", addressArr[0].replace("市", ""));
                                                }
                                                break;
                                            case 2:
                                                if (!TextUtils.isEmpty(addressArr[1])) {
                                                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "district", addressArr[1]);
                                                }
                                        }
                                    }
                                }
                            }
                            // Written even when the phone is null or empty, overwriting any
                            // earlier stored value.
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "phone", userBean.getPhone());
                            imei = userBean.getImei();
                        }
                    }

                }
                // Reached on every successful callback, even when the body was empty or not JSON.
                // The UI block then repaints from the previous userBean, if there is one.
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    try {
                        if (userBean != null) {
                            tvUserId.setText("ID:" + userBean.getUserid());
                            nickName.setText(userBean.getNickName());
                            // The coin label shows fixed text rather than the balance; the number
                            // is only stored and passed on.
                            tvCoin.setText("钻石");
                            SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "coin", userBean.getCoin());
                            // This comparison must come before the put below. A difference from
                            // the stored vip sets isvipsuccess and refreshes the home activity,
                            // and the put then makes later equal replies skip it. Example: stored
                            // 0 and reply 1 trigger the refresh once.
                            if (SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip",0)!=userBean.getVip()){
                                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "isvipsuccess", true);
                                homeActivity.refreshAfterVip();
                            }
                            SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "vip", userBean.getVip());
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "photoUrl", userBean.getPhoto());
                            // The sign-in entry is made visible only for vip above 0 with
                            // analog.phone "on"; this block sets no other visibility on it.
                            if (userBean.getVip() > 0 && SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "analog.phone", "off").equals("on")) {
                                signIn.setVisibility(View.VISIBLE);
                                if (!signInVisible) {
                                    ZimHomeActivity_keyuan currentActivity = (ZimHomeActivity_keyuan) getActivity();
                                    signInVisible = true;
                                }
                            }
                            coin = userBean.getCoin();

                            // A positive balance sets isNeedPush to "YES"; a zero balance leaves
                            // any earlier value as it was.
                            if (coin > 0) {
                                SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "isNeedPush", "YES");
                            }
                            // isAdded guards the Glide load, whose setResource checks getActivity()
                            // again later; the avatar is center-cropped and then drawn as a circle.
                            if (isAdded()&&userBean.getPhoto() != null) {
                                    ZimChatApplication_keyuan.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear();
                                    Glide.with(ZimChatApplication_keyuan.getInstance())
                                            .load(userBean.getPhoto())
                                            .asBitmap().centerCrop().into(new BitmapImageViewTarget(photo) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // The load is tied to the application, so the fragment may have left by now.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            photo.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                // The same URL is kept under userphoto as well as under photoUrl
                                // above.
                                SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "userphoto", userBean.getPhoto());

                            }
                        }
                    } catch (Exception e) {
                        // The exception is printed and swallowed, so a failure partway leaves the
                        // views and preferences partly updated.
                        e.printStackTrace();
                    }
                });
            }
        });
        // Called as soon as doPost returns, without waiting for the user info reply.
        loadLookMe();

        loadNotices();
    }

    /**
     * Delivered on the main thread, so the toast is shown directly before user info is fetched
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(PayResultEvent entity) {
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
        loadUserInfo();
    }

    /**
     * Each call starts a new plain thread, which issues the two notice requests one after the
     * other.
     */
    public void loadNotices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDynamicNotice();
                loadAppointmentNotice();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. onCreateView can run again when the view is
        // recreated, so that side checks isRegistered first.
        EventBus.getDefault().unregister(this);
        // Skipped when activity was never captured; nulling payReceiver marks it as unregistered.
        if (payReceiver != null && activity != null) {
            activity.getApplicationContext().unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }
}
