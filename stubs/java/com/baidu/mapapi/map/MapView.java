/* Stand-in for the Baidu map SDK's MapView (not served by Maven Central): a plain FrameLayout that draws
 * no map; it holds its BaiduMap (overlays and map state) and its lifecycle state. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.clear();
    }
}
