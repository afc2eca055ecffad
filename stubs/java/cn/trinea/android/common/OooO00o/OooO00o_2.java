/*
 * Stand-in for trinea-android-common's StringUtils under the obfuscated name the app uses
 * (the artifact is not served): OooO0O0 = isEmpty, OooO00o = isBlank.
 */
package cn.trinea.android.common.OooO00o;

public class OooO00o_2 {
    public static boolean OooO0O0(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean OooO00o(String str) {
        return str == null || str.trim().length() == 0;
    }
}
