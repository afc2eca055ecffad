/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (refresh-layout-kernel): the two calls
 * that end a refresh or a load.
 */
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
