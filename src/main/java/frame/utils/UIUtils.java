/*
 * Static helpers that read the application context and main handler from MineApplication, so they
 * work only after its onCreate. runInMainThread runs work at once on the main thread and posts it
 * from any other thread; showToastSafe builds on it. Every startAct form ends in startAct(Intent).
 * That method starts from ActManager's foreground activity, falls back to its current activity,
 * and only when both are null uses the application context with a new task.
 */
package frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import frame.base.ActManager;
import frame.base.MineApplication;
import frame.model.ConsValue;

import java.io.Serializable;

/**
 * Application context, resources, main-thread posting and activity starts.
 */
public class UIUtils {
    public static Context getContext() {
        return MineApplication.getApplication();
    }

    private static Handler getHandler() {
        return MineApplication.getMainHandler();
    }

    public static boolean isRunInMainThread() {
        // A worker thread that has no looper gets null here, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            // On the main thread the runnable finishes before this returns. From other threads it
            // runs later, in order with other posted work.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static View inflate(int resId) {
        // No parent is given, so the root's layout parameters are dropped and the caller attaches
        // the view.
        return View.inflate(getContext(), resId, null);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getDimens(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 gives 5 rather than 4.
        return (int) (dip * density + 0.5f);
    }

    public static void startAct(Class<?> clazz) {
        startAct(new Intent(getContext(), clazz));
    }

    public static void startAct(Class<?> clazz, Serializable data) {
        Intent intent = new Intent(getContext(), clazz);
        // The receiving activity reads the object back under ConsValue.IN_DATA.
        intent.putExtra(ConsValue.IN_DATA, data);
        startAct(intent);
    }

    public static void startAct(Class<?> clazz, Bundle data) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(data);
        startAct(intent);
    }

    /**
     * Starts from the current activity; without one (e.g. from a receiver) as a new task.
     */
    public static void startAct(Intent intent) {
        Activity act = getCurrentActivity();
        if (act != null) {
            act.startActivity(intent);
        } else {
            // Starting from the application context, which is not an activity, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Starts from the current activity, so the result comes back to its onActivityResult.
     */
    public static void startActForRes(Intent intent, int requestCode) {
        Activity act = getCurrentActivity();
        if (act != null) {
            act.startActivityForResult(intent, requestCode);
        } else {
            // Without an activity there is nothing to receive the result, so the intent is started
            // plainly and no result is delivered.
            startAct(intent);
        }
    }

    private static Activity getCurrentActivity() {
        Activity act = ActManager.getForegroundActivity();
        // The foreground activity takes precedence; getCurrentActivity is only the fallback.
        return act != null ? act : ActManager.getCurrentActivity();
    }
}
