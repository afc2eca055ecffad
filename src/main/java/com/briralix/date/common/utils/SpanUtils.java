package com.briralix.date.common.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * Chat text as shown in a bubble; emoji are plain Unicode and drawn by the system font.
 */
public class SpanUtils {
    public static SpannableString buildSpannable(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
