/*
 * onCreate stores the application context and a Handler on the main looper in static fields for
 * UIUtils. Both are null until the framework has run onCreate, so helpers called earlier get null.
 */
package frame.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the application context and a main-thread handler for UIUtils.
 */
public class MineApplication extends Application {
    private static Context mContext;
    private static Handler mMainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getApplication() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }
}
