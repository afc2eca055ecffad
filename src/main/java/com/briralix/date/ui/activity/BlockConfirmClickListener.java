package com.briralix.date.ui.activity;

import android.content.Intent;
import android.view.View;

import com.briralix.date.utils.SharedPrefsUtil;

/**
 * Confirm of the profile's block dialog: stores "block_" plus the anchor's id as true, then opens
 * the home screen, as the real-anchor profile does.
 */
class BlockConfirmClickListener implements View.OnClickListener {
    final ZimAnchorDetailActivity_keyuan activity;

    BlockConfirmClickListener(ZimAnchorDetailActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPrefsUtil.putBoolean(activity, "block_" + activity.anchorWrapper.getUserid(), true);
        activity.startActivity(new Intent(activity, ZimHomeActivity_keyuan.class));
    }
}
