package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

/**
 * Recharge prompt shown when coins run short during a call: the balance, and a way to the coin
 * screen.
 */
public class ZimChargeDialog extends Dialog {

    public ZimChargeDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_charge_keyuan);
        ((TextView) findViewById(R.id.charge_balance)).setText(activity.getString(R.string.charge_balance, SharedPrefsUtil.getInt(activity, "coin", 0) / 10));
        findViewById(R.id.charge_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.charge_recharge).setOnClickListener(v -> {
            dismiss();
            activity.startActivity(new Intent(activity, ZimCoinActivity_keyuan.class));
        });
    }
}
