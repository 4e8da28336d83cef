// Stand-in for the JPush SDK class of the same name (no registry serves it).
// Holds only the members this app calls. Push is not rebuilt here: every method does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
