/*
 * Wraps one Agora RTM client and relays its connection-state and peer-message callbacks to a list
 * of registered listeners. The constructor only stores the context, so getRtmClient returns null
 * until initClient has run and succeeded. Listeners can be added or removed at any time through
 * addListener and removeListener. Image, file, media-progress, token and presence callbacks are
 * not relayed: they are either empty or only logged.
 */
package com.briralix.date.ui.app;

import android.content.Context;
import android.util.Log;

import com.briralix.date.config.AppSettings;
import com.briralix.date.utils.SharedPrefsUtil;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RtmManager {
    private static final String TAG = "OooO00o";

    private Context context;
    private RtmClient rtmClient;

    /**
     * Listeners are called in the order they were added. Duplicates are allowed, so a listener
     * added twice gets each event twice, and removeListener takes out only its first occurrence.
     */
    private List<RtmClientListener> listeners = new ArrayList<>();

    public RtmManager(Context context) {
        this.context = context;
    }

    public RtmClient getRtmClient() {
        return rtmClient;
    }

    public void initClient() {
            // The app id comes from preferences, falling back to AppSettings.agoraAppId. If the check
            // below returns early, rtmClient stays null, so callers of getRtmClient must handle
            // null.
            String appId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(),"agora_app_id", AppSettings.agoraAppId);
            if (cn.trinea.android.common.util.StringUtils.isEmpty(appId)) {
                return;
            }
            try {
            // The anonymous listener is the client's only callback target, and every relayed event
            // passes through it.
            rtmClient = RtmClient.createInstance(context, appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    // Adding or removing a listener from inside this loop makes the ArrayList
                    // iterator throw ConcurrentModificationException.
                    for (RtmClientListener listener : listeners) {
                        listener.onConnectionStateChanged(state, reason);
                    }

                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : listeners) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                // Image and file messages from peers stop here and never reach the registered
                // listeners.
                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {

                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Log.i("加强版模拟通话", "onMediaDownloadingProgress");
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Log.i("加强版模拟通话", "onMediaDownloadingProgress");
                }

                @Override
                public void onTokenExpired() {
                    // Token expiry is only logged, and no token renewal happens here.
                    Log.i("加强版模拟通话", "onTokenExpired: ");
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    Log.i("加强版模拟通话", "onPeersOnlineStatusChanged");

                }


            });
            } catch( Exception e) {
                Log.e( TAG, Log.getStackTraceString(e));
                // Any failure while creating the client is logged and rethrown unchecked, with the
                // stack trace in the message. An SDK init error therefore propagates into initSdk
                // and Application.onCreate.
                throw new RuntimeException( "NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
            }
    }


    public void addListener(RtmClientListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtmClientListener listener) {
        listeners.remove(listener);
    }
}
