/*
 * Sends debug messages to Log.d only while NetConstantValue.DEBUG is true.
 */
package com.teldevan.checkpoint.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        if (NetConstantValue.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
