/*
 * Builds a car brand picker screen in code: a title bar, a vertical list below it, and a letter
 * side bar centred over the list. Data arrives in two calls in a set order. setRecommendList()
 * creates the adapter with a single recommend row, and setBrands() then appends brands grouped
 * under letter title rows. If the adapter has no rows yet, setBrands() shows the empty view
 * instead. After each load the side bar's letters are rebuilt from the adapter rows, and touching
 * a letter scrolls to its row, while a pinned header decoration reports when the side bar should
 * hide or show.
 */
package com.calrelia.app.ui.column;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.solart.wave.WaveSideBarView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.SelectedCarAdapter;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectedCarFragment extends BaseFragment {

    private TitleView titleView;

    private RecyclerView recyclerView;
    private RelativeLayout root;
    private SelectedCarAdapter adapter;
    private WaveSideBarView sideBar;
    private String lastLetter;
    private List<CarBrandEntity> brands;
    private LoadService loadService;

    @Override
    protected View getContentView() {
        // The side bar is added after the recycler view, so in this RelativeLayout it draws on top
        // of the list; its height is a scaled fixed value, while the list fills the space below
        // the title.
        root = new RelativeLayout(getContext());
        root.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        titleView = new TitleView(getContext());
        titleView.setId(R.id.selected_car_title);
        titleView.setTitleType(6);
        root.addView(titleView);
        recyclerView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerViewParams.addRule(RelativeLayout.BELOW, R.id.selected_car_title);
        recyclerView.setLayoutParams(recyclerViewParams);
        root.addView(recyclerView);
        sideBar = new WaveSideBarView(getContext());
        RelativeLayout.LayoutParams sideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.scaleHeight(900.0F));
        sideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sideBar.setLayoutParams(sideParams);
        root.addView(sideBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return root;
    }


    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        titleView.setListener(titleListener);
        // The load service wraps recyclerView and must be registered before showEmptyView() or
        // showContent() can switch anything.
        initLoadService();
        // The decoration asks decorationFilter which positions get pinned headers and reports
        // through sideBarVisibilityListener when the side bar should change.
        cc.solart.wave.PinnedHeaderDecoration groupItemDecoration = new cc.solart.wave.PinnedHeaderDecoration(0);
        groupItemDecoration.registerTypePinnedHeader(30, decorationFilter);
        groupItemDecoration.setIngoreListener(sideBarVisibilityListener);
        recyclerView.addItemDecoration(groupItemDecoration);
        sideBar.setOnTouchLetterChangeListener(letterListener);
        // The side bar starts hidden; only updateSideBarVisibility(), driven by the decoration,
        // makes it visible.
        sideBar.setVisibility(View.INVISIBLE);
    }


    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onLeftClick() {
            ActivityNavigator.openSearch(getActivity());
            LogReporter.reportShare("X9", "X3", String.valueOf(((HomeActivity) getActivity()).getLayoutId()), null);
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };


    private cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator decorationFilter = new cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator() {
        @Override
        public boolean create(RecyclerView parent, int position) {
            // Position 0 never gets a pinned header; after setRecommendList() that position holds
            // the recommend row.
            return position != 0;
        }
    };

    private WaveSideBarView.OnTouchLetterChangeListener letterListener = new WaveSideBarView.OnTouchLetterChangeListener() {
        @Override
        public void onLetterChange(String s) {
            // Vibrates when the touched letter differs from lastLetter or either one is empty.
            if (isLetterChanged(s)) {
                AppUtils.vibrateShort(getActivity());
            }
            // A letter with no matching row gives -1, and the list stays where it is.
            int position = adapter.findPositionByName(s);
            if (position == -1) {
                return;
            }
            recyclerView.scrollToPosition(position);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            // scrollToPosition() only brings the row into view;
            // scrollToPositionWithOffset(position, 0) then aligns it with the top edge.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    };

    private cc.solart.wave.PinnedHeaderDecoration.IngoreListener sideBarVisibilityListener = new cc.solart.wave.PinnedHeaderDecoration.IngoreListener() {
        @Override
        public void ingorePositionIsShow(boolean visible) {
            updateSideBarVisibility(visible);
        }
    };

    /**
     * A true report hides the side bar and false shows it; the current visibility is checked first
     * so repeated reports don't set it again.
     */
    private void updateSideBarVisibility(boolean visible) {
        if (visible) {
            if (sideBar.getVisibility() != View.INVISIBLE) {
                sideBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (sideBar.getVisibility() != View.VISIBLE) {
                sideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public List<CarBrandEntity> getBrands() {
        return brands;
    }

    /**
     * Starts a new adapter holding one type-2 row that carries the whole recommend list, replacing
     * any earlier adapter and its brand rows, so it has to run before setBrands().
     */
    public void setRecommendList(List<CarRecommendInfoEntity> list) {
        List<SelectedCarEntity> cars = new ArrayList<>();
        SelectedCarEntity recommendCar = new SelectedCarEntity();
        recommendCar.setType(2);
        recommendCar.setRecommendList(list);
        cars.add(recommendCar);
        adapter = new SelectedCarAdapter(getContext(), cars);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        sideBar.setLetters(collectLetters());
    }

    public void setBrands(List<CarBrandEntity> list) {
        // Brands are accepted only once the adapter has rows; otherwise the empty view is shown
        // and the list is dropped, not stored in brands.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            showEmptyView();
            return;
        }
        // A null or empty brand list leaves brands, rows and letters as they were.
        if (list == null || list.size() == 0) {
            return;
        }
        brands = list;
        List<SelectedCarEntity> cars = buildBrandItems(list);
        if (adapter == null) {
            adapter = new SelectedCarAdapter(getContext(), cars);
            adapter.addOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addData(cars);
        }
        sideBar.setLetters(collectLetters());
    }

    /**
     * Walks the brands in their given order and inserts a type-3 title row the first time each
     * letter appears. For brands A1, B1, B2 with letters A, B, B the result is title A, A1, title
     * B, B1, B2. A letter seen again after a different letter gets no second title row.
     */
    private List<SelectedCarEntity> buildBrandItems(List<CarBrandEntity> brands) {
        List<SelectedCarEntity> cars = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            CarBrandEntity brandEntity = brands.get(i);
            if (!containsLetterTitle(cars, brandEntity.getLetter())) {
                SelectedCarEntity carEntity = new SelectedCarEntity();
                carEntity = carEntity.titleType(brandEntity.getLetter(), 3);
                cars.add(carEntity);
            }
            cars.add(new SelectedCarEntity(brandEntity.getBrandId(), brandEntity.getLetter(), brandEntity.getName(), brandEntity.getPic(), 1));
        }
        return cars;
    }

    /**
     * Linear scan over the rows built so far; a title row with an empty name never matches.
     */
    private boolean containsLetterTitle(List<SelectedCarEntity> entities, String letter) {
        if (entities == null || entities.size() == 0) {
            return false;
        }
        for (int i = 0; i < entities.size(); i++) {
            SelectedCarEntity carEntity = entities.get(i);
            if (carEntity.getType() == 3) {
                String name = carEntity.getName();
                if (!TextUtils.isEmpty(name) && name.equals(letter)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasRecommendItem() {
        List<SelectedCarEntity> data = adapter.getData();
        if (data == null || data.size() == 0) {
            return false;
        }
        for (SelectedCarEntity selectedCarEntity : data) {
            if (selectedCarEntity.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the side bar letters from the adapter rows: "#" comes first when a recommend row
     * exists, then each title row's letter in list order. A recommend row plus titles A and B
     * gives [#, A, B]; a null data list yields null.
     */
    private List<String> collectLetters() {
        List<SelectedCarEntity> data = adapter.getData();
        if (data == null) {
            return null;
        }
        List<String> letters = new ArrayList<>();
        if (hasRecommendItem()) {
            letters.add("#");
        }
        for (int i = 0; i < data.size(); i++) {
            SelectedCarEntity carEntity = data.get(i);
            if (carEntity.getType() == 3) {
                letters.add(carEntity.getName());
            }
        }
        return letters;
    }

    private boolean isLetterChanged(String s) {
        // An empty touched letter, or no stored last letter, counts as a change.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(lastLetter)) {
            return true;
        }
        return !s.equals(lastLetter);
    }

    public void showEmptyView() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    public void showContent() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    private void initLoadService() {
        // LoadSir wraps recyclerView in its load layout; showSuccess() makes the list visible from
        // the start.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
        loadService.showSuccess();
    }

    private cc.solart.turbo.OnItemClickListener itemClickListener = new cc.solart.turbo.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<SelectedCarEntity> data = adapter.getData();
            if (data == null || data.size() == 0) {
                return;
            }
            SelectedCarEntity selectedCar = data.get(position);
            // Recommend and letter title rows are not clickable; only brand rows open the series
            // screen and log the brand id.
            if (selectedCar.getType() == 2 || selectedCar.getType() == 3) {
                return;
            }
            ActivityNavigator.openCarSeries(getContext(), selectedCar);
            // The cast assumes a HomeActivity host, as in the title listener.
            LogReporter.reportShare("X9", "X10", String.valueOf(((HomeActivity) getActivity()).getLayoutId()), String.valueOf(selectedCar.getBrandId()));
        }
    };

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };
}
