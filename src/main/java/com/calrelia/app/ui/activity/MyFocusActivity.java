/*
 * Lists the authors the user follows, paging through MyFocusPresenter and showing rows in a
 * FocusAuthorAdapter. The adapter is created on the first non-empty page and reused after that.
 * onResume requests page 1 into showFollowList, onLoadmore requests the next page into
 * appendFollowList, and finishLoading decides from the page entity whether load more stays on. A
 * follow-cancel Message posted on EventBus while the activity is started unfollows through the
 * presenter and removes the row locally. LoadSir overlays on the RecyclerView show the loading,
 * empty and error states, and errorType records what a tap on them should do.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.MyFollowListInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.FocusAuthorAdapter;
import com.calrelia.app.ui.presenter.MyFocusPresenter;
import com.calrelia.app.ui.view.MyFollowView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.loadsir.callback.MyFocusEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFocusActivity extends BaseActivity implements MyFollowView, OnLoadmoreListener {

    /**
     * Passed to setResult when the empty overlay is tapped, just before the activity finishes.
     */
    public static final int RESULT_CODE_CHANGED = 303;
    /**
     * Values of errorType: STATE_EMPTY makes a reload tap close the page, and STATE_ERROR makes it
     * refetch page 1.
     */
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;
    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadService loadService;
    private MyFocusPresenter presenter;
    private FocusAuthorAdapter adapter;
    /**
     * A spinner kept outside LoadSir. It is hidden at creation and shown only by showLoading.
     */
    private AVLoadingIndicatorView loadingIndicator;
    //页码
    private int pageNo = 1;
    private int errorType;
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onEditClick() {

        }

        @Override
        public void onExtraClick() {

        }
    };
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // A null item at the position is ignored. Otherwise the author page opens and the tap
            // is logged with the author id.
            AuthorInfoEntity entity = adapter.getItem(position);
            if (entity == null) {
                return;
            }

            ActivityNavigator.openAuthor(MyFocusActivity.this, entity);
            LogReporter.reportShare("X15", "X6", getPageName(), String.valueOf(entity.getAuthorId()));
        }
    };
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            switch (errorType) {
                case STATE_EMPTY://空状态
                    setResult(RESULT_CODE_CHANGED);
                    finish();
                    break;
                case STATE_ERROR://错误状态
                    pageNo = 1;
                    presenter.loadPage(pageNo);
                    break;
            }
        }
    };

    @Override
    protected View createContentView() {
        // A vertical LinearLayout with the title on top, then a RelativeLayout that stacks the
        // refresh area and a centered spinner.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        titleView = new TitleView(this);
        titleView.setTitleType(17);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(lp);
        layout.addView(titleView);

        RelativeLayout layout2 = new RelativeLayout(this);
        layout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.addView(layout2);

        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setEnableAutoLoadmore(true);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -1);
        refreshLayout.setLayoutParams(lp2);
        layout2.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams lp3 = new SmartRefreshLayout.LayoutParams(-1, -1);
        recyclerView.setLayoutParams(lp3);
        refreshLayout.addView(recyclerView);

        loadingIndicator = new AVLoadingIndicatorView(this);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(100.0F), DensityUtil.scaleWidth(100.0F));
        lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(lp4);
        layout2.addView(loadingIndicator);

        loadingIndicator.setIndicator(new BallSpinFadeLoaderIndicator());
        loadingIndicator.setIndicatorColor(Color.rgb(150, 150, 150));

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        refreshLayout.setOnLoadmoreListener(this);
        loadingIndicator.hide();

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a follow cancel posted while the
        // page is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        presenter = new MyFocusPresenter(this, this);
        initStatusBar();
        titleView.setListener(titleListener);
        // Both gestures start off; finishLoading turns load more on when the current page is not
        // the last.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        initLoadService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume.
        pageNo = 1;
        // Clears any no-more-data state that finishLoadmoreWithNoMoreData left on an earlier pass,
        // so paging can start over.
        refreshLayout.resetNoMoreData();
        presenter.loadPage(pageNo);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void finish() {
        super.finish();
        LogReporter.reportShare(null, "X15", getPageName(), null);
    }

    /**
     * 下拉/上提加载结束
     */
    private void finishLoading(PageEntity pageEntity) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // A missing page entity ends paging. The same happens for pageNo 2 of totalPage 2, while
        // for pageNo 1 of 2 load more is enabled.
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

    @Override
    public void showFollowList(MyFollowListInfoEntity result) {
        // A null result or an empty first page shows MyFocusEmptyCallback, and a tap on it closes
        // the page.
        if (result == null) {
            showEmpty();
            return;
        }

        List<AuthorInfoEntity> list = result.getList();
        if (list == null || list.size() == 0) {
            showEmpty();
            return;
        }

        finishLoading(result.getPageEntity());
        // The adapter and its click listener are set up once, on the first non-empty page; later
        // first-page loads swap the data with setNewData.
        if (adapter == null) {
            adapter = new FocusAuthorAdapter(this, list);
            adapter.addOnItemClickListener(itemListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void appendFollowList(MyFollowListInfoEntity result) {
        // A null or empty next page only stops the indicators through showNetworkError.
        // finishLoading is skipped, so no no-more-data state is set.
        if (result == null) {
            showNetworkError();
            return;
        }

        List<AuthorInfoEntity> list = result.getList();
        if (list == null || list.size() == 0) {
            showNetworkError();
            return;
        }

        finishLoading(result.getPageEntity());
        adapter.addData(list);
    }

    @Override
    public void showLoading() {
        // The indicator is made visible if needed before show() is called on it.
        if (loadingIndicator.getVisibility() != View.VISIBLE) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        loadingIndicator.show();
    }

    @Override
    public void showContent() {
        // Shows the error overlay, and errorType makes a tap on it refetch page 1.
        errorType = STATE_ERROR;
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        errorType = STATE_EMPTY;
        loadService.showCallback(MyFocusEmptyCallback.class);
    }

    @Override
    public void showNetworkError() {
        // Stops the refresh and load-more indicators without changing any overlay.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onStart2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onComplete2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void onFailure(ApiException ex) {
        handleApiException(ex);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advanced before the request, so pageNo names the page being asked for.
        pageNo++;
        presenter.loadNextPage(pageNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(Message msg) {
        // Only what 502 is handled, with the author carried in obj; other values are ignored.
        switch (msg.what) {
            case 502:
                AuthorInfoEntity entity = (AuthorInfoEntity) msg.obj;
                if (entity == null) {
                    return;
                }

                // The unfollow is requested and the row removed locally without waiting for the
                // result. If that empties the list, checkEmptyState shows the empty overlay.
                presenter.cancelFollow(entity);
                adapter.remove(entity);
                checkEmptyState();
                LogReporter.reportDownload("X15", String.valueOf(entity.getAuthorId()), "D2");
                break;
        }
    }

    private void checkEmptyState() {
        // No adapter yet, or no rows in it, counts as empty.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            showEmpty();
        }
    }

    /**
     * 初始化加载服务
     */
    private void initLoadService() {
        // The overlays are registered on recyclerView, and reloadListener receives taps on them.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
    }
}
