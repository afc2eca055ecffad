/*
 * Handles the outcome of a permission request made through XXPermissions. When it is granted, an
 * APK download starts from the stored message with the home activity as context. When it is
 * denied, a toast is shown and the permission settings open.
 */
package com.briralix.date.ui.activity;

import cn.trinea.android.common.util.ToastUtils;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.ApkUpdater;

import java.util.List;

class HomePermissionCallback implements OnPermission {

    final ZimHomeActivity_keyuan activity;
    final String message;

    HomePermissionCallback(ZimHomeActivity_keyuan activity, String message){
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void noPermission(List<String> permission, boolean isAll) {
        // Denied: a toast says the permission is missing, then the permission settings open.
        ToastUtils.show(ZimChatApplication_keyuan.getInstance(),"没有权限");
        XXPermissions.gotoPermissionSettings(activity);
    }

    @Override
    public void hasPermission(List<String> permission, boolean isAll) {
        // The message string goes to downloadApk as given; the permission list and the isAll flag
        // play no part in either branch.
        new ApkUpdater().downloadApk(message,activity);
    }

}
