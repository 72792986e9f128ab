/*
 * Reads a colour out of the context's current theme by attribute id.
 */
package com.platform.zhongbao.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.util.TypedValue;

public class ThemeUtils {

    /**
     * Get theme color by a specific attribute id.
     */
    public static @ColorInt int getThemeColor(Context context, int attrId) {
        // Passing true makes resolveAttribute follow references to their final value, so data
        // holds the colour itself rather than a resource id.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }

}
