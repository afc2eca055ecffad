/*
 * Keeps fixed lists of greeting texts and icon resource ids, and posts a chat message to an AI
 * reply endpoint. sendMessage builds a form body with the user id, anchor id, message and isEnd
 * set to "0", adds the stored login token as a UTOKEN header, and enqueues the request
 * asynchronously. AiReplyCallback only logs the outcome. All members are in a companion object
 * named AiReplyClient, so callers reach them through the class without an instance.
 */
package com.briralix.date.utils

import android.util.Log
import com.google.gson.Gson
import com.briralix.date.R
import com.briralix.date.ui.app.ZimChatApplication_keyuan
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ChatPresets {
    companion object AiReplyClient {
        private val TAG = "MessageActivityUtils"
        /**
         * Six greeting texts, returned as-is by getGreetingMessages.
         */
        private val greetingMessages = listOf(
            "哈喽，美女，可以认识一下吗",
            "请问我的小宝贝，你在吗",
            "宝，出来聊会天呗",
            "感觉我们挺有眼缘的，交个朋友吧",
            "美女想跟你有段浪漫的约会，能等到你的回复吗",
            "你好，美女，与你相见恨晚"
        )

        /**
         * Six mipmap resource ids, returned by getGreetingIcons.
         */
        private val greetingIcons = listOf(
            R.mipmap.bangbangtang, R.mipmap.dangao,
            R.mipmap.hua, R.mipmap.bingqiling,
            R.mipmap.xiong, R.mipmap.muma
        )

        fun sendMessage(message: String,anchorId : String) {
            // Each call creates a client, and newBuilder().build() below derives a second client
            // from its settings to send the request.
            val client = OkHttpClient()
            val builder = FormBody.Builder().apply {
                add("userId",ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()))
                add("anchorId",anchorId)
                add("message",message)
                add("isEnd", "0")
            }
            val body = builder.build()
            Log.e("hzl", "getAIReply调用: ${Gson().toJson(builder)}")
            val aiReplyRequest =
                Request.Builder()
                    .header("UTOKEN", SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "loginToken",""))
                    .url("https://api.example/chatserver//api/msg/aiReply").post(body).build()
            client.newBuilder().build()
                .newCall(aiReplyRequest).enqueue(AiReplyCallback())
        }



        class AiReplyCallback : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Failures are only logged under the shared tag and not reported back to the
                // caller.
                Log.d(AiReplyClient.getTag(), "http request error")
            }

            override fun onResponse(call: Call, response: Response) {
                // The !! throws if the response has no body; string() reads and consumes the body,
                // so it can be read only once.
                val res = response.body!!
                Log.e("hzl", "getAIReply res: ${res.string()}")
            }

        }

        fun getGreetingMessages() : List<String>{
            return greetingMessages
        }

        fun getGreetingIcons() : List<Int> {
            return greetingIcons
        }

        fun getTag() : String{
            return TAG
        }
    }
}
