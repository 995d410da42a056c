// Stand-in for the Baidu map SDK (a renderer; not served): keeps the map status, overlays and my-location data; draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private MyLocationData mMyLocationData;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    /**
     * The listener is dropped here, so marker taps never reach it, unlike the Baidu map SDK, which
     * calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getMyLocationData() {
        return mMyLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }
}
