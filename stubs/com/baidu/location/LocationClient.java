// Stand-in for the Baidu location SDK (a device service; not served): answers each start()/requestLocation() on the main thread with Android's last known fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private boolean mStarted;
    private boolean mPending;

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            if (!mStarted) {
                return;
            }
            BDLocation location = lastKnownLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    /**
     * The option is ignored here, unlike the Baidu SDK, which applies settings such as scan span
     * and GPS use; so this client answers once per start() or requestLocation() and never sends
     * periodic fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        answer();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Only a started client answers; a request while one is pending shares that answer. */
    public void requestLocation() {
        if (mStarted) {
            answer();
        }
    }

    private void answer() {
        if (!mPending) {
            mPending = true;
            mHandler.post(mAnswer);
        }
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                fix = null;
            }
            if (fix != null) {
                int type = LocationManager.GPS_PROVIDER.equals(provider)
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                        format(fix.getTime()), type);
            }
        }
        return new BDLocation(0, 0, 0, format(System.currentTimeMillis()), BDLocation.TypeCriteriaException);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
