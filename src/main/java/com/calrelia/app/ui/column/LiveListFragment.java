/*
 * Shows a pull-to-refresh list of live entries under a title bar and leaves all loading to the
 * OnPageRequestListener passed to setPresenter. onRefresh and onLoadmore keep the page counter and
 * ask that listener for a page. Results come back through setListInfo, which builds the adapter,
 * updateListInfo, which replaces its rows, and appendListInfo, which adds rows. Each of the three
 * first calls updatePageState to stop the spinners and decide whether load-more stays open. A
 * tapped row is not opened at once: it is posted to LiveStateHandler after a delay, and the
 * handler shows a toast or opens a player based on the entry's state.
 */
package com.calrelia.app.ui.column;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListInfoEntity;
import com.calrelia.app.ui.adapter.LiveDetailAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * des:直播列表
 */

public class LiveListFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener {
    private LinearLayout rootLayout;
    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OnPageRequestListener pageListener;
    /**
     * Page last requested. It starts at 1, and onRefresh sets it back to 1. Each onLoadmore adds
     * one before notifying the listener, so after a refresh and two load-mores it is 3.
     */
    private int page = 1;
    /**
     * The what code of the delayed tap message. DELAY_MILLIS below is how long, in milliseconds,
     * the message waits before it is handled.
     */
    private static final int MSG_CHECK_STATE = 300;
    private static final int DELAY_MILLIS = 400;
    private LiveDetailAdapter adapter;
    private LiveListInfoEntity listInfo;
    /**
     * Holds only a weak reference back to this fragment, so a message still in the queue does not
     * keep a destroyed fragment reachable.
     */
    private LiveStateHandler handler = new LiveStateHandler(this);

    /**
     * Static, so it carries no hidden reference to the outer fragment; the WeakReference is its
     * only link to it.
     */
    public static class LiveStateHandler extends Handler {
        private WeakReference<LiveListFragment> listFragment;

