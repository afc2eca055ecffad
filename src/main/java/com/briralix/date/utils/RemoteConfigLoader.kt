/*
 * Fetches server settings, app texts and gift data over HTTP, and also sends a few user actions to
 * the server. Results are written into shared fields of ChatConfig and AppSettings, or into
 * preferences. Most loaders post a channel and a code to the same parameter endpoint and read the
 * top-level data string from the JSON reply. A reply that is empty, not JSON or has null data is
 * ignored, so the earlier value stays. loadGiftResources appends the gifts and then calls
 * loadCoinControl, whose callback fills in gift names and prices by list position. Only
 * loadUserPhotoList reports back to its caller, on the activity's UI thread.
 */
package com.briralix.date.utils

import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import cn.trinea.android.common.util.StringUtils

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.briralix.date.config.AppSettings
import com.briralix.date.config.ChatConfig
import com.briralix.date.model.entity.GiftDialogNewData
import com.briralix.date.model.entity.HiDataEntity
import com.briralix.date.model.entity.PriceBean
import com.briralix.date.ui.app.ZimChatApplication_keyuan

import org.apache.commons.lang3.StringEscapeUtils

object RemoteConfigLoader {



    /**
     * 加载用户照片列表
     */
    @JvmStatic
    fun loadUserPhotoList(
        mactivity: AppCompatActivity,
        successCallback: ((List<String>) -> Unit)?,
        errorCallback: ((String) -> Unit)?
    ) {
        // Only the code is posted here, without the channel that most other config loaders send.
        val map = hashMapOf("code" to "user_photo")
        val configUrl = "https://server.example/chatserver//api/paramConfigV2/getParamConfigValue"

        // runOnUiThread is used in both branches below, so the success and error callbacks run on
        // the UI thread and may touch views directly.
        HttpClient.getInstance().doPost(configUrl, map, object : HttpCallback {
            override fun onSuccess(response: String) {
                // An empty or non-JSON reply is dropped with no call to either callback, so a
                // caller waiting on one of them gets no answer.
                if (response.isNotEmpty() && JsonUtils.isJson(response)) {
                    val json = JSON.parseObject(response)
                    val code = json.getInteger("code")
                    val message = json.getString("message")
                    val dataJson = json.getString("data")

                    mactivity.runOnUiThread {
                        handleResult(code, message, successCallback, dataJson)
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                mactivity.runOnUiThread {
                    notifyError(errorCallback, errorMsg)
                }
            }

            // A missing code is read as null, which is not 0, so it takes the error path. The
            // error callback then gets the message, or an empty string when the message is null.
            private fun handleResult(
                code: Int?,
                message: String?,
                callback: ((List<String>) -> Unit)?,
                dataJson: String?
            ) {
                // A non-zero code shows its message, if any, to the user and goes to the error
                // callback; otherwise the data is handed on
                if (code != 0) {
                    if (!TextUtils.isEmpty(message)) ToastUtils.showShort(message)
                    notifyError(errorCallback, message ?: "")
                } else {
                    // On success, data must be a JSON array of strings. For example,
                    // ["a.jpg","b.jpg"] gives a two-item list.
                    callback?.invoke(JSON.parseArray(dataJson, String::class.java))
                }
            }

            // Skips the call when no error callback was given.
            private fun notifyError(callback: ((String) -> Unit)?, errorMsg: String) {
                callback?.invoke(errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadVivoIndividualizationSwitch() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "vivoIndividualizationSwitch"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            // Any data other than exactly "on", including an empty string, turns the switch off.
            // Only a null data leaves it unchanged.
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        ChatConfig.personalizationEnabled = data == "on"
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun sendLoginInitialization() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())
        // Adding to an empty string makes the value a non-null String even if the version name is
        // null.
        map["aversion"] = "" + AppUtils.getAppVersionName()
        val config = "https://server.example/chatserver/" + "api/user/login/initialization"
        // Nothing is done with the reply; a failure is only logged.
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadBusyTimeConfig() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "busy_time_client_vip"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            // data must be a JSON array of integers, which are scaled by 1000 below.
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val intList  = json.getString("data")
                        if (!StringUtils.isEmpty(intList)) {
                            val intArray = JSON.parseArray(intList, Int::class.java)
                            // Only a two-element array is used. For example, [30,60] stores 30000
                            // in pageIndex and 60000 in pageSize. Any other length leaves both
                            // unchanged.
                            if (intArray.size == 2) {
                                ChatConfig.pageIndex = intArray[0] * 1000
                                ChatConfig.pageSize = intArray[1] * 1000
                            }
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun enableAntiHarassment() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())
        val config = "https://server.example/chatserver/" + "api/user/enable/anti/harassment"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    
    @JvmStatic
    fun closeAntiHarassment() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())
        val config = "https://server.example/chatserver/" + "api/user/close/anti/harassment"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadWeChatPaySwitch() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "weChatPaySwitch"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        // An empty data leaves the flag unchanged, unlike the vivo switch. A
                        // non-empty value other than "on" turns it off.
                        if (!StringUtils.isEmpty(data)) {
                            ChatConfig.enabled = data == "on"
                        }

                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    
    @JvmStatic
    fun loadAlipayPaySwitch() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "alipayPaySwitch"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        if (!StringUtils.isEmpty(data)) {
                            // Same rule as the switch above: only exactly "on" sets autoReply to true.
                            ChatConfig.autoReply = data == "on"
                        }

                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadChatAntiFraudText() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "chatAntiFraudText"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        if (!StringUtils.isEmpty(data)) {
                            // The data text is stored exactly as sent, with no unescaping or
                            // trimming.
                            ChatConfig.fraudWarning = data
                        }

                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadChatAllowCallNumber() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "chatAllowCallNumber"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        // toIntOrNull gives null for text such as "3.5" or " 4", which then counts
                        // as 0.
                        val temp = data.toIntOrNull() ?: 0
                        // A server value of 0, empty or not a number, keeps the current allowedCallNumber.
                        // Negative values are stored as they are.
                        if (temp != 0) {
                            ChatConfig.allowedCallNumber = temp
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }
    @JvmStatic
    fun loadCallStartDeductionTime() {
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = "toutiao_thajy"
        map["code"] = "callStartDeductionTime"
        val config = "https://server.example/chatserver/" + "/api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, map, object : HttpCallback {
            override fun onSuccess(res: String) {
                if (res.isNotEmpty() && JsonUtils.isJson(res)) {
                    val json = JSON.parseObject(res)
                    if (json.getString("data") != null) {
                        val data = json.getString("data")
                        val temp = data.toIntOrNull() ?: 0
                        // A value of 0, empty or not a number, is stored as 5. Any other parsed
                        // value, including a negative one, is stored unchanged. For example, "0"
                        // gives 5 and "12" gives 12.
                        if (temp != 0) {
                            // The value is written to preferences under the key
                            // callStartDeductionTime rather than to ChatConfig.
                            SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "callStartDeductionTime", temp)
                        } else {
                            SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "callStartDeductionTime", 5)
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }

    
    @JvmStatic
    fun loadCustomServiceLink() {
        val paramsMap = HashMap<String, String>()
        paramsMap["channel"] = "toutiao_thajy"
        paramsMap["code"] = "customServiceLink"
        val config = "https://server.example/chatserver//api/paramConfigV2/getParamConfigValue"
        HttpClient.getInstance().doPost(config, paramsMap, object : HttpCallback {
            override fun onSuccess(result: String) {
                if (result.isNotEmpty() && JsonUtils.isJson(result)) {
                    val jsonParseObject = JSON.parseObject(result)
                    if (jsonParseObject.getString("data") != null) {
                        // This local config shadows the URL of the same name. It holds the data
                        // text, and that text becomes the service URL only when it is not empty.
                        val config = jsonParseObject.getString("data")
                        if (!StringUtils.isEmpty(config)) {
                            AppSettings.serviceUrl = config
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                Log.e("exception", errorMsg)
            }
        })
    }

    @JvmStatic
    fun loadGiftResources() {
        val params = mutableMapOf(
            "code" to "gift_resource_p7",
        )
        // Posts only the code, with no channel. The raw reply is logged before it is parsed.
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/paramConfigV2/getParamConfigValue",
            params, object : HttpCallback {
                override fun onSuccess(result: String) {
                    Log.e("HttpCommonUtils", "result-Setting:$result")
                    if (result.isNotEmpty() && JsonUtils.isJson(result)) {
                        val jsonParseObject = JSON.parseObject(result)
                        if (jsonParseObject.getString("data") != null) {
                            val config = jsonParseObject.getString("data")
                            if (!StringUtils.isEmpty(config)) {
                                // The data arrives as a JSON-escaped string. unescapeJson turns it
                                // back into array text before the gift objects are parsed.
                                val list = JSON.parseArray(
                                    StringEscapeUtils.unescapeJson(config),
                                    GiftDialogNewData::class.java
                                )
                                // Only svgUrl and photoUrl are copied into new objects, and
                                // PresentCoinsCallback fills in name and coin later. Each call
                                // appends to giftList without clearing it, so a second call adds
                                // the same gifts again.
                                list.forEachIndexed { _, gift ->
                                    val giftData = GiftDialogNewData()
                                    giftData.svgUrl = gift.svgUrl
                                    giftData.photoUrl = gift.photoUrl
                                    ChatConfig.giftList.add(giftData)
                                }
                                // This is called only once the gifts are in giftList, because the
                                // coin reply is written into giftList by index.
                                loadCoinControl()
                            }
                        }
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Log.e("exception", errorMsg)
                }
            })
    }


    @JvmStatic
    fun loadAppTextsType3() {
        val params = mutableMapOf(
            "channel" to "toutiao_thajy",
            "type" to "3"
        )
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/appText/getAppTextList",
            params, object : HttpCallback {
                override fun onSuccess(result: String) {
                    try {
                        if (result.isNotEmpty() && JsonUtils.isJson(result)) {
                            val jsonParseObject = JSON.parseObject(result)
                            if (jsonParseObject.getString("data") != null) {
                                val config = JSON.parseArray(
                                    jsonParseObject.getString("data"),
                                    HiDataEntity::class.java
                                )
                                // The whole array is replaced by one sized to the reply, so an
                                // empty list gives an empty array. An entry is null where its item
                                // has no text. A parse error thrown before this line is caught
                                // below and leaves the previous array in place.
                                ChatConfig.keywords = arrayOfNulls(config.size)
                                config.forEachIndexed { index, item ->
                                    ChatConfig.keywords[index] = item.text
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Log.e("exception", errorMsg)
                }
            })
    }

    @JvmStatic
    fun loadAppTextsType2() {
        val params = mutableMapOf(
            "channel" to "toutiao_thajy",
            "type" to "2"
        )
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/appText/getAppTextList",
            params, object : HttpCallback {
                override fun onSuccess(result: String) {
                    try {
                        if (result.isNotEmpty() && JsonUtils.isJson(result)) {
                            val jsonParseObject = JSON.parseObject(result)
                            if (jsonParseObject.getString("data") != null) {
                                val config = JSON.parseArray(
                                    jsonParseObject.getString("data"),
                                    HiDataEntity::class.java
                                )
                                // Same steps as loadAppTextsType3, but with type 2 filling
                                // blockedWords instead of keywords.
                                ChatConfig.blockedWords = arrayOfNulls(config.size)
                                config.forEachIndexed { index, item ->
                                    ChatConfig.blockedWords[index] = item.text
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Log.e("exception", errorMsg)
                }
            })
    }


    fun loadCoinControl() {
        val params = mutableMapOf(
            "packName" to "" + AppSettings.appSecret
        )
        HttpClient.getInstance().doGet("https://server.example/chatserver//api/coin/control/get",
            params, PresentCoinsCallback())
    }

    /**
     * Fills in the name and coin price of each loaded gift.
     */
    class PresentCoinsCallback : HttpCallback {
        /**
         * data must parse as a PriceBean whose otherSetting.presentCoins lines up with giftList by
         * position. Entry i sets the name and coin of gift i, both as text, so a coin of 20
         * becomes "20".
         */
        override fun onSuccess(result: String) {
          
        try {
            if (result.isNotEmpty() && JsonUtils.isJson(result)) {
                val jsonParseObject = JSON.parseObject(result)
                if (jsonParseObject.getString("data") != null) {
                    val config = jsonParseObject.getString("data")
                    val data =
                        JSON.parseObject(config, PriceBean::class.java).otherSetting.presentCoins
                    // If there are more entries than gifts, the index error is caught below after
                    // the earlier gifts are already updated. Fewer entries leave the later gifts
                    // with no name or coin. A gift that is not a GiftDialogNewData makes the cast
                    // fail, which is caught the same way.
                    data.forEachIndexed { index, present ->
                        (ChatConfig.giftList[index] as GiftDialogNewData).name = "" + present.name
                        (ChatConfig.giftList[index] as GiftDialogNewData).coin = "" + present.coin
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request is ignored, and the gifts keep no name or coin.
     */
    override fun onFailure(errorMsg: String) {
    }
}
}
