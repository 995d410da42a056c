// Stand-in for the Baidu map SDK (a renderer; not served): a point of interest tapped on the map (none are drawn here).
package com.baidu.mapapi.map;

public class MapPoi {
}
