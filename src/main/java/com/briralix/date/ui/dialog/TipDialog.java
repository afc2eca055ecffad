/*
 * Plain text dialog with 40-pixel padding that shows a fixed loading line, followed by the given
 * url on its own line.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Short notice shown while a dynamic's video opens.
 */
public class TipDialog extends Dialog {

    public TipDialog(Activity activity, String url) {
        super(activity);
        TextView textView = new TextView(activity);
        textView.setPadding(40, 40, 40, 40);
        textView.setText("视频加载中…\n" + url);
        setContentView(textView);
    }
}
