/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener under the obfuscated name the app
 * uses: OooO0Oo = onRefresh, OooOO0O = onLoadMore.
 */
package com.scwang.smart.refresh.layout.OooO0O0;

import com.scwang.smart.refresh.layout.OooO00o.OooOO0;

public interface OooOOO0 {
    void OooO0Oo(OooOO0 refreshLayout);

    void OooOO0O(OooOO0 refreshLayout);
}
