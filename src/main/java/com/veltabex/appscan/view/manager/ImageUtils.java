package com.veltabex.appscan.view.manager;

import android.widget.ImageView;

import com.lidroid.xutils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.veltabex.appscan.request.UrlData;

import frame.utils.UIUtils;

/**
 * Loads images into ImageViews through xUtils' BitmapUtils.
 */
public class ImageUtils {

    private static BitmapUtils getBitmapUtils() {
        return BitmapHelp.getBitmapUtils(UIUtils.getContext());
    }

    /** Loads an absolute url; type is not used. */
    public static void setImage(ImageView iv, String url, int type) {
        getBitmapUtils().display(iv, url);
    }

    /** Loads a raw image path of the store host (or a full url). */
    public static void setDefaultImage(ImageView iv, String path) {
        getBitmapUtils().display(iv, getUrl(path));
    }

    /** Loads a list row's raw image path of the store host (or a full url). */
    public static void setListImage(ImageView iv, String path) {
        getBitmapUtils().display(iv, getUrl(path));
    }

    private static String getUrl(String path) {
        return path != null && path.startsWith("http") ? path : UrlData.HOST + path;
    }
}
