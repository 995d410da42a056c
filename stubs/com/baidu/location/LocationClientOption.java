// Stand-in for the Baidu location SDK (a device service; not served): the options callers set; the stand-in answers once per request whatever they say.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode mLocationMode;
    private String mCoorType;
    private int mScanSpan;
    private boolean mOpenGps;
    private boolean mIsNeedAddress;
    private boolean mNeedDeviceDirect;
    private int mTimeOut;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        mNeedDeviceDirect = needDeviceDirect;
    }

    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }
}
