/*
 * Handles the anchor-list response that loadAnchors starts. A non-empty "data" array is parsed
 * into ZimGirlBean objects and handed to MergeGirlsRunnable on the fragment's mainHandler, and
 * append decides whether the fragment's list is replaced or extended.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

import java.util.List;

/**
 * append true adds the page to the list (load more), false replaces the list.
 */
class GirlListCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    final boolean append;

    GirlListCallback(ZimNavHomeFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onFailure(String e) {
        Log.e("exception", e);
    }

    @Override
    public void onSuccess(String res) {
        if (res != null && res.length() > 0) {
            if (JsonUtils.isValidJson(res)) {
                JSONObject jsonObject = JSON.parseObject(res);
                if (jsonObject.getString("data") != null) {
                    final List<ZimGirlBean> girlBeans = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                    if (girlBeans.size() > 0) {
                        // An empty array posts nothing, so a replace request that returns no
                        // anchors leaves the old list on screen.
                        fragment.mainHandler.post(new MergeGirlsRunnable(this, girlBeans));
                    }
                }
            }
        }
        // Queued after every success, including empty, invalid or data-less responses; a failure
        // only logs and queues nothing.
        fragment.hostActivity.runOnUiThread(new UpdateUiRunnable(this));
    }
}
