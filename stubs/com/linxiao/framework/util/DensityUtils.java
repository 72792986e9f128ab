// Stands in for com.linxiao.framework.util.DensityUtils of the linxiao framework library.
package com.linxiao.framework.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
