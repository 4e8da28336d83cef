/*
 * Converts dp to pixels by screen density, adding 0.5 before the int cast to round: 3 dp at
 * density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
