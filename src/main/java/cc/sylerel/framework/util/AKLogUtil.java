/*
 * Thin wrappers over android.util.Log that tag every debug, error and info message with one fixed
 * SDK tag.
 */
package cc.sylerel.framework.util;

import android.util.Log;

public class AKLogUtil {

    private static final String TAG = "AkSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
