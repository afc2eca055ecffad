/*
 * Confirmation dialog with a settable message. Cancel only closes it; ok closes it and then runs
 * the confirm callback, if one has been set.
 */
package com.briralix.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.briralix.date.R;
import com.briralix.date.utils.ConfirmCallback;

public class ChargeDialog extends Dialog {
    private ConfirmCallback confirmCallback;

    public ChargeDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_charge_warning_keyuan);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            if (confirmCallback != null) confirmCallback.onConfirm();
        });
    }

    /**
     * The view exists as soon as the constructor has set the layout, so this may be called before
     * show.
     */
    public void setMessage(String message) {
        ((TextView) findViewById(R.id.charge_message)).setText(message);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }
}
