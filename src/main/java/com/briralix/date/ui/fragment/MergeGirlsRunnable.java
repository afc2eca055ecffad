/*
 * Merges one page of anchors into the fragment. It clears the list when not appending and caches
 * each anchor's online state. It gives each anchor a randomShowKm flag that is remembered per user
 * id in the fragment's randomShowKmMap. Then it appends the page, refreshes the adapter and marks
 * the list as loaded.
 */
package com.briralix.date.ui.fragment;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.List;

class MergeGirlsRunnable implements Runnable {
    final GirlListCallback callback;
    final List<ZimGirlBean> list;

    MergeGirlsRunnable(GirlListCallback callback, List<ZimGirlBean> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Clearing happens only now, after the response has arrived, so the previous list stays
        // visible during a refresh.
        if (!callback.append) {
            callback.fragment.girlList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + list.get(i).getUserid(), list.get(i).getOnlineState());
            if (list.get(i).getAnchorType().equals("voice") || list.get(i).getAnchorType().equals("video")) {
                boolean isFirst = true;
                // The map is keyed by the user id as a string, so an anchor seen on an earlier
                // page or refresh keeps its earlier flag instead of being rolled again.
                if (callback.fragment.randomShowKmMap.size() > 0) {
                    for (String key : callback.fragment.randomShowKmMap.keySet()) {
                        if (String.valueOf(list.get(i).getUserid()).equals(key)) {
                            list.get(i).setRandomShowKm(callback.fragment.randomShowKmMap.get(key));
                            isFirst = false;
                            break;
                        }
                    }
                }
                if (isFirst) {
                    // Rolled only for voice or video anchors with no stored flag: a value of 20 or
                    // less sets false, so 15 gives false and 63 gives true, and the result is
                    // stored for later pages.
                    int rand = RandomUtils.randomInt(0, 100);
                    if (rand <= 20) {
                        list.get(i).setRandomShowKm(false);
                        callback.fragment.randomShowKmMap.put(String.valueOf(list.get(i).getUserid()), false);
                    } else {
                        list.get(i).setRandomShowKm(true);
                        callback.fragment.randomShowKmMap.put(String.valueOf(list.get(i).getUserid()), true);
                    }
                }
            } else {
                // Any other anchor type gets true, which also overwrites a value stored earlier
                // for that id.
                list.get(i).setRandomShowKm(true);
                callback.fragment.randomShowKmMap.put(String.valueOf(list.get(i).getUserid()), true);
            }
        }
        callback.fragment.girlList.addAll(list);
        callback.fragment.homeAdapter.notifyDataSetChanged();
        callback.fragment.listLoaded = true;
    }
}
