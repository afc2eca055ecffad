/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (refresh-layout-kernel).
 */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Declares both methods itself, while the library's interface inherits them from OnRefreshListener
 * and OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
