/*
 * Shows the anti-fraud notice layout in the app's dialog theme. The dialog_sure button is its only
 * wired control, and it just closes the dialog.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.briralix.date.R;

/**
 * Anti-fraud notice; its button closes it.
 */
public class FangzhapianDialog extends Dialog {
    public FangzhapianDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_fangzhapian_keyuan);
        findViewById(R.id.dialog_sure).setOnClickListener(v -> dismiss());
    }
}
