package com.briralix.date.config;

/**
 * App-wide settings: WeChat and Agora app ids, the package name sent to the server, the
 * promotion channel and the state of the simulated-call engine.
 */
public class AppSettings {

    public static String appKey = "YOUR_WX_APP_ID";

    public static String wxAppkey = appKey;

    public static String agoraAppId = "YOUR_AGORA_APP_ID";

    public static String appSecret = "com.briralix.date";

    public static String channel = "toutiao_thajy";

    public static String serviceUrl = "";

    public static int simulationWeight = 110;

    public static boolean simulationEnabled = false;

    public static int simulationCount = 0;

    public static String simulationSwitchKey = "antiHarassment";
}
