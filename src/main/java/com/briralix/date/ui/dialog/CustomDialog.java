/*
 * Dialog that shows a view and theme chosen by the caller and adds no behaviour of its own.
 */
package com.briralix.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
