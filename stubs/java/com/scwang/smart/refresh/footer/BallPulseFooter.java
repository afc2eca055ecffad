/*
 * Stand-in for SmartRefreshLayout's BallPulseFooter (refresh-footer-ball): a spinner.
 */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class BallPulseFooter extends ProgressBar {
    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setAnimatingColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public BallPulseFooter setNormalColor(int color) {
        // Tints the view's background, whereas the library's footer uses this colour for its balls
        // when they are not animating.
        setBackgroundTintList(ColorStateList.valueOf(color));
        return this;
    }
}
