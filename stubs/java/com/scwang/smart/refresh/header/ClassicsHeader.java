/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (refresh-header-classics): a spinner.
 */
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.widget.ProgressBar;

public class ClassicsHeader extends ProgressBar {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
