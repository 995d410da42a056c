// Stand-in for the Baidu location SDK (a device service; not served): one fix, made from Android's last known location.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mTime;
    private final int mLocType;

    BDLocation(double latitude, double longitude, float radius, String time, int locType) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mTime = time;
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public String getTime() {
        return mTime;
    }

    /** No address lookup here: null. */
    public String getAddrStr() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public int getLocType() {
        return mLocType;
    }
}
