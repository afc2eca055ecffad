/*
 * Application subclass that starts third-party SDKs at process start and holds process-wide shared
 * objects: the RTC engine, the RtmManager, anchor config, session store, WeChat API and a list of
 * tracked activities. attachBaseContext runs first and installs MultiDex and JLibrary. onCreate
 * then calls initSdk, followed by the Umeng pre-init. initSdk sets the static instance before
 * anything else, because later steps and other classes reach the application through
 * getInstance(). Most SDK setup runs only when the preference flag "isChangeFirsStart" is true;
 * otherwise only the channel key is set. A lifecycle callback keeps a running count of started
 * activities.
 */
package com.briralix.date.ui.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bun.miitmdid.core.JLibrary;
import com.caimuhao.rxpicker.RxPicker;
import com.briralix.date.base.log.InitLogger;
import com.briralix.date.R;
import com.briralix.date.config.AppConfigHelper;
import com.briralix.date.config.AppSettings;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.entity.AnchorConfigData;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.GlideImageLoader;
import com.briralix.date.utils.RtcEventHub.GlobalListenerManager;
import com.briralix.date.utils.RtcEventHub.RtcEventListener;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.StreamStats.SessionStore;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.agora.rtc.RtcEngine;

import java.util.LinkedList;
import java.util.List;

public class ZimChatApplication_keyuan extends MultiDexApplication {


  /**
   * Assigned in initSdk from onCreate, so it is null before the application has been created.
   */
  public static ZimChatApplication_keyuan instance;
  /**
   * Passed to RtcEngine.create in initAgora as the engine's event handler, so listeners added
   * through addGlobalListener receive engine events.
   */
  public static GlobalListenerManager appListeners = new GlobalListenerManager();

  /**
   * Incremented on each activity start and decremented on each stop, so it counts activities
   * started but not yet stopped. Example: A starts (1), B starts (2), A stops (1). Zero means no
   * activity is in the started state.
   */
  private int activityCount = 0;

  private SessionStore sessionStore = new SessionStore();
  public static IWXAPI wxApi;

