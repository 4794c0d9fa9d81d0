/*
 * Builds a column list screen in code: a title bar above a pull-to-refresh layout that wraps an
 * auto-playing video list. The refresh layout's pull and load-more gestures call onRefresh() and
 * onLoadmore(), which track pageNo and pass it to the PageListener set through setPresenter().
 * Results come back through setColumnContent() or handlePageResult(), which replace the list, or
 * appendContent(), which adds to it. Both paths go through updateRefreshState() to stop the
 * spinners and decide whether more pages can load.
 */
package com.calrelia.app.ui.column;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.ColumnAdapter;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Column list screen. It implements the refresh library listener so that onLoadmore() and
 * onRefresh() below receive its page callbacks. Pages are numbered from 1.
 */
public class ColumnContentFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener {
    private TitleView titleView;
    private AutoPlayVideoRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PageListener pageListener;
    private LinearLayout root;
    /**
     * Page number most recently requested from the listener. onRefresh() resets it to 1 and
     * onLoadmore() advances it.
     */
    private int pageNo = 1;
    private ColumnAdapter adapter;
    private ColumnContentEntity columnContent;

    @Override
    protected View getContentView() {
        // Built without XML: a vertical LinearLayout holds the title and then the refresh layout,
        // which holds the recycler view; the refresh layout's MATCH_PARENT height takes the space
        // left below the title.
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mRootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(mRootParams);
        titleView = new TitleView(getContext());
        titleView.setId(R.id.wiki_fragment_title);
        LinearLayout.LayoutParams mTitlePrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(mTitlePrams);
        root.addView(titleView);
        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams mSmartLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(mSmartLayoutParams);
        root.addView(refreshLayout);
        recyclerView = new AutoPlayVideoRecyclerView(getContext());
        // The cast requires the hosting activity to be a BaseFragmentActivity; any other host
        // throws ClassCastException here.
        recyclerView.setActivity((BaseFragmentActivity) getActivity());
        SmartRefreshLayout.LayoutParams recyclerViewParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);
        refreshLayout.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only by updateRefreshState(), once a result
        // reports a page before the last one, so an empty screen never triggers onLoadmore().
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        return root;
    }

    public ColumnContentEntity getColumnContent() {
        return columnContent;
    }

    @Override
    protected void initBundleData() {
    }

    public void setPresenter(PageListener listener) {
        pageListener = listener;
    }

    @Override
    protected void init() {
        titleView.setTitleType(20);
        titleView.setListener(titleListener);
    }

    /**
     * Runs for both a replacing result and an appending result. A null page entity and the last
     * page take the same finishLoadmoreWithNoMoreData() branch.
     */
    private void updateRefreshState(PageEntity pageEntity) {
        // Both spinners are finished first, whichever gesture started the request, so a replacing
        // result that arrives during a load-more still stops the footer.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // Uses >= so a page number past the total also counts as the last page. Page 3 of 3 calls
        // finishLoadmoreWithNoMoreData(); page 2 of 3 calls setEnableLoadmore(true).
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Replaces the whole list with this page. A null entity is ignored. An empty list still
     * updates columnContent and the refresh state but keeps the old rows on screen. Each
     * HomeColumnInfoEntity is wrapped in its own ColumnsRecommendEntity, the type the recycler
     * view takes.
     */
    public void setColumnContent(ColumnContentEntity content) {
        if (content == null) {
            return;
        }
        columnContent = content;
        updateRefreshState(content.getPageEntity());
        List<HomeColumnInfoEntity> list = content.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        List<ColumnsRecommendEntity> recommendEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColumnsRecommendEntity recommendEntity = new ColumnsRecommendEntity();
            recommendEntity.setListInfo(list.get(i));
            recommendEntities.add(recommendEntity);
        }
        recyclerView.setData(recommendEntities, true);
        // The adapter is read back from the recycler view after setData(); appendContent() uses
        // it, so it needs an earlier setColumnContent() call with a non-empty list.
        adapter = recyclerView.getmHomeTabListAdapter();
    }

    public void scrollToPosition(int position) {
        recyclerView.playVisibleVideo(recyclerView, position);
    }

    /**
     * Adds a later page below the existing rows, wrapping items the same way as
     * setColumnContent(); columnContent then holds only this latest page, not the merged list.
     */
    public void appendContent(ColumnContentEntity content) {
        if (content == null) {
            return;
        }
        columnContent = content;
        updateRefreshState(content.getPageEntity());
        List<HomeColumnInfoEntity> list = content.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        List<ColumnsRecommendEntity> recommendEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColumnsRecommendEntity recommendEntity = new ColumnsRecommendEntity();
            recommendEntity.setListInfo(list.get(i));
            recommendEntities.add(recommendEntity);
        }
        adapter.addData(recommendEntities);
    }

    /**
     * Forwards a non-null page to setColumnContent(), so a result passed here replaces the list
     * rather than appending.
     */
    public void handlePageResult(ColumnContentEntity content) {
        if (content == null) {
            return;
        }
        setColumnContent(content);
    }

    /**
     * Stops both spinners without new data; an in-progress load-more is closed as having no more
     * data, which keeps load-more off until onRefresh() calls resetNoMoreData().
     */
    public void finishRefreshing() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onLeftClick() {
            ActivityNavigator.openSearch(getContext());
            // The cast assumes the host is a HomeActivity; its layout id is sent as a string.
            LogReporter.reportShare("X8", "X3", String.valueOf(((HomeActivity) getActivity()).getLayoutId()), null);
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // Advances before notifying, so after a refresh the first load-more asks for page 2.
        pageNo = pageNo + 1;
        if (pageListener != null) {
            pageListener.onLoadMore(pageNo);
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // Clears the app-wide home column cache before page 1 is requested again.
        App.getInstance().clearHomeColumns();
        pageNo = 1;
        // Undoes an earlier finishLoadmoreWithNoMoreData() so load-more can run again after the
        // reload.
        refreshLayout.resetNoMoreData();
        if (pageListener != null) {
            pageListener.onRefresh(pageNo);
        }
    }

    /**
     * Page requests go out through this interface with 1-based page numbers.
     */
    public interface PageListener {
        void onRefresh(int pageNo);

        void onLoadMore(int pageNo);
    }
}
