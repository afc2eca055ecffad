/*
 * Stand-in for SmartRefreshLayout's BallPulseFooter (refresh-footer-ball): a spinner.
 * OooOOo = setAnimatingColor, OooOOoo = setNormalColor.
 */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class BallPulseFooter extends ProgressBar {
    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter OooOOo(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public BallPulseFooter OooOOoo(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
        return this;
    }
}
