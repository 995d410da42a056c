/*
 * Reads the app's own PackageInfo from the package manager on every call, to return the version
 * code or version name.
 */
package frame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    private static PackageInfo getPackageInfo() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always installed, so this is wrapped unchecked and
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }
}
