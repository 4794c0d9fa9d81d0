/* Stand-in for the Baidu location SDK's LocationClient (not served by Maven Central). There is no GPS or
 * network location: start() hands one position to the registered listeners on the main thread, read
 * from the Java system properties location.lat and location.lon (set by a test or the start; default
 * 39.9087, 116.3975). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_LAT = "39.9087";
    private static final String DEFAULT_LON = "116.3975";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.lat", DEFAULT_LAT)),
                Double.parseDouble(System.getProperty("location.lon", DEFAULT_LON)), 0f);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
