/*
 * Holds one location result and offers requestLocation, a one-shot request to the Baidu location
 * client whose coordinates are kept statically in mLocation as a lat/lng Location bean.
 * requestLocation creates a LocationClient, registers a listener that stops the client on its
 * first callback, stores the fix and forwards it, and only then sets the options, starts the
 * client and asks for a location.
 */
package com.veltabex.appscan.model;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import frame.model.BaseBean;
import frame.utils.UIUtils;

/**
 * One location fix; mLocation is the last fix requestLocation got.
 */
public class MyLocationInfo extends BaseBean {

    private static final long serialVersionUID = 1826319442718320495L;

    /**
     * Shared by every caller; it stays null until the first non-null fix, and a null fix leaves
     * the previous value in place.
     */
    public static Location mLocation;

    private double lat;
    private double lng;
    private String time;
    private String addr;
    private String city;
    private String cityCode;
    private int locType;

    public MyLocationInfo(double lat, double lng, String time, String addr, String city, String cityCode, int locType) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
        this.addr = addr;
        this.city = city;
        this.cityCode = cityCode;
        this.locType = locType;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTime() {
        return time;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Asks once for a fix; it is kept in mLocation, then handed to the listener (may be null).
     */
    public static void requestLocation(final BDLocationListener listener) {
        final LocationClient client = new LocationClient(UIUtils.getContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation loc) {
                // The client is stopped before anything else, so each requestLocation call
                // delivers to its listener once.
                client.stop();
                if (loc != null) {
                    mLocation = createLocationBean(loc);
                }
                if (listener != null) {
                    // The listener gets the raw BDLocation, including a null one.
                    listener.onReceiveLocation(loc);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's own latitude/longitude system, so the coordinates in mLocation are in
        // that system.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix instead of periodic updates.
        option.setScanSpan(0);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.start();
        client.requestLocation();
    }

    /**
     * Keeps only latitude and longitude; loc must be non-null.
     */
    public static Location createLocationBean(BDLocation loc) {
        return new Location(loc.getLatitude(), loc.getLongitude());
    }

    public static class Location extends BaseBean {

        private static final long serialVersionUID = -5080826040526002514L;

        private double lat;
        private double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
