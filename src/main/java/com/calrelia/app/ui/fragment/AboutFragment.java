/*
 * Builds, in code, a page of a title bar above a pull-to-refresh list of column items, and leaves
 * data fetching to an AboutListener set by its owner. Pull-to-refresh and load-more gestures set
 * pageNum and call the listener. The owner answers through setInitLoadDatas or setRefreshDatas,
 * which replace the list, or setLoadMoreDatas, which appends. Each wraps every
 * HomeColumnInfoEntity in a ColumnsRecommendEntity and calls checkPageAction to stop spinners and
 * toggle load-more. LoadSir wraps the refresh layout to switch between empty and content states,
 * and the fragment is registered on EventBus from onStart to onStop.
 */
package com.calrelia.app.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.ui.adapter.HomeTabListAdapter;
import com.calrelia.app.util.IntentUtil;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 关于Fragment
 *
 */

public class AboutFragment extends BaseFragment implements TitleView.TitleListener, OnRefreshLoadmoreListener {
    private AboutListener listener;
    private LinearLayout rootLayout;
    private ColumnContentEntity homeDefaultDatas;
    private TitleView titleView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private AutoPlayVideoRecyclerView mRecycler;
    private HomeTabListAdapter adapter;
    /**
     * The page number last requested from the listener. onRefresh resets it to 1, and onLoadmore
     * raises it before asking for the next page.
     */
    private int pageNum = 1;
    private LoadService loadService;
    /**
     * The reload callback is empty, so tapping LoadSir's empty page triggers no new request.
     */
    private Callback.OnReloadListener mOnReloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };

    @Override
    protected View getContentView() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParam);

        titleView = new TitleView(getContext());
        titleView.setTitleType(19);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParam);
        rootLayout.addView(titleView);

        mSmartRefreshLayout = new SmartRefreshLayout(getContext());
        // Auto load-more is switched on here, but setEnableLoadmore(false) below keeps load-more
        // off until checkPageAction finds more pages.
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams sLayoutParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mSmartRefreshLayout.setLayoutParams(sLayoutParam);
        rootLayout.addView(mSmartRefreshLayout);

        mRecycler = new AutoPlayVideoRecyclerView(getContext());
        SmartRefreshLayout.LayoutParams rLayoutParam = new SmartRefreshLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRecycler.setLayoutParams(rLayoutParam);
        mSmartRefreshLayout.addView(mRecycler);

        mSmartRefreshLayout.setEnableRefresh(true);//是否开启下拉刷新功能
        mSmartRefreshLayout.setEnableLoadmore(false);//是否开启上拉加载功能
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Must run after mSmartRefreshLayout exists, because LoadSir registers that view.
        initLoadSir();
        return rootLayout;
    }

    @Override
    protected void initBundleData() {

    }

    /**
     * The null checks guard calls made before getContentView has created loadService.
     */
    public void showinitEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    public void closeLoading() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    public ColumnContentEntity getHomeDefaultData() {
        return homeDefaultDatas;
    }

    public void clearDatas() {
        homeDefaultDatas = null;
        // adapter is only assigned in setInitLoadDatas. clearDatas, loadErrorAction and
        // setLoadMoreDatas need that call to have run first with a non-empty list.
        adapter.setNewData(null);
    }

    public void setListener(AboutListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks through which the owner fetches pages; the fragment passes the page number it
     * wants.
     */
    public interface AboutListener {
        void initData(int page);

        void refresh(int page);

        void loadMore(int page);

        void authorAbout(AuthorInfoEntity author);
    }

    @Override
    protected void init() {
        titleView.setListener(this);
    }


    /**
     * Ends any running refresh or load, then decides whether more pages exist. A null page or
     * pageNo >= totalPage marks no more data, for example pageNo 2 of totalPage 2. Otherwise, such
     * as pageNo 1 of 3, load-more is enabled.
     */
    private void checkPageAction(PageEntity pageEntity) {

        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmore();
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

    //首次初始化数据
    public void setInitLoadDatas(ColumnContentEntity entity) {
        if (entity == null) return;
        homeDefaultDatas = entity;
        // Page state is handled before the list check, so even an empty result stops the spinners.
        checkPageAction(entity.getPageEntity());
        List<HomeColumnInfoEntity> columnList = entity.getList();
        if (columnList == null || columnList.size() == 0)
            return;
        List<ColumnsRecommendEntity> datas = new ArrayList<>();
        for (int i = 0; i < columnList.size(); i++) {
            ColumnsRecommendEntity item = new ColumnsRecommendEntity();
            item.setListInfo(columnList.get(i));
            datas.add(item);
        }
        // Passing true makes the recycler replace its rows. The adapter is read afterwards because
        // the recycler owns it.
        mRecycler.setData(datas,true);
        adapter = mRecycler.getmHomeTabListAdapter();
    }

    public void playVideo(final int play) {
        LogUtils.eTag("底部导航切换", "mRecycler = " + (mRecycler == null));
        if (mRecycler == null) return;
        mRecycler.playVisibleVideo(mRecycler, play);
    }

    //加载更多
    public void setLoadMoreDatas(ColumnContentEntity entity) {
        if (entity == null) return;
        homeDefaultDatas = entity;

        checkPageAction(entity.getPageEntity());

        List<HomeColumnInfoEntity> columnList = entity.getList();
        if (columnList == null || columnList.size() == 0)
            return;

        List<ColumnsRecommendEntity> datas = new ArrayList<>();
        for (int i = 0; i < columnList.size(); i++) {
            ColumnsRecommendEntity item = new ColumnsRecommendEntity();
            item.setListInfo(columnList.get(i));
            datas.add(item);
        }
        // Appends the new page after the rows already shown.
        adapter.addData(datas);
    }

    //刷新设置数据
    public void setRefreshDatas(ColumnContentEntity entity) {
        // Refresh goes through the initial-load path, so page 1 replaces the whole list.
        setInitLoadDatas(entity);
    }

    @Override
    public void rightAction() {
        IntentUtil.jumpSearchActivity(getContext());
    }

    @Override
    public void leftAction() {

    }

    @Override
    public void editAction() {

    }

    public void loadErrorAction() {
        // A failed load ends with no more data, any refresh is stopped, and the list is emptied.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

        adapter.setNewData(null);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum += 1;
        if (listener != null) {
            listener.loadMore(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Calls App.clearHomeColumns before requesting page 1.
        App.getInstance().clearHomeColumns();
        pageNum = 1;

        // Clears an earlier no-more-data state, so load-more can work again after a refresh.
        mSmartRefreshLayout.resetNoMoreData();
        if (listener != null) {
            listener.refresh(pageNum);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop. onMessageEvent receives
        // Message events on the main thread and does nothing with them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
    }

    private void initLoadSir() {
        // Wraps the refresh layout, so LoadSir states replace the list area but not the title bar.
        // showSuccess shows the content right away.
        loadService = LoadSir.getDefault().register(mSmartRefreshLayout, mOnReloadListener);
        loadService.showSuccess();
    }
}
