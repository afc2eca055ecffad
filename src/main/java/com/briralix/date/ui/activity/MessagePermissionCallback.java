/*
 * Reacts to the outcome of the activity's permission request. If all permissions are granted, it
 * opens the photo-pick popup. If a denial is permanent, it shows a toast and opens the app's
 * permission settings.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;

import java.util.List;

class MessagePermissionCallback implements OnPermission {

    final ZimMessageActivity_keyuan activity;
    MessagePermissionCallback(ZimMessageActivity_keyuan activity) {
        this.activity = activity;
    }



    @Override
    public void noPermission(List<String> permissions, boolean never) {
        Log.e("zml", "Permission2: " + never);

        // A denial that can still be asked again does nothing here.
        if (never) { activity.showToast("打开读写权限才能发送图片");
            // Open the permission settings
            XXPermissions.gotoPermissionSettings(activity);
        }
    }

    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        Log.e("zml", "hasPermission: "+ all);
        if (all) {
            activity.photoPickPopup.getPopup().show();
        }
    }

}
