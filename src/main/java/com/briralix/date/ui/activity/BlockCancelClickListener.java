/*
 * Closes the block dialog when Cancel is tapped and changes nothing else.
 */
package com.briralix.date.ui.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the profile's block dialog: closes the dialog.
 */
class BlockCancelClickListener implements View.OnClickListener {
    final ZimAnchorDetailActivity_keyuan activity;
    final Dialog dialog;

    BlockCancelClickListener(ZimAnchorDetailActivity_keyuan activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing is all Cancel does: no block flag is written and the profile stays open.
        dialog.dismiss();
    }
}
