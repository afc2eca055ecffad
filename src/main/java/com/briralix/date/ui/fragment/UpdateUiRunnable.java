/*
 * Runs after each anchor-list response. It stores every anchor's online state in preferences and
 * fixes a distance flag for each anchor. It reads and writes the fragment's girlList,
 * randomShowKmMap and homeAdapter, which it reaches through the callback.
 */
package com.briralix.date.ui.fragment;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SharedPrefsUtil;

/**
 * Runs after every anchor-list response: stores each anchor's online state and gives it its
 * distance flag (kept per id in randomShowKmMap), then redraws the grid.
 */
class UpdateUiRunnable implements Runnable {
    final GirlListCallback callback;

    UpdateUiRunnable(GirlListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ZimNavHomeFragment fragment = callback.fragment;
        // Without an adapter nothing is stored or flagged at all.
        if (fragment.homeAdapter == null) return;
        for (ZimGirlBean girl : fragment.girlList) {
            String key = String.valueOf(girl.getUserid());
            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + key, girl.getOnlineState());
            // Any type other than voice or video always shows its distance.
            if (!girl.getAnchorType().equals("voice") && !girl.getAnchorType().equals("video")) {
                fragment.randomShowKmMap.put(key, true);
            } else if (!fragment.randomShowKmMap.containsKey(key)) {
                // A voice or video anchor gets a random draw only the first time it is seen. A
                // roll of 20 gives false and 21 gives true, and the map keeps that result for
                // later responses.
                fragment.randomShowKmMap.put(key, RandomUtils.randomInt(0, 100) > 20);
            }
            // Both branches above leave the key in the map, so this get is never null.
            girl.setRandomShowKm(fragment.randomShowKmMap.get(key));
        }
        fragment.homeAdapter.notifyDataSetChanged();
    }
}
