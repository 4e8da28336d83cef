/*
 * Null-safe emptiness test; a string of one space counts as not empty.
 */
package com.teldevan.checkpoint.utils;

public class StringUtil {

    /**
     * null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
