/*
 * Receives the anchor online-state response for a pending call. Only for code 0, and only while
 * the fragment still has an activity, it hands the reported onlineState and rtmState to
 * OpenCallRunnable on the UI thread. The remaining fields carry the call details from
 * checkOnlineStateThenCall unchanged.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class OnlineStateCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    /**
     * Holds startCall's isSelfCall; true later opens the video screen and false the voice screen.
     */
    final Boolean isVideo;
    final long userId;
    final ZimEventBean bean;
    final String name;
    /**
     * friendId is the id being called, which RealAnchorCallback may have swapped to the real
     * anchor; zid is the id first clicked, and the two differ only after such a swap.
     */
    final String friendId;
    final String photoUrl;
    final String zid;

    OnlineStateCallback(ZimNavHomeFragment fragment, Boolean isVideo, long userId, ZimEventBean bean, String name, String friendId, String photoUrl, String zid) {
        this.fragment = fragment;
        this.isVideo = isVideo;
        this.userId = userId;
        this.bean = bean;
        this.name = name;
        this.friendId = friendId;
        this.photoUrl = photoUrl;
        this.zid = zid;
    }

    @Override
    public void onFailure(String e) {
        Log.e("exception", e);
    }

    @Override
    public void onSuccess(String res) {
        Log.e("消息界面主播在线状态接口===", "res : " + res);

        if (res != null && res.length() > 0) {
            if (JsonUtils.isValidJson(res)) {
                final JSONObject jsonObject = JSON.parseObject(res);
                final int code = jsonObject.getInteger("code");
                final String rtmState = jsonObject.getString("rtmState");
                final String onlineState = jsonObject.getString("onlineState");
                // Only code 0 opens the call, and only while the fragment is still attached; other
                // codes and failures are only logged or dropped.
                if (code == 0 && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new OpenCallRunnable(this, onlineState, rtmState));
                }
            }
        }
    }
}
