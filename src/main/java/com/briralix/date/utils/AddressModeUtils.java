package com.briralix.date.utils;

import android.text.TextUtils;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;

/**
 * Which parts of the server address may fill the stored location: 0 both, 1 only the city,
 * 2 only the district, 3 none (a located city and district are kept).
 */
public class AddressModeUtils {
    public static int getAddressMode() {
        boolean noCity = TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "city", ""));
        boolean noDistrict = TextUtils.isEmpty(SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "district", ""));
        return noCity && noDistrict ? 0 : noCity ? 1 : noDistrict ? 2 : 3;
    }
}
