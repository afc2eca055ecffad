/*
 * Stand-in for the SandPay cashier SDK's PayUtil (a local AAR, not served; it needs SandPay's
 * cashier and servers). CashierPaySingle reports the payment as cancelled; only a test may make it
 * report success, through setTestPaidOrder. CashierPayMulti opens no cashier.
 */
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    private static volatile OrderInfo testPaidOrder;

    public static void setTestPaidOrder(OrderInfo orderInfo) {
        testPaidOrder = orderInfo;
    }

    public static void CashierPaySingle(Activity activity, String orderJson, final OnPayResultListener listener) {
        final OrderInfo paid = testPaidOrder;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid != null) {
                    listener.onSuccess(paid);
                } else {
                    listener.onError("支付已取消");
                }
            }
        });
    }

    public static void CashierPayMulti(Activity activity, String orderJson) {
    }
}
