/*
 * Shows one home column's recommended items in an auto-playing video list, with pull-to-refresh
 * and paged loading. LazyFragment calls initView the first time the tab is both created and
 * visible. initView sets up the refresh layout, creates the presenter and the LoadSir state views,
 * then loads the first page. Results and status come back through the ColumnsRecommendView
 * callbacks, and both page callbacks go through handlePageState to settle the refresh indicators.
 * pageNo is shared by refresh, reload, loadNextPage and appendRecommendColumns, so it must only be
 * reset or advanced in those places.
 */
package com.calrelia.app.ui.column;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.HomeColumnsPresenter;
import com.calrelia.app.ui.view.ColumnsRecommendView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListRecommendItemView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 首页栏目列表
 */
@SuppressLint("ValidFragment")
public class HomeTabFragment extends LazyFragment implements ColumnsRecommendView, OnRefreshLoadMoreListener {
    /**
     * The column this tab shows. It is passed to every presenter load and is replaced by
     * updateColumns when a column with a different columns id arrives.
     */
    private HomeColumnsEntity columnsEntity;
    private BaseFragmentActivity activity;
    private AutoPlayVideoRecyclerView videoList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Only created in initView, so a null presenter means the tab has not been inflated yet;
     * updateColumns relies on this.
     */
    private HomeColumnsPresenter presenter2;
    /**
     * LoadSir wrapper around refreshLayout that switches between the loading, empty, error and
     * content views.
     */
    private LoadService loadService;

    /**
     * Number of the last loaded page, starting at 1. Refresh and reload reset it to 1, and each
     * delivered next page increments it.
     */
    private int pageNo = 1;

    /**
     * Receives the activity and column as constructor arguments rather than through a Bundle; the
     * class-level ValidFragment suppression covers this constructor.
     */
    public HomeTabFragment(BaseFragmentActivity activity, HomeColumnsEntity columnsEntity) {
        this.columnsEntity = columnsEntity;
        this.activity = activity;
    }

    public HomeColumnsEntity getColumnsEntity() {
        return columnsEntity;
    }

    /**
     * A null on either side, or an entity with the same columns id, is ignored, so sending the
     * current column again causes no reload. Before inflation the new entity is only stored, and
     * the first load in initView then uses it.
     */
    public void updateColumns(HomeColumnsEntity info) {
        if(columnsEntity == null || info == null){
            return;
        }
        if(columnsEntity.getColumnsId() == info.getColumnsId()){
            return;
        }
        columnsEntity = info;
        if(presenter2 == null){
            return;
        }
        LogUtils.e(new Object[]{"homeTab Update info ... name : " + info.getName() + " ; info.id : "
                + info.getColumnsId()});
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void initView(View view) {
        //refresh and recyclerView
        refreshLayout = view.findViewById(R.id.home_tab_smart_refresh_layout);
        videoList = view.findViewById(R.id.home_tab_recycler);
        videoList.setActivity(activity);
        // Load-more starts disabled; handlePageState switches it on only once a page reports that
        // more pages remain.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);

        presenter2 = new HomeColumnsPresenter(this, this);

        // Must run before the first load, because the status callbacks (onStart2, onComplete2,
        // showEmpty2, hideRefresh) all use loadService.
        initLoadService();

        presenter2.loadColumns(columnsEntity);
    }


    /**
     * Called by LoadSir when one of its state views is clicked. It restarts paging at page 1 and
     * repeats the initial load.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            pageNo = 1;
            presenter2.loadColumns(columnsEntity);
        }
    };

    private void initLoadService()
    {
        loadService = LoadSir.getDefault().register(refreshLayout, reloadListener);
    }

    /**
     * Unlike reload, this also clears the App's cached home columns and resets the no-more-data
     * flag, so load-more can fire again after an earlier last page.
     */
    private void refreshData(){
        App.getInstance().clearHomeColumns();
        refreshLayout.resetNoMoreData();
        pageNo = 1;
        presenter2.refreshColumns(columnsEntity);
    }

    /**
     * Asks for the page after pageNo; pageNo advances when that page arrives.
     */
    private void loadNextPage(){
        // Example: with page 1 shown, pageNo is 1 and page 2 is requested. If that request fails,
        // pageNo stays 1, so the next load-more asks for page 2 again.
        presenter2.loadColumnPage(columnsEntity, pageNo + 1);
    }

    /**
     * The final branch runs only while pageNo < totalPage, for example page 2 of 3. Page 3 of 3 or
     * a null pageEntity takes the finishLoadmoreWithNoMoreData() branch instead.
     */
    private void handlePageState(PageEntity pageEntity){

        // Ends whichever indicator is running before deciding the load-more state.
        if(refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(pageEntity == null){
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else if(pageEntity.getPageNo() >= pageEntity.getTotalPage()){
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showRecommendColumns(List<ColumnsRecommendEntity> items) {

    }

    @Override
    public void showRecommendColumnsPage(List<ColumnsRecommendEntity> items, PageEntity pageEntity) {
        handlePageState(pageEntity);
        // Only when pageNo is 1 does a null or empty list switch to the empty view. Otherwise the
        // items go to the list as given.
        if(pageNo == 1){
            if (items == null || items.size() == 0) {
                showEmpty2();
                return;
            }
        }
        // Passes whether this tab is currently visible to the user along with the data.
        videoList.setData(items, getUserVisibleHint());
    }


    @Override
    public void appendRecommendColumns(List<ColumnsRecommendEntity> items, PageEntity pageEntity) {
        // Advanced before anything else, so an empty next page still counts as loaded.
        pageNo++;
        handlePageState(pageEntity);
        if(items == null || items.size() == 0){
            return;
        }
        videoList.getmHomeTabListAdapter().addData(items);
    }

    /**
     * Shows LoadSir's error view.
     */
    @Override
    public void hideRefresh() {
        loadService.showCallback(ErrorCallback.class);
    }

    /**
     * Stops both indicators without changing the LoadSir view.
     */
    @Override
    public void showEmpty() {
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public boolean hasMoreData() {
        // True only while a pull-to-refresh is running.
        return refreshLayout.isRefreshing();
    }

    private void showEmpty2() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onSuccess(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onFailure(ApiException error) {
        // Goes to LazyFragment.handleApiError, which clears the user for codes 105 and 401 and
        // shows a toast for any other code.
        handleApiError(error);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Does nothing until initView has set videoList.
     */
    public void playVideoAt(int position){
        if(videoList == null){
            return;
        }
        videoList.playVisibleVideo(videoList, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoList == null){
            return;
        }
        // Only the item views currently attached to the RecyclerView are reached here, and
        // onResume below does the same.
        int childCount = videoList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (videoList.getChildAt(i) instanceof HomeTabListRecommendItemView) {
                HomeTabListRecommendItemView view = (HomeTabListRecommendItemView) videoList.getChildAt(i);
                view.pauseAutoScroll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoList == null){
            return;
        }
        int childCount = videoList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (videoList.getChildAt(i) instanceof HomeTabListRecommendItemView) {
                HomeTabListRecommendItemView view = (HomeTabListRecommendItemView) videoList.getChildAt(i);
                view.resumeAutoScroll();
            }
        }
    }

    /**
     * super may inflate the page on the first visible hint, which sets videoList, so auto-play can
     * start in the same call. Before any inflation both branches return early.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(videoList == null){
                return;
            }
            videoList.startAutoPlay();
        } else {
            if(videoList == null){
                return;
            }
            videoList.pauseAutoPlay();
        }
    }
}
