// Stand-in for the Baidu map SDK (a renderer; not served): how close the map looks (nothing is drawn, so where it
// looks is not kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final float zoom;

    private MapStatus(float zoom) {
        this.zoom = zoom;
    }

    public static class Builder {
        private float mZoom = 12;

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mZoom);
        }
    }
}
