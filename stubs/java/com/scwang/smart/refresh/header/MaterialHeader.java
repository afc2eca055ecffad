/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (refresh-header-material): a spinner.
 */
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context) {
        super(context);
    }

    /**
     * Takes one colour and tints the spinner, where the library's method takes several to cycle.
     */
    public MaterialHeader setColorSchemeColors(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }
}
