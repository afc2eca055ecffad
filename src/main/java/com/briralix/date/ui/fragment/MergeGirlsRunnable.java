package com.briralix.date.ui.fragment;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.List;

/**
 * Merges one page into girlList on the main thread, assigning each anchor's online state and
 * distance flag first.
 */
class MergeGirlsRunnable implements Runnable {
    final GirlListCallback callback;
    final List list;

    MergeGirlsRunnable(GirlListCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Clearing happens inside the posted runnable, so clearing and refilling occur in one
        // main-thread step with no empty frame between.
        if (!callback.refresh) {
            callback.fragment.girlList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + ((ZimGirlBean) list.get(i)).getUserid(), ((ZimGirlBean) list.get(i)).getOnlineState());
            if (((ZimGirlBean) list.get(i)).getAnchorType().equals("voice") || ((ZimGirlBean) list.get(i)).getAnchorType().equals("video")) {
                boolean isFirst = true;
                if (callback.fragment.randomShowKmMap.size() > 0) {
                    for (String key : callback.fragment.randomShowKmMap.keySet()) {
                        if (String.valueOf(((ZimGirlBean) list.get(i)).getUserid()).equals(key)) {
                            ((ZimGirlBean) list.get(i)).setRandomShowKm(callback.fragment.randomShowKmMap.get(key));
                            isFirst = false;
                            break;
                        }
                    }
                }
                if (isFirst) {
                    int rand = Integer.parseInt(RandomUtils.randomInt(0, 100).toString());
                    // A roll of 20 or less hides the distance, and the choice is kept per id in
                    // randomShowKmMap.
                    if (rand <= 20) {
                        ((ZimGirlBean) list.get(i)).setRandomShowKm(false);
                        callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) list.get(i)).getUserid()), false);
                    } else {
                        ((ZimGirlBean) list.get(i)).setRandomShowKm(true);
                        callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) list.get(i)).getUserid()), true);
                    }
                }
            } else {
                ((ZimGirlBean) list.get(i)).setRandomShowKm(true);
                callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) list.get(i)).getUserid()), true);
            }
        }
        callback.fragment.girlList.addAll(list);
        callback.fragment.homeAdapter.notifyDataSetChanged();
        // Set only after the first non-empty page. Until then, loadGirls does not wrap an empty
        // page back to page 1.
        callback.fragment.listLoaded = true;
    }
}
