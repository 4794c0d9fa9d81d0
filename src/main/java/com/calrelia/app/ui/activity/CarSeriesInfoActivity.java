/*
 * Shows one car series as a single vertical list whose rows are typed: row 0 (type 1) holds the
 * series' car types as a horizontal strip, row 1 (type 2) shows the selected car type, and every
 * later row (type 3) is a car structure loaded page by page through the presenter. initData reads
 * the series from the intent, builds the popup for switching series and calls bindSeries, which
 * creates the adapter and requests page 1 for the first car type. EventBus messages then drive the
 * screen: 200 switches series, 517 switches car type, 518 toggles a car in the comparison. Each
 * switch resets pageNo to 1 and asks the presenter again, and the presenter answers through
 * showStructureList (replace rows after the first two) or appendStructureList (add rows), with
 * updatePageState deciding whether load-more stays on. bindSeries uses the presenter created in
 * initListeners, so initListeners must run before initData.
 */
package com.calrelia.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesListInfo;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.CarSeriesMultiAdapter;
import com.calrelia.app.ui.presenter.CarSeriesInfoPresenter;
import com.calrelia.app.ui.view.CarSeriesStructureView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.HorizontalRecyclerView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.selectedcar.CarSeriesInfoCarInfoListItemNewView;
import com.calrelia.app.view.selectedcar.CarSeriesPopupListView;
import com.calrelia.app.view.selectedcar.SeriesListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// List item types: 1 = horizontal car type list, 2 = selected car type info, 3 = car structure detail
public class CarSeriesInfoActivity extends BaseActivity implements CarSeriesStructureView, SeriesListView.ExpandListener, OnLoadmoreListener {

    /**
     * Overlay stacked above refreshLayout inside the same RelativeLayout; it is the view LoadSir
     * wraps, so loading and success states cover the list area only.
     */
    private RelativeLayout loadContainer;
    private TitleView titleView;
    private SeriesListView seriesListView;
    /**
     * Created in initData and filled with seriesList; it is the content of popupWindow.
     */
    private CarSeriesPopupListView popupListView;
    /**
     * Shown below seriesListView while the series bar is expanded and dismissed when it collapses.
     */
    private PopupWindow popupWindow;

    private SmartRefreshLayout refreshLayout;
    private HorizontalRecyclerView horizontalRecyclerView;
    private CarSeriesMultiAdapter adapter;
    private LoadService loadService;
    private CarSeriesInfoPresenter presenter;

    /**
     * Series that can be switched to; when the intent supplies none it holds just the selected
     * series, so it is never empty after initData.
     */
    private List<CarSeriesEntity> seriesList;

