/*
 * Shows the full, paged list of car series for a name passed in the launching intent. initData
 * reads the name and asks SearchCarListPresenter for page 1. The presenter answers through
 * SearchResultView: showCarSearchResult installs a new adapter and appendCarSearchResult adds
 * later pages. onLoadmore advances pageNo before each request, and finishLoading turns load-more
 * on or off from the page counts returned. Tapping a row opens that car series.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.SearchCarListAdapter;
import com.calrelia.app.ui.presenter.SearchCarListPresenter;
import com.calrelia.app.ui.view.SearchResultView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class SearchCarListMoreActivity extends BaseActivity implements SearchResultView, OnLoadmoreListener {

    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchCarListAdapter carListAdapter;

    private SearchCarListPresenter presenter;

    /**
     * Page for carName, starting at 1. initData and reload reset it to 1, and
     * onLoadmore(RefreshLayout) increments it before requesting.
     */
    private int pageNo = 1;
    private String carName;
    private com.kingja.loadsir.core.LoadService loadService;

    /**
     * Only the left title button acts, and it closes the screen.
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {

        @Override
        public void onRightClick() {

        }

        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * Opens the tapped row's car series; a row without car info does nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            SearchListEntity entity = (SearchListEntity) carListAdapter.getItem(position);
            CarSeriesEntity info = entity.getCarInfo();
            if (info == null) {
                return;
            }
            ActivityNavigator.openCarSeriesSource4(SearchCarListMoreActivity.this, info.getBrandId(), info.getModelId());
        }
    };

    /**
     * Retry from the LoadSir overlay repeats the first-page search for the same carName.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            pageNo = 1;
            presenter.searchCars(carName, pageNo);
        }
    };

    /**
     * Builds a title bar above a SmartRefreshLayout that wraps a vertical RecyclerView; load-more
     * is set up later in initListeners and finishLoading.
     */
    @Override
    protected View createContentView() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramContent = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setLayoutParams(paramContent);

        titleView = new TitleView(this);
        titleView.setTitleType(14);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        titleView.setLayoutParams(barParams);
        linearLayout.addView(titleView);

        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshParams);
        linearLayout.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams recyclerViewParams = new SmartRefreshLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);
        refreshLayout.addView(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        return linearLayout;
    }

    /**
     * Uses the presenter created in initListeners, so that method must run first. A missing or
     * empty extra leaves the title unset and loads nothing.
     */
    @Override
    protected void initData() {
        carName = getIntent().getStringExtra("SEARCH_CAR_LIST_MORE_NAME");
        if (TextUtils.isEmpty(carName)) {
            return;
        }
        titleView.setSeriesTitle(carName);
        pageNo = 1;
        presenter.searchCars(carName, pageNo);
    }

    /**
     * Refresh and load-more start off, and finishLoading enables load-more only when a response
     * reports more pages. initLoadService needs the recyclerView built by createContentView.
     */
    @Override
    protected void initListeners() {
        initStatusBar();
        presenter = new SearchCarListPresenter(this, this);
        titleView.setListener(titleListener);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // Registers this activity for the onLoadmore(RefreshLayout) callback below.
        refreshLayout.setOnLoadmoreListener(this);

        initLoadService();
    }

    @Override
    public void showHistoryKeywords(List<String> keywords) {

    }

    /**
     * Each call replaces the adapter with a new one holding only this list and attaches the click
     * listener again; a null or empty list keeps whatever was shown.
     */
    @Override
    public void showCarSearchResult(List<SearchListEntity> entities, SearchResultCarEntity info) {
        finishLoading(info);
        if (entities == null) {
            return;
        }
        if (entities.size() == 0) {
            return;
        }

        carListAdapter = new SearchCarListAdapter(SearchCarListMoreActivity.this, entities);
        carListAdapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(carListAdapter);
    }

    /**
     * Adds rows to the adapter from showCarSearchResult. finishLoading runs first, so the spinner
     * stops even for an empty page.
     */
    @Override
    public void appendCarSearchResult(List<SearchListEntity> entities, SearchResultCarEntity info) {
        finishLoading(info);
        if (entities == null) {
            return;
        }
        if (entities.size() == 0) {
            return;
        }

        carListAdapter.addData(entities);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    @Override
    public void showContent() {
        loadService.showCallback(EmptyCallback.class);
    }

    /**
     * Only stops running spinners; the list and the load-more state stay as they were.
     */
    @Override
    public void showEmpty() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * pageNo moves before the request, so after page 1 this asks for page 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageNo++;
        presenter.loadMoreSearchCars(carName, pageNo);
    }

    private void initLoadService() {
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
    }

    /**
     * Stops any running spinner, then a null info ends paging. pageNo >= totalPage, for example 4
     * of 4, marks no more data, and a lower page, for example 2 of 4, enables load-more.
     */
    private void finishLoading(@Nullable SearchResultCarEntity info) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (info == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        if (info.getPageNo() >= info.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }
}
