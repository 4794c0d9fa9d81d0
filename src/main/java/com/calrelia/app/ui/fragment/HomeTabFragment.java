/*
 * Shows one home column as a pull-to-refresh, paged list of recommendations whose video items can
 * autoplay. Once the lazy view loads, onRealViewLoaded wires the refresh layout, creates
 * HomeTabPresenter and requests the first page. The presenter answers through the IHomeTabView
 * callbacks, which fill the list and switch LoadSir between loading, empty, error and success
 * views. Refresh and reload reset pageNum to 1, load-more requests pageNum + 1, and pageNum
 * advances only when a load-more result arrives. Visibility changes and pause/resume start or stop
 * autoplay and the auto-scrolling of items.
 */
package com.calrelia.app.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.HomeTabPresenter;
import com.calrelia.app.ui.view.IHomeTabView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListRecommendItemView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 * Suppresses lint's check for fragments without a no-argument constructor, since the column is
 * passed in through the constructor.
 */
@SuppressLint({"ValidFragment"})
public class HomeTabFragment extends LazyFragment implements IHomeTabView, OnRefreshLoadmoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private AutoPlayVideoRecyclerView mRecyclerView;

    private LoadService loadService;

    private HomeTabPresenter presenter;//V P M

    private HomeColumnsEntity mHomeColumnsEntity;


    //视频自动播放控制参数
    private int firstVisiblePosition, lastVisiblePosition, visibleCount, lastVisibleItem, totalItemCount;

    public HomeTabFragment(HomeColumnsEntity mHomeColumnsEntity) {
        this.mHomeColumnsEntity = mHomeColumnsEntity;
    }

    public HomeColumnsEntity getInfo() {
        return mHomeColumnsEntity;
    }

    // Ignores null input and a column with the same id, and otherwise swaps in the new column; it
    // refreshes only when presenter exists, i.e. after the view has loaded, and until then
    // onRealViewLoaded will load the new column.
    public void checkHomeDatas(HomeColumnsEntity item) {
        if (mHomeColumnsEntity == null || item == null) {
            return;
        }
        if (mHomeColumnsEntity.getColumnsId() == item.getColumnsId()) {
            return;
        }
        mHomeColumnsEntity = item;

        if (presenter == null) {
            return;
        }

        LogUtils.e("homeTab Update info ... name : " + item.getName() + " ; info.id : " + item.getColumnsId());

        recyclerRefreshAction();
    }


    @Override
    protected void onRealViewLoaded(View rootView) {
        mSmartRefreshLayout = rootView.findViewById(R.id.home_tab_smart_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.home_tab_recycler);

        // Load-more starts disabled, and checkPageEntity enables it once the server reports
        // further pages.
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);

        // Besides serving requests, a non-null presenter is what tells checkHomeDatas that the
        // view has loaded.
        presenter = new HomeTabPresenter(this, this);

        initLoadSir();//初始化各种状态显示

        presenter.initHomeTabListData(mHomeColumnsEntity);//拉取数据

    }

    @Override
    protected int getResId() {
        return R.layout.fragment_home_tab;
    }

    private void initLoadSir() {
        // LoadSir wraps the refresh layout so loading, empty and error views can replace it; a tap
        // on those views calls mOnReloadListener.
        loadService = LoadSir.getDefault().register(mSmartRefreshLayout, mOnReloadListener);
    }

    /**
     * 错误状态、空视图状态监听
     */
    private Callback.OnReloadListener mOnReloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // A reload starts again from the first page.
            pageNum = 1;
            presenter.initHomeTabListData(mHomeColumnsEntity);
        }
    };

    private void recyclerRefreshAction() {
        // Clears the app-level column cache and resetNoMoreData, so a list that had reached its
        // end can load more pages again after refreshing.
        App.getInstance().clearHomeColumns();//刷新前清理缓存
        mSmartRefreshLayout.resetNoMoreData();
        pageNum = 1;
        presenter.refreshHomeTabList(mHomeColumnsEntity);
    }

    private void recyclerLoadmoreAction() {
        // Does not touch pageNum; loadmoreTabList increments it when the result arrives, so a
        // failed request asks for the same page next time.
        presenter.loadMoreHomeTabList(mHomeColumnsEntity, pageNum + 1);
    }

    // Ends any running refresh or load-more animation, then decides whether more pages exist; a
    // null page or pageNo >= totalPage marks no more data, e.g. page 2 of 3 enables load-more
    // while page 3 of 3 stops it.
    private void checkPageEntity(PageEntity pageEntity) {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmore();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (pageEntity == null) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
    }

    // Number of the page last loaded, starting at 1.
    private int pageNum = 1;

    /**
     * 设置首页推荐内容数据
     */
    @Override
    public void setHomeTabItemData(List<ColumnsRecommendEntity> data, PageEntity pageEntity) {
        // Only an empty first page shows the empty view; otherwise the data replaces the list,
        // autoplaying only if this tab is visible to the user.
        checkPageEntity(pageEntity);
        if (pageNum == 1 && (data == null || data.size() == 0)) {
            showEmptyView();
            return;
        }
        mRecyclerView.setData(data, getUserVisibleHint());
    }

    @Override
    public void loadmoreTabList(List<ColumnsRecommendEntity> data, PageEntity pageEntity) {
        // Incremented before any check, so even an empty or null page counts as loaded.
        pageNum++;
        checkPageEntity(pageEntity);
        if (data == null || data.size() == 0) {
            return;
        }
        mRecyclerView.getmHomeTabListAdapter().addData(data);
    }

    @Override
    public void setRefreshTabList(List<ColumnsRecommendEntity> data) {
    }

    @Override
    public void netErrorAction() {
        // Swaps the content for the error view; tapping it reloads through mOnReloadListener.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void loadError() {
        // Only stops the refresh and load-more animations; the LoadSir view stays as it was.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public boolean getRefreshing() {
        return mSmartRefreshLayout.isRefreshing();
    }

    private void showEmptyView() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void closeLoading() {
        // Shows the real content again in place of any loading, empty or error view.
        loadService.showSuccess();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void errorAction(ApiException ex) {
        errorMessage(ex);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        recyclerLoadmoreAction();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        recyclerRefreshAction();
    }


    public void playVideo(int playType) {

        // Skipped until onRealViewLoaded has found the recycler view.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.playVisibleVideo(mRecyclerView, playType);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mRecyclerView == null) {
            return;
        }
        // getChildCount counts only attached item views, so only the items on screen stop
        // auto-scrolling.
        int itemCount = mRecyclerView.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            if (mRecyclerView.getChildAt(index) instanceof HomeTabListRecommendItemView) {
                ((HomeTabListRecommendItemView) mRecyclerView.getChildAt(index)).pauseAutoScroll();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRecyclerView == null) {
            return;
        }
        // Restarts auto-scroll on the same on-screen items that onPause stopped.
        int itemCount = mRecyclerView.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            if (mRecyclerView.getChildAt(index) instanceof HomeTabListRecommendItemView) {
                ((HomeTabListRecommendItemView) mRecyclerView.getChildAt(index)).resumeAutoScroll();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.startAutoPlay();
        } else {
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.pauseAutoPlay();
        }
    }
}
