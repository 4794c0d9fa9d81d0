/* Stand-in for the Baidu map SDK's BaiduMap (not served by Maven Central): the state of a map that is not
 * drawn: its overlays, its camera (MapStatus) and the my-location layer. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void clear() {
        overlays.clear();
    }

    public void addOverlays(List<OverlayOptions> options) {
        if (options != null) overlays.addAll(options);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null) mapStatus = update.applyTo(mapStatus);
    }
}
