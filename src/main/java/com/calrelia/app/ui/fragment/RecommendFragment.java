/*
 * Shows the discovery feed: a title bar above a pull-to-refresh SmartRefreshLayout that wraps an
 * AutoPlayVideoRecyclerView. Paging is driven by the host through RecommendListener. onRefresh
 * resets pageNum to 1 and asks for a refresh, onLoadmore increments pageNum and asks for the next
 * page, and the host answers through setRefreshDatas or setInitLoadDatas, which replace the list,
 * or setLoadMoreDatas, which appends to it. checkPageAction stops the spinners and decides from
 * the returned PageEntity whether load-more stays on, while loadErrorAction only stops them.
 */
package com.calrelia.app.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.ui.adapter.HomeTabListAdapter;
import com.calrelia.app.util.IntentUtil;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class RecommendFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    private LinearLayout rootLayout;
    private TitleView titleView;
    private AutoPlayVideoRecyclerView mRecycler;
    private HomeTabListAdapter adapter;
    /**
     * The most recent page the host delivered, whether from the first load, a refresh or
     * load-more; getHomeDefaultData exposes it.
     */
    private ColumnContentEntity homeDefaultDatas;

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecommendListener listener;
    /**
     * Starts at 1; only onRefresh resets it, and onLoadmore increments it before making the
     * request.
     */
    private int pageNum = 1;

    @Override
    protected View getContentView() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        titleView = new TitleView(getContext());
        titleView.setId(R.id.wiki_fragment_title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);

        mSmartRefreshLayout = new SmartRefreshLayout(getContext());
        // Auto load-more is set here, but load-more itself starts disabled below and is switched
        // on by checkPageAction only once a page reports that more pages remain.
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams mSmartRefreshLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mSmartRefreshLayout.setLayoutParams(mSmartRefreshLayoutParams);
        rootLayout.addView(mSmartRefreshLayout);

        mRecycler = new AutoPlayVideoRecyclerView(getContext());
        SmartRefreshLayout.LayoutParams recyclerParams = new SmartRefreshLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRecycler.setLayoutParams(recyclerParams);
        mSmartRefreshLayout.addView(mRecycler);
        LinearLayoutManager acc = new LinearLayoutManager(getContext());
        acc.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(acc);

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        return rootLayout;
    }

    public ColumnContentEntity getHomeDefaultData() {
        return homeDefaultDatas;
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void init() {
        // The right title action opens search; the left and edit actions do nothing.
        titleView.setTitleType(20);
        titleView.setListener(mTitleListener);
    }

    /**
     * Stops whichever spinner is running, then sets the paging state. For example, pageNo 1 of
     * totalPage 3 enables load-more, while pageNo 3 of 3, or a null page, marks that there is no
     * more data.
     */
    private void checkPageAction(PageEntity mData) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmore();
        }
        if (mData == null) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            if (mData.getPageNo() >= mData.getTotalPage()) {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.setEnableLoadmore(true);
            }
        }
    }

    /**
     * Paging state is updated even when the list is empty; in that case the recycler keeps its
     * current rows.
     */
    public void setInitLoadDatas(ColumnContentEntity mData) {
        if (mData == null) {
            return;
        }
        homeDefaultDatas = mData;
        checkPageAction(mData.getPageEntity());
        List<HomeColumnInfoEntity> list = mData.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        List<ColumnsRecommendEntity> newList = new ArrayList<>();
        // Each HomeColumnInfoEntity is wrapped in a ColumnsRecommendEntity, and setData with true
        // replaces the rows.
        for (int i = 0; i < list.size(); i++) {
            ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
            entity.setListInfo(list.get(i));
            newList.add(entity);
        }
        mRecycler.setData(newList, true);
    }

    /**
     * Forwards the position to the recycler's autoplay logic.
     */
    public void playVideo(int position) {
        mRecycler.playVisibleVideo(mRecycler, position);
    }

    public void setLoadMoreDatas(ColumnContentEntity mData) {
        if (mData == null) {
            return;
        }
        homeDefaultDatas = mData;
        checkPageAction(mData.getPageEntity());
        List<HomeColumnInfoEntity> list = mData.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        List<ColumnsRecommendEntity> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
            entity.setListInfo(list.get(i));
            newList.add(entity);
        }
        // The adapter is read back from the recycler and cast, so the recycler must already hold a
        // HomeTabListAdapter when more data arrives.
        adapter = (HomeTabListAdapter) mRecycler.getAdapter();
        adapter.addData(newList);
    }

    /**
     * A refresh reuses the first-load path, so the refreshed page replaces the list instead of
     * being appended.
     */
    public void setRefreshDatas(ColumnContentEntity homeDefaultDatas) {
        if (homeDefaultDatas == null) {
            return;
        }
        setInitLoadDatas(homeDefaultDatas);
    }

    /**
     * A failed load-more ends in the no-more-data state, so auto load-more stops asking; a failed
     * refresh only stops its spinner. pageNum is left unchanged.
     */
    public void loadErrorAction() {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    private TitleView.TitleListener mTitleListener = new TitleView.TitleListener() {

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
    };

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNum++;
        if (listener != null) {
            listener.loadMore(pageNum);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears App's cached home columns and resets both pageNum and the no-more-data flag, so
        // load-more works again after an earlier last page.
        App.getInstance().clearHomeColumns();
        pageNum = 1;
        mSmartRefreshLayout.resetNoMoreData();
        if (listener != null) {
            listener.refresh(pageNum);
        }
    }

    public interface RecommendListener {
        void loadMore(int pageNum);

        void refresh(int pageNum);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
