/*
 * Shows a fixed short toast on the balance checker's activity and then finishes that activity.
 */
package com.briralix.date.ui.activity;

import android.widget.Toast;

class InsufficientBalanceRunnable implements Runnable {
    final ZimVideoChatViewActivity_keyuan.BalanceChecker owner;
    InsufficientBalanceRunnable(ZimVideoChatViewActivity_keyuan.BalanceChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        Toast.makeText(this.owner.activity, "余额不足", Toast.LENGTH_SHORT).show();
        this.owner.activity.finish();

    }
}
