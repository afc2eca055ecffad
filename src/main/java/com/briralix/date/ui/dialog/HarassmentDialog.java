package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Dialog around a content view its caller inflated and wires (the anti-harassment prompt).
 */
public class HarassmentDialog extends Dialog {
    public HarassmentDialog(Activity activity, View content, int themeResId) {
        super(activity, themeResId);
        setContentView(content);
    }
}