        public LiveStateHandler(LiveListFragment fragment) {
            listFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveListFragment fragment = listFragment.get();
            // By the time the delayed message runs, the fragment may be collected or detached.
            // Both cases drop the message silently, because every branch below needs getActivity
            // for strings or navigation.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            if (msg.what == MSG_CHECK_STATE) {
                // Removes any other copy still queued, so a single delivery handles the tap.
                removeMessages(MSG_CHECK_STATE);
                int state = ((LiveDetailEntity) msg.obj).getState();
                // States 0 and 2 only show a toast, 1 and 3 go on to handleLiveState, and any
                // other value does nothing.
                switch (state) {
                    case 0:
                        ToastUtils.showShort(fragment.getActivity().getString(R.string.live_status_no_message));
                        break;
                    case 1:
                        fragment.handleLiveState(msg);
                        break;
                    case 2:
                        ToastUtils.showShort(fragment.getActivity().getString(R.string.live_status_over_message));
                        break;
                    case 3:
                        fragment.handleLiveState(msg);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    private TitleView.TitleListener titleViewListener = new TitleView.TitleListener() {
        @Override
        public void onTitleClick() {

        }

        @Override
        public void onMenuClick() {

        }

        @Override
        public void onSearchClick() {
            ActivityNavigator.openSearch(getContext());
        }
    };

    public void setPresenter(OnPageRequestListener listener) {
        this.pageListener = listener;
    }

    public interface OnPageRequestListener {
        void onPageRefreshed(int page);

        void onPageLoaded(int page);
    }

    @Override
    protected View getContentView() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, here and in every LayoutParams below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(params);
        {
            titleView = new TitleView(getContext());
            titleView.setTitleType(25);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
            titleView.setLayoutParams(params2);
            rootLayout.addView(titleView);
        }

        {
            refreshLayout = new SmartRefreshLayout(getContext());
            // Auto load-more is armed, but load-more itself stays off until updatePageState sees a
            // page before the last.
            refreshLayout.setEnableAutoLoadmore(true);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, -1);
            refreshLayout.setLayoutParams(params3);
            rootLayout.addView(refreshLayout);

            {
                recyclerView = new RecyclerView(getContext());
                SmartRefreshLayout.LayoutParams params4 = new SmartRefreshLayout.LayoutParams(-1, -1);
                recyclerView.setLayoutParams(params4);
                refreshLayout.addView(recyclerView);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setEnableRefresh(true);
        // Starts disabled so no footer appears before the first page is known.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        return rootLayout;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void init() {
        // The title listener is attached here, after the views exist; of its callbacks, only the
        // search click acts.
        titleView.setListener(titleViewListener);
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Increments before the call, so the listener gets the page to fetch, for example 2 after
        // the first page.
        page += 1;
        if (pageListener != null) {
            pageListener.onPageLoaded(page);
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Clears the app's cached home columns before reloading from page 1. resetNoMoreData
        // reopens the footer that finishLoadmoreWithNoMoreData closed at the last page.
        App.getInstance().clearHomeColumns();
        page = 1;
        this.refreshLayout.resetNoMoreData();
        if (pageListener != null) {
            pageListener.onPageRefreshed(page);
        }
    }

    public void setListInfo(LiveListInfoEntity entity) {
        if (entity == null) {
            return;
        }
        listInfo = entity;
        PageEntity pageEntity = entity.getmPage();
        //刷新底部状态
        updatePageState(pageEntity);
        List<LiveDetailEntity> portraitList = entity.getList();
        // An empty or missing list keeps whatever adapter is already set, though the footer state
        // has already been updated.
        if (portraitList == null || portraitList.size() == 0) {
            return;
        }
        // Each call replaces any earlier adapter. appendListInfo and updateListInfo write into
        // this adapter, so they need an earlier setListInfo with a non-empty list.
        adapter = new LiveDetailAdapter(getContext(), portraitList);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }


    private cc.solart.turbo.OnItemClickListener itemClickListener = new cc.solart.turbo.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // Any pending tap is dropped first, so two taps within 400 ms open only the second:
            // taps at 0 ms and 300 ms give one message at 700 ms.
            LiveDetailEntity detail = adapter.getItem(position);
            handler.removeMessages(MSG_CHECK_STATE);
            if (detail == null) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.obj = detail;
            msg.what = MSG_CHECK_STATE;
            handler.sendMessageDelayed(msg, DELAY_MILLIS);
        }
    };

    /**
     * LiveStateHandler calls this only for states 1 and 3. State 1 opens the live player and state
     * 3 the playback player, each with the same entry.
     */
    private void handleLiveState(Message msg) {
        LiveDetailEntity detail = (LiveDetailEntity) msg.obj;
        if (detail == null) {
            return;
        }
        int state = detail.getState();
        switch (state) {
            case 1:
                ActivityNavigator.openLivePlayer(getActivity(), detail);
                break;
            case 3:
                ActivityNavigator.openPlayBackPlayer(getActivity(), detail);
                break;
        }
    }

    public LiveListInfoEntity getListInfo() {
        return listInfo;
    }

    /**
     * Ends whichever action is running. A load-more ended here is also marked as having no more
     * data, and onRefresh is what reopens the footer.
     */
    public void finishRefreshing() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    public void appendListInfo(LiveListInfoEntity entity) {
        if (entity == null) {
            return;
        }
        listInfo = entity;
        PageEntity pageEntity = entity.getmPage();
        updatePageState(pageEntity);
        List<LiveDetailEntity> portraitList = entity.getList();
        if (portraitList == null || portraitList.size() == 0) {
            return;
        }
        adapter.addData(portraitList);
    }

    /**
     * Stops both spinners first, so every result, including an empty one, ends the running action.
     * A missing page entity is treated as the last page.
     */
    private void updatePageState(PageEntity entity) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (entity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // pageNo 3 of totalPage 3, or beyond, counts as the last page; pageNo 2 of 3 takes the
        // else branch, the counterpart of the setEnableLoadmore(false) set in getContentView.
        if (entity.getPageNo() >= entity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Same preconditions as appendListInfo; the rows go to the existing adapter through
     * setNewData.
     */
    public void updateListInfo(LiveListInfoEntity entity) {
        if (entity == null) {
            return;
        }
        listInfo = entity;
        PageEntity pageEntity = entity.getmPage();
        updatePageState(pageEntity);
        List<LiveDetailEntity> updateList = entity.getList();
        if (updateList == null || updateList.size() == 0) {
            return;
        }
        adapter.setNewData(updateList);
    }
}
