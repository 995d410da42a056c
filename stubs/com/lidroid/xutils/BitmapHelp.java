// Replacement for the xUtils sample's BitmapHelp (not served): the one shared BitmapUtils of the app.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils();
        }
        return bitmapUtils;
    }
}
