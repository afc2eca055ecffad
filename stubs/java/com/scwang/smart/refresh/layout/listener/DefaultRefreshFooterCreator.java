/*
 * Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (the app passes a lambda).
 */
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.OooO00o.OooOO0;

public interface DefaultRefreshFooterCreator {
    View createRefreshFooter(Context context, OooOO0 layout);
}
