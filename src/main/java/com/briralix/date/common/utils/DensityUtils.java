/*
 * Converts a dp value to pixels for a context by handing both to ViewSizeKt.dpToPx.
 */
package com.briralix.date.common.utils;

import android.content.Context;

import com.briralix.date.utils.ViewSizeKt;

public class DensityUtils {
    public static int dip2px(Context context, float dpValue) {
        return ViewSizeKt.dpToPx(context, dpValue);
    }
}
