// Stand-in for the Getui push SDK (a push service; not served): gives the app a client id by the broadcast the service sends; settings kept in its own SharedPreferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /** Action of the broadcast the app's push receiver listens for. */
    public static final String ACTION = "com.igexin.sdk.action.veltabex";
    private static final int ACTION_CLIENT_ID = 10002;
    private static PushManager sInstance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", ACTION_CLIENT_ID);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /**
     * The hours are only stored here, unlike the Getui SDK, which holds back pushes during that
     * window.
     */
    public void setSilentTime(Context context, int beginHour, int duration) {
        prefs(context).edit().putInt("silent_begin", beginHour).putInt("silent_duration", duration).apply();
    }

    /**
     * This always returns true and sends nothing, unlike the Getui SDK, which reports the feedback
     * to its push service.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("push_on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
    }
}
