/*
 * Singleton over the private SharedPreferences file "config". Each call fetches the preferences
 * again through the application context. Reads return the given default for a missing key. Every
 * write is its own edit, committed synchronously.
 */
package frame.model;

import android.content.Context;
import android.content.SharedPreferences;

import frame.utils.UIUtils;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Prefer {
    private static final String NAME = "config";
    private static Prefer mInstance;

    /**
     * Synchronized, so threads racing on the first call still get a single instance.
     */
    public static synchronized Prefer getInstense() {
        if (mInstance == null) {
            mInstance = new Prefer();
        }
        return mInstance;
    }

    private SharedPreferences sp() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes to disk before returning, so calling it on the main thread blocks that
        // thread for the write.
        sp().edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }
}
