/*
 * Shows one author's profile: an avatar, name, work and fan counts, a brief, a follow toggle and a
 * paged list of the author's works, with the whole view tree built in code. initData binds the
 * author passed in the intent straight away, then asks AuthorPresenter for the first page of works
 * and for fresh author data. The presenter answers through the AuthorView callbacks below. The
 * field pageNo is shared by the first load, onLoadmore and the reload listener, and updatePaging
 * turns each page's paging data into the refresh layout's load-more state. The follow state lives
 * in the follow button's tag and is copied into authorInfo and then into the App instance.
 */
package com.calrelia.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.AuthorWorkEntity;
import com.calrelia.app.service.entity.AuthorWorkListEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.AuthorWorkAdapter;
import com.calrelia.app.ui.presenter.AuthorPresenter;
import com.calrelia.app.ui.view.AuthorView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AuthorActivity extends BaseActivity implements View.OnClickListener,
        AuthorView, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    /**
     * Values stored as the follow button's tag; onFollowClick switches on them, so the tag alone
     * decides which state the button is in and which way a click flips it.
     */
    private static final int FOLLOW_NORMAL_TAG = 1;
    private static final int FOLLOW_SELECTED_TAG = 2;
    /**
     * One-based page index: the first load uses 1, onLoadmore raises it by one before each
     * request, and the reload listener sets it back to 1.
     */
    private int pageNo = 1;
    private AuthorPresenter presenter;
    private ImageLoadView avatarView;
    private TextView authorNameView;
    private TextView worksAndFansView;
    private TextView briefView;
    private RelativeLayout followButton;
    private RelativeLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView worksRecyclerView;
    private AuthorWorkAdapter workAdapter;
    private App app;
    private com.kingja.loadsir.core.LoadService loadService;
    private AuthorInfoEntity authorInfo;
    private RelativeLayout rootLayout;
    /**
     * Opens a tapped work by its biz type: 1 opens the article detail and 2 opens the player with
     * the work's posters; any other type and a null item do nothing.
     */
    private OnItemClickListener workItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            AuthorWorkEntity entity = (AuthorWorkEntity) workAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            switch (entity.getBizType()) {
                case 1:
                    ActivityNavigator.openArticleDetail(AuthorActivity.this, entity.getArticleId());
                    break;
                case 2:
                    ActivityNavigator.openPlayer(AuthorActivity.this, entity.getArticleId(), entity.getPosters());
                    break;
            }
        }
    };
    //分享
    private DialogActionListener shareDialogListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            SHARE_MEDIA share_media = null;
            switch (action) {
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    share_media = SHARE_MEDIA.SINA;
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    share_media = SHARE_MEDIA.WEIXIN;
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    share_media = SHARE_MEDIA.QQ;
                    break;
            }
            if (authorInfo != null && share_media != null) {
                share2(authorInfo.getAuthorName(), authorInfo.getBrief(), authorInfo.getShareLink(), authorInfo.getPic(), share_media);
            }
        }
    };
    /**
     * Tapping the error or empty page starts over from page 1 through refreshAuthorWorks rather
     * than repeating the failed page.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            pageNo = 1;
            presenter.refreshAuthorWorks(pageNo);
        }
    };

    @Override
    protected View createContentView() {
        // The background drawable on the root shows behind every transparent area, including the
        // strip above the info panel.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundResource(R.drawable.icon_author_bg);
        RelativeLayout.LayoutParams rootLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayParam);

        // contentLayout is added before the close and share buttons, so the buttons sit on top of
        // it and get touches where they overlap.
        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayParam);
        rootLayout.addView(contentLayout);

        //关闭按钮
        RelativeLayout closeBtnLayout = new RelativeLayout(this);
        closeBtnLayout.setId(R.id.close_button);
        // Touch area of 250 by 84 design units with no rules, so it sits at the top left; the
        // 48-unit icon inside is centred vertically with a 30-unit left inset.
        RelativeLayout.LayoutParams closeBtnLayoutParam = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(250.0F), densityUtil.scaleHeight(84.0F));
        closeBtnLayout.setLayoutParams(closeBtnLayoutParam);
        rootLayout.addView(closeBtnLayout);

        ImageView closeIcon = new ImageView(this);
        closeIcon.setBackgroundResource(R.drawable.icon_close);
        RelativeLayout.LayoutParams closeIconParam = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(48.0F), densityUtil.scaleWidth(48.0F));
        closeIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
        closeIconParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeIconParam.leftMargin = densityUtil.scaleWidth(30.0F);
        closeIcon.setLayoutParams(closeIconParam);
        closeBtnLayout.addView(closeIcon);

        RelativeLayout sharedBtnLayout = new RelativeLayout(this);
        sharedBtnLayout.setId(R.id.shared_button);
        RelativeLayout.LayoutParams sharedBtnLayoutParam = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(250.0F), densityUtil.scaleHeight(84.0F));
        // The share area mirrors the close area on the right side, with its icon inset 30 units
        // from the right edge.
        sharedBtnLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sharedBtnLayout.setLayoutParams(sharedBtnLayoutParam);
        rootLayout.addView(sharedBtnLayout);

        ImageView shareIcon = new ImageView(this);
        shareIcon.setBackgroundResource(R.drawable.icon_author_share_bg);
        RelativeLayout.LayoutParams shareImageParam = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(48.0F), densityUtil.scaleWidth(48.0F));
        shareImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        shareImageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareImageParam.rightMargin = densityUtil.scaleWidth(30.0F);
        shareIcon.setLayoutParams(shareImageParam);
        sharedBtnLayout.addView(shareIcon);

        //背景
        RelativeLayout infoLayout = new RelativeLayout(this);
        // Alpha 230 of 255 leaves the white panel slightly see-through over the background; the
        // 164-unit top margin drops it below the button row.
        infoLayout.setBackgroundColor(android.graphics.Color.argb(230, 255, 255, 255));
        RelativeLayout.LayoutParams infoLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoLayoutParam.topMargin = densityUtil.scaleHeight(164.0F);
        infoLayoutParam.leftMargin = densityUtil.scaleWidth(30.0F);
        infoLayoutParam.rightMargin = densityUtil.scaleWidth(30.0F);
        infoLayout.setLayoutParams(infoLayoutParam);
        contentLayout.addView(infoLayout);

        CardView cardView = new CardView(this);
        cardView.setCardElevation(densityUtil.scaleWidth(10.0F));
        // A radius of 77 is half the 154-unit card size, so the card is a circle; the 148-unit
        // avatar centred inside leaves a white ring of 3 units on each side.
        cardView.setRadius(densityUtil.scaleWidth(77.0F));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardBackgroundColor(android.graphics.Color.WHITE);
        RelativeLayout.LayoutParams cardViewParam = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(154.0F), densityUtil.scaleWidth(154.0F));
        cardViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The card starts at 74 and ends near 74 + 154 = 228 from the top, so it overlaps the
        // panel's top edge at 164; the text inside the panel starts at 164 + 84 = 248, about 20
        // units below the avatar.
        cardViewParam.topMargin = densityUtil.scaleHeight(74.0F);
        cardView.setLayoutParams(cardViewParam);
        contentLayout.addView(cardView);

        avatarView = new ImageLoadView(this);
        FrameLayout.LayoutParams avatarViewParam = new FrameLayout.LayoutParams(densityUtil.scaleWidth(148.0F), densityUtil.scaleWidth(148.0F));
        avatarViewParam.gravity = Gravity.CENTER;
        avatarView.setLayoutParams(avatarViewParam);
        cardView.addView(avatarView);

        // Vertical column holding the name, the counts, the brief, the follow button and the works
        // list, in that order.
        LinearLayout textLayout = new LinearLayout(this);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textLayoutParam.topMargin = densityUtil.scaleHeight(84.0F);
        textLayoutParam.leftMargin = densityUtil.scaleWidth(30.0F);
        textLayoutParam.rightMargin = densityUtil.scaleWidth(30.0F);
        textLayout.setLayoutParams(textLayoutParam);
        infoLayout.addView(textLayout);

        authorNameView = new TextView(this);
        authorNameView.setTextColor(android.graphics.Color.rgb(33, 33, 33));
        authorNameView.setTextSize(densityUtil.scaleTextSize(36.0F));
        authorNameView.setSingleLine();
        authorNameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams authorNameViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        authorNameViewParam.gravity = Gravity.CENTER_HORIZONTAL;
        authorNameViewParam.leftMargin = densityUtil.scaleWidth(40.0F);
        authorNameViewParam.rightMargin = densityUtil.scaleWidth(40.0F);
        authorNameView.setLayoutParams(authorNameViewParam);
        textLayout.addView(authorNameView);
        // Fake bold thickens the glyphs through the paint instead of loading a bold typeface.
        authorNameView.getPaint().setFakeBoldText(true);

        worksAndFansView = new TextView(this);
        worksAndFansView.setTextColor(android.graphics.Color.rgb(158, 158, 158));
        worksAndFansView.setTextSize(densityUtil.scaleTextSize(24.0F));
        worksAndFansView.setSingleLine();
        worksAndFansView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams worksAndFansViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        worksAndFansViewParam.topMargin = densityUtil.scaleHeight(2.0F);
        worksAndFansViewParam.gravity = Gravity.CENTER_HORIZONTAL;
        worksAndFansViewParam.leftMargin = densityUtil.scaleWidth(40.0F);
        worksAndFansViewParam.rightMargin = densityUtil.scaleWidth(40.0F);
        worksAndFansView.setLayoutParams(worksAndFansViewParam);
        textLayout.addView(worksAndFansView);

        briefView = new TextView(this);
        briefView.setTextColor(android.graphics.Color.rgb(158, 158, 158));
        briefView.setTextSize(densityUtil.scaleTextSize(24.0F));
        briefView.setSingleLine();
        briefView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams briefViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        briefViewParam.topMargin = densityUtil.scaleHeight(6.0F);
        briefViewParam.gravity = Gravity.CENTER_HORIZONTAL;
        briefViewParam.leftMargin = densityUtil.scaleWidth(30.0F);
        briefViewParam.rightMargin = densityUtil.scaleWidth(30.0F);
        briefView.setLayoutParams(briefViewParam);
        textLayout.addView(briefView);

        followButton = new RelativeLayout(this);
        followButton.setId(R.id.add_about_button);
        followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
        // The normal state is only a starting value; bindAuthorInfo overwrites both the tag and
        // the background from the author's follow flag.
        followButton.setTag(FOLLOW_NORMAL_TAG);
        LinearLayout.LayoutParams followButtonParam = new LinearLayout.LayoutParams(densityUtil.scaleWidth(108.0F), densityUtil.scaleHeight(46.0F));
        followButtonParam.topMargin = densityUtil.scaleHeight(22.0F);
        followButtonParam.gravity = Gravity.CENTER_HORIZONTAL;
        followButton.setLayoutParams(followButtonParam);
        textLayout.addView(followButton);

        refreshLayout = new SmartRefreshLayout(this);
        // Auto load-more is enabled here, but initListeners turns load-more off until updatePaging
        // first sees paging data.
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams refreshLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLayoutParam.topMargin = densityUtil.scaleHeight(20.0F);
        refreshLayout.setLayoutParams(refreshLayoutParam);
        // The refresh layout fills what is left of the column below the follow button, so only the
        // works list scrolls.
        textLayout.addView(refreshLayout);

        worksRecyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams worksRecyclerViewParam = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        worksRecyclerView.setLayoutParams(worksRecyclerViewParam);
        refreshLayout.addView(worksRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        worksRecyclerView.setLayoutManager(layoutManager);

        // All three views share this activity as their click listener, and onClick tells them
        // apart by the ids set above.
        closeBtnLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        sharedBtnLayout.setOnClickListener(this);
        return rootLayout;
    }

    @Override
    protected void initData() {
        // Without an AUTHOR_INFO extra the activity finishes before a presenter exists. Otherwise
        // the intent data is shown at once, and the two presenter calls bring in the first page of
        // works and newer author data, which showAuthorInfo binds again.
        Intent data = getIntent();
        AuthorInfoEntity authorInfo = data.getParcelableExtra("AUTHOR_INFO");
        if (authorInfo == null) {
            finish();
            return;
        }
        presenter = new AuthorPresenter(this, this);
        bindAuthorInfo(authorInfo);
        presenter.loadAuthorWorks(authorInfo, pageNo);
        presenter.loadAuthorInfo(authorInfo.getAuthorId());
    }

    /**
     * Keeps the entity for the share and follow handlers and fills every header view from it. The
     * counts go into the format string as strings, and the follow button's background and tag are
     * set together so the next click toggles from the right state.
     */
    private void bindAuthorInfo(AuthorInfoEntity authorInfo) {
        this.authorInfo = authorInfo;
        avatarView.loadUserPhoto(this, authorInfo.getPic());
        authorNameView.setText(authorInfo.getAuthorName());
        worksAndFansView.setText(String.format(getString(R.string.author_works_and_fans), String.valueOf(authorInfo.getWorkNum()), String.valueOf(authorInfo.getFansNum())));
        briefView.setText(authorInfo.getBrief());
        if (authorInfo.isFollow()) {
            followButton.setBackgroundResource(R.drawable.author_add_about_selected_bg);
            followButton.setTag(FOLLOW_SELECTED_TAG);
        } else {
            followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
            followButton.setTag(FOLLOW_NORMAL_TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        // Refresh and load-more both start disabled, and load-more is turned on only once
        // updatePaging receives paging data. This method reads refreshLayout, so createContentView
        // must have run first.
        initStatusBar();
        app = (App) getApplication();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(this);
        initLoadService();
    }

    @Override
    public void onClick(View view) {
        // The share dialog opens only once a works list has produced an adapter, and its text is
        // the author name currently on screen.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.add_about_button:
                onFollowClick();
                break;
            case R.id.shared_button:
                if (workAdapter == null) {
                    return;
                }
                DialogManager.getInstance().showTextDialog(this, shareDialogListener, authorNameView.getText().toString());
                break;
        }
    }

    /**
     * Fetches the App again if initListeners has not yet set it. A user who is not logged in is
     * sent to the login screen and the button stays as it is. Otherwise the button flips first and
     * the matching presenter call runs, and the new flag is then written to authorInfo and handed
     * to App.getInstance().setAuthor. With no authorInfo, only the button and the presenter call
     * change.
     */
    private void onFollowClick() {
        if (app == null) {
            app = (App) getApplication();
        }
        if (!app.isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            return;
        }
        // The cast unboxes the Integer tag, which is always one of the two follow constants set in
        // this class.
        switch ((int) followButton.getTag()) {
            case FOLLOW_NORMAL_TAG:
                followButton.setBackgroundResource(R.drawable.author_add_about_selected_bg);
                followButton.setTag(FOLLOW_SELECTED_TAG);
                presenter.clearView();
                // Returning here skips the setAuthor call at the end, so App is never given a null
                // author.
                if (authorInfo == null) return;
                authorInfo.setFollow(true);
                break;
            case FOLLOW_SELECTED_TAG:
                followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
                followButton.setTag(FOLLOW_NORMAL_TAG);
                presenter.clearHost();
                if (authorInfo == null) return;
                authorInfo.setFollow(false);
                break;
        }
        if (authorInfo == null) return;
        App.getInstance().setAuthor(authorInfo);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showContent() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String msg) {
        // Shows the presenter's message as a short toast.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(ApiException e) {
        // Error handling is passed to BaseActivity's shared ApiException handler.
        handleApiException(e);
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showAuthorWorkList(AuthorWorkListEntity authorWorkListEntity) {
        if (authorWorkListEntity == null) {
            updatePaging(null);
            return;
        }
        updatePaging(authorWorkListEntity.getPageEntity());
        workAdapter = new AuthorWorkAdapter(this, authorWorkListEntity.getList(), "");
        workAdapter.addOnItemClickListener(workItemClickListener);
        worksRecyclerView.setAdapter(workAdapter);
    }

    @Override
    public void appendAuthorWorkList(AuthorWorkListEntity authorWorkListEntity) {
        if (authorWorkListEntity == null) {
            updatePaging(null);
            return;
        }
        updatePaging(authorWorkListEntity.getPageEntity());
        if (workAdapter == null) {
            return;
        }
        if (authorWorkListEntity.getList() == null || authorWorkListEntity.getList().size() == 0) {
            return;
        }
        workAdapter.addData(authorWorkListEntity.getList());
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showAuthorInfo(AuthorInfoEntity authorInfoEntity) {
        // A null reply keeps the author data already on screen.
        if (authorInfoEntity == null) {
            return;
        }
        bindAuthorInfo(authorInfoEntity);
    }

    /**
     * A null page disables both gestures and marks the list as having no more data. Otherwise no
     * more data is marked once pageNo reaches totalPage, and load-more stays enabled either way.
     * For example, page 2 of 3 leaves more to load, page 3 of 3 stops it, and page 1 with
     * totalPage 0 also stops.
     */
    private void updatePaging(PageEntity pageEntity) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (pageEntity == null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The page number goes up before the request, and the result arrives through
        // appendAuthorWorkList.
        pageNo++;
        presenter.loadMoreAuthorWorks(pageNo);
    }

    private void initLoadService() {
        // Registering wraps refreshLayout in LoadSir's container, so it must run after
        // createContentView and before any show callback uses loadService.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(refreshLayout, reloadListener);
    }
}
