/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the fixed tag "LogU"; the
 * others pass the caller's tag.
 */
package frame.utils;

import android.util.Log;

public class LogU {
    private static final String TAG = "LogU";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