  /**
   * Filled only through addActivity and removeActivity called from outside. The lifecycle
   * callbacks never touch it, and the last added entry is treated as the top.
   */
  private List<Activity> activities = new LinkedList<Activity>();
  static {
    // The default header and footer creators are registered in a static block so they are in place
    // before any SmartRefreshLayout is built. The theme color is resolved from each layout's own
    // context.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
      MaterialHeader header = new MaterialHeader(context);
      header.setColorSchemeColors(context.getResources().getColor(R.color.theme2));
      return header;
    });
    SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
      BallPulseFooter footer = new BallPulseFooter(context);
      footer.setAnimatingColor(context.getResources().getColor(R.color.theme2));
      footer.setNormalColor(context.getResources().getColor(R.color.theme2));
      return footer;
    });
  }

  private AnchorConfigData anchorConfig = new AnchorConfigData();

  //声网
  private RtcEngine rtcEngine;



  /**
   * Returns a two-element array, but only index 0 is ever filled, so index 1 is always null. Index
   * 0 stays null when the context is null or the lookup throws.
   */
  public static String[] getDeviceIds(Context context) {
    String[] deviceIds = new String[2];
    if (context != null) {
      try {
        deviceIds[0] = DeviceConfig.getDeviceIdForGeneral(context);
      } catch (Exception e) {
      }
    }
    return deviceIds;
  }


  private RtmManager rtmManager;

  private void initSdk() {
    instance = this;
    rtmManager = new RtmManager(this);

    // This flag decides whether crash reporting, Agora RTC and RTM, the picker, WeChat and Umeng
    // are set up at all.
    if(SharedPrefsUtil.getBoolean(getInstance(),"isChangeFirsStart",false)){
      // 初始化Bugly
      CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
      CrashReport.setDeviceId(getApplicationContext(), ChatHelper.getUserId(getInstance()));
      InitLogger.log("SDKINIT--------------app");
      // initAgora and rtmManager.initClient both read "agora_app_id" with the same fallback, so
      // when the id is empty both return without creating a client.
      initAgora();
      RxPicker.init(new GlideImageLoader());
      registerWeChat();
      rtmManager.initClient();
      ApplicationInfo applicationInfo=null;
      try {
        // Reads manifest meta-data, which supplies the Umeng app key and channel used just below.
        applicationInfo=getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      String umengAppKey = applicationInfo.metaData.getString("UMENG_APPKEY");

      Log.d("ZimChatApplication", "UMENG_APPKEY : "+umengAppKey );
      String umengChannel = applicationInfo.metaData.getString("UMENG_CHANNEL");
      UMConfigure.setLogEnabled(true);
      UMConfigure.init(this
              , umengAppKey
              , umengChannel
              , UMConfigure.DEVICE_TYPE_PHONE,null);
      Bundle bundle = new Bundle();
      bundle.putBoolean("mCallNativeDefaultHandler", true);
      CrashApi.getInstance().updateCustomInfo(bundle);
      // The Umeng channel becomes ChatConfig.channelKey on this path. The device id is set only
      // here, so it stays unset when the flag is false.
      ChatConfig.channelKey = umengChannel;
      ChatConfig.deviceId = getDeviceIds(getInstance())[0];
    } else{
      // With the flag false, the channel comes from AppConfigHelper and no other SDK is started.
      ChatConfig.channelKey = AppConfigHelper.getChannel();
    }

    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("ZimChatApplication", "onActivityCreated");
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {

        }
      }
      @Override
      public void onActivityStarted(Activity activity) {
        Log.d("ZimChatApplication", "onActivityStarted");
        activityCount++;
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {
          // Starting the home activity stamps "endTime", and every activity stop below stamps it
          // again. The stored value is the time of the most recent of those events.
          SharedPrefsUtil.putString(activity, "endTime", DateUtils.getCurrentTime());
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {
        Log.d("ZimChatApplication", "onActivityResumed");
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {
        }
      }

      @Override
      public void onActivityPaused(Activity activity) {
        Log.d("ZimChatApplication", "onActivityPaused");
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {
        }
      }

      @Override
      public void onActivityStopped(Activity activity) {
        Log.d("ZimChatApplication", "onActivityStopped");
        activityCount--;
        SharedPrefsUtil.putString(activity, "endTime", DateUtils.getCurrentTime());
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {

        }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        if (activity.getClass().equals(ZimHomeActivity_keyuan.class)) {
        }
      }


    });
  }

  private void registerWeChat() {
    // The WeChat API is created and registered with AppSettings.appKey and kept in the static
    // wxApi for use elsewhere.
    wxApi = WXAPIFactory.createWXAPI(this, AppSettings.appKey, true);
    wxApi.registerApp(AppSettings.appKey);
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        wxApi.registerApp("_id");
      }
    };
    // The receiver repeats registration whenever WeChat broadcasts ACTION_REFRESH_WXAPP.
    registerReceiver(broadcastReceiver, new IntentFilter(
            ConstantsAPI.ACTION_REFRESH_WXAPP));
  }

  public static ZimChatApplication_keyuan getInstance() {
    return instance;
  }

  public static String sessionId = "";


  public void addActivity(Activity activity) {
    activities.add(activity);

  }

  /**
   * Returns the same activityCount as getActivityCount.
   */
  public int getStartedCount() {
    return activityCount;
  }

  public void addGlobalListener(RtcEventListener listener ) {
    appListeners.addListener(listener);
  }



  /**
   * Activities are finished but left in the list; they leave it only through removeActivity.
   */
  public void finishAllActivities() {
    for (Activity activity : activities) {
      activity.finish();
    }
  }

  public AnchorConfigData getAnchorConfig() {
    return anchorConfig;
  }

  public RtmManager getRtmManager() {
    return rtmManager;
  }

  public int getActivityCount() {
    return activityCount;
  }


  public void removeGlobalListener(RtcEventListener listener) {
    appListeners.removeListener(listener);
  }

  public void removeActivity(Activity activity) {
    activities.remove(activity);
  }
  public String getTopActivityName() {
    // Returns an empty string when no activity is tracked. Otherwise it returns the last added
    // entry's name without the application package prefix.
    if (activities == null || activities.isEmpty()) {
      return "";
    }
    int size = activities.size();
    Activity activity = activities.get(size-1);
    return activity.getLocalClassName();
  }

  public RtcEngine getRtcEngine() {
    return rtcEngine;
  }

  public void initAgora(){
    try {
      String appId;

        // Same preference key and fallback as RtmManager.initClient, so RTC and RTM are created
        // with the same app id.
        appId= SharedPrefsUtil.getString(getInstance(),"agora_app_id",AppSettings.agoraAppId);

      if (cn.trinea.android.common.util.StringUtils.isEmpty(appId)) {
        return;
      }
      // Any exception is printed and swallowed, which leaves rtcEngine null, so callers of
      // getRtcEngine must handle null.
      rtcEngine = RtcEngine.create(getApplicationContext(), appId, appListeners);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setAnchorConfig(AnchorConfigData anchorConfig) {
    this.anchorConfig = anchorConfig;
  }

  public SessionStore getSessionStore() {
    return sessionStore;
  }


  public void finishActivitiesExceptHome() {
    for (Activity activity : activities) {
      // The home activity is kept by an exact string match on its local class name.
      if (!activity.getLocalClassName().equals("ZimHomeActivity_keyuan")) {
        activity.finish();
      }
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here, before onCreate, so that classes in secondary dex files can
    // load during SDK setup.
    MultiDex.install(base);
    InitLogger.log("SDKINIT--------------app3333333333");
    //初始化
    JLibrary.InitEntry(base);

  }

  @Override
  public void onCreate() {
    super.onCreate();


    // initSdk runs before the Umeng pre-init below, so UMConfigure.init on the flagged path is
    // called before preInit.
    initSdk();

    //友盟预初始化
    ApplicationInfo applicationInfo=null;
    try {
      applicationInfo=getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
      UMConfigure.preInit(this, applicationInfo.metaData.getString("UMENG_APPKEY"), applicationInfo.metaData.getString("UMENG_CHANNEL"));

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // Releases the RtcEngine singleton. Android calls onTerminate only in emulated environments,
    // never on production devices, so this is not a reliable cleanup point.
    RtcEngine.destroy();
  }

}
