/*
 * Reads width and height in pixels from the DisplayMetrics of the given Context's resources, with
 * no caching, so each call reflects the metrics at that moment.
 */
package com.teldevan.checkpoint.utils;

import android.content.Context;

public class Utilities {

    /**
     * 屏幕宽度(像素)
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
