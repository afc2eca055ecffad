package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;
import com.briralix.date.utils.LocationHelper;

import java.util.List;

/**
 * Keeps the activity only to show a toast, read its input field and send its text.
 */
class MessagePermissionCallback2 implements OnPermission {
    final ZimMessageActivity_keyuan activity;

    MessagePermissionCallback2(ZimMessageActivity_keyuan zimMessageActivity_keyuan) {
        this.activity = zimMessageActivity_keyuan;
    }

    @Override
    public void noPermission(List<String> list, boolean z) {
        Log.e("zml","Permission2: "+z);
        // When z is false, this only logs.
        if (z) {
            // Ask the user to turn on the location permission
            this.activity.showToast("请打开定位权限");
            XXPermissions.gotoPermissionSettings(this.activity);
        }
    }


    @Override
    public void hasPermission(List<String> list, boolean z) {
        Log.e("zml","hasPermission: "+z);
        if (z) {
            // Location starts before the text is sent. The text is trimmed, so outer whitespace
            // never reaches sendTypedText.
            new LocationHelper().startLocation();
            activity.sendTypedText(activity.selectorTwo.getText().toString().trim());
        }
    }
}
