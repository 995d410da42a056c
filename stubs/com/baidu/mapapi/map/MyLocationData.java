// Stand-in for the Baidu map SDK (a renderer; not served): the my-location point shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;

    private MyLocationData(double latitude) {
        this.latitude = latitude;
    }

    public static class Builder {
        private double mLatitude;

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLatitude);
        }
    }
}
