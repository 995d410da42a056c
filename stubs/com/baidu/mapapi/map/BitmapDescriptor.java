// Stand-in for the Baidu map SDK (a renderer; not served): an icon (nothing is drawn).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
