package com.veltabex.appscan.model.manager;

import frame.model.Prefer;

/**
 * Cached answers (JSON text) by key, kept in the app's settings.
 */
public class CacheUtils {

    /** The cached text, "" when there is none */
    public static String get(String key) {
        return Prefer.getInstense().getString(key, "");
    }

    public static void put(String key, String json) {
        Prefer.getInstense().putString(key, json);
    }
}
