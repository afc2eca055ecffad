/*
 * Static shortcuts to the channel in AppSettings, the stored "vip" level and a random integer.
 */
package com.briralix.date.config;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SharedPrefsUtil;

public class AppConfigHelper {

    public static String getChannel() {
        return AppSettings.channel;
    }

    public static int getVipLevel() {
        // Reads the "vip" int from the application's shared preferences, with 0 passed as the
        // default when nothing is stored.
        return SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0);
    }

    /**
     * Both bounds are included.
     */
    public static int randomInt(int min, int max) {
        return RandomUtils.randomInt(min, max);
    }
}
