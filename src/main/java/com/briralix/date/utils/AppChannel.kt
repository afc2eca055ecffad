/*
 * Picks per-build values from the package id. Channel name, channel tag and WeChat app id each
 * compare BuildConfig.APPLICATION_ID with four known ids and fall back to a last value for any
 * other id. Policy links come instead from an "appName" entry in the manifest meta-data, returned
 * as privacy URL first and contract URL second.
 */
package com.briralix.date.utils

import android.content.pm.PackageManager
import com.briralix.date.BuildConfig
import com.briralix.date.ui.app.ZimChatApplication_keyuan
import com.tencent.bugly.crashreport.CrashReport

fun getChannelName():String{
    return if(BuildConfig.APPLICATION_ID == "com.peidui.date")
        "peidui"
    else if(BuildConfig.APPLICATION_ID == "com.fujinyue.date")
        "fujinyue"
    else if(BuildConfig.APPLICATION_ID == "com.jike.date")
        "jike"
    else if(BuildConfig.APPLICATION_ID == "com.geita.date")
        "geita"
    else
        "jytvik"
}

// 获取不同的服务条款網址
fun getPolicyUrls(): Pair<String, String> {
    return try {
        // GET_META_DATA is needed for metaData to be filled. If the bundle is absent or the lookup
        // fails, control passes to the catch branch.
        val appName = ZimChatApplication_keyuan.getInstance().packageManager
            .getApplicationInfo(ZimChatApplication_keyuan.getInstance().packageName, PackageManager.GET_META_DATA)
            .metaData.getString("appName")

        when (appName) {
            "即刻觅爱" -> "http://policy.example/app3/privacy-policy.html" to "http://policy.example/app3/contracts.html"
            "单身泡泡聊" -> "http://policy.example/app2/privacy-policy.html" to "http://policy.example/app2/contracts.html"
            "甜心交友" -> "http://policy.example/app4/privacy-policy.html" to "http://policy.example/app4/contracts.html"
            "探花爱交友" -> "http://policy.example/app1/privacy-policy.html" to "http://policy.example/app1/contracts.html"

            else -> "http://policy.example/app3/privacy-policy.html" to "http://policy.example/app3/contracts.html" // 默认值
        }
    } catch (e: Exception) {
        // Errors are reported to Bugly. The fallback here is the app2 pair, which differs from the
        // app3 pair given for an unmatched name.
        CrashReport.postCatchedException(e)
        "http://policy.example/app2/privacy-policy.html" to "http://policy.example/app2/contracts.html" // 发生错误时的默认值
    }
}

fun getChannelTag():String{
    // Tags are not unique: two packages share "yami", and unknown ids get the same "khqk" as
    // com.jike.date.
    return if(BuildConfig.APPLICATION_ID == "com.peidui.date")
        "qzzt"
    else if(BuildConfig.APPLICATION_ID == "com.fujinyue.date")
        "yami"
    else if(BuildConfig.APPLICATION_ID == "com.jike.date")
        "khqk"
    else if(BuildConfig.APPLICATION_ID == "com.geita.date")
        "yami"
    else
       "khqk"
}

fun getWxAppId():String{
    return if(BuildConfig.APPLICATION_ID == "com.peidui.date")
        "YOUR_WX_APP_ID_1"
    else if(BuildConfig.APPLICATION_ID == "com.fujinyue.date")
        "YOUR_WX_APP_ID_2"
    else if(BuildConfig.APPLICATION_ID == "com.jike.date")
        "YOUR_WX_APP_ID_3"
    else if(BuildConfig.APPLICATION_ID == "com.geita.date")
        "YOUR_WX_APP_ID_4"
    else
        "YOUR_WX_APP_ID_5"
}
