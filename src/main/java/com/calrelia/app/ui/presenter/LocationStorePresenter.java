/*
 * Looks up franchise stores near a coordinate, and the list of regions, and feeds each to the
 * location-store screen. Two callbacks share the same geo request. nearbyCallback drives the
 * screen's main loading, error and content states and sets loaded on success. storeCallback drives
 * the store list's own loading, empty and error states. Before either shows stores,
 * calculateDistances writes into each store the distance text from the host's current position.
 * clearHost requests the region list, and loadRegionStores reuses the nearby path with a region's
 * centre.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.local.LocalInfoEntity;
import com.calrelia.app.service.entity.local.LocationStoreEntity;
import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.LocationStoreActivity;
import com.calrelia.app.ui.view.LocationStoreView;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.TextFormatUtil;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class LocationStorePresenter extends BasePresenter<LocationStoreView, LocationStoreActivity> {

    private static final String TAG = "o";

    /**
     * Becomes true after nearby stores are first shown and is never reset here. Callers read it
     * through clearView.
     */
    private boolean loaded = false;

    public LocationStorePresenter(LocationStoreView view, LocationStoreActivity host) {
        super(view, host);
    }

    public boolean clearView() {
        // Returns loaded, which is true once a nearby lookup has succeeded.
        return loaded;
    }

    public void loadNearbyStores(double lat, double lng) {
        // Its result is shown with showLocationInfo and also sets loaded.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getFranchisersByGeo(lat, lng), getHost()).subscribe(nearbyCallback);
    }

    public void loadStores(double lat, double lng) {
        // Sends the same request, but the result is shown with showLocationDetail and uses the
        // store-list states.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getFranchisersByGeo(lat, lng), getHost()).subscribe(storeCallback);
    }


    public void clearHost() {
        // Requests the region list through getAmapList. The result reaches regionCallback.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getAmapList(), getHost()).subscribe(regionCallback);
    }

    /**
     * 区域搜索
     */
    private ApiObserver regionCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
            getView().showRegionLoading();
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showRegionError();
            getView().showRegionEmpty();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().showRegionError();
                // The regions arrive as a JSON array. A null or empty list, as judged by isEmpty,
                // shows the no-data state.
                List<RegionEntity> entity = TextFormatUtil.parseJsonList(data.toString(), RegionEntity.class);
                if (isEmpty(entity)) {
                    getView().showRegionNoData();
                    return;
                }
                getView().showRegions(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ApiObserver storeCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() != null) {
                getView().showStoreLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showStoreError();
            getView().showStoreList();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().showStoreError();
                LocalInfoEntity entity = gson.fromJson(data.toString(), LocalInfoEntity.class);
                // Only a null entity counts as empty here; an entity with an empty list is still
                // shown.
                if (isNull(entity)) {
                    getView().showStoreEmpty();
                    return;
                }
                // Distances are written into the entity's items before the view receives it.
                calculateDistances(entity.getList());
                getView().showLocationDetail(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ApiObserver nearbyCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() != null) {
                getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().hideLoading();
            getView().showError();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().hideLoading();

                LocalInfoEntity entity = gson.fromJson(data.toString(), LocalInfoEntity.class);
                if (isNull(entity)) {
                    getView().showContent();
                    return;
                }
                calculateDistances(entity.getList());
                getView().showLocationInfo(entity);
                // loaded is set only after showLocationInfo returns without throwing.
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes distance text into the items in place. Null items, items without coordinates, and
     * items whose distance text comes back empty are skipped. Items with non-numeric coordinates
     * are skipped too.
     */
    private void calculateDistances(List<LocationStoreEntity> data) {
        if (getView() == null) return;
        // A null or empty list leaves nothing to update.
        if (data == null || data.size() == 0) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            // The current position is read for every item. When the host has none, each item is
            // skipped and no distance is set.
            LatLng latLngCurrent = getHost().getCurrentLatLng();
            if (latLngCurrent == null) {
                continue;
            }
            LocationStoreEntity entity = data.get(i);
            if (entity == null) {
                continue;
            }

            if (TextUtils.isEmpty(entity.getLat()) || TextUtils.isEmpty(entity.getLon())) {
                continue;
            }

            LatLng latLngStore;
            try {
                // Store coordinates are held as strings. Double.valueOf turns them into the
                // latitude and longitude of the LatLng.
                latLngStore = new LatLng(Double.valueOf(entity.getLat()), Double.valueOf(entity.getLon()));
            } catch (NumberFormatException e) {
                continue;
            }
            // AppUtils.getDistanceText turns the two points into display text. An empty result
            // leaves the item's existing distance unchanged.
            String distance = AppUtils.getDistanceText(latLngCurrent, latLngStore);
            if (TextUtils.isEmpty(distance)) {
                continue;
            }
            entity.setDistance(distance);
        }
    }

    /**
     * 区域门店搜索
     * A region's centre comes as "lng,lat" (longitude first, as in the region list), split by the
     * caller into these two values; the stores around it feed the main screen like
     * loadNearbyStores.
     */
    public void loadRegionStores(Double lng, Double lat) {
        // loadNearbyStores takes latitude first, so the two values are passed in reverse order.
        loadNearbyStores(lat, lng);
    }

}
