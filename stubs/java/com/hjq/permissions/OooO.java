/*
 * Stand-in for XXPermissions' settings page helper under the obfuscated name the app uses:
 * OooO00o opens the app's details page in the system settings (XXPermissions is not served).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class OooO {
    public static void OooO00o(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
