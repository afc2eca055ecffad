/*
 * Stand-in for XXPermissions' permission callback under the obfuscated name the app uses:
 * OooO00o = denied, OooO0O0 = granted (XXPermissions is not served).
 */
package com.hjq.permissions;

import java.util.List;

public interface OooO00o_2 {
    void OooO00o(List<String> denied, boolean never);

    void OooO0O0(List<String> granted, boolean all);
}
