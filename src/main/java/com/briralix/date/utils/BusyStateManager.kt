package com.briralix.date.utils

import android.util.Log

import com.briralix.date.ui.app.ZimChatApplication_keyuan

/**
 * Holds the last busy state this client sent to the server. It starts as not busy.
 */
object BusyStateManager {

    private var busy = false
    
    class NoOpBusyCallback(private val active: Boolean) : HttpCallback {
        override fun onSuccess(response: String) {}
        // A failed request puts back the state the server still has, so the next call sends again.
        override fun onFailure(errorMsg: String) { if (busy == active) busy = !active }
    }

    fun updateBusyState(active: Boolean) {
        Log.e("TimeBusyManager","updateBusyState: $active")
        Log.e("TimeBusyManager"," TimeBusyManager.isBusy: $busy")
        // Repeated calls with the same state send nothing. Because the state starts as false, a
        // first call with false makes no request.
        if (busy == active) return

        // The local state changes before the request is sent. A failed request changes it back.
        busy = active
        val userId = ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())
        val endpoint = if (active) {
            "https://server.example/chatserver/api/user/enable/busy"
        } else {
            "https://server.example/chatserver/api/user/close/busy"
        }

        HttpClient.getInstance().doPost(
            endpoint,
            mapOf("userId" to userId),
            NoOpBusyCallback(active)
        )
    }

    val busyTimes = mutableMapOf<String, Long>()
    
}
