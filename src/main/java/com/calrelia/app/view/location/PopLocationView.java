/*
 * Shows a three-level region picker: province, city and county lists side by side, each 240 units
 * wide, inside a LinearLayout that LoadSir wraps for loading, error and empty pages. The caller
 * supplies the top level through setDataList. Tapping a province fills the city column from its
 * districts, tapping a city fills the county column, and tapping a county posts an
 * android.os.Message on the default EventBus with what 523 and the chosen RegionEntity as obj.
 * Each tap marks the tapped entry with type 1 and the rest with 0, and each refill clears the
 * columns to its right.
 */
package com.calrelia.app.view.location;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.ui.adapter.PopLocationAdapter;
import com.calrelia.app.ui.adapter.RegionAdapter;
import com.calrelia.app.ui.adapter.RegionListAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.loadsir.callback.LocalErrorCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地区选择View
 */

public class PopLocationView extends RelativeLayout {
    private ScreenAdapter screenAdapter;

    private RecyclerView provinceList;//省级
    private RecyclerView cityList;//市级
    private RecyclerView countyList;//区级

    /**
     * Each adapter is null until its column is first filled, and every fill replaces the column's
     * adapter with a new one.
     */
    private PopLocationAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionListAdapter countyAdapter;
    private LoadService loadService;
    /**
     * This holds the last non-empty list given to setDataList and is returned by reference from
     * getDefaultList.
     */
    private List<RegionEntity> defaultList;
    private LinearLayout contentLayout;

