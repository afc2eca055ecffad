/*
 * Runs the splash screen: it fetches server settings, chooses between a consent overlay, a GPS
 * toast and auto-login, and then moves to the login-select, home or register screen through
 * messages to startHandler. onCreate starts the chain: loadSettingsWithCallback finishes, then
 * startGirlPagerService and loadSettings run, and loadSettings calls checkStartPermissions on the
 * UI thread. Accepting the overlay runs onLocationReady, which queues the login screen and calls
 * initSdks, whose OAID callback triggers activateDevice. State is shared through SharedPrefsUtil
 * keys such as userid, vip, permission.use and isChangeFirsStart, and through static fields on
 * ChatConfig, AppSettings, ChatHelper and ChatSocketHandler.
 */
package com.briralix.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.RxPicker;
import com.google.gson.Gson;
import com.briralix.date.base.log.InitLogger;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ActiveData;
import com.briralix.date.model.entity.ActivationInfo;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimLoginSelectActivity_first;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.KefuInfo;
import com.briralix.date.ui.entity.ZimJumpEntity;
import com.briralix.date.ui.entity.ZimSettingEntity;
import com.briralix.date.ui.service.ZimMyGirlPagerService;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DeviceUtils;
import com.briralix.date.utils.GlideImageLoader;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.FinishCallback;
import com.briralix.date.utils.ApiRequest;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页，第一次启动时，加载获取配置信息
 * 并且在此页判断自动登录等信息
 */
