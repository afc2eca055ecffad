/*
 * Stand-in for trinea-android-common's StringUtils (the artifact is not served).
 */
package cn.trinea.android.common.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
