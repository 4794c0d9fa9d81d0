/*
 * Shows a full-screen PhotoLoadView for a fixed image URL and toasts how many records
 * TextStore.queryAll returns. The rest follows the Baidu map location pattern: initLocation starts
 * a LocationClient whose fixes reach LocationReceiver, and onSensorChanged supplies the heading.
 * The two listeners share the latitude, longitude, accuracy and direction fields. Each rebuilds a
 * complete MyLocationData from its own new value plus the other's latest one. SDKReceiver turns
 * SDK key-check and network broadcasts into toasts.
 */
package com.calrelia.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.service.db.TextStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.PhotoLoadView;

import java.util.ArrayList;
import java.util.List;

public class LocationTestActivity extends Activity implements SensorEventListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Cleared by the first location fix, so the camera animates to the user's position only once;
     * later fixes only move the location marker.
     */
    private boolean firstLocate = true;
    public LocationReceiver locationListener;

    private SensorManager sensorManager;
    private MyLocationData locationData;
    /**
     * Latest fix written by LocationReceiver and read by onSensorChanged, which has no position of
     * its own to put into MyLocationData.
     */
    private double latitude, longitude;
    private float direction, accuracy;
    /**
     * Heading from the previous sensor event; it starts at 0, so the first reading whose distance
     * from 0 exceeds 1 triggers a redraw.
     */
    private double lastSensorValue;

    private ScreenAdapter utilHelper;
    private SDKReceiver sdkReceiver;

    public LocationTestActivity() {
        // Created in the constructor, before onCreate, so the listener already exists whenever
        // initLocation registers it with the LocationClient.
        locationListener = new LocationReceiver();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utilHelper = new ScreenAdapter(this);
        RelativeLayout content = new RelativeLayout(this);
        content.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setContentView(content);

        PhotoLoadView photoLoadView = new PhotoLoadView(this);
        photoLoadView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        content.addView(photoLoadView);
        photoLoadView.setUrl("https://timgsa.baidu" +
                ".com/timg?image&quality=80&size=b9999_10000&sec=1523652147489&di=42232c024bc34d347e345113839686a5&imgtype=0&src=http%3A%2F%2Fpic3.16pic.com%2F00%2F16%2F45%2F16pic_1645919_b.jpg");

        List<?> data = new ArrayList<>();
        // The empty list assigned above is replaced at once; the toast reports how many entries
        // TextStore.queryAll returns for this context.
        data = TextStore.queryAll(this);
        ToastUtils.showShort("db size : " + data.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Needs mapView to be set, because the map is taken from it. It enables the my-location layer,
     * then starts a client that delivers a GPS-enabled fix in bd09ll coordinates every 1000 ms to
     * locationListener.
     */
    private void initLocation() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        baiduMap = mapView.getMap();
        //打开定位图层
        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        //开启GPS
        option.setOpenGps(true);
        //设置坐标系
        option.setCoorType("bd09ll");
        //设置定位间隔
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is taken as the heading.
        double x = sensorEvent.values[0];
        // Redraws only when the heading moved by more than 1 since the previous event: from 10.0
        // to 11.5 the difference 1.5 passes and direction becomes 11, while 10.0 to 10.8 is
        // skipped. Position and accuracy come from the last location fix.
        if (Math.abs(x - lastSensorValue) > 1.0) {
            //取整
            direction = (int) x;
            locationData =
                    new MyLocationData.Builder().accuracy(accuracy).direction(direction).
                            latitude(latitude).longitude(longitude).build();
            baiduMap.setMyLocationData(locationData);
        }
        //更新上一次的记录
        lastSensorValue = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    /**
     * 构造监听类，用于 SDK 返回的异步消息
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // The action string selects the toast; a missing error_code extra is shown as 0, and
            // any other action is ignored.
            if (s.equals("permission check error")) {
                ToastUtils.showShort("key 验证出错! 错误码 :" + intent.getIntExtra
                        ("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                ToastUtils.showShort("key 验证成功! 功能可以正常使用");
            } else if (s.equals("network error")) {
                ToastUtils.showShort("网络出错");
            }
        }
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Nothing is drawn until the map view exists.
            if (bdLocation == null || mapView == null) {
                return;
            }
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            accuracy = bdLocation.getRadius();
            // The new fix is combined with the current sensor direction, so the marker keeps its
            // heading between sensor updates.
            locationData =
                    new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(direction).
                            latitude(bdLocation.getLatitude()).longitude(bdLocation
                            .getLongitude()).build();
            baiduMap.setMyLocationData(locationData);

            if (firstLocate) {
                firstLocate = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centers the camera on the first fix at zoom level 18, with an animation.
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}
