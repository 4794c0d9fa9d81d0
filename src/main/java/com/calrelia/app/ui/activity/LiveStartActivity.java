/*
 * Lists the signed-in member's live sessions and opens the push page for the one tapped.
 * createContentView stacks a TitleView over a ContentView, and initListeners registers loadsir on
 * the content's refresh layout, creates LiveStartPresenter and, when a token exists, requests the
 * first page and shows the cached user info. The presenter reports back through LiveStartView:
 * showLiveStart replaces the list, appendLiveStart adds to it, and the loading, error, empty and
 * success callbacks drive the loadsir overlay. A 590 EventBus message asks for the next page.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.LiveStartPresenter;
import com.calrelia.app.ui.view.LiveStartView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.livestart.ContentView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播开启页面
 */
public class LiveStartActivity extends BaseActivity implements LiveStartView {
    /**
     * Value stored in loadState by showError; reloadListener retries the request only in this
     * state.
     */
    private static final int ERROR_STATE = 1;
    private ContentView contentView;
    private TitleView titleView;
    private LiveStartPresenter presenter;
    private LoadService loadService;

    private int loadState;

    @Override
    protected View createContentView() {
        LinearLayout rlContainer = new LinearLayout(this);
        rlContainer.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams contentLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlContainer.setOrientation(LinearLayout.VERTICAL);
        rlContainer.setLayoutParams(contentLayParams);
        titleView = new TitleView(this);
        titleView.setListener(titleListener);
        // Passes the fixed type code 26 to TitleView.
        titleView.setTitleType(26);
        rlContainer.addView(titleView);
        contentView = new ContentView(this);
        contentView.setOnItemClickListener(itemClickListener);
        // The ContentView is created here, before initListeners, because initLoadSir reads its
        // refresh layout.
        rlContainer.addView(contentView);
        return rlContainer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // loadsir is registered before the presenter starts a request, so the loading and result
        // callbacks already have a target.
        initLoadSir();
        presenter = new LiveStartPresenter(this, this);
        // Without a token nothing is requested and the cached user info is not shown either.
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            return;
        }
        presenter.requestStartLive(App.getInstance().getMemberId(), App.getInstance().getToken());
        UserInfoEntity userInfoEntity = App.getInstance().getUserInfo();
        // The request is already sent at this point, so a missing user info only skips filling the
        // header data.
        if (userInfoEntity == null) {
            return;
        }
        contentView.setData(userInfoEntity);
    }

    /**
     * 设置需要LoadingView的View
     */
    private void initLoadSir() {
        // Only the refresh layout is covered by loadsir, so the title bar stays usable while
        // loading or on error.
        loadService = LoadSir.getDefault().register(contentView.getmSmartRefreshLayout(), reloadListener);
    }

    @Override
    public void showLiveStart(LiveStartInfoEntity result) {
        contentView.setStartInfo(result);
    }

    @Override
    public void appendLiveStart(LiveStartInfoEntity result) {
        contentView.appendStartInfo(result);
    }

    /**
     * Handled only while registered between onStart and onStop, and only for what 590. When a
     * token exists it asks the presenter for the next page, whose result is expected through
     * appendLiveStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(Message message) {
        switch (message.what) {
            case 590:
                if (TextUtils.isEmpty(App.getInstance().getToken())) {
                    return;
                }
                /**
                 * 加载下一页
                 */
                presenter.requestStartLiveAgain(App.getInstance().getMemberId(), App.getInstance().getToken());
                break;

        }
    }
    /**
     * 加载中的监听回调
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // A reload tap retries the first-page request only after showError, and only when a
            // token exists.
            switch (loadState) {
                case ERROR_STATE:
                    if (TextUtils.isEmpty(App.getInstance().getToken())) {
                        return;
                    }
                    presenter.requestStartLive(App.getInstance().getMemberId(), App.getInstance().getToken());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示加载中
     */
    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * 显示加载成功
     */
    @Override
    public void hideLoading() {
        loadService.showCallback(SuccessCallback.class);
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShort(result);
    }

    @Override
    public void onFailure(ApiException exception) {
        handleApiException(exception);
    }

    @Override
    public void showError() {
        loadState = ERROR_STATE;
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showContent() {
        // The content state is drawn with EmptyCallback rather than SuccessCallback.
        loadService.showCallback(EmptyCallback.class);
    }

    /**
     * A tap with no entity at that position is ignored; otherwise the entity is passed on to open
     * the push page.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            LiveStartInfoDetailEntity entity = contentView.getItem(position);
            if (null == entity) {
                return;
            }
            // 跳转到直播推流页面
            ActivityNavigator.openLivePushFlow(LiveStartActivity.this, entity);

        }
    };

    /**
     * Only the left button does anything: it closes this page.
     */
    TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onLeftClick() {
            LiveStartActivity.this.finish();
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onTitleClick() {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, keeping EventBus registrations
        // balanced across repeated starts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
