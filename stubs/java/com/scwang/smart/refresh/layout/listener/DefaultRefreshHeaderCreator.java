/*
 * Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (the app passes a lambda).
 */
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshHeaderCreator {
    View createRefreshHeader(Context context, RefreshLayout layout);
}
