/*
 * Stand-in for XXPermissions 5.x (com.hjq:xxpermissions is not served). request() reads the
 * current grant state and answers the callback; it shows no system prompt, so a denied permission
 * is reported as one the user has to turn on in settings. OooO0O0 = isHasPermission,
 * OooO00o = gotoPermissionSettings.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(final OnPermission callback) {
        request(new OooO00o_2() {
            @Override
            public void OooO00o(List<String> denied, boolean never) {
                callback.noPermission(denied, never);
            }

            @Override
            public void OooO0O0(List<String> granted, boolean all) {
                callback.hasPermission(granted, all);
            }
        });
    }

    public void request(OooO00o_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (OooO0O0(activity, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.OooO0O0(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.OooO00o(denied, true);
        }
    }

    public static boolean OooO0O0(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void OooO00o(Activity activity) {
        OooO.OooO00o(activity);
    }
}
