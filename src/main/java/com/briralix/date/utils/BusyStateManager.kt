package com.briralix.date.utils

import android.util.Log

import com.briralix.date.ui.app.ZimChatApplication_keyuan

/**
 * Holds the last busy state this client sent to the server. It starts as not busy.
 */
object BusyStateManager {

    private var busy = false
    
    class NoOpBusyCallback : HttpCallback {
        override fun onSuccess(response: String) {}
        override fun onFailure(errorMsg: String) {}
    }

    fun updateBusyState(active: Boolean) {
        Log.e("TimeBusyManager","updateBusyState: $active")
        Log.e("TimeBusyManager"," TimeBusyManager.isBusy: $busy")
        // Repeated calls with the same state send nothing. Because the state starts as false, a
        // first call with false makes no request.
        if (busy == active) return

        // The local state changes before the request is sent. The callback ignores failures, so a
        // failed request leaves the local and server states out of step.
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
            NoOpBusyCallback()
        )
    }

    val busyTimes = mutableMapOf<String, Long>()
    
}
