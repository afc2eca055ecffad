/*
 * Stand-in for utilcodex's AppUtils under the obfuscated name the app uses (the served utilcodex
 * has no such class): OooO00o hands on to AppUtils.getAppVersionName().
 */
package com.blankj.utilcode.util;

public class OooO0o_2 {
    public static String OooO00o() {
        return AppUtils.getAppVersionName();
    }
}