    /**
     * This runs when a LoadSir page passes a click through; it posts a Message with what 522 and
     * no obj.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            Message message = new Message();
            message.what = 522;
            EventBus.getDefault().post(message);
        }
    };

    private OnItemClickListener provinceClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            RegionEntity regionEntity = provinceAdapter.getItem(position);
            List<RegionEntity> regionList = provinceAdapter.getData();
            // Only the tapped entry gets type 1 and every other gets 0; the same list is then
            // handed back to the adapter so the selection shows.
            for (int i = 0; i < regionList.size(); i++) {
                regionList.get(i).setType(0);
            }
            regionList.get(position).setType(1);
            provinceAdapter.setRegions(regionList);
            if (regionEntity == null) return;
            List<RegionEntity> subRegions = regionEntity.getDistricts();
            // A missing district list is treated the same as an empty one.
            if (subRegions == null) subRegions = new ArrayList<>();
            // A region with no districts gets a one-entry list holding a copy of itself (center,
            // level, name, adcode), because setCityDatas ignores an empty list and would otherwise
            // leave the previous province's cities on screen. For example, a province with no
            // districts shows its own name as the only city.
            if (subRegions.size() == 0) {
                RegionEntity itemRegionEntity = new RegionEntity();
                itemRegionEntity.setCenter(regionEntity.getCenter());
                itemRegionEntity.setLevel(regionEntity.getLevel());
                itemRegionEntity.setName(regionEntity.getName());
                itemRegionEntity.setAdcode(regionEntity.getAdcode());
                subRegions.add(itemRegionEntity);
            }
            setCityDatas(subRegions);
        }
    };

    private OnItemClickListener cityClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<RegionEntity> regionList = cityAdapter.getData();
            for (int i = 0; i < regionList.size(); i++) {
                regionList.get(i).setType(0);
            }
            regionList.get(position).setType(1);
            cityAdapter.setRegions(regionList);
            RegionEntity regionEntity = cityAdapter.getItem(position);
            if (regionEntity == null) return;
            List<RegionEntity> subRegions = regionEntity.getDistricts();
            if (subRegions == null) subRegions = new ArrayList<>();
            // The same self-copy rule applies here, so a city with no districts shows itself as
            // the only county and setCountyDatas does not skip it.
            if (subRegions.size() == 0) {
                RegionEntity itemRegionEntity = new RegionEntity();
                itemRegionEntity.setCenter(regionEntity.getCenter());
                itemRegionEntity.setLevel(regionEntity.getLevel());
                itemRegionEntity.setName(regionEntity.getName());
                itemRegionEntity.setAdcode(regionEntity.getAdcode());
                subRegions.add(itemRegionEntity);
            }
            setCountyDatas(subRegions);
        }
    };

    private OnItemClickListener countyClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<RegionEntity> regionList = countyAdapter.getData();
            for (int i = 0; i < regionList.size(); i++) {
                regionList.get(i).setType(0);
            }
            regionList.get(position).setType(1);
            // The county adapter is refreshed through setData, where the other two columns use
            // setRegions.
            countyAdapter.setData(regionList);

            RegionEntity regionEntity = countyAdapter.getItem(position);
            if (regionEntity == null) return;
            // The county tap ends the selection; the chosen region leaves this view only through
            // this EventBus message.
            Message message = new Message();
            message.what = 523;
            message.obj = regionEntity;
            EventBus.getDefault().post(message);
        }
    };


    public PopLocationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        // The view has a fixed height of 664 units, which the three columns fill.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(664)));
        setBackgroundColor(Color.WHITE);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams contentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        addView(contentLayout);

        provinceList = new RecyclerView(getContext());
        provinceList.setBackgroundColor(Color.WHITE);
        // Unqualified LayoutParams resolves to RelativeLayout.LayoutParams through this class.
        LayoutParams parentParams = new LayoutParams(screenAdapter.toPxWidth(240), ViewGroup.LayoutParams.MATCH_PARENT);
        provinceList.setLayoutParams(parentParams);
        contentLayout.addView(provinceList);

        cityList = new RecyclerView(getContext());
        // The columns step from white to light grey to a darker grey, one shade per level.
        cityList.setBackgroundColor(Color.rgb(247, 247, 247));
        LayoutParams cityLayoutParams = new LayoutParams(screenAdapter.toPxWidth(240), ViewGroup.LayoutParams.MATCH_PARENT);
        cityList.setLayoutParams(cityLayoutParams);
        contentLayout.addView(cityList);

        countyList = new RecyclerView(getContext());
        countyList.setBackgroundColor(Color.rgb(238, 238, 238));
        LayoutParams countyLayoutParams = new LayoutParams(screenAdapter.toPxWidth(240), ViewGroup.LayoutParams.MATCH_PARENT);
        countyList.setLayoutParams(countyLayoutParams);
        contentLayout.addView(countyList);

        loadLoadSir();
    }

    private void loadLoadSir() {
        // LoadSir wraps contentLayout, so its loading, error and empty pages cover all three
        // columns at once.
        loadService = LoadSir.getDefault().register(contentLayout, reloadListener);
        showContent();
    }

    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showContent() {
        loadService.showSuccess();
    }

    public void showLocalError() {
        loadService.showCallback(LocalErrorCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    public List<RegionEntity> getDefaultList() {
        return defaultList;
    }

    public void setDataList(List<RegionEntity> areaList) {
        // A null or empty list is ignored, which keeps the current columns and defaultList.
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        defaultList = areaList;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new layout manager and adapter are made on every call, and the click listener goes on
        // the new adapter, so it is bound once per adapter; province taps are only possible after
        // this call.
        provinceList.setLayoutManager(linearLayoutManager);
        provinceAdapter = new PopLocationAdapter(getContext(), areaList);
        provinceList.setAdapter(provinceAdapter);
        provinceAdapter.addOnItemClickListener(provinceClickListener);
        //重置数据
        if (cityAdapter != null) {
            // Lower columns are cleared only when they hold data, so a new top level never shows
            // cities or counties left from the previous one.
            List<RegionEntity> cityLists = cityAdapter.getData();
            if (cityLists != null && cityLists.size() != 0) {
                // The cast picks the List overload of setNewData for the null argument.
                cityAdapter.setNewData((List<RegionEntity>) null);
            }
        }
        //重置数据
        if (countyAdapter != null) {
            List<RegionEntity> countyLists = countyAdapter.getData();
            if (countyLists != null && countyLists.size() != 0) {
                countyAdapter.setNewData((List<RegionEntity>) null);
            }
        }
    }

    private void setCityDatas(List<RegionEntity> areaList) {
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityList.setLayoutManager(linearLayoutManager);
        // Replacing the city adapter drops the old city selection; the county column is cleared
        // below because its entries belong to the previous city.
        cityAdapter = new RegionAdapter(getContext(), areaList);
        cityList.setAdapter(cityAdapter);
        cityAdapter.addOnItemClickListener(cityClickListener);
        //重置数据
        if (countyAdapter != null) {
            List<RegionEntity> countyLists = countyAdapter.getData();
            if (countyLists != null && countyLists.size() != 0) {
                countyAdapter.setNewData((List<RegionEntity>) null);
            }
        }
    }

    private void setCountyDatas(List<RegionEntity> areaList) {
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        countyList.setLayoutManager(linearLayoutManager);
        // This is the last column, so nothing to its right needs clearing.
        countyAdapter = new RegionListAdapter(getContext(), areaList);
        countyList.setAdapter(countyAdapter);
        countyAdapter.addOnItemClickListener(countyClickListener);
    }
}
