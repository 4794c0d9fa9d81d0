/*
 * Shows a paged vertical list of MessageEntity items loaded through MyMessagePresenter, with
 * LoadSir layouts for loading, empty and error states laid over the list. createContentView builds
 * the views that initData then wires up, so initData must run after it. The first page comes from
 * loadReplyPage and replaces the adapter, and each load-more step asks loadCommentPage for the
 * next page and appends it. currentPage and messageAdapter are shared by paging, item taps,
 * clearing history and deleting. An EventBus message with what 529 deletes one entry on the server
 * and removes it from the list while the screen is started.
 */
package com.calrelia.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.MessageEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;
import com.calrelia.app.service.entity.comments.MyCommentEntity;
import com.calrelia.app.service.entity.comments.MyCommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.MessageAdapter;
import com.calrelia.app.ui.presenter.MyMessagePresenter;
import com.calrelia.app.ui.view.MyCommentView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity implements MyCommentView, OnLoadmoreListener {
    /**
     * One-based page counter. initData and the retry listener reset it to 1, and onLoadmore
     * increments it before each request.
     */
    private int currentPage = 1;
    private TitleView titleView;//标题
    private RecyclerView recyclerView;//recyclerView
    private SmartRefreshLayout refreshLayout;//刷新控件
    private MyMessagePresenter presenter;//logic
    private MessageAdapter messageAdapter;//adapter
    /**
     * Registered on recyclerView, so the empty, error and loading layouts cover only the list area
     * and leave the title bar visible.
     */
    private com.kingja.loadsir.core.LoadService loadService;//异常显示操作类
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            // Asks the presenter to clear history only when the adapter exists and holds at least
            // one item, so an empty or unloaded list sends no request.
            if(messageAdapter == null) return;
            List<MessageEntity> list = messageAdapter.getData();
            if(list == null || list.size() == 0) return;
            presenter.clearHistory();
        }

        @Override
        public void onTitleClick() {}
    };
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // Only message types 1 and 2 react to a tap. The code walks info, then msg, then
            // article, and stops silently at the first null.
            MessageEntity messageEntity = messageAdapter.getItem(position);
            if(messageEntity == null) return;
            switch (messageEntity.getMessageType()) {
                case 1:
                case 2:
                    MyCommentDetailInfoEntity myCommentDetailInfoEntity = messageEntity.getInfo();
                    if(myCommentDetailInfoEntity == null) return;
                    MyCommentEntity myCommentEntity = myCommentDetailInfoEntity.getMsg();
                    if(myCommentEntity == null) return;
                    HomeColumnInfoEntity homeColumnInfoEntity = myCommentEntity.getArticle();
                    if(homeColumnInfoEntity == null) return;
                    // bizType 1 opens the article detail by id, and 2 opens the player with the id
                    // and posters. Any other value does nothing.
                    switch (homeColumnInfoEntity.getBizType()) {
                        case 1://资讯
                            ActivityNavigator.openArticleDetail((Context) MyMessageActivity.this, homeColumnInfoEntity.getArticleId());
                            break;
                        case 2://视频
                            ActivityNavigator.openPlayer(MyMessageActivity.this, homeColumnInfoEntity.getArticleId(), homeColumnInfoEntity.getPosters());
                            break;
                    }
                    break;
            }
        }
    };//recyclerView点击事件
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // A retry starts again from page 1, the same way initData starts.
            currentPage = 1;
            presenter.loadReplyPage(currentPage);
        }
    };//异常重试按钮监听

    //*******************************************************************************************************//

    //创建布局
    @Override
    protected View createContentView() {
        // In these layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The title sits on top
        // and the refresh layout fills the rest.
        LinearLayout rootView = new LinearLayout(this);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        //title
        titleView = new TitleView(this);
        titleView.setTitleType(18);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(titleLayoutParams);
        rootView.addView(titleView);
        //refresh
        refreshLayout = new SmartRefreshLayout(this);
        // Auto load-more only takes effect once load-more itself is enabled, which initData turns
        // off until updatePageState sees more pages.
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        rootView.addView(refreshLayout);
        //recyclerView
        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams recyclerViewLayoutParams = new SmartRefreshLayout.LayoutParams(-1, -1);
        recyclerView.setLayoutParams(recyclerViewLayoutParams);
        refreshLayout.addView(recyclerView);
        //layoutmanager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnLoadmoreListener(this);//刷新监听
        return rootView;
    }

    //初始化数据
    @Override
    protected void initData() {
        presenter = new MyMessagePresenter(this, this);
        initStatusBar();
        //标题栏监听
        titleView.setListener(titleListener);
        //异常显示类
        initLoadService();
        //刷新设置
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh stays off for good. Load-more stays off until a page reports pageNo
        // below totalPage.
        refreshLayout.setEnableLoadmore(false);
        //加载
        currentPage = 1;
        presenter.loadReplyPage(currentPage);
    }

    //初始化点击事件
    @Override
    protected void initListeners() {
    }

    //退出页面记录
    @Override
    public void finish() {
        super.finish();
        // Reports the page exit after the activity has been asked to finish.
        LogReporter.reportShare(null, "X14", getPageName(), null);
    }

    //刷新加载
    private void updatePageState(PageEntity pageEntity) {
        // Ends any running load-more or refresh first, then decides whether more pages exist. For
        // example, pageNo 2 of 3 enables load-more, while pageNo 3 of 3, or a null page, marks no
        // more data.
        if(refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        if(refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if(pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        if(pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    //显示内容
    @Override
    public void showMyComments(MyCommentInfoEntity pageData, List<MessageEntity> list) {
        // A null or empty first page stops loading and shows the empty layout, and no adapter is
        // created.
        if(pageData == null
                || list == null
                || list.size() == 0) {
            updatePageState(null);
            showEmpty();
            return;
        }
        updatePageState(pageData.getPageEntity());
        // Each first page builds a fresh adapter, which discards any rows shown before.
        messageAdapter = new MessageAdapter(this, list);
        recyclerView.setAdapter(messageAdapter);
    }

    //新增内容
    @Override
    public void appendMyComments(MyCommentInfoEntity pageData, List<MessageEntity> list) {
        // An empty appended page ends load-more with no more data. It shows the empty layout only
        // when the rows already on screen are empty too.
        if(pageData == null
                || list == null
                || list.size() == 0) {
            updatePageState(null);
            if(messageAdapter == null
                    || messageAdapter.getData() == null
                    || messageAdapter.getData().size() == 0) showEmpty();
            return;
        }
        updatePageState(pageData.getPageEntity());
        // Appends to the adapter created by showMyComments, which must have run first.
        messageAdapter.addData(list);
    }

    //*******************************************************************************************************//

    //显示空布局, 清空列表
    @Override
    public void showLoading() {
        showEmpty();
        messageAdapter.clearItems();
    }

    //显示错误布局
    @Override
    public void showContent() {
        loadService.showCallback(ErrorCallback.class);
    }

    //显示异常布局
    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    //结束刷新/加载
    @Override
    public void showNetworkError() {
        // Only stops the refresh and load-more indicators. The current load-service layout is left
        // as it is.
        if(refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        if(refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
    }

    @Override
    public void onComplete2() {
        // Swaps the load-service overlay back to the registered list content.
        loadService.showSuccess();
    }

    @Override
    public void onStart2() {
        // Covers the list with the loading layout.
        loadService.showCallback(LoadingCallback.class);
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The counter advances before the request, so with currentPage at 1 this asks for page 2.
        currentPage++;
        presenter.loadCommentPage(currentPage);
    }

    //*******************************************************************************************************//

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onMessageEvent only receives events between onStart
        // and onStop.
        EventBus.getDefault().register(this);//eventBus 注册
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//eventbus 取消注册
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(android.os.Message message) {
        // For what 529, obj is cast to MyCommentDetailInfoEntity. The entry is deleted through the
        // presenter by msgId and then removed from the local list.
        if(message.what == 529) {
            MyCommentDetailInfoEntity entity = (MyCommentDetailInfoEntity) message.obj;
            if(entity == null) return;
            //删除
            presenter.deleteMessage(entity.getMsgId());
            //移除
            removeMessageAt(findMessagePosition(entity));
        }
    }

    //查找
    private int findMessagePosition(MyCommentDetailInfoEntity entity) {
        // Matches by reference (==), so only the same instance held by a list item counts, not an
        // equal copy. Returns -1 when the list is missing, empty, or has no match.
        if(entity == null) return -1;
        if(messageAdapter == null
                || messageAdapter.getData() == null
                || messageAdapter.getData().size() == 0) return -1;
        List<MessageEntity> list = messageAdapter.getData();
        for(int i = 0; i < list.size(); i++) {
            MessageEntity messageEntity = list.get(i);
            if(messageEntity == null) continue;
            if(messageEntity.getInfo() == entity) return i;
        }
        return -1;
    }

    //删除
    private void removeMessageAt(int index) {
        // After the removal, the empty layout replaces the list once no rows remain.
        messageAdapter.removeItem(index);
        if(messageAdapter.getData() == null
                || messageAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    //*******************************************************************************************************//

    //初始化异常操作
    private void initLoadService() {
        // Taps on the retry button in the LoadSir layouts go to reloadListener.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(recyclerView, reloadListener);
    }

    //*******************************************************************************************************//

    public int getPageId() {
        return super.getPageId();
    }
}
