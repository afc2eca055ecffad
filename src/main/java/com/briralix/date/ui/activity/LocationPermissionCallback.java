/*
 * Receives the result of an XXPermissions location request for a ZimMessageActivity_keyuan. On a
 * full grant it starts location and sends the activity's typed text, and on a permanent denial it
 * opens the app's permission settings.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;
import com.briralix.date.utils.LocationHelper;

import java.util.List;

class LocationPermissionCallback implements OnPermission {
    final ZimMessageActivity_keyuan activity;

    LocationPermissionCallback(ZimMessageActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void noPermission(List<String> permissions, boolean never) {
        Log.e("zml","Permission2: "+never);
        // When never is false, this only logs.
        if (never) {
            // Ask the user to turn on the location permission
            this.activity.showToast("请打开定位权限");
            XXPermissions.gotoPermissionSettings(this.activity);
        }
    }


    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        Log.e("zml","hasPermission: "+all);
        // Only a grant of every requested permission goes on; a partial grant just logs.
        if (all) {
            new LocationHelper().startLocation();
            activity.sendTypedText(activity.barEditText.getText().toString().trim());
        }
    }
}
