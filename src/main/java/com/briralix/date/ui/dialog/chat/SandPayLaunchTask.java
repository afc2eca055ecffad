/*
 * Runnable that, when run, passes the order bean's data to the dialog's launchCashierPay. This
 * lets the call be handed to anything that accepts a Runnable.
 */
package com.briralix.date.ui.dialog.chat;

import com.briralix.date.model.entity.AliPayShanDdOrderBean;

class SandPayLaunchTask implements Runnable {
    final ZimChargePayDialog dialog;
    final AliPayShanDdOrderBean orderBean;

    SandPayLaunchTask(ZimChargePayDialog dialog, AliPayShanDdOrderBean orderBean) {
        this.dialog = dialog;
        this.orderBean = orderBean;
    }

    @Override
    public void run() {
        dialog.launchCashierPay(orderBean.getData());
    }
}
