package com.briralix.date.ui.activity;

import com.briralix.date.utils.VibrateUtils;

/**
 * Calls refresh(true) on the activity's pager adapter, then vibrate with 300.
 */
class HomeRefreshRunnable implements Runnable {

    final ZimHomeActivity_keyuan.RtmListener owner;

    HomeRefreshRunnable(ZimHomeActivity_keyuan.RtmListener owner) {
       this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.pagerAdapter.refresh(true);
        VibrateUtils.vibrate(owner.activity,300L);
    }
}
