package com.briralix.date.utils;

import android.content.Context;

/**
 * The rounded-corner transformation under the name the upload grids use.
 */
public class RoundTransform extends ImageRoundHelper {

    public RoundTransform(Context context, int radius) {
        super(context, radius);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
