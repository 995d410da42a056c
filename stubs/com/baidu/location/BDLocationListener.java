// Stand-in for the Baidu location SDK (a device service; not served): receives a LocationClient's answer.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
