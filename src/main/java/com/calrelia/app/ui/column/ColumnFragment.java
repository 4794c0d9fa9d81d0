/*
 * Shows a paged feed of column items in an auto-playing video RecyclerView inside a
 * SmartRefreshLayout, below a title bar. The host supplies a ColumnCallback. Pull-to-refresh
 * resets pageNo to 1 and calls onTabChanged, and load-more increments pageNo and calls onPageLoad.
 * The host hands results back through refreshData or applyContent, which replace the list, or
 * loadMoreData, which appends to it. Both paths update the footer state in finishRefreshState.
 * While the fragment is started, EventBus events for a card's follow button are forwarded to the
 * host as onAuthorSelected.
 */
package com.calrelia.app.ui.column;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.adapter.ColumnAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.home.hometab.tablist.AutoPlayVideoRecyclerView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ColumnFragment extends BaseFragment implements TitleView.TitleListener, OnRefreshLoadmoreListener {
    private LinearLayout rootLayout;
    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private AutoPlayVideoRecyclerView recyclerView;

    private ColumnAdapter adapter;
    private ColumnCallback callback;

    private ColumnContentEntity columnContent;

    private LoadService loadService;

    /**
     * Page counter, 1-based. onRefresh sets it to 1 and onLoadmore increments it before calling
     * back, so the first load-more asks for page 2.
     */
    private int pageNo = 1;

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
        }
    };
    @Override
    protected View getContentView() {
        // The title sits above the refresh layout, which fills the rest of the column. initLoadSir
        // runs last because it needs refreshLayout to exist.
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        titleView = new TitleView(getContext());
        titleView.setTitleType(19);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);

        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        rootLayout.addView(refreshLayout);

        recyclerView = new AutoPlayVideoRecyclerView(getContext());
        recyclerView.setActivity((BaseFragmentActivity) getActivity());
        SmartRefreshLayout.LayoutParams recyclerViewParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT,
                SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);
        refreshLayout.addView(recyclerView);

        refreshLayout.setEnableRefresh(true);
        // Load-more starts disabled; finishRefreshState turns it on once a page reports that more
        // pages remain.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        initLoadSir();
        return rootLayout;
    }

    /**
     * loadService is set only when the content view is built, hence the null guards here and in
     * showContent.
     */
    public void showEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    public void showContent() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    public ColumnContentEntity getColumnContent() {
        return columnContent;
    }

    @Override
    protected void initBundleData() {
    }

    public void clearData() {
        columnContent = null;
        // Empties the adapter as well as the cached content, so a later finishLoading also sees no
        // content.
        recyclerView.getmHomeTabListAdapter().setNewData((List)null);
    }

    public void setCallback(ColumnCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void init() {
        titleView.setListener(this);
    }

    /**
     * Ends whichever indicator is active, then sets the footer. A null page marks no more data.
     * Page 3 of 3 also marks no more data, while page 2 of 3 enables load-more. onRefresh calls
     * resetNoMoreData, so each refresh can page again.
     */
    private void finishRefreshState(PageEntity pageEntity) {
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

        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    public void refreshData(ColumnContentEntity content) {
        if (content == null) return;

        // Content and footer state are updated even when the list is empty; in that case the rows
        // already shown stay on screen.
        columnContent = content;
        finishRefreshState(content.getPageEntity());

        List<HomeColumnInfoEntity> list = content.getList();
        if (list == null || list.size() == 0) {
            return;
        }

        List<ColumnsRecommendEntity> recommendList = new ArrayList<>();
        // Each feed entry is wrapped in a new ColumnsRecommendEntity, the type the recycler view
        // takes.
        for (int i=0;i<list.size();i++) {
            ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
            entity.setListInfo(list.get(i));
            recommendList.add(entity);
        }
        recyclerView.setData(recommendList, true);
    }

    public void switchTab(int position) {
        LogUtils.eTag("底部导航切换", "mRecycler = " + (recyclerView == null));
        // The view may not be built yet; otherwise the visible video at the given position starts
        // playing.
        if (recyclerView == null) {
            return;
        }
        recyclerView.playVisibleVideo(recyclerView, position);
    }

    public void loadMoreData(ColumnContentEntity content) {
        if (content == null) return;

        columnContent = content;
        finishRefreshState(content.getPageEntity());

        List<HomeColumnInfoEntity> list = content.getList();
        if (list == null || list.size() == 0) {
            return;
        }

        List<ColumnsRecommendEntity> recommendList = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
            entity.setListInfo(list.get(i));
            recommendList.add(entity);
        }
        // Same conversion as refreshData, but the rows are appended to the adapter instead of
        // replacing it.
        recyclerView.getmHomeTabListAdapter().addData(recommendList);
    }

    public void applyContent(ColumnContentEntity content){
        // Always replaces the list, never appends.
        refreshData(content);
    }

    /**
     * For a request that ended without data: a pending load-more closes with no more data, and the
     * list is emptied if nothing was ever loaded.
     */
    public void finishLoading() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (columnContent == null) {
            recyclerView.getmHomeTabListAdapter().setNewData((List)null);
        }
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
        ActivityNavigator.openSearch(getContext());
        // The cast requires the host activity to be HomeActivity; it supplies the layout id for
        // the report.
        LogReporter.reportShare("X7", "X3", String.valueOf(((HomeActivity)getActivity()).getLayoutId()), null);
    }


    @Override
    public void onLoadmore(RefreshLayout layout) {
        // The counter advances even when no callback is set.
        pageNo++;

        if(callback != null) {
            callback.onPageLoad(pageNo);
        }
    }

    /**
     * 当刷新的时候
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // Clears the app-wide home column cache and the no-more-data flag, then asks the host for
        // page 1 again.
        App.getInstance().clearHomeColumns();
        pageNo = 1;
        refreshLayout.resetNoMoreData();

        if(callback != null) {
            callback.onTabChanged(pageNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so follow events are ignored while the
        // fragment is stopped.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void initLoadSir() {
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(refreshLayout, reloadListener);
        loadService.showSuccess();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // 524: a feed card's follow button, with the card's entity.
        if (message.what == 524 && callback != null) {
            // For this event, obj must be a HomeColumnInfoEntity; any other message value is
            // ignored.
            callback.onAuthorSelected(((HomeColumnInfoEntity) message.obj).getAuthor());
        }
    }

    /**
     * Implemented by the host; this fragment calls onTabChanged, onPageLoad and onAuthorSelected.
     */
    public interface ColumnCallback {
        void onTabChanged(int pageNo);
        void onPageLoad(int pageNo);
        void onAuthorSelected(AuthorInfoEntity author);
        void onPageSelected(int page);
    }
}