public class ZimStartActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String logTag = ZimStartActivity.class.getName();

    /**
     * Overridden without calling super, so the back key does nothing on the splash screen. The
     * user leaves only through a navigation message or the overlay's "no" button.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Receives the blurred, animated background in loadBackground.
     */
    private ImageView backgroundImage;

    /**
     * Consent overlay inside the layout. It is looked up and shown only in showPermissionDialog
     * and hidden by that overlay's "yes" button.
     */
    private RelativeLayout permissionDialog;

    private RelativeLayout locationDialog;

    /**
     * Replaced by whichever settings reply is parsed last. Each entry is copied into shared
     * preferences under its own key, so later reads go through SharedPrefsUtil rather than through
     * this list.
     */
    private List<ZimSettingEntity.DataBean> settingList = new ArrayList<>();

    /**
     * Navigation hub for every startup path. The no-argument Handler binds to the looper of the
     * constructing thread, which is the main thread because field initialisers run while the
     * activity is created. HTTP callbacks can therefore post here and still open activities on the
     * UI thread. what values: 1 opens login select, 2 opens home, 3 shows a server error toast, 4
     * opens register.
     */
    @SuppressLint("HandlerLeak")
    private Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理消息
            switch (msg.what) {
                // Used when no userid is stored, after consent is accepted, and when login returns
                // code 1 with switch "开".
                case 1: // 登陆
                    Intent intent = new Intent(ZimStartActivity.this, ZimLoginSelectActivity_first.class);
                    startActivity(intent);
                    ZimStartActivity.this.finish();
                    break;
                case 2: // 直接到首页
                    Intent homeIntent = new Intent(ZimStartActivity.this, ZimHomeActivity_keyuan.class);
                    startActivity(homeIntent);
                    ZimStartActivity.this.finish();
                    break;
                // Only shows a toast and does not finish or retry, so the user stays on the splash
                // screen.
                case 3:
                    Toast.makeText(ZimStartActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // Reached only from autoLogin when the server returns code 1 with switch "关".
                case 4:
                    Intent registerIntent = new Intent(ZimStartActivity.this, ZimBoyRegisterActivity_keyuan.class);
                    startActivity(registerIntent);
                    ZimStartActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Supplies the "version" field of both settings requests. It returns "" if the package lookup
     * fails, so the request is still sent.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * 激活码上报
     */
    private void activateDevice() {
        String url;
        if (!ChatHelper.useDeviceActivation()) {
            url = "/api/activation/info/flow";
        } else {
            url = "/api/device/active";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("imei", ZimChatApplication_keyuan.sessionId);
        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);
        params.put("channel", "toutiao_thajy");
        params.put("oaid", SharedPrefsUtil.getString(this, "oaid", ""));
        params.put("androidid", DeviceUtils.getDeviceId(this));
        // The server reads os as 0 for Android and 1 for iOS.
        params.put("os", "0"); //设备类型 0安卓，1苹果

        HttpClient.getInstance().doPost("https://server.example/chatserver/" + url, params, new HttpCallback() {
            @Override
            public void onError(String exception) {
                Log.e("exception", exception);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("*************", "res:" + result);
                // Written on every successful HTTP reply, before the body is parsed, so it becomes
                // true even when the reply body is later ignored.
                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "isFirstActivate", true);
                // The url local is effectively final, so the callback can branch on the endpoint
                // chosen above. The device endpoint's numeric data is stored as the long activeId.
                if (url.equals("/api/device/active")) {
                    Gson gson = new Gson();
                    ActiveData activeData = gson.fromJson(result, ActiveData.class);
                    SharedPrefsUtil.putLong(ZimChatApplication_keyuan.getInstance(), "activeId", activeData.getData());
                } else {
                    // Only a valid JSON reply with code 0 is used. Static ChatConfig and
                    // AppSettings values are replaced only by non-empty strings, but both
                    // preference keys are written even when the strings are empty.
                    if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
                        JSONObject jo = JSON.parseObject(result);
                        if (jo.getInteger("code") == 0) {
                            Gson gson = new Gson();
                            ActivationInfo activationInfo = gson.fromJson(jo.getString("data"), ActivationInfo.class);
                            if (!cn.trinea.android.common.util.StringUtils.isEmpty(activationInfo.getPromotionChannel())) {
                                ChatConfig.promotionChannel = activationInfo.getPromotionChannel();
                            }
                            if (!cn.trinea.android.common.util.StringUtils.isEmpty(activationInfo.getChannelNo())) {
                                AppSettings.channel = activationInfo.getChannelNo();
                            }
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "channelNo", activationInfo.getChannelNo());
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "promotionChannel", activationInfo.getPromotionChannel());
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the static start image with the scale_large animation and a blur of radius 7 and
     * sampling 2. Glide gets the application instance, so the request is not bound to this
     * activity's lifecycle.
     */
    private void loadBackground() {
        new Random().nextInt(7);
        backgroundImage = findViewById(R.id.startImageBg);
        Glide.with(ZimChatApplication_keyuan.getInstance())
                .load(R.mipmap.ic_start_bg)
                .animate(R.anim.scale_large)
                .bitmapTransform(new BlurTransformation(this, 7, 2))
                .into(backgroundImage);
    }

    /**
     * Fetches support contact details and stores Qq and Email in preferences. It is started from
     * onDestroy, and the enqueued call outlives the activity. The callback touches only the
     * application instance, so it needs neither the UI thread nor this activity. Failures are
     * ignored.
     */
    private void loadKefuInfo() {

        FormBody.Builder formBuilder = new FormBody.Builder();
        ApiRequest.request(formBuilder, "/api/kefu/info").enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() consumes the response body, so it is read once and kept in res.
                final String res = response.body().string();
                InitLogger.log("SDKINIT--------------initKefu");
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jo = JSON.parseObject(res);
                    if (jo.getString("data") != null) {
                        KefuInfo kefuInfo = JSON.parseObject(jo.getString("data"), KefuInfo.class);
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "Qq", kefuInfo.getQq());
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "Email", kefuInfo.getEmail());
                    }
                }
            }
        });
    }

    /**
     * A stored userid leads to autoLogin(false), which uses the longer 1500 ms delay before home.
     * With no userid it goes straight to login select.
     */
    private void routeByLogin() {
        String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        if (!userid.equals("")) {
            autoLogin(false);
        } else {
            startHandler.sendEmptyMessageDelayed(1, 0);
        }
    }


    /**
     * Second settings request and the only one that moves the flow on. Both onError and a reply
     * with data call checkStartPermissions through runOnUiThread, because the callback may run off
     * the main thread. A reply that is invalid or has no data triggers nothing further, and the
     * splash screen stays.
     */
    private void loadSettings() {
        InitLogger.log("SDKINIT--------------initSetting");
        HashMap<String, String> params = new HashMap<>();
        //获取sex
        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);
        params.put("channel", "toutiao_thajy");
        params.put("version", getAppVersionName(this));

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/sys/setting/list", params, new HttpCallback() {
            @Override
            public void onError(String exception) {
                Log.e("exception", exception);
                runOnUiThread(() -> checkStartPermissions());
            }

            @Override
            public void onSuccess(String result) {
                Log.e("Ctime3", System.currentTimeMillis() + "");
                Log.e("OkHttpUtils", "result-Setting:" + result);
                if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
                    JSONObject jo = JSON.parseObject(result);
                    if (jo.getString("data") != null) {
                        settingList = JSON.parseArray(jo.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }

                        // The "screenshot.show" key has just been written from the reply. If the
                        // server did not send it, the default "on" makes the flag true.
                        ChatHelper.secureWindowEnabled = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "screenshot.show", "on").equals("on");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkStartPermissions();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Initialises the third-party SDKs. It runs only from onLocationReady, after the user accepts
     * the overlay. Order: image picker, WX API, RTM client, manifest meta-data, analytics init,
     * channel and device id, voice SDK, then the asynchronous OAID request that leads to
     * activateDevice.
     */
    private void initSdks() {
        //图片选择器
        RxPicker.init(new GlideImageLoader());

        //Wx Init
        registerWxApi();

        ZimChatApplication_keyuan.getInstance().getRtmManager().initClient();

        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // UMENG_APPKEY and UMENG_CHANNEL are read from <meta-data> entries in the application
        // manifest, which GET_META_DATA loads.
        String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
        Log.d(logTag, "UMENG_APPKEY : " + umengAppKey);
        String umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        //Umeng
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE,
                null);

        ChatConfig.channelKey = AppConfigHelper.getChannel();
        // Uses the first element of the array returned by getDeviceIds.
        ChatConfig.deviceId = ZimChatApplication_keyuan.getDeviceIds(ZimChatApplication_keyuan.getInstance())[0];

        //初始化声网
        ZimChatApplication_keyuan.getInstance().initAgora();


        //获取oaid用于激活设备
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {

                // Stored before activateDevice, because that method reads "oaid" from preferences
                // instead of taking it as an argument.
                SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "oaid", oaid);
                Log.i("mob", "oaid" + oaid);
                //激活设备
                activateDevice();
                InitLogger.log(" SDKINIT-------UMConfigure.getOaid===" + oaid);
            }
        });
    }

    /**
     * Sends the same settings request as loadSettings but does no permission check itself. The
     * callback runs after an error and after every success branch, including an invalid body or
     * null data. That means onCreate's chain always continues into loadSettings.
     */
    private void loadSettingsWithCallback(FinishCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        //获取sex
        SharedPrefsUtil.getInt(getApplicationContext(), "sex", 0);
        params.put("channel", "toutiao_thajy");
        params.put("version", getAppVersionName(this));

        HttpClient.getInstance().doPost("https://server.example/chatserver//api/sys/setting/list", params, new HttpCallback() {
            @Override
            public void onError(String exception) {
                Log.e("exception", exception);

                callback.onFinish();
            }

            @Override
            public void onSuccess(String result) {
                Log.e(logTag, "result-Settring2:" + result);
                if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
                    JSONObject jo = JSON.parseObject(result);
                    if (jo.getString("data") != null) {
                        settingList = JSON.parseArray(jo.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }
                    }
                }

                callback.onFinish();
            }
        });
    }

    /**
     * Queues the login-select screen at once and sets isChangeFirsStart, so the next launch skips
     * the first-run overlay. It then initialises the SDKs. The handler message is handled only
     * after this method returns on the main thread, so initSdks runs before the screen changes.
     */
    private void onLocationReady(boolean permissionUse) {
        startHandler.sendEmptyMessageDelayed(1, 0);

        SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "isChangeFirsStart", true);

        initSdks();
    }

    /**
     * 定位权限判断
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkProvider || gpsProvider;
    }

    /**
     * Stores the created API in a static field of the application class so other screens can use
     * it. The registered receiver has an empty onReceive.
     */
    private void registerWxApi() {
        ZimChatApplication_keyuan.wxApi = WXAPIFactory.createWXAPI(this, AppSettings.wxAppkey, true);
        ZimChatApplication_keyuan.wxApi.registerApp(AppSettings.wxAppkey);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * 打开GPS
     *
     * @param context
     */
    public static final void showGpsToast(Context context) {

        Toast.makeText(context, "为确保此软件的正常使用请打开GPS,重新启动", Toast.LENGTH_SHORT).show();


    }

    /**
     * 监测App权限
     */
    private void checkStartPermissions() {
        Log.e("Ctime", System.currentTimeMillis() + "");


        boolean locationOn = isLocationEnabled(this);
        // The "on" default applies when settings never stored this key.
        boolean permissionUse = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "permission.use", "on").equals("on");
        int vipLevel = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0);
        boolean isChangeFirsStart = SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "isChangeFirsStart", false);
        if (vipLevel == 0 && permissionUse) {
            if (!isChangeFirsStart) { //第一次进入
                showPermissionDialog(permissionUse);
                Log.e("定位", "城市-408：附近");
                ChatSocketHandler.cityPrefix = "附近";
            } else { //权限状态存在且已同意
                Log.e("Ctime11", System.currentTimeMillis() + "");

                Log.e("定位", "城市-411：附近");
                ChatSocketHandler.cityPrefix = "附近";
                autoLogin(true);
            }
        } else {
            if (isChangeFirsStart) { //不是第一次进入
                // Reads the same key as permissionUse, so in this branch it equals permissionUse.
                String permissionSetting = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "permission.use", "on");
                if (permissionSetting.equals("on")) { //给过权限

                    if (locationOn) { //打开了定位开关
                        routeByLogin();
                    }
                    if (!locationOn) {
                        showGpsToast(this);
                    }

                } else {
                    routeByLogin();
                }
            } else { //第一次进入APP
                String permissionSetting = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "permission.use", "on");
                if (permissionSetting.equals("on")) {
                    if (locationOn) {
                        showPermissionDialog(permissionUse);
                    } else {
                        showGpsToast(this);
                    }
                } else {
                    showPermissionDialog(permissionUse);
                }
            }
        }
    }


    /**
     * 启动服务
     */
    private void startGirlPagerService() {
        String vipShow = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off");
        if (vipShow.equals("on")) { //判断开关
            Intent service = new Intent(ZimStartActivity.this, ZimMyGirlPagerService.class);
            startService(service);
        }
    }

    private void showPermissionDialog(boolean permissionUse) {
        permissionDialog = findViewById(R.id.dialog_permission);
        permissionDialog.setVisibility(View.VISIBLE);

        TextView tv = findViewById(R.id.dialog_tv);
        TextView no = findViewById(R.id.dialog_no);
        TextView yes = findViewById(R.id.dialog_yes);


        // The span ranges below are UTF-16 character offsets into this exact text. Any edit to the
        // appended string shifts them, and they must be recomputed.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("欢迎登陆！\n重视与保障您的个人隐私，我们依据最新的监管要求更新了《用户协议》和《隐私政策》，特向您说明如下：\n1、未经您的同意，我们不会从第三方获取、共享或向其提供您的信息\n2、为了更好的提升体验我们将会经由您的授权同意后使用文件存储功能以保存您的聊天记录和头像等字符\n3、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道\n我们非常重视你的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击《用户协议》和《隐私政策》进行了解。");

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        // 第一处《用户协议》
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在这里添加跳到另一个界面
                Intent intent = new Intent(ZimStartActivity.this, ZimTermsActivity_keyuan.class);
                intent.putExtra("isProtocol", "yes");
                startActivity(intent);
            }
        }, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the spans do not react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        // 第一处《隐私政策》
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在这里添加跳到另一个界面
                Intent intent = new Intent(ZimStartActivity.this, ZimTermsActivity_keyuan.class);
                intent.putExtra("isProtocol", "no");
                startActivity(intent);
            }
        }, 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        // 第二处《用户协议》
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在这里添加跳到另一个界面
                Intent intent = new Intent(ZimStartActivity.this, ZimTermsActivity_keyuan.class);
                intent.putExtra("isProtocol", "yes");
                startActivity(intent);
            }
        }, 205, 211, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 205, 211, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // 第二处《隐私政策》
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //在这里添加跳到另一个界面
                Intent intent = new Intent(ZimStartActivity.this, ZimTermsActivity_keyuan.class);
                intent.putExtra("isProtocol", "no");
                startActivity(intent);
            }
        }, 212, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 212, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Accepting hides the overlay and passes the flag to onLocationReady.
        yes.setOnClickListener(v -> {
            permissionDialog.setVisibility(View.GONE);
            onLocationReady(permissionUse);
        });

        // Declining asks the application to finish its tracked activities, which include this one
        // because onCreate added it.
        no.setOnClickListener(v -> {
            ZimChatApplication_keyuan.getInstance().finishAllActivities();
        });


    }


    /**
     * Posts to the UI thread because it is called from HTTP callbacks.
     */
    public void showToast(final String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 自动登录
     */
    private void autoLogin(boolean haveLocalInfo) {

        String userid = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        if (userid.equals("")) {
            startHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userid);

            HttpClient.getInstance().doPost("https://server.example/chatserver//api/user/login", params, new HttpCallback() {
                @Override
                public void onError(String exception) {
                    Log.e("exception", exception);
                    showToast("请连接网络！");
                }

                @Override
                public void onSuccess(String result) {
                    if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
                        JSONObject jo = JSON.parseObject(result);
                        Log.d(logTag, "res code : " + jo.getString("code"));
                        // Code 1 stores the switch value and goes to register ("关") or login ("开")
                        // after 2 s. Code 1 with any other switch value falls through to the final
                        // else, which sends message 3.
                        if (jo.getInteger("code") == 1&&jo.getString("switch").equals("关")) {
                            SharedPrefsUtil.putString(getApplicationContext(), "switch","关");

                            startHandler.sendEmptyMessageDelayed(4, 2000);
                        }
                        else if (jo.getInteger("code") == 1&&jo.getString("switch").equals("开")) {
                            SharedPrefsUtil.putString(getApplicationContext(), "switch","开");
                            startHandler.sendEmptyMessageDelayed(1, 2000);
                        }

                        else if (jo.getInteger("code") == 0) {
                            // Code 0 copies the user record into preferences before opening home.
                            // The vip written here is the value that checkStartPermissions reads
                            // on the next launch.
                            ZimUserBean userBean = JSON.parseObject(jo.getString("data"), ZimUserBean.class);

                            SharedPrefsUtil.putString(getApplicationContext(), "userid", userBean.getUserid() + "");
                            SharedPrefsUtil.putString(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
                            SharedPrefsUtil.putString(getApplicationContext(), "photoUrl", userBean.getPhoto());
                            SharedPrefsUtil.putString(getApplicationContext(), "userName", userBean.getNickName());
                            SharedPrefsUtil.putInt(getApplicationContext(), "coin", userBean.getCoin());
                            SharedPrefsUtil.putInt(getApplicationContext(), "vip", userBean.getVip());
                            SharedPrefsUtil.putString(getApplicationContext(), "address", userBean.getAddress());

                            // Set to "YES" only when the coin count is positive; nothing here
                            // clears it.
                            if (userBean.getCoin() > 0) {
                                SharedPrefsUtil.putString(getApplicationContext(), "isNeedPush", "YES");
                            }
                            if (haveLocalInfo) {
                                startHandler.sendEmptyMessageDelayed(2, 500);
                            } else {
                                startHandler.sendEmptyMessageDelayed(2, 1500);
                            }
                        } else {
                            // Any other code, and a body that is not valid JSON, sends message 3
                            // (the toast) and no navigation.
                            startHandler.sendEmptyMessageDelayed(3, 0);
                        }
                    } else {
                        startHandler.sendEmptyMessageDelayed(3, 0);
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChatHelper.setStatusBarTransparent(this); //透明状态栏
        InitLogger.log("SDKINIT--------------start00000");
        // Reset to false on every launch, before any early finish.
        SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "ZimLoginSelectActivity", false);

        EventBus.getDefault().register(this);
        ZimChatApplication_keyuan.getInstance().addActivity(this);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Inflated only after the early-exit checks, so instances that finish at once never build
        // the layout.
        setContentView(R.layout.activity_start_keyuan);
        locationDialog = findViewById(R.id.dialog_location);
        loadBackground();

        SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "isChangeFirsStart", false);

        //第一次启动时， 启动vip服务
        startGirlPagerService();

        //获取配置
        loadSettingsWithCallback(() -> {
            startGirlPagerService();

            loadSettings();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "isFirstActivate", false);

        loadKefuInfo();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics SDK can time the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Delivered on the main thread while the activity is registered, from onCreate to onDestroy.
     * An event with isJump true reruns autoLogin with the shorter home delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceReceiver(ZimJumpEntity res) {
        if (res.isJump()) {
            autoLogin(true);
        }
    }
}
