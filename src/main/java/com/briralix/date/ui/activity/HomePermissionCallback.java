package com.briralix.date.ui.activity;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.hjq.permissions.OooO;
import com.hjq.permissions.OooO00o_2;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.ApkUpdater;

import java.util.List;

/**
 * Permission callback for the home activity. message is passed unchanged to
 * ApkUpdater.downloadApk.
 */
class HomePermissionCallback implements OooO00o_2 {

    final ZimHomeActivity_keyuan activity;
    final String message;

    HomePermissionCallback(ZimHomeActivity_keyuan activity, String message){
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void OooO00o(List<String> permission, boolean isAll) {
        // Denied: a toast says the permission is missing, then the permission settings open.
        OooO0O0_2.OooO00o(ZimChatApplication_keyuan.getInstance(),"没有权限");
        OooO.OooO00o(activity);
    }

    @Override
    public void OooO0O0(List<String> permission, boolean isAll) {
        // Starts the download with the stored message; permission and isAll are not read.
        new ApkUpdater().downloadApk(message,activity);
    }

}
