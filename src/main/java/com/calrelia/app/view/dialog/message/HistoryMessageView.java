/*
 * A paged comment panel: a header with title, divider and close icon, then a SmartRefreshLayout of
 * fixed 820-unit height wrapping a vertical RecyclerView, with LoadSir registered on that refresh
 * layout for loading, error and empty states. It fetches nothing itself. It posts EventBus
 * Messages: what 508 with the next page number in arg1 when load-more fires, 526 from the LoadSir
 * reload callback, and 507 when close is tapped. The owner feeds results back through setDatas for
 * a fresh list or appendDatas for further pages. Each feed ends any running load and enables
 * load-more until the page entity reports the last page. scrollToTop puts paging back to page 1.
 */
package com.calrelia.app.view.dialog.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.ui.adapter.CommentListAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描    述：全部评论
 */
public class HistoryMessageView extends LinearLayout implements View.OnClickListener, OnLoadmoreListener {


    private TextView titleView;
    private ImageView dividerView;
    private CommentListAdapter messageAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadService loadService;
    private ScreenAdapter screenAdapter;
    /**
     * The last page requested; onLoadmore raises it before posting and scrollToTop resets it to 1.
     * It is never read back from PageEntity.
     */
    private int pageNo = 1;

    /**
     * Remembered so that the new adapter setDatas creates also gets dark mode.
     */
    private boolean darkMode = false;

    public HistoryMessageView(Context context) {
        super(context);
        initView();
    }


    /**
     * One-way: nothing here restores the light colours. The adapter is updated only if one exists;
     * later ones pick the flag up in setDatas.
     */
    public void setDarkMode() {
        darkMode = true;
        setBackgroundColor(Color.argb(240, 0, 0, 0));
        dividerView.setBackgroundColor(Color.argb(70, 224, 224, 224));
        titleView.setTextColor(Color.WHITE);
        if (messageAdapter != null) {
            messageAdapter.enableDarkMode();
        }
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // FILL_PARENT is the older name for MATCH_PARENT.
        setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                screenAdapter.toPxHeight(100)));
        addView(topLayout);

        dividerView = new ImageView(getContext());
        dividerView.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, screenAdapter.toPxHeight(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        dividerView.setLayoutParams(layoutParams);
        topLayout.addView(dividerView);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(screenAdapter.toPxFont(31));
        titleView.setText(getContext().getString(R.string.history_message_title));
        titleView.setSingleLine();
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.leftMargin = screenAdapter.toPxWidth(30);
        titleView.setLayoutParams(layoutParams);
        topLayout.addView(titleView);

        ImageView closeButton = new ImageView(getContext());
        closeButton.setId(R.id.close_button);
        closeButton.setBackgroundResource(R.drawable.icon_close);
        // Both sides use toPxWidth, so the close icon stays square whatever the height scaling.
        layoutParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = screenAdapter.toPxWidth(30);
        closeButton.setLayoutParams(layoutParams);
        topLayout.addView(closeButton);

        refreshLayout = new SmartRefreshLayout(getContext());
        // Auto load-more has no effect until setEnableLoadmore(true) below is reached from
        // finishLoading; pull-to-refresh stays off.
        refreshLayout.setEnableAutoLoadmore(true);
        LayoutParams refreshParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(820));
        refreshLayout.setLayoutParams(refreshParams);
        addView(refreshLayout);

        recyclerView = new RecyclerView(getContext());
        SmartRefreshLayout.LayoutParams recyclerParams = new SmartRefreshLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerParams);
        refreshLayout.addView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // This view registers itself; its onLoadmore(RefreshLayout) override below raises pageNo
        // and builds message 508.
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
        closeButton.setOnClickListener(this);

        initLoadSir();
    }

    private void initLoadSir() {
        LoadSir loadSir = LoadSir.getDefault();
        // The header is outside the registered target, so loading, error and empty states cover
        // only the list area.
        loadService = loadSir.register(refreshLayout, reloadListener);
    }

    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showContent() {
        loadService.showSuccess();
    }

    /**
     * Each finish call runs only when that state is active.
     */
    public void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    /**
     * Carries no page number; the owner decides what to reload.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            Message message = new Message();
            message.what = 526;
            EventBus.getDefault().post(message);
        }
    };


    /**
     * Ends any running refresh or load-more first, then decides paging; a null page entity counts
     * as no more data.
     */
    private void finishLoading(PageEntity pageEntity) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // For example, page 3 of 3 takes the finishLoadmoreWithNoMoreData() branch, while page 2
        // of 3 calls setEnableLoadmore(true).
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }

    }

    /**
     * A null or empty list returns before finishLoading, so a running load-more is left going; the
     * owner can call finishRefreshing.
     */
    public void setDatas(CommentInfoEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            return;
        }
        finishLoading(info.getPageEntity());
        // A new adapter replaces the list each time, so the content becomes just this page, and
        // dark mode is applied again.
        messageAdapter = new CommentListAdapter(getContext(), info.getList());
        recyclerView.setAdapter(messageAdapter);
        if (darkMode) {
            messageAdapter.enableDarkMode();
        }
    }

    public void appendDatas(CommentInfoEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            return;
        }
        finishLoading(info.getPageEntity());
        // Requires an earlier non-empty setDatas, because messageAdapter is created only there.
        messageAdapter.addData(info.getList());
    }

    /**
     * Does nothing until an adapter with data exists; otherwise it clears the no-more-data mark
     * and turns load-more off until finishLoading turns it on again.
     */
    public void scrollToTop() {
        if (messageAdapter == null) {
            return;
        }
        if (messageAdapter.getData() == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.resetNoMoreData();
        refreshLayout.setEnableLoadmore(false);
        pageNo = 1;
    }


    @Override
    public void onLoadmore(RefreshLayout layout) {
        pageNo += 1;
        Message message = new Message();
        message.what = 508;
        message.arg1 = pageNo;
        EventBus.getDefault().post(message);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon uses this listener; it posts 507 and leaves closing the dialog to
        // the subscriber.
        int id = v.getId();
        if (id == R.id.close_button) {
            Message message = new Message();
            message.what = 507;
            EventBus.getDefault().post(message);
        }
    }
}
