/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (api.RefreshLayout) under the obfuscated
 * name the app uses; no served artifact has this name.
 */
package com.scwang.smart.refresh.layout.OooO00o;

public interface OooOO0 {
    OooOO0 OooO0O0();

    OooOO0 OooO00o();
}
