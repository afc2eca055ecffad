/*
 * Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (the app passes a lambda).
 */
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshFooterCreator {
    View createRefreshFooter(Context context, RefreshLayout layout);
}
