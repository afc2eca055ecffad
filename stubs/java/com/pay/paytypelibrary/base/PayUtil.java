/*
 * Stand-in for the SandPay cashier SDK's PayUtil (a local AAR, not served; it needs SandPay's
 * cashier and servers). CashierPaySingle reports the payment as cancelled. CashierPayMulti opens no
 * cashier.
 */
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    public static void CashierPaySingle(Activity activity, String orderJson, final OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("支付已取消");
            }
        });
    }

    public static void CashierPayMulti(Activity activity, String orderJson) {
    }
}