    /**
     * Page of structures last requested; reset to 1 on every series or car type change and
     * advanced by onLoadmore.
     */
    private int pageNo = 1;

    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            ActivityNavigator.openConstant(CarSeriesInfoActivity.this);
        }

        @Override
        public void onMenuClick() {

        }
    };

    /**
     * Only structure rows (bound by SeriesDetailHolder) open the instruction screen, passing just
     * the car id; header rows and rows without a detail are ignored.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof CarSeriesMultiAdapter.SeriesDetailHolder)) {
                return;
            }
            CarSeriesListInfo listInfo = adapter.getItem(position);
            CarSeriesStructureEntity carInfoDetail = listInfo.getCarInfoDetail();
            if (carInfoDetail == null) {
                return;
            }
            ActivityNavigator.openCarInstructions((Context) CarSeriesInfoActivity.this, (CarSeriesStructureEntity) null, carInfoDetail.getCarId());
        }
    };


    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {

        @Override
        public void onReload(View v) {

        }
    };

    /**
     * Builds the layout in code: title, series bar, then a RelativeLayout where the refresh layout
     * with the list sits underneath loadContainer.
     */
    @Override
    protected View createContentView() {
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        titleView = new TitleView(this);
        titleView.setTitleType(8);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewParams);
        contentLayout.addView(titleView);

        seriesListView = new SeriesListView(this);
        contentLayout.addView(seriesListView);
        seriesListView.setListener(this);

        RelativeLayout mainLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        contentLayout.addView(mainLayout);


        refreshLayout = new SmartRefreshLayout(this);
        // Refresh and load-more start disabled; updatePageState turns load-more on only when the
        // loaded page is not the last one.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        RelativeLayout.LayoutParams refreshlayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshlayoutParams);
        mainLayout.addView(refreshLayout);

        horizontalRecyclerView = new HorizontalRecyclerView(this);
        SmartRefreshLayout.LayoutParams horRecyclerviewParams = new SmartRefreshLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontalRecyclerView.setLayoutParams(horRecyclerviewParams);
        refreshLayout.addView(horizontalRecyclerView);

        // The list is laid out vertically by this manager; the horizontal car type strip is one of
        // its rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        horizontalRecyclerView.setLayoutManager(layoutManager);

        loadContainer = new RelativeLayout(this);
        // Kept non-clickable and non-focusable so the overlay does not claim touches or focus of
        // its own.
        loadContainer.setClickable(false);
        loadContainer.setFocusable(false);
        RelativeLayout.LayoutParams loadContainerParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadContainer.setLayoutParams(loadContainerParams);
        mainLayout.addView(loadContainer);

        // Load-more events from the footer arrive in onLoadmore.
        refreshLayout.setOnLoadmoreListener(this);
        return contentLayout;
    }

    @Override
    protected void initData() {
        // The screen cannot work without a series that has at least one car type, because
        // bindSeries reads carTypeList.get(0); otherwise it closes at once.
        CarSeriesEntity carSeriesEntity = getIntent().getParcelableExtra("SELECTED_CAR_INFO");
        if (carSeriesEntity == null) {
            finish();
            return;
        }

        List<CarSeriesSizeInfoEntity> carTypeList = carSeriesEntity.getCarTypeList();

        if (carTypeList == null || carTypeList.size() == 0) {
            finish();
            return;
        }

        List<CarSeriesEntity> ps = getIntent().getParcelableArrayListExtra("SERIES_INFO_LIST");

        // With no series list supplied the series bar is hidden and the list becomes just the
        // selected series, so the popup would show one row.
        if (ps == null || ps.size() == 0) {
            if (ps == null) {
                ps = new ArrayList<>();
            }
            seriesListView.setVisibility(View.GONE);
            ps.add(carSeriesEntity);
        } else {
            seriesListView.setVisibility(View.VISIBLE);
        }

        titleView.setSeriesTitle(carSeriesEntity.getName());
        seriesListView.setSeriesCarTag(carSeriesEntity);
        seriesList = ps;


        popupListView = new CarSeriesPopupListView(this);
        popupListView.setDatas(seriesList);
        // Popup height is 85 per series, capped at 510 (six rows) beyond six series; e.g. 3 series
        // give 255 and 10 series give 510, then scaled for the screen.
        int listViewHeight = 85 * seriesList.size();
        if (seriesList.size() > 6) {
            listViewHeight = 510;
        }
        // The popup is created non-focusable.
        popupWindow = new PopupWindow(popupListView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(listViewHeight), false);
        popupWindow.setAnimationStyle(R.style.popupAnimTranslate);
        bindSeries(carSeriesEntity);
    }

    /**
     * Builds a fresh adapter with only the two header rows: type 1 with all car types and index 0
     * marked, type 2 with the first car type. It then requests page 1 for that first car type;
     * structure rows are added later by showStructureList. Requires a non-empty car type list.
     */
    private void bindSeries(CarSeriesEntity carSeriesEntity) {
        List<CarSeriesSizeInfoEntity> carTypeList = carSeriesEntity.getCarTypeList();

        List<CarSeriesListInfo> listInfos = new ArrayList<CarSeriesListInfo>();

        CarSeriesListInfo horizontalListInfo = new CarSeriesListInfo();
        horizontalListInfo.setType(1);
        horizontalListInfo.setHorPosition(0);
        horizontalListInfo.setHorizontalList(carTypeList);

        listInfos.add(horizontalListInfo);

        CarSeriesListInfo carInfo = new CarSeriesListInfo();
        carInfo.setType(2);
        carInfo.setCarInfo(carTypeList.get(0));

        listInfos.add(carInfo);

        adapter = new CarSeriesMultiAdapter(this, listInfos);
        adapter.addOnItemClickListener(itemClickListener);
        horizontalRecyclerView.setAdapter(adapter);

        CarSeriesSizeInfoEntity sizeInfoEntity = carTypeList.get(0);
        pageNo = 1;
        presenter.selectSizeInfo(sizeInfoEntity, pageNo);
    }

    /**
     * Switches to another series without a new adapter: the two existing header rows get the new
     * car types, the strip selection goes back to index 0, and rows 0 and 1 are rebound. Old
     * structure rows stay until the page-1 answer replaces them in showStructureList. Does nothing
     * unless the adapter already holds both header rows.
     */
    private void updateSeries(CarSeriesEntity carSeriesEntity) {
        if (carSeriesEntity == null) {
            return;
        }

        List<CarSeriesListInfo> listInfos = adapter.getData();
        if (listInfos == null || listInfos.size() < 2) {
            return;
        }

        List<CarSeriesSizeInfoEntity> carTypeList = carSeriesEntity.getCarTypeList();

        CarSeriesListInfo listInfo1 = listInfos.get(0);
        listInfo1.setHorPosition(0);

        listInfo1.setHorizontalList(carTypeList);

        CarSeriesListInfo listInfo2 = listInfos.get(1);

        listInfo2.setCarInfo(carTypeList.get(0));

        adapter.notifyItemRangeChanged(0, 2);

        CarSeriesSizeInfoEntity sizeInfoEntity = carTypeList.get(0);
        pageNo = 1;
        presenter.selectSizeInfo(sizeInfoEntity, pageNo);
    }


    /**
     * Applies a car type picked in the strip. Picking the type already shown (same carTypeId)
     * triggers no reload. The strip row records the new index, the type-2 row gets the new entity,
     * and page 1 of that type is requested.
     */
    private void selectCarType(CarSeriesSizeInfoEntity sizeEntity, int position) {
        if (sizeEntity == null) {
            return;
        }

        CarSeriesListInfo carInfo = getCarInfoItem();
        if (carInfo == null) {
            return;
        }

        CarSeriesSizeInfoEntity oldSizeEntity = carInfo.getCarInfo();
        if (oldSizeEntity.getCarTypeId() == sizeEntity.getCarTypeId()) {
            return;
        }

        updateHorPosition(position);

        carInfo.setCarInfo(sizeEntity);
        // When the type-2 row is on screen its view is updated directly; when it is scrolled away
        // the holder is null and notifyItemChanged makes it rebind with the new data when it
        // returns.
        CarSeriesMultiAdapter.SeriesCarInfoHolder carInfoHolder = (CarSeriesMultiAdapter.SeriesCarInfoHolder) horizontalRecyclerView.findViewHolderForLayoutPosition(findCarInfoPosition());

        if (carInfoHolder == null) {
            adapter.notifyItemChanged(findCarInfoPosition());
        } else {
            CarSeriesInfoCarInfoListItemNewView carInfoListItemView = (CarSeriesInfoCarInfoListItemNewView) carInfoHolder.itemView;
            carInfoListItemView.setData(sizeEntity);
        }

        pageNo = 1;
        presenter.selectSizeInfo(sizeEntity, pageNo);
    }

    /**
     * Stores the selected strip index on the first type-1 row only; with the layout from
     * bindSeries that is row 0.
     */
    private void updateHorPosition(int horPosition) {
        List<CarSeriesListInfo> listInfos = adapter.getData();
        if (listInfos == null) {
            return;
        }

        for (int i = 0; i < listInfos.size(); i++) {
            CarSeriesListInfo listInfo = listInfos.get(i);
            if (listInfo.getType() == 1) {
                listInfo.setHorPosition(horPosition);
                return;
            }
        }
    }

    /**
     * Index of the first type-2 row, or -1 when there is none; after bindSeries this is 1.
     */
    private int findCarInfoPosition() {
        List<CarSeriesListInfo> listInfos = adapter.getData();
        if (listInfos == null) {
            return -1;
        }

        for (int i = 0; i < listInfos.size(); i++) {
            CarSeriesListInfo carInfo = listInfos.get(i);
            if (carInfo.getType() == 2) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same search as findCarInfoPosition but returns the row itself, or null.
     */
    private CarSeriesListInfo getCarInfoItem() {
        List<CarSeriesListInfo> listInfos = adapter.getData();
        if (listInfos == null) {
            return null;
        }

        for (int i = 0; i < listInfos.size(); i++) {
            CarSeriesListInfo carInfo = listInfos.get(i);
            if (carInfo.getType() == 2) {
                return carInfo;
            }
        }

        return null;
    }

    /**
     * position is the adapter index carried in message 518; an index at or past the end is
     * ignored. The row's flag is updated and its structure is handed to presenter.toggleContrast.
     */
    private void updateAddConstant(int position, boolean isAdded) {
        List<CarSeriesListInfo> listInfos = adapter.getData();
        if (listInfos == null) {
            return;
        }

        if (position >= listInfos.size()) {
            return;
        }

        CarSeriesListInfo carDetailInfo = listInfos.get(position);
        carDetailInfo.setAddConstant(isAdded);
        CarSeriesStructureEntity structure = listInfos.get(position).getCarInfoDetail();
        presenter.toggleContrast(structure, isAdded);
    }


    /**
     * Re-reads the stored comparison list on each resume and resets the flag of every structure
     * row to match it; an empty or missing store clears all flags.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adapter == null) {
            return;
        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }

        List<CarSeriesListInfo> listInfos = adapter.getData();
        List<CarSeriesStructureEntity> contrast = CarSeriesStructureStore.queryAll(this);
        for (int i = 0; i < listInfos.size(); i++) {
            CarSeriesListInfo listInfo = listInfos.get(i);
            if (listInfo.getType() != 3) {
                continue;
            }

            if (contrast == null || contrast.size() == 0) {
                listInfo.setAddConstant(false);
            } else {
                boolean isAdded = containsCarId(listInfo, contrast);
                listInfo.setAddConstant(isAdded);
            }
        }

        // Rebinds from position 2, where structure rows begin.
        adapter.notifyItemRangeChanged(2, listInfos.size());
    }

    /**
     * Linear scan comparing car ids with ==; needs a row whose car detail is set, which holds for
     * the type-3 rows passed by onResume.
     */
    private boolean containsCarId(CarSeriesListInfo listInfo, List<CarSeriesStructureEntity> contrast) {
        for (CarSeriesStructureEntity structure : contrast) {
            if (structure.getCarId() == listInfo.getCarInfoDetail().getCarId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * EventBus delivers to onMessage only between onStart and onStop; messages posted while the
     * screen is stopped do not reach it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the presenter and the LoadSir registration that initData and the view callbacks
     * depend on.
     */
    @Override
    protected void initListeners() {
        initStatusBar();
        titleView.setListener(titleListener);

        presenter = new CarSeriesInfoPresenter(this, this);
        initLoadService();
    }

    /**
     * Runs on the main thread, so it can touch views directly; msg.what picks the action and arg1
     * carries a position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            // a car series was picked from the popup list
            case 200:
                int position = msg.arg1;
                // arg1 is only checked against seriesList bounds; the series itself comes from
                // msg.obj.
                if (seriesList == null || seriesList.size() == 0) {
                    return;
                }

                if (position >= seriesList.size()) {
                    return;
                }

                CarSeriesEntity carSeriesEntity = (CarSeriesEntity) msg.obj;

                // Picking the series already shown (same modelId) just closes the bar without
                // reloading.
                if (seriesListView.getDefaultTag() != null &&
                        seriesListView.getDefaultTag().getModelId() == carSeriesEntity.getModelId()) {
                    seriesListView.collapse();
                    return;
                }

                titleView.setSeriesTitle(carSeriesEntity.getName());
                seriesListView.setSeriesCarTag(carSeriesEntity);
                seriesListView.collapse();

                updateSeries(carSeriesEntity);

                break;

            // a car type was picked from the horizontal list
            case 517:
                CarSeriesSizeInfoEntity sizeEntity = (CarSeriesSizeInfoEntity) msg.obj;
                int viewPosition = msg.arg1;
                selectCarType(sizeEntity, viewPosition);
                break;

            // a car was added to or removed from the comparison
            case 518:
                // msg.obj must be a Boolean here; a null would throw when unboxed.
                boolean isAdded = (Boolean) msg.obj;
                updateAddConstant(msg.arg1, isAdded);
                break;

            default:
                break;
        }
    }

    /**
     * Called by the series bar when it expands or collapses; the popup follows that state and
     * drops down below the bar.
     */
    @Override
    public void onExpandChanged(boolean isExpanded) {
        if (isExpanded) {
            popupWindow.showAsDropDown(seriesListView);
            return;
        }

        popupWindow.dismiss();
    }

    /**
     * Stops any running refresh or load-more animation and marks the footer as having no more
     * data; updatePageState clears that mark on the next page result.
     */
    @Override
    public void showLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        refreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * Does the same footer wind-down as showLoading.
     */
    @Override
    public void showContent() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        refreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * No-more-data is reset first so the result of this page decides the footer afresh. A null
     * page disables both gestures. Otherwise pageNo 3 of 3 gives no more data, while pageNo 2 of 3
     * turns load-more on.
     */
    private void updatePageState(PageEntity pageEntity) {
        refreshLayout.resetNoMoreData();

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (pageEntity == null) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
            return;
        }

        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }

        refreshLayout.setEnableLoadmore(true);
    }

    /**
     * Turns one page of structures into type-3 rows, each flagged by asking the presenter whether
     * that car is already compared. Returns null for a null or empty page rather than an empty
     * list.
     */
    private List<CarSeriesListInfo> buildStructureItems(CarSeriesStructureListEntity structureList) {
        if (structureList == null) {
            return null;
        }

        List<CarSeriesListInfo> listInfos = new ArrayList<>();

        List<CarSeriesStructureEntity> structures = structureList.getList();
        if (structures == null || structures.size() == 0) {
            return null;
        }

        for (int i = 0; i < structures.size(); i++) {
            CarSeriesListInfo listInfo = new CarSeriesListInfo();
            listInfo.setType(3);
            listInfo.setCarInfoDetail(structures.get(i));
            boolean isAdded = presenter.isContrasted(structures.get(i).getCarId());
            listInfo.setAddConstant(isAdded);
            listInfos.add(listInfo);
        }

        return listInfos;
    }

    /**
     * Keeps the two header rows and replaces everything after them with this page; the header
     * slice is copied into a new list before setNewData. An empty page leaves only the headers.
     */
    @Override
    public void showStructureList(CarSeriesStructureListEntity structureList) {
        updatePageState(structureList.getPageEntity());

        if (adapter.getData().size() < 2) {
            return;
        }

        List<CarSeriesListInfo> items = new ArrayList<CarSeriesListInfo>(adapter.getData().subList(0, 2));

        List<CarSeriesListInfo> listInfos = buildStructureItems(structureList);
        if (listInfos != null) {
            items.addAll(listInfos);
        }

        adapter.setNewData(items);
    }

    /**
     * Returns the car types held by the first type-1 row, or null when the adapter is missing or
     * empty, a null row comes first, or the list is empty.
     */
    private List<CarSeriesSizeInfoEntity> getCarTypeList() {
        if (adapter == null) {
            return null;
        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return null;
        }

        for (int i = 0; i < adapter.getData().size(); i++) {
            CarSeriesListInfo item = adapter.getData().get(i);
            if (item == null) {
                return null;
            }

            if (item.getType() != 1) {
                continue;
            }

            List<CarSeriesSizeInfoEntity> carTypeList = item.getHorizontalList();
            if (carTypeList == null || carTypeList.size() == 0) {
                return null;
            }

            return carTypeList;
        }

        return null;
    }

    /**
     * Adds the next page after the existing rows; the two header rows are left as they are.
     */
    @Override
    public void appendStructureList(CarSeriesStructureListEntity structureList) {
        updatePageState(structureList.getPageEntity());

        List<CarSeriesListInfo> listInfos = buildStructureItems(structureList);
        adapter.addData(listInfos);
    }

    /**
     * Only rebinds the existing rows; no separate empty view is shown.
     */
    @Override
    public void showEmpty() {
        if (adapter == null) {
            return;
        }

        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the loading state over loadContainer.
     */
    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * Removes the loading state and shows the normal content.
     */
    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    /**
     * Shows the presenter's message as a short toast.
     */
    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Error handling is left to the shared handler in BaseActivity.
     */
    @Override
    public void onFailure(ApiException exception) {
        handleApiException(exception);
    }

    /**
     * Binds LoadSir to loadContainer, so its state views appear in the overlay above the list.
     */
    private void initLoadService() {
        loadService = LoadSir.getDefault().register(loadContainer, reloadListener);
    }

    // load the next page of car structures
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request, so after page 1 the next call asks for page 2; any
        // series or car type change sets it back to 1.
        pageNo++;
        presenter.reloadList(pageNo);
    }
}
