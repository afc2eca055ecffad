/*
 * Modal spinner without a title bar; showLoading and hideLoading simply show and dismiss it.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while an order is being placed.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        // Because cancel is disabled, the back key cannot close it, so each showLoading needs a
        // matching hideLoading.
        setCancelable(false);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
