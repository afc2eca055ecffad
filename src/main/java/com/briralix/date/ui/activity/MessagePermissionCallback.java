package com.briralix.date.ui.activity;

import android.util.Log;

import com.hjq.permissions.OooO;
import com.hjq.permissions.OooO00o_2;

import java.util.List;

class MessagePermissionCallback implements OooO00o_2 {

    final ZimMessageActivity_keyuan activity;
    MessagePermissionCallback(ZimMessageActivity_keyuan activity) {
        this.activity = activity;
    }



    @Override
    public void OooO00o(List<String> permissions, boolean never) {
        Log.e("zml", "Permission2: " + never);

        if (never) { activity.showToast("打开读写权限才能发送图片");
            // Open the permission settings
            OooO.OooO00o(activity);
        }
    }

    @Override
    public void OooO0O0(List<String> permissions, boolean all) {
        Log.e("zml", "hasPermission: "+ all);
        if (all) {
            activity.photoPickPopup.getPopup().show();
        }
    }

}
