/*
 * Stand-in for XXPermissions 5.x's OnPermission (com.hjq:xxpermissions is not served).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
