/*
 * Hosts the app's five-tab home screen: it builds the layout in code, shows one fragment per tab
 * and passes each tab's paging and refresh events to a HomePresenter, which reports back through
 * the HomeColumnsView callbacks. currentTab is shared state: switchFragment sets it through
 * selectTab, and the reload overlay, the resume checks, push handling and page-code reporting all
 * read it. initData must create the presenter and the LoadSir overlay before initFragments shows
 * the first tab. The activity also handles the app upgrade flow, the share dialog, push broadcasts
 * that update the message dot, and EventBus messages that trigger like, praise and token requests
 * while the activity is started.
 */
package com.calrelia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiConstants.PermissionGroups;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.ApkDownLoadService;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.entity.PushMsgInfoEntity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.column.ColumnContentFragment;
import com.calrelia.app.ui.column.ColumnFragment;
import com.calrelia.app.ui.column.LiveListFragment;
import com.calrelia.app.ui.column.MyInfoFragment;
import com.calrelia.app.ui.column.RecommendFragment;
import com.calrelia.app.ui.column.SelectedCarFragment;
import com.calrelia.app.ui.presenter.HomePresenter;
import com.calrelia.app.ui.view.HomeColumnsView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.FileUtil;
import com.calrelia.app.util.Md5Util;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.home.HomeBottomView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.player.PlayerManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class HomeActivity extends BaseFragmentActivity implements HomeColumnsView {

    /**
     * Broadcast action that registerPushReceiver listens for; each matching broadcast goes to
     * onPushReceived, which raises the unread message count.
     */
    public static final String MESSAGE_ACTION = "OLWCAR_GET_MESSAGE_ACTION";
    private HomeBottomView bottomView;
    private HomePresenter presenter;
    private RelativeLayout rootLayout;
    private RelativeLayout fragmentContainer;
    private RelativeLayout loadingContainer;
    private LoadService loadService;
    private List<BaseFragment> fragments;
    /**
     * Index into fragments for the visible tab (0 to 4). It is written by selectTab and read by
     * the reload overlay, loadArticleIfNeeded, push handling and getPageCode.
     */
    private int currentTab;

    private RecommendFragment homeFragment;
    private ColumnFragment articleFragment;
    private SelectedCarFragment carFragment;
    private LiveListFragment liveFragment;
    private MyInfoFragment liveStartFragment;

    private UpdateInfoEntity updateInfo;
    /**
     * Time of the last unconsumed back press. It starts at 0, so the first press always gives a
     * large interval and only shows the exit hint.
     */
    private long lastBackPressTime;
    /**
     * Item that the share dialog acts on. onShareMessage sets it before showing the dialog, and
     * the share branches of dialogListener read its title, brief, link and posters.
     */
    private HomeColumnInfoEntity pendingColumnInfo;

    /**
     * The bottom bar's position is used directly as the fragment index. Tab taps pass ignoreReport
     * false, so every manual switch is reported.
     */
    private HomeBottomView.OnTabSelectedListener tabListener = new HomeBottomView.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position, int lastPosition) {
            //切换到指定标签
            switchFragment(position, lastPosition, false);
        }
    };
    /**
     * Runs when the user taps the LoadSir overlay over loadingContainer. It refetches the first
     * data of the current tab; tab 4 has no case, so tapping there does nothing.
     */
    private com.kingja.loadsir.callback.Callback.OnReloadListener reloadListener = new com.kingja.loadsir.callback.Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            switch (currentTab) {
                case 0:
                    //加载首页内容
                    presenter.clearView();
                    break;
                case 1:
                    //加载指定页
                    presenter.loadColumnHeader(1);
                    break;
                case 2:
                    presenter.loadLiveHeader(1);
                    break;

                case 3:
                    presenter.refreshRecommend();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Passes the column fragment's paging, tab-change and follow events straight to the presenter.
     * The page number the fragment supplies is used unchanged.
     */
    private ColumnFragment.ColumnCallback authorListener = new ColumnFragment.ColumnCallback() {
        @Override
        public void onPageSelected(int page) {
            presenter.loadColumnPaging(page);
        }

        @Override
        public void onPageLoad(int page) {
            //加载其他的某一页
            presenter.loadColumnMore(page);
        }

        @Override
        public void onTabChanged(int page) {
            //加载第一页
            presenter.loadColumnHeader(page);
        }

        @Override
        public void onAuthorSelected(AuthorInfoEntity authorInfo) {
            presenter.followAuthor(authorInfo);
        }
    };
    private ColumnContentFragment.PageListener carListener = new ColumnContentFragment.PageListener() {
        @Override
        public void onLoadMore(int page) {
            presenter.loadLiveRecommend(page);
        }

        @Override
        public void onRefresh(int page) {
            presenter.loadLiveRefresh(page);
        }
    };
    /**
     * The live list's refresh and load-more requests go to two different presenter loaders, each
     * with the page number the fragment gives.
     */
    private LiveListFragment.OnPageRequestListener liveListener = new LiveListFragment.OnPageRequestListener() {

        @Override
        public void onPageRefreshed(int page) {
            presenter.loadColumnSection(page);
        }

        @Override
        public void onPageLoaded(int page) {
            presenter.loadLiveMore(page);
        }
    };

    @Override
    protected View createContentView() {
        // The fragment container and the loading overlay are siblings of equal size, and the
        // overlay is added second so it draws above the fragments. Both leave a scaled 96-unit
        // bottom margin for the tab bar, which is added last and aligned to the bottom.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        fragmentContainer = new RelativeLayout(this);
        // switchFragment adds tab fragments into this id, so the container must keep it.
        fragmentContainer.setId(R.id.home_fragment_content);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.bottomMargin = screenAdapter.scaleHeight(96f);
        fragmentContainer.setLayoutParams(contentParams);
        rootLayout.addView(fragmentContainer);

        loadingContainer = new RelativeLayout(this);
        // The overlay does not take clicks or focus itself, so it does not block the fragments
        // beneath it.
        loadingContainer.setClickable(false);
        loadingContainer.setFocusable(false);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingParams.bottomMargin = screenAdapter.scaleHeight(96f);
        loadingContainer.setLayoutParams(loadingParams);
        rootLayout.addView(loadingContainer);

        bottomView = new HomeBottomView(this);
        bottomView.setId(R.id.home_bottom_tab_view);
        bottomView.setTabListener(tabListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenAdapter.scaleHeight(114f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(params);
        rootLayout.addView(bottomView);
        return rootLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy, so these two calls must stay
        // paired.
        registerPushReceiver();
        // An article or video passed in the launch intent is opened right away; openArticle
        // ignores a missing extra.
        ArticleSourceEntity info = getIntent().getParcelableExtra("ARTICLEINFO");
        openArticle(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks use state from earlier calls: the cached updateInfo, and the tab left
        // selected when the login screen was opened from tab 1.
        checkUpgradeOnResume();
        loadArticleIfNeeded();
    }

    /**
     * Picks the detail screen by the entry's biz type; any type other than 1 or 2 is ignored.
     */
    private void openArticle(ArticleSourceEntity info) {
        if (info == null) {
            return;
        }
        switch (info.getBizType()) {
            case 1:
                //文章
                ActivityNavigator.openArticleDetailNewTask(this, info.getArticleId());
                break;
            case 2:
                //视频
                ActivityNavigator.openPlayerNewTask(this, info.getArticleId(), info.getPosters());
                break;
            default:
                break;
        }
    }

    private void initFragments() {
        // The order of these adds fixes each tab's index, and selectTab, getPageCodeForTab and the
        // bottom bar all rely on it: 0 recommend, 1 column, 2 live, 3 car, 4 my info.
        fragments = new ArrayList<>();
        homeFragment = new RecommendFragment();
        articleFragment = new ColumnFragment();
        liveFragment = new LiveListFragment();
        // Listeners are attached before the first switch so the fragments can forward page
        // requests as soon as they are shown.
        liveFragment.setPresenter(liveListener);
        carFragment = new SelectedCarFragment();
        liveStartFragment = new MyInfoFragment();
        articleFragment.setCallback(authorListener);
        liveStartFragment.setPresenter(dismissListener);
        fragments.add(homeFragment);
        fragments.add(articleFragment);
        fragments.add(liveFragment);
        fragments.add(carFragment);
        fragments.add(liveStartFragment);
        //首页列表显示
        switchFragment(0, 0, true);
        checkPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recommend fragment gets every result first. Only request code 300 with result 302 or
        // 303 then moves the bottom bar back through restoreTab.
        homeFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            switch (resultCode) {
                case 302:
                    bottomView.restoreTab();
                    break;
                case 303:
                    bottomView.restoreTab();
                    break;
                default:
                    break;
            }
        }
    }

    @AfterPermissionGranted(300)
    public void afterGetPermission() {

    }

    private void checkPermissions() {
        // Asks only when some permission in the group is missing. Request code 300 is the same
        // value given to @AfterPermissionGranted on afterGetPermission.
        if (!EasyPermissions.hasPermissions(this, PermissionGroups.FULL_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this,
                    PermissionGroups.FULL_PERMISSIONS,
                    300);
        }

    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    public String getPageCode() {
        return getPageCodeForTab(currentTab);
    }

    /**
     * 切换显示的fragment，并在需要时上报页面切换
     *
     * @param fragmentIndex     要显示的fragment
     * @param lastFragmentIndex 要隐藏的fragment
     * @param ignoreReport      是否跳过上报
     */
    private void switchFragment(int fragmentIndex, int lastFragmentIndex, boolean ignoreReport) {
        // Only the new index is bounds-checked; lastFragmentIndex is used as given to pick the
        // fragment to hide.
        if (fragmentIndex >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = fragments.get(fragmentIndex);
        //隐藏之前的fragment
        transaction.hide(fragments.get(lastFragmentIndex));
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.home_fragment_content, targetFragment);
        }
        //显示新选定的
        transaction.show(targetFragment);
        //执行
        transaction.commitAllowingStateLoss();
        //记录当前标签并加载数据
        selectTab(fragmentIndex);
        if (!ignoreReport) {
            // Reports the move as a pair of page codes; for example, switching from tab 1 to tab 3
            // reports "X7" then "X9".
            LogReporter.reportProgress(getPageCodeForTab(lastFragmentIndex), getPageCodeForTab(fragmentIndex), getLayoutId(), null);
        }
    }

    /**
     * Finishes a tab-1 visit after returning from the login screen. If the user is still logged
     * out, the bar is restored and any stale content is cleared. If the user is logged in and no
     * content is held yet, page 1 is loaded.
     */
    private void loadArticleIfNeeded() {
        if (currentTab != 1) {
            return;
        }
        ColumnContentEntity info = articleFragment.getColumnContent();
        if (!App.getInstance().isLoggedIn()) {
            bottomView.restoreTab();
            if (info != null) {
                articleFragment.clearData();
            }
            return;
        }
        if (info == null) {
            presenter.loadColumnHeader(1);
        }
    }

    private void selectTab(int type) {
        // Clears the previous tab's overlay and stops any playing video before the new tab loads.
        hideLoading();
        currentTab = type;
        PlayerManager.getInstance().releasePlayer();
        switch (type) {
            case 0:
                List<HomeColumnsEntity> columns = homeFragment.getColumnsList();
                // With no cached columns the tab asks the presenter to reload and returns before
                // playCurrentVideo, since there is nothing to play.
                if (columns == null || columns.size() == 0) {
                    //加载首页内容
                    presenter.clearView();
                    return;
                }
                homeFragment.playCurrentVideo();
                break;
            case 1:
                //检测是否已经登录
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(this);
                    LogReporter.reportProgress(getPageCode(), "X1", getLayoutId(), null);
                    return;
                }
                presenter.loadColumnHeader(1);
                break;
            case 2:
                //加载默认自定义的加载内容
                PlayerManager.getInstance().releasePlayer();
                // The live tab fetches page 1 only the first time; later visits keep the list it
                // already has.
                if (liveFragment.getListInfo() == null) {
                    presenter.loadLiveHeader(1);
                }
                break;

            case 3:
                List<CarBrandEntity> brandList = carFragment.getBrands();
                if (brandList == null || brandList.size() == 0) {
                    presenter.refreshRecommend();
                }
                break;
            case 4:
                // The 200 ms delay gives the pending transaction time to attach the fragment, and
                // isAdded is checked before any request. With no token, the live menu is cleared
                // with null instead of being fetched.
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liveStartFragment.updateMessageCount();
                        if (fragments.get(type).isAdded()) {
                            if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                                presenter.loadLiveStart(App.getInstance().getMemberId(), App.getInstance().getToken());
                            } else {
                                liveStartFragment.updateLiveMenu((List<LiveStartInfoDetailEntity>) null);
                            }
                        }
                    }
                }, 200);

                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Order matters here. The presenter and loadService must exist before initFragments,
        // because switchFragment reaches selectTab, which calls hideLoading (loadService) and
        // presenter.clearView.
        presenter = new HomePresenter(this, this);
        // The overlay must be registered before initFragments, because the first switch calls
        // hideLoading.
        initLoadSir();
        initFragments();
        //从服务器加载更新信息
        presenter.loadUpdateInfo();
    }

    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(loadingContainer, reloadListener);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void hideLoading() {
        loadService.showSuccess();
        // The null checks allow this to run before initFragments has created the fragments.
        if (articleFragment != null) {
            articleFragment.showContent();
        }
        if (carFragment != null) {
            carFragment.showContent();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(ApiException exception) {
        handleApiException(exception);
    }

    @Override
    public void showHomeColumns(List<HomeColumnsEntity> infos) {
        // The overlay states: showNetError shows ErrorCallback, showColumnEmpty shows
        // EmptyCallback, showLoading shows LoadingCallback and hideLoading clears it. showEmpty
        // shows the article list's empty state, and showLiveEmpty ends the live list with
        // "no more".
        if (infos == null || infos.size() == 0) {
            hideLoading();
            showNetError();
            return;
        }
        homeFragment.setColumnsList(infos);
    }

    @Override
    public void showBrands(List<CarBrandEntity> brands) {
        carFragment.setBrands(brands);
    }

    @Override
    public void showColumnContent(ColumnContentEntity info) {
        // The same empty-result rule applies to the column's full content; a non-empty result
        // replaces the fragment's data through applyContent.
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showNetError();
            return;
        }
        articleFragment.applyContent(info);
    }

    @Override
    public void appendColumnContent(ColumnContentEntity info) {

        // An empty later page is not an error. It shows the article list's empty state and leaves
        // the overlay cleared.
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showEmpty();
            return;
        }
        articleFragment.loadMoreData(info);
    }

    @Override
    public void showColumnHeader(ColumnContentEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showEmpty();
            return;
        }
        // refreshData replaces the list with this first page, while appendColumnContent adds pages
        // through loadMoreData.
        articleFragment.refreshData(info);
    }

    @Override
    public void showColumnFooter(ColumnContentEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showNetError();
            return;
        }

    }

    @Override
    public void showLiveList(LiveListInfoEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showNetError();
            return;
        }
        liveFragment.setListInfo(info);
    }

    @Override
    public void showColumnBanner(ColumnContentEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showError();
            return;
        }
    }

    @Override
    public void showColumnTitle(ColumnContentEntity info) {

        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showError();
            return;
        }
    }

    @Override
    public void showNetError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showColumnEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showEmpty() {
        articleFragment.showEmpty();
    }

    @Override
    public void showLiveEmpty() {
        liveFragment.finishRefreshing();
    }

    @Override
    public void showRecommendEmpty() {
        presenter.clearHost();
    }

    @Override
    public void showContent() {
        articleFragment.finishLoading();
    }

    @Override
    public void showRecommendCars(List<CarRecommendInfoEntity> info) {
        carFragment.setRecommendList(info);
        presenter.clearHost();
    }

    @Override
    public void appendLiveList(LiveListInfoEntity info) {
        // For the live list, an empty extra page only ends the list's refresh or load state with
        // no overlay.
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showLiveEmpty();
            return;
        }
        liveFragment.appendListInfo(info);
    }

    @Override
    public void showLiveListHeader(LiveListInfoEntity info) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            hideLoading();
            showLiveEmpty();
            return;
        }
        liveFragment.setListInfo(info);
    }

    @Override
    public void showUpdateInfo(UpdateInfoEntity info) {
        // Caching the info lets dialog action 208 and checkUpgradeOnResume use it later. This path
        // shows the normal update dialog.
        updateInfo = info;
        DialogManager.getInstance().showUpdateDialog(this, updateInfo, dialogListener);

    }

    @Override
    public void showUpdateResult(UpdateInfoEntity info) {
        // Same cache as showUpdateInfo, but this path shows the forced update dialog.
        updateInfo = info;
        DialogManager.getInstance().showForcedUpdateDialog(this, updateInfo, dialogListener);
    }

    @Override
    public void showLiveStart(LiveStartInfoEntity info) {
        if (info == null) {
            return;
        }
        // The fragment gets the result list as returned, which may be null.
        List<LiveStartInfoDetailEntity> menuList = info.getResult();
        liveStartFragment.updateLiveMenu(menuList);
    }

    @Override
    public void showVideoToken(VideoTokenInfoEntity info) {
        if (info == null) {
            return;
        }
        // The player is prepared with the token only when one arrives; a null response leaves the
        // player unchanged.
        PlayerManager.getInstance().prepareWithSts(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerPushReceiver in onCreate. The downloader is unbound only through its
        // idle check, and the global download monitor is released.
        unregisterPushReceiver();
        FileDownloader.getImpl().unBindServiceIfIdle();
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    /**
     * 注册广播
     */
    protected void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HomeActivity.MESSAGE_ACTION);
        registerReceiver(pushReceiver, intentFilter);
    }

    /**
     * 取消注册广播
     */
    protected void unregisterPushReceiver() {
        unregisterReceiver(pushReceiver);
    }

    /**
     * Every matching broadcast is passed to onPushReceived; the intent's extras are not read.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onPushReceived();
        }

    };

    private void onPushReceived() {
        // Each push shows the dot and adds one to the shared count, starting at 1 when no message
        // record exists yet. The open tab-4 count is refreshed in both branches.
        bottomView.showMessageDot(true);
        PushMsgInfoEntity msg = App.getInstance().getPushMsg();
        if (msg == null) {
            msg = new PushMsgInfoEntity();
            msg.setShow(true);
            msg.setCount(1);
            App.getInstance().setPushMsg(msg);
            if (currentTab == 4) {
                liveStartFragment.updateMessageCount();
            }
        } else {
            int count = msg.getCount();
            // For example, a stored count of 3 becomes 4 and the record is saved back to App.
            msg.setCount(count + 1);
            msg.setShow(true);
            App.getInstance().setPushMsg(msg);
            if (currentTab == 4) {
                liveStartFragment.updateMessageCount();
            }
        }
    }


    /**
     * Clearing messages in the my-info tab hides the bottom dot; the stored count is not changed
     * here.
     */
    private MyInfoFragment.OnMessageClearListener dismissListener = new MyInfoFragment.OnMessageClearListener() {
        @Override
        public void onMessageCleared() {
            bottomView.showMessageDot(false);

        }

    };

    /**
     * Handles the actions of both the share dialog and the update dialogs. Each branch dismisses
     * the current dialog first. Actions 203 to 206 share pendingColumnInfo to different platforms,
     * and 208 starts the upgrade chosen by upgradesType.
     */
    private DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            switch (action) {
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    share2(pendingColumnInfo.getTitle(), pendingColumnInfo.getBrief(), pendingColumnInfo.getShareLink(),
                            pendingColumnInfo.getPosters(), SHARE_MEDIA.WEIXIN);
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    share2(pendingColumnInfo.getTitle(), pendingColumnInfo.getBrief(), pendingColumnInfo.getShareLink(),
                            pendingColumnInfo.getPosters(), SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    share2(pendingColumnInfo.getTitle(), pendingColumnInfo.getBrief(), pendingColumnInfo.getShareLink(),
                            pendingColumnInfo.getPosters(), SHARE_MEDIA.QQ);
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    share2(pendingColumnInfo.getTitle(), pendingColumnInfo.getBrief(), pendingColumnInfo.getShareLink(),
                            pendingColumnInfo.getPosters(), SHARE_MEDIA.SINA);
                    break;
                case 207:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 208:
                    //升级
                    DialogManager.getInstance().dismissDialog();
                    if (updateInfo == null) {
                        return;
                    }
                    switch (updateInfo.getUpgradesType()) {
                        case 0:
                            downloadApk();
                            break;
                        case 1:
                            installApk();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each early return leaves the upgrade silently undone if there is no cached info, no APK path
     * or no download link.
     */
    private void downloadApk() {
        if (updateInfo == null) {
            return;
        }
        String apkPath = FileUtil.getApkPath();
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        String url = updateInfo.getUpgradesLink();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //已下载且校验一致时直接安装
        if (FileUtil.fileExists(apkPath)) {
            String fileMd5 = Md5Util.getFileMd5ByPath(apkPath);
            if (!TextUtils.isEmpty(updateInfo.getMd5sum()) && !TextUtils.isEmpty(fileMd5) &&
                    fileMd5.equals(updateInfo.getMd5sum())) {
                startActivity(IntentUtils.getInstallAppIntent(apkPath, "com.calrelia.app"));
                return;
            }
        }

        // The download service gets the URL and the target path through these two extras.
        Intent intent = new Intent(this, ApkDownLoadService.class);
        intent.putExtra("DOWNLOAD_INTENT_APK_URL", url);
        intent.putExtra("DOWNLOAD_INTENT_APK_PATH", apkPath);
        startService(intent);
    }

    /**
     * Uses the same checksum reuse as downloadApk. Without a matching file it does not download
     * here; it opens the forced-update screen and reports page "X23".
     */
    private void installApk() {
        if (updateInfo == null) {
            return;
        }
        String apkPath = FileUtil.getApkPath();
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        String url = updateInfo.getUpgradesLink();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (FileUtil.fileExists(apkPath)) {
            String fileMd5 = Md5Util.getFileMd5ByPath(apkPath);
            if (!TextUtils.isEmpty(updateInfo.getMd5sum()) && !TextUtils.isEmpty(fileMd5) &&
                    fileMd5.equals(updateInfo.getMd5sum())) {
                startActivity(IntentUtils.getInstallAppIntent(apkPath, "com.calrelia.app"));
                return;
            }
        }
        ActivityNavigator.openForceUpdate(this, updateInfo);
        LogReporter.reportProgress(getPageCode(), "X23", getLayoutId(), null);
    }

    private void checkUpgradeOnResume() {
        if (updateInfo == null) {
            return;
        }
        //1、查看是否需要升级
        if (updateInfo.getUpgradesCode() <= AppUtils.getVersionCode(this)) {
            return;
        }
        //2、升级类型为0时不再提示
        if (updateInfo.getUpgradesType() == 0) {
            return;
        }

        //3、查看当前是否有Dialog已经显示，如果有的话，就不再提示升级，否则显示强制升级对话框
        if (DialogManager.getInstance().isDialogShowing()) {
            return;
        }

        // Reached only when a newer version is cached, its type is not 0 and no other dialog is
        // open, so the forced dialog returns each time the user comes back to the activity.
        DialogManager.getInstance().showForcedUpdateDialog(this, updateInfo, dialogListener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key ACTION_DOWN events are consumed here; every other event goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                //两次返回间隔小于2秒则退出
                long interval = System.currentTimeMillis() - lastBackPressTime;
                // For example, a press at 10000 ms and another at 11500 ms gives 1500, which
                // exits. A second press at 12500 ms gives 2500, which only resets the timer and
                // shows the hint again.
                if (interval < 2000) {
                    LogReporter.reportExit();
                    // Cached home columns are cleared on exit, so the next launch loads fresh
                    // columns.
                    App.getInstance().clearHomeColumns();
                    finish();
                    return true;
                }
                lastBackPressTime = System.currentTimeMillis();
                String hint = getString(R.string.exit_app_title);
                onSuccess(hint);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the started period, so messages posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.eTag("自动播放视频测试", "homeactivity onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the handlers can touch views and fragments directly. Each case
     * is chosen by message.what; 589 refreshes both the live menu and the video token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.what) {
            case 532:
                handleLiveMessage(message);
                break;
            case 533:
                handleArticleMessage(message);
                break;
            case 534:
                onShareMessage(message);
                break;

            case 527:
                presenter.loadVideoToken();
                break;
            case 589:
                if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                    presenter.loadLiveStart(App.getInstance().getMemberId(), App.getInstance().getToken());
                } else {
                    liveStartFragment.updateLiveMenu((List<LiveStartInfoDetailEntity>) null);
                }
                presenter.loadVideoToken();
                break;
            default:
                break;
        }
    }

    private void onShareMessage(Message message) {
        // message.obj must hold a HomeColumnInfoEntity, and the cast fails on any other type. It
        // is stored for the share branches of dialogListener before the dialog opens.
        HomeColumnInfoEntity info = (HomeColumnInfoEntity) message.obj;
        if (info == null) {
            return;
        }
        pendingColumnInfo = info;
        DialogManager.getInstance().showTip(this, dialogListener, info.getTitle());
    }

    private void handleArticleMessage(Message message) {
        // arg1 picks the action: 200 likes the article and 201 unlikes it; any other value is
        // ignored.
        int action = message.arg1;
        HomeColumnInfoEntity info = (HomeColumnInfoEntity) message.obj;
        if (info == null) {
            return;
        }
        switch (action) {
            case 200:
                presenter.likeArticle(info.getArticleId());
                break;
            case 201:
                presenter.unlikeArticle(info.getArticleId());
                break;
            default:
                break;
        }
    }

    private void handleLiveMessage(Message message) {
        // arg1 100 and 101 both call praiseContent for the same article, passing 1 and 2 as its
        // second argument.
        int action = message.arg1;
        HomeColumnInfoEntity info = (HomeColumnInfoEntity) message.obj;
        if (info == null) {
            return;
        }
        switch (action) {
            case 100:
                presenter.praiseContent(info.getArticleId(), 1);
                break;
            case 101:
                presenter.praiseContent(info.getArticleId(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name. Any index outside 0 to 4 falls back to tab
     * 0's code.
     */
    private String getPageCodeForTab(int currentTab) {
        switch (currentTab) {
            case 0:
                return "X2";
            case 1:
                return "X7";
            case 2:
                return "X8";
            case 3:
                return "X9";
            case 4:
                return "X12";
            default:
                break;
        }
        return "X2";
    }
}
