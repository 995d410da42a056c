package frame.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** The app's cache folder, on external storage when there is one. */
    public static String getCacheDir() {
        Context context = UIUtils.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Path of a new temporary picture file in the cache folder. */
    public static String getCachePicFile() {
        return new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getDownloadDir() {
        Context context = UIUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A file path for the picked uri: a file uri's own path; content is copied into the cache
     * folder. Null when the content can't be read.
     */
    public static String getRealPath(Activity act, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(getCacheDir(), "picked_" + System.currentTimeMillis());
        try {
            InputStream in = act.getContentResolver().openInputStream(uri);
            OutputStream os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            in.close();
            os.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
