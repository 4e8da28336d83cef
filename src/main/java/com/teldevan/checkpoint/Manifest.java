/*
 * Exposes the app's custom permission name as a constant that other code can reference.
 */
package com.teldevan.checkpoint;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.teldevan.checkpoint.permission.JPUSH_MESSAGE";
    }
}
