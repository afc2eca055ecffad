/*
 * Stand-in for XXPermissions' Permission.Group under the obfuscated name the app uses:
 * OooO00o = STORAGE (XXPermissions is not served).
 */
package com.hjq.permissions;

public class OooO0O0_2 {
    public static final String[] OooO00o = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
