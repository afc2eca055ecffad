/*
 * Reuses girl registration; an instance initializer sets sex to 0 after the parent constructor
 * runs.
 */
package com.briralix.date.ui.activity;

/**
 * 男生注册：与女生注册同一页面，性别为男
 */
public class ZimBoyRegisterActivity_keyuan extends ZimGirlRegisterActivity_keyuan {

    public static boolean sNeedRefresh;

    {
        sex = 0;
    }
}
