/*
 * Shows a store-locator screen: a map that follows the device's position and heading, a district
 * header that opens a region picker, and a list of nearby stores with markers. Baidu location
 * fixes arrive every second; they update the shared latitude, longitude and accuracy fields, and
 * the first fix after a reset centres the map and asks the presenter to load stores. The presenter
 * answers through the LocationStoreView callbacks, which fill the list, place markers and move the
 * camera. List rows and the region picker post EventBus messages back here to focus, navigate to
 * or call a store, or to switch region. The firstLocate flag and the -1 coordinate sentinel,
 * shared by all of these paths, decide when a reload happens and whether a fix exists yet.
 */
package com.calrelia.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiConstants;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.local.LocalDetailInfoEntity;
import com.calrelia.app.service.entity.local.LocalInfoEntity;
import com.calrelia.app.service.entity.local.LocationStoreEntity;
import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.LocationStorePresenter;
import com.calrelia.app.ui.view.LocationStoreView;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.location.LocationListView;
import com.calrelia.app.view.location.PopLocationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择经销商
 */

public class LocationStoreActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, LocationStoreView {

    //标题栏
    private TitleView titleView;
    //地图控件
    private MapView mapView;
    /**
     * Taken from mapView at the end of createContentView, so every later use depends on the view
     * having been built first.
     */
    private BaiduMap baiduMap;
    //定位客户端
    private LocationClient locationClient;
    //方向传感器
    private SensorManager sensorManager;
    /**
     * Last location data pushed to the map; rebuilt both by the location listener and by the
     * orientation sensor path.
     */
    private MyLocationData locationData;
    /**
     * Radius of the latest fix in metres, only passed to the map when the sensor path rebuilds the
     * location data.
     */
    private float accuracy;//精度范围
    //当前方向
    private Double lastDirection = 0d;
    /**
     * Heading in whole degrees, truncated from the sensor reading and reused by the location
     * listener so a new fix keeps the current heading.
     */
    private int direction = 0;
    //当前经纬度
    private double longitude = -1;
    /**
     * Both coordinates stay at -1 until the first fix arrives; the navigation, reload and
     * getCurrentLatLng paths test for -1 to mean there is no position yet.
     */
    private double latitude = -1;
    //经销商标题及经销商列表
    private RelativeLayout topButton;
    /**
     * Semi-transparent overlay over the map and list, faded in when the region picker opens and
     * faded out by dismissListener when it closes.
     */
    private RelativeLayout maskLayout;
    /**
     * Header text filled with the district name from the presenter's location result.
     */
    private TextView districtView;
    private LinearLayout contentLayout;
    private LinearLayout rootLayout;
    //选择经销商弹出窗
    private PopLocationView popLocationView;
    /**
     * Region picker window built in initListeners; several view callbacks return early while it is
     * still null.
     */
    private PopupWindow popupWindow;
    //店铺列表
    private LocationListView locationListView;
    //主要 逻辑及数据展示
    private LocationStorePresenter presenter;
    //定位接收者
    private LocationReceiver locationListener = new LocationReceiver();
    //是否第一次定位
    private boolean firstLocate = true;
    //LoadService
    private LoadService loadService;
    /**
     * 拨打电话的手机
     */
    private String phone;
    /**
     * 弹出视图消失后的回调，隐藏相应的蒙版
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        // Runs for every way the window closes, including outside touches and the toggle in
        // onClick, so the mask fade-out lives here rather than at each dismiss call.
        @Override
        public void onDismiss() {
            AnimationHelper.fadeOutDuplicate(maskLayout);
        }
    };

    /**
     * Builds the whole layout in code: title bar, then a vertical content area holding the
     * district header and a relative layout that stacks the map, the my-position button, the store
     * list and the mask, in that z-order.
     */
    @Override
    protected View createContentView() {
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        titleView = new TitleView(this);
        titleView.setTitleType(11);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleLayoutParams);
        rootLayout.addView(titleView);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        // top button
        topButton = new RelativeLayout(this);
        // The id is the switch key in onClick, so it must stay unique and match the case label
        // there.
        topButton.setId(R.id.location_store_top_bt);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(84.0f));
        topButton.setLayoutParams(buttonLayoutParams);
        contentLayout.addView(topButton);
        // line
        ImageView lineView = new ImageView(this);
        lineView.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(1));
        // One-pixel divider pinned to the bottom edge of the header.
        lineViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lineViewParams);
        topButton.addView(lineView);
        // left icon
        ImageView locationIcon = new ImageView(this);
        locationIcon.setId(R.id.location_title_bt_icon);
        locationIcon.setBackgroundResource(R.drawable.icon_location_store_selected_bg);
        RelativeLayout.LayoutParams locationIconParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(32),
                DensityUtil.scaleWidth(32));
        locationIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        locationIconParams.leftMargin = DensityUtil.scaleWidth(26);
        locationIcon.setLayoutParams(locationIconParams);
        topButton.addView(locationIcon);
        // text
        districtView = new TextView(this);
        districtView.setTextSize(DensityUtil.scaleTextSize(28));
        districtView.setTextColor(Color.rgb(33, 33, 33));
        RelativeLayout.LayoutParams titleLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the district text to the right of the icon, which is why the icon needs an id
        // assigned before this rule is added.
        titleLayoutParams2.addRule(RelativeLayout.RIGHT_OF, locationIcon.getId());
        titleLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams2.leftMargin = DensityUtil.scaleWidth(6);
        districtView.setLayoutParams(titleLayoutParams2);
        topButton.addView(districtView);

        // content
        RelativeLayout contentRootLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams rootLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentRootLayout.setLayoutParams(rootLayoutParams2);
        contentLayout.addView(contentRootLayout);

        // Map View
        mapView = new MapView(this);
        RelativeLayout.LayoutParams mapViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mapViewParams.bottomMargin = DensityUtil.scaleHeight(68);
        mapView.setLayoutParams(mapViewParams);
        contentRootLayout.addView(mapView);

        RelativeLayout myPosition = new RelativeLayout(this);
        // Id used by onClick to recognise taps on the return-to-my-position button.
        myPosition.setId(R.id.my_map_position);
        myPosition.setBackgroundResource(R.drawable.my_position_bg);
        RelativeLayout.LayoutParams myPositionParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(50), DensityUtil.scaleWidth(50));
        myPositionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        myPositionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        myPositionParams.bottomMargin = DensityUtil.scaleHeight(160);
        myPositionParams.leftMargin = DensityUtil.scaleWidth(10);
        myPosition.setLayoutParams(myPositionParams);
        contentRootLayout.addView(myPosition);

        ImageView myPositionView = new ImageView(this);
        myPositionView.setBackgroundResource(R.drawable.icon_map_position_my_bg);
        RelativeLayout.LayoutParams myPositionViewParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
        myPositionViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        myPositionView.setLayoutParams(myPositionViewParams);
        myPosition.addView(myPositionView);

        // listView
        locationListView = new LocationListView(this);
        contentRootLayout.addView(locationListView);

        // top button click mask
        maskLayout = new RelativeLayout(this);
        // Alpha 150 of 255 gives a dark tint of roughly 59 percent opacity once the view itself is
        // faded in.
        maskLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
        RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(maskLayoutParams);
        contentRootLayout.addView(maskLayout);
        // Added last so it covers the map and list; its view alpha starts at zero so it is
        // invisible until the picker opens.
        maskLayout.setAlpha(0.0f);//默认 隐藏

        // register listener
        myPosition.setOnClickListener(this);
        topButton.setOnClickListener(this);


        // Fetches the map controller now so startLocation and the presenter callbacks can use it
        // later.
        baiduMap = mapView.getMap();

        return rootLayout;
    }

    /**
     * Tears down the map, navigation and location client, and nulls mapView so the location
     * listener drops any fix that arrives after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        BaiduMapNavigation.finish(this);
        // Stops the one-second fix updates started in startLocation.
        locationClient.stop();//关闭定位客户端
        baiduMap.setMyLocationEnabled(false);//关闭定位图层
        mapView = null;
    }

    /**
     * Registers the orientation sensor on every resume; onStop removes it, so heading updates only
     * run while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Paired with onStart: both the sensor listener and the EventBus subscription are removed
     * here, so list and picker messages are ignored while stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the content area into the loading state; it leaves that state when the presenter
     * reports a store result or error.
     */
    @Override
    protected void initData() {
        initLoadService();
        showLoading();
    }

    /**
     * Sets up services in order: the sensor manager, the GCJ-02 coordinate type, the location
     * client, then the presenter. The location listener dereferences presenter on its first fix,
     * so presenter must be assigned before a fix can be delivered.
     */
    @Override
    protected void initListeners() {
        initStatusBar();
        //获取方向传感器
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        titleView.setListener(titleListener);//初始化标题栏
        // Matches the gcj02 type requested from the location client, so fixes and map drawing
        // share one coordinate system.
        SDKInitializer.setCoordType(CoordType.GCJ02);//设置坐标类型
        startLocation();//开启定位
        //初始化presenter
        presenter = new LocationStorePresenter(this, this);
        //初始化popupWindow
        popLocationView = new PopLocationView(this);
        int height = DensityUtil.scaleHeight(664);
        // The last argument makes the window focusable, so it takes touches and key presses while
        // shown.
        popupWindow = new PopupWindow(popLocationView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow出现的动画
        popupWindow.setAnimationStyle(R.style.popupAnimTranslate);
        popupWindow.setOnDismissListener(dismissListener);
    }


    /**
     * Turns on the map's my-location layer and starts a high-accuracy client with GPS enabled,
     * reporting GCJ-02 coordinates to locationListener.
     */
    private void startLocation() {
        baiduMap.setMyLocationEnabled(true);
        //定位初始化
        locationClient = new LocationClient(this);
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setCoorType("gcj02");//返回的定位结果是gcj02坐标
        // Requests a fix every 1000 ms; each one passes through LocationReceiver.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        //开启定位
        locationClient.start();
    }


    /**
     * Header taps toggle the region picker; taps on the my-position button set firstLocate again
     * so the next fix re-centres the map and reloads stores.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 操作蒙版显示
            case R.id.location_store_top_bt:
                if (null == popupWindow) {
                    return;
                }
                List<RegionEntity> list = popLocationView.getDefaultList();
                // With no cached regions the presenter is asked to clear its host state; otherwise
                // the cached list is shown right away before the window opens.
                if (null == list || list.size() == 0) {
                    presenter.clearHost();
                } else {
                    popLocationView.setDataList(list);
                }

                // The header works as a toggle: a second tap closes an open picker instead of
                // reopening it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(topButton);
                    AnimationHelper.fadeInDuplicate(maskLayout);
                }
                break;
            // 回到我的位置
            case R.id.my_map_position:
                // Nothing moves here; the map moves when the next one-second fix sees the flag.
                this.firstLocate = true;
                break;
        }
    }

    /**
     * Refreshes the map heading from the orientation sensor. lastDirection is updated on every
     * event, so the 1-degree test compares against the previous reading, not the last applied one:
     * readings 10.0, 10.6 and 11.2 each differ by 0.6 and cause no update even though the heading
     * drifted 1.2 degrees.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        //获取方向值
        double value = sensorEvent.values[0];
        //判断是否移动了手机
        if (Math.abs(value - lastDirection) > 1.0) {
            //赋值
            direction = (int) value;
            // Rebuilt with the latest stored fix so a heading change keeps the current position
            // and accuracy; before any fix both coordinates are still -1.
            locationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            baiduMap.setMyLocationData(locationData);//更新定位视图
        }
        lastDirection = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    /**
     * Fills the header and store list from a location result; when the list is non-empty it
     * redraws all markers and moves the camera to the first store. An empty or null list leaves
     * the previous list and markers in place.
     */
    @Override
    public void showLocationInfo(LocalInfoEntity entity) {
        if (null == entity) {
            return;
        }

        LocalDetailInfoEntity component = entity.getAddressComponent();
        List<LocationStoreEntity> localStore = entity.getList();
        if (null != component) {
            districtView.setText(component.getDistrict());
        }
        if (null != localStore && localStore.size() != 0) {
            locationListView.setDatas(localStore);
            addStoreMarkers(localStore);
            moveToStore(localStore.get(0));
        }
    }

    /**
     * Each region callback returns early until both the picker window and its view exist.
     */
    @Override
    public void showRegionLoading() {
        if (null == popupWindow) {
            return;
        }
        if (null == popLocationView) {
            return;
        }
        popLocationView.showLoading();

    }

    @Override
    public void showRegionError() {
        if (null == popupWindow) {
            return;
        }
        if (null == popLocationView) {
            return;
        }
        popLocationView.showContent();
    }

    @Override
    public void showRegionEmpty() {
        if (null == popupWindow) {
            return;
        }
        if (null == popLocationView) {
            return;
        }
        popLocationView.showEmpty();
    }

    @Override
    public void showRegionNoData() {
        if (null == popupWindow) {
            return;
        }
        if (null == popLocationView) {
            return;
        }
        popLocationView.showEmpty();
    }

    /**
     * Region data only reaches the picker while it is showing; results arriving after it closes
     * are dropped, and the next open uses the picker's default list.
     */
    @Override
    public void showRegions(List<RegionEntity> list) {
        if (null == popupWindow) {
            return;
        }
        // Checked before the picker view, so a closed window returns here even if the view exists.
        if (!popupWindow.isShowing()) {
            return;
        }
        if (null == popLocationView) {
            return;
        }
        popLocationView.setDataList(list);
    }

    @Override
    public void showStoreLoading() {
        if (null == locationListView) {
           return;
        }
        locationListView.showLoading();
    }

    @Override
    public void showStoreError() {
        // The store load that the first fix starts also ends the page's loading state (initData).
        showContent();
        if (null == locationListView) {
            return;
        }
        locationListView.showContent();
    }

    /**
     * Marks the list empty, clears every map overlay and sets firstLocate, so the next fix
     * re-centres and asks the presenter again.
     */
    @Override
    public void showStoreList() {
        if (null == locationListView) {
            return;
        }
        locationListView.showEmptyView();
        // Lets the next one-second fix trigger another store load.
        firstLocate = true;
        if (null == baiduMap){
            return;
        }
        baiduMap.clear();
    }

    /**
     * Same reset as showStoreList but through the list's empty state.
     */
    @Override
    public void showStoreEmpty() {
        if (null == locationListView) {
            return;
        }
        locationListView.showEmpty();
        firstLocate = true;
        if (null == baiduMap) {
            return;
        }
        baiduMap.clear();
    }

    /**
     * Handles the presenter's detail result the same way as showLocationInfo: district text, list,
     * markers and a camera move to the first store.
     */
    @Override
    public void showLocationDetail(LocalInfoEntity entity) {
        if (null == entity) {
            return;
        }

        LocalDetailInfoEntity component = entity.getAddressComponent();
        List<LocationStoreEntity> localStore = entity.getList();
        if (null != component) {
            districtView.setText(component.getDistrict());
        }
        if (null != localStore && localStore.size() != 0) {
            locationListView.setDatas(localStore);
            addStoreMarkers(localStore);
            moveToStore(localStore.get(0));
        }
    }

    /**
     * Replaces every overlay on the map with one marker per store that has parsable coordinates;
     * all markers share one icon.
     */
    private void addStoreMarkers(List<LocationStoreEntity> list) {
        if (null==list||list.size()==0) {
            return ;
        }
        // Clearing first drops the old markers, so repeated loads do not stack duplicates.
        baiduMap.clear();
        List<OverlayOptions> options = new ArrayList<>();//要在地图上显示的多个图标的信息集合
        //自定义覆盖物的图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        // Kept outside the loop only as scratch; each iteration assigns it afresh before use.
        LatLng latLng=null;
        int index=1;
        for (LocationStoreEntity store:list){
            if(null==store){
                continue;
            }
            // Double.valueOf throws on a null or non-numeric latitude or longitude; the catch
            // skips just that store, so one bad record does not stop the rest.
            try{
                latLng = new LatLng(Double.valueOf(store.getLat()), Double.valueOf(store.getLon()));
                // Each marker gets a zIndex one above the previous, so later stores draw over
                // earlier ones: three valid stores get 1, 2 and 3, and a skipped store does not
                // use up a number.
                options.add(new MarkerOptions()
                        .position(latLng)//覆盖物的位置
                        .perspective(true)
                        .title(store.getFranchiser())
                        .icon(bitmapDescriptor)
                        .zIndex(index++) ); //覆盖物的图标
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (null== baiduMap) {
            return;
        }
        baiduMap.addOverlays(options);//将覆盖物添加到地图上
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showContent() {
        loadService.showSuccess();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showApiError(ApiException apiException) {
        handleApiException(apiException);
    }

    /**
     * Receives each fix from the location client, stores it in the shared fields and draws it.
     * Only the first fix after firstLocate is set moves the camera and starts a store load.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is nulled in onDestroy, so this check drops fixes that arrive after
            // teardown.
            if (null == location || mapView == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getRadius();
            // Carries the last sensor heading so the position arrow keeps its direction between
            // sensor events.
            locationData = new MyLocationData.Builder()
                    .direction(direction)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);

            // Cleared before the work so the next one-second fix does not start a second load.
            if (firstLocate) {
                firstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 on the device's own position; moveToStore uses 17 when focusing a store.
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                LogUtils.d(new Object[]{"baidu map first... currentLat : " + latitude + " ; currentLon : " + longitude});
                // Stores are requested for the current fix only when the presenter reports that
                // clearView did not clear.
                boolean cleared = presenter.clearView();
                if (!cleared) {
                    presenter.loadStores(latitude, longitude);
                }
            }
        }


    }

    /**
     * Registration here pairs with the unregister in onStop, keeping the subscription to the
     * visible period.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because each case touches views or the map. A null payload returns
     * from the whole method, not just the case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(Message message) {
        switch (message.what) {
            // 定位到店铺
            case 519: {
                // Focuses the map on the store chosen in the list.
                LocationStoreEntity entity = (LocationStoreEntity) message.obj;
                if (null == entity) {
                    return;
                }
                moveToStore(entity);
                break;
            }
            // 导航到店铺
            case 520:
                // Opens turn-by-turn navigation in the Baidu Map app from the current fix to the
                // store. Any parse or cast failure is caught by the outer handler and ignored.
                try {
                    LocationStoreEntity entity = (LocationStoreEntity) message.obj;
                    if (null == entity) {
                        return;
                    }
                    // No navigation before the first fix, while both coordinates still hold the -1
                    // sentinel.
                    if (longitude == -1 || latitude == -1) {
                        return;
                    }
                    // Empty store coordinates would make Double.valueOf throw below, so they are
                    // rejected here.
                    if (TextUtils.isEmpty(entity.getLat()) || TextUtils.isEmpty(entity.getLon())) {
                        return;
                    }
                    LatLng startPoint = new LatLng(latitude, longitude);
                    LatLng endPoint = new LatLng(Double.valueOf(entity.getLat()), Double.valueOf(entity.getLon()));
                    NaviParaOption para = new NaviParaOption()
                            .startPoint(startPoint)
                            .endPoint(endPoint)
                            .startName(getString(R.string.my_location_title))
                            .endName(entity.getFranchiser());
                    // Only this exception leads to the install prompt; other failures fall through
                    // to the outer catch.
                    try {
                        BaiduMapNavigation.openBaiduMapNavi(para, LocationStoreActivity.this);
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        e.printStackTrace();
                        showInstallMapDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 拨打电话
            case 521: {
                LocationStoreEntity entity = (LocationStoreEntity) message.obj;
                if (null == entity) {
                    return;
                }
                // The number is stored in a field because the permission grant may arrive later,
                // through afterGetPermission.
                this.phone=entity.getTel();
                checkCallPermission();
                break;
            }
            // 切换区域
            case 523:
                // Switches to another region: closes the picker, parses its "a,b" centre and asks
                // the presenter for stores there.
                try {
                    RegionEntity region = (RegionEntity) message.obj;
                    if (null == region) {
                        return;
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    String center = region.getCenter();
                    // The two parts are passed in the order they appear: a centre of "1.5,2.5"
                    // calls loadRegionStores(1.5, 2.5), while "3" gives one part and returns
                    // without loading. A null centre throws here and is caught below.
                    String[] split = center.split(",");
                    // split returns no null, so this test acts only on the length.
                    if (null==split||split.length<2){
                        return ;
                    }
                    if (TextUtils.isEmpty(split[0])||TextUtils.isEmpty(split[1])){
                        return ;
                    }
                    presenter.loadRegionStores(Double.valueOf(split[0]),Double.valueOf(split[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 清理弹出框内容
            case 522:
                // Lets the region picker ask the presenter to reset its state, as the header tap
                // does when the picker has no cached list.
                presenter.clearHost();
                break;
        }
    }


    /**
     * Back closes the screen; title and right-button taps do nothing.
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }
    };

    //重新加载数据
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        // Retries the store load from the loading-service error or empty view using the last known
        // fix.
        @Override
        public void onReload(View v) {
            // Without a fix there is nothing to load, so the retry tap is ignored.
            if (latitude==-1||longitude==-1){
                return;
            }
            presenter.loadStores(latitude,longitude);
        }
    };

    /**
     * Wraps the content area, not the title bar, so loading, error and empty states leave the
     * title and back button usable.
     */
    private void initLoadService() {
        //初始化加载视
        loadService = LoadSir.getDefault().register(contentLayout, reloadListener);

    }



    /**
     * Calls at once when the permissions are already held; otherwise it requests them with code
     * 300.
     */
    private void checkCallPermission() {
        if (EasyPermissions.hasPermissions(this, ApiConstants.PermissionGroups.CALL_PERMISSIONS)) {
            callPhone();
        } else {
            // Request code 300 must match the value in the AfterPermissionGranted annotation
            // below.
            ActivityCompat.requestPermissions(this, ApiConstants.PermissionGroups.CALL_PERMISSIONS,
                    300);
        }
    }
    /**
     * Run after the code-300 permissions are granted; it dials the number saved when the call
     * message arrived.
     */
    @AfterPermissionGranted(300)
    public void afterGetPermission(){
        callPhone();
    }

    /**
     * Dials the saved number. It returns without acting when no number was saved or CALL_PHONE is
     * still not granted.
     */
    private void callPhone(){
        if (TextUtils.isEmpty(this.phone)){
            return ;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startActivity(IntentUtils.getCallIntent(this.phone));
    }

    /**
     * Returns null until the first fix; afterwards a new LatLng of the last fix on each call.
     */
    public LatLng getCurrentLatLng(){
        if (this.latitude==-1||this.longitude==-1){
            return null;
        }
        return new LatLng(this.latitude,this.longitude);
    }

    /**
     * Moves the camera to a store; a store whose coordinates fail to parse is ignored.
     */
    private void moveToStore(LocationStoreEntity store){
        if (null==store){
            return ;
        }
        LatLng latLng;
        try {
            latLng = new LatLng(Double.valueOf(store.getLat()),Double.valueOf(store.getLon()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Issues two animations in a row: first a pan to the store, then a status update with the
        // same target at zoom 17.
        MapStatusUpdate cu = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(cu);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(17.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Shown when the Baidu Map app cannot handle navigation: confirm opens its download through
     * OpenClientUtil, cancel just closes the dialog.
     */
    public void showInstallMapDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is closed before leaving for the download.
                OpenClientUtil.getLatestBaiduMapApp(LocationStoreActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
