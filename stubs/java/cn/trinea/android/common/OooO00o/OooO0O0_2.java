/*
 * Stand-in for trinea-android-common's ToastUtils under the obfuscated name the app uses
 * (the artifact is not served): OooO00o = show, OooO0OO = show long.
 */
package cn.trinea.android.common.OooO00o;

import android.content.Context;
import android.widget.Toast;

public class OooO0O0_2 {
    public static void OooO00o(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void OooO0OO(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
