package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.OooO;
import com.hjq.permissions.OooO00o_2;
import com.briralix.date.utils.LocationHelper;

import java.util.List;

/**
 * Keeps the activity only to show a toast, read its input field and send its text.
 */
class MessagePermissionCallback2 implements OooO00o_2 {
    final ZimMessageActivity_keyuan activity;

    MessagePermissionCallback2(ZimMessageActivity_keyuan zimMessageActivity_keyuan) {
        this.activity = zimMessageActivity_keyuan;
    }

    @Override
    public void OooO00o(List<String> list, boolean z) {
        Log.e("zml","Permission2: "+z);
        // When z is false, this only logs.
        if (z) {
            // Ask the user to turn on the location permission
            this.activity.showToast("请打开定位权限");
            OooO.OooO00o(this.activity);
        }
    }


    @Override
    public void OooO0O0(List<String> list, boolean z) {
        Log.e("zml","hasPermission: "+z);
        if (z) {
            // Location starts before the text is sent. The text is trimmed, so outer whitespace
            // never reaches sendTypedText.
            new LocationHelper().startLocation();
            activity.sendTypedText(activity.barEditText.getText().toString().trim());
        }
    }
}
