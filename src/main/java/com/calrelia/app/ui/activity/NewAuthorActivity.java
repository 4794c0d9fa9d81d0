/*
 * Shows an author's profile page: a collapsing header with photo, name, works and fans counts,
 * brief and a follow toggle, above a paged list of the author's works. The author arrives as the
 * "AUTHOR_INFO" intent extra, and the activity finishes at once if it is missing. AuthorPresenter
 * requests the first works page and fresh author info, then answers through the AuthorView2
 * callbacks. showAuthorWorkList installs a new adapter, appendAuthorWorkList adds a page and
 * advances pageNo, and showAuthorInfo redraws the header. updatePaging stops the indicators and
 * turns load-more on or off from each page's numbers. Follow state lives in followButton's tag and
 * is copied into authorInfo and App on every toggle.
 */
package com.calrelia.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.AuthorWorkAdapter;
import com.calrelia.app.ui.presenter.AuthorPresenter;
import com.calrelia.app.ui.view.AuthorView2;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 作者页面
 */
public class NewAuthorActivity extends BaseActivity implements View.OnClickListener,
        AuthorView2, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    /**
     * Shows the author name in the toolbar; offsetListener changes its alpha as the app bar
     * collapses.
     */
    private TextView titleText;
    private RelativeLayout bodyLayout;
    private ImageLoadView userPhoto;
    private TextView nameText;
    private TextView worksFansText;
    private TextView briefText;
    /**
     * The tag holds an Integer, either STATE_NORMAL or STATE_FOLLOWED, which onFollowClick reads.
     * Every code path that sets the tag also sets the matching background drawable.
     */
    private RelativeLayout followButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first non-null works list arrives; appendAuthorWorkList drops its items
     * while it is null.
     */
    private AuthorWorkAdapter worksAdapter;

    //关注状态
    private static final int STATE_NORMAL = 1;
    /**
     * Both constants are stored only as followButton's tag and compared only in onFollowClick's
     * switch.
     */
    private static final int STATE_FOLLOWED = 2;

    /**
     * Wraps refreshLayout to switch between the loading, error, empty and content views. It is
     * assigned in initLoadSir, which runs only when the intent extra is present.
     */
    private com.kingja.loadsir.core.LoadService loadService;

    /**
     * Starts as the intent extra and is replaced whole by showAuthorInfo. Follow clicks change its
     * follow flag.
     */
    private AuthorInfoEntity authorInfo;
    private AuthorPresenter presenter;

    /**
     * 1-based number of the last works page received. A received load-more page increments it and
     * reload resets it to 1.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set here instead of in createContentView, which returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_author_activity);
        // Must come after setContentView, because every findViewById call in initViews needs the
        // inflated layout.
        initViews();
    }

    private void initViews() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar_layout_toolbar);
        toolbar.setTitle("");
        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
        // Resizes the inflated params object in place, before the first layout pass, without
        // calling setLayoutParams. The same pattern is used for the other inflated views below.
        toolbarLayoutParams.height = DensityUtil.scaleHeight(96);

        titleText = ((TextView) findViewById(R.id.tool_bar_title));
        titleText.setTextSize(DensityUtil.scaleTextSize(36));
        titleText.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.leftMargin = DensityUtil.scaleWidth(80);
        lp.rightMargin = DensityUtil.scaleWidth(80);

        RelativeLayout leftLayout = ((RelativeLayout) findViewById(R.id.tool_bar_left_bg));
        RelativeLayout.LayoutParams lpLeftBg = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        lpLeftBg.width = DensityUtil.scaleWidth(188);
        lpLeftBg.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lpLeftBg.leftMargin = DensityUtil.scaleWidth(30);

        ImageView leftIcon = ((ImageView) findViewById(R.id.tool_bar_icon));
        leftIcon.setBackgroundResource(R.drawable.icon_article_detail_selected_bg);
        RelativeLayout.LayoutParams lpLeftIcon = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        lpLeftIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpLeftIcon.width = DensityUtil.scaleWidth(48);
        lpLeftIcon.height = DensityUtil.scaleWidth(48);

        RelativeLayout rightLayout = ((RelativeLayout) findViewById(R.id.tool_bar_right_bg));
        RelativeLayout.LayoutParams lpRightBg = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        lpRightBg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpRightBg.width = DensityUtil.scaleWidth(188);
        lpRightBg.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lpRightBg.rightMargin = DensityUtil.scaleWidth(30);

        ImageView rightIcon = ((ImageView) findViewById(R.id.tool_bar_share_img));
        rightIcon.setBackgroundResource(R.drawable.icon_artcle_shared_bg);
        RelativeLayout.LayoutParams lpRightIcon = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
        lpRightIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpRightIcon.width = DensityUtil.scaleWidth(48);
        lpRightIcon.height = DensityUtil.scaleWidth(48);

        bodyLayout = (RelativeLayout) findViewById(R.id.author_body_layout);

        RelativeLayout authorInfoLayout = (RelativeLayout) findViewById(R.id.author_info_layout);
        CollapsingToolbarLayout.LayoutParams clp = (CollapsingToolbarLayout.LayoutParams) authorInfoLayout.getLayoutParams();
        clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        clp.topMargin = DensityUtil.scaleHeight(98);
        clp.leftMargin = DensityUtil.scaleWidth(30);
        clp.rightMargin = DensityUtil.scaleWidth(30);

        userPhoto = new ImageLoadView(this);
        // The id lets infoLayout's RIGHT_OF rule find the photo.
        userPhoto.setId(R.id.user_photo);
        RelativeLayout.LayoutParams photoLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(150), DensityUtil.scaleWidth(150));
        photoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        photoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userPhoto.setLayoutParams(photoLayoutParams);
        authorInfoLayout.addView(userPhoto);

        followButton = new RelativeLayout(this);
        followButton.setId(R.id.add_about_button);
        followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
        // Sets the tag from the start, so the (int) cast in onFollowClick always has a value to
        // read.
        followButton.setTag(STATE_NORMAL);
        RelativeLayout.LayoutParams followParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(98), DensityUtil.scaleHeight(48));
        followParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        followButton.setLayoutParams(followParams);
        authorInfoLayout.addView(followButton);

        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the text column between the photo and the follow button. Both ids are assigned
        // above, before these rules are added.
        infoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.add_about_button);
        infoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.user_photo);
        infoLayoutParams.leftMargin = DensityUtil.scaleWidth(30);
        infoLayoutParams.rightMargin = DensityUtil.scaleWidth(30);
        infoLayoutParams.bottomMargin = DensityUtil.scaleHeight(40);
        infoLayout.setLayoutParams(infoLayoutParams);
        authorInfoLayout.addView(infoLayout);

        nameText = new TextView(this);
        nameText.setTextSize(DensityUtil.scaleTextSize(28));
        nameText.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(textParams);

        infoLayout.addView(nameText);
        nameText.getPaint().setFakeBoldText(true);

        worksFansText = new TextView(this);
        worksFansText.setTextSize(DensityUtil.scaleTextSize(22));
        worksFansText.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        worksFansText.setSingleLine();
        worksFansText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams parmsWorks = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parmsWorks.topMargin = DensityUtil.scaleHeight(12);
        worksFansText.setLayoutParams(parmsWorks);
        infoLayout.addView(worksFansText);

        briefText = new TextView(this);
        briefText.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        briefText.setTextSize(DensityUtil.scaleTextSize(22));
        // Long briefs are cut to three lines and end with an ellipsis.
        briefText.setMaxLines(3);
        briefText.setLineSpacing(DensityUtil.scaleHeight(5), 1.1f);
        briefText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams parmsText = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parmsText.topMargin = DensityUtil.scaleHeight(12);
        briefText.setLayoutParams(parmsText);
        infoLayout.addView(briefText);

        ImageView shadowImg = ((ImageView) findViewById(R.id.shadow_img));
        shadowImg.setBackgroundResource(R.drawable.icon_author_shadow_bg);
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) shadowImg.getLayoutParams();
        shadowLp.height = DensityUtil.scaleHeight(20);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Refresh and load-more both start disabled. updatePaging enables load-more only when a
        // page reports that more pages exist. Auto load-more then fires onLoadmore when the list
        // reaches the end.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);

        // Registers this activity as the load-more callback. Its onLoadmore(...) method requests
        // the next page.
        refreshLayout.setOnLoadmoreListener(this);

        // Runs after every view exists, because fillAuthorViews writes into them.
        initData2();
        initStatusBar();
    }

    private void initData2() {
        // Without the extra the activity finishes before the presenter and loadService are
        // created, so both stay null.
        authorInfo = getIntent().getParcelableExtra("AUTHOR_INFO");
        if (authorInfo == null) {
            finish();
            return;
        }
        initLoadSir();
        presenter = new AuthorPresenter(this, this);
        fillAuthorViews();
        // Asks for the first page with pageNo still 1, then asks for the author info by id.
        presenter.loadAuthorWorks(authorInfo, pageNo);
        presenter.loadAuthorInfo(authorInfo.getAuthorId());
    }

    private void fillAuthorViews() {
        titleText.setText(authorInfo.getAuthorName());
        nameText.setText(authorInfo.getAuthorName());
        userPhoto.loadUserPhoto(this, authorInfo.getPic());
        // Both counts are turned into strings before formatting. For example, a work count of 12
        // and a fan count of 340 are passed as "12" and "340" into the resource format.
        worksFansText.setText(String.format(getString(R.string.author_works_and_fans), String.valueOf(authorInfo.getWorkNum()), String.valueOf(authorInfo.getFansNum())));
        briefText.setText(authorInfo.getBrief());
        // Keeps the tag and the background in step with the entity's follow flag. This runs again
        // whenever showAuthorInfo brings newer data.
        if (authorInfo.isFollow()) {
            followButton.setBackgroundResource(R.drawable.author_add_about_selected_bg);
            followButton.setTag(STATE_FOLLOWED);
        } else {
            followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
            followButton.setTag(STATE_NORMAL);
        }
    }

    @Override
    protected View createContentView() {
        // Returns null because the content view is already set in onCreate.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // These three cases match the three views given this listener in initViews.
        switch (v.getId()) {
            case R.id.tool_bar_left_bg:
                finish();
                // The back button reports the same event as the hardware back key in
                // dispatchKeyEvent.
                trackBackEvent();
                break;
            case R.id.add_about_button:
                onFollowClick();
                break;
            case R.id.tool_bar_right_bg:
                // Opening the share dialog needs the author name, so nothing happens without
                // author info.
                if (authorInfo == null) return;
                DialogManager.getInstance().showTextDialog(this, shareListener, authorInfo.getAuthorName());
                break;
        }
    }

    private void onFollowClick() {
        // A user who is not logged in is sent to the login screen, the event is reported and the
        // follow state is left unchanged.
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            String pagePos = getPageName();
            LogReporter.reportEvent("X6", "X1", pagePos, null);
            return;
        }
        // The button's look and tag flip at once, before the presenter call and the entity update.
        switch ((int) followButton.getTag()) {
            case STATE_NORMAL:
                followButton.setBackgroundResource(R.drawable.author_add_about_selected_bg);
                followButton.setTag(STATE_FOLLOWED);
                presenter.clearView();
                if (authorInfo == null) return;
                authorInfo.setFollow(true);
                LogReporter.reportDownload("X6", String.valueOf(authorInfo.getAuthorId())
                        , "D1");
                break;
            case STATE_FOLLOWED:
                followButton.setBackgroundResource(R.drawable.author_add_about_normal_bg);
                followButton.setTag(STATE_NORMAL);
                presenter.clearHost();
                if (authorInfo == null) return;
                authorInfo.setFollow(false);
                LogReporter.reportDownload("X6", String.valueOf(authorInfo.getAuthorId())
                        , "D2");
                break;
        }
        if (authorInfo == null) return;
        // Reached after either branch, so App always receives the entity with its newly set follow
        // flag.
        App.getInstance().setAuthor(authorInfo);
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
    public void showAuthorWorkList(AuthorWorkListEntity entity) {
        // A null result stops the indicators and disables paging; the current list stays as it is.
        if (entity == null) {
            updatePaging(null);
            return;
        }
        updatePaging(entity.getPageEntity());
        // Each call builds a new adapter, so a reload replaces the list with just this page
        // instead of appending to it.
        worksAdapter = new AuthorWorkAdapter(NewAuthorActivity.this, entity.getList(), authorInfo.getAuthorName());
        worksAdapter.addOnItemClickListener(workItemListener);
        recyclerView.setAdapter(worksAdapter);
    }

    @Override
    public void appendAuthorWorkList(AuthorWorkListEntity entity) {
        if (entity == null) {
            updatePaging(null);
            return;
        }
        // pageNo advances before paging is updated. For example, with pageNo 1, onLoadmore asks
        // for page 2, and when page 2 arrives pageNo becomes 2, so the next request asks for page
        // 3.
        pageNo++;
        updatePaging(entity.getPageEntity());
        // A page that arrives before any adapter exists still advances pageNo, but its items are
        // dropped.
        if (worksAdapter == null)
            return;
        // An empty or null list adds nothing to the adapter but still counts as a received page.
        if (entity.getList() != null && entity.getList().size() != 0) {
            worksAdapter.addData(entity.getList());
        }
    }

    @Override
    public void onStart2() {
        // Stops whichever indicator is running and leaves the enable flags alone.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showAuthorInfo(AuthorInfoEntity entity) {
        // A null result keeps the header as it was.
        if (entity == null) return;
        this.authorInfo = entity;
        fillAuthorViews();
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
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    /**
     * Requests the page after pageNo. pageNo advances only when that page arrives, so it counts
     * pages received.
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadMoreAuthorWorks(pageNo + 1);
    }

    private void initLoadSir() {
        // Registering on refreshLayout makes the status views cover the list area. reloadListener
        // runs when a callback view is clicked.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(refreshLayout, reloadListener);
        // Starts in the content state instead of a loading state.
        showContent();
    }

    /**
     * Stops the refresh/load-more indicators and enables or disables loading more by the page state.
     */
    private void updatePaging(PageEntity entity) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // With no page data, refresh and load-more are both turned off and the footer is marked as
        // having no more data.
        if (entity == null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // For example, page 3 of 3 marks the list as finished, while page 2 of 3 enables
        // load-more.
        if (entity.getPageNo() >= entity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // Resets the counter before refreshing, so the next onLoadmore asks for page 2.
            pageNo = 1;
            presenter.refreshAuthorWorks(pageNo);
        }
    };

    private OnItemClickListener workItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // The item is read by adapter position; a null item is ignored.
            AuthorWorkEntity entity = ((AuthorWorkEntity) worksAdapter.getItem(position));
            if (entity == null) return;
            // bizType 1 opens the article detail and bizType 2 opens the player; any other value
            // does nothing.
            switch (entity.getBizType()) {
                case 1:
                    ActivityNavigator.openArticleDetail((Context) NewAuthorActivity.this, entity.getArticleId());
                    LogReporter.reportEvent("X6", "X4", getPageName(), String.valueOf(entity.getArticleId()));
                    break;
                case 2:
                    ActivityNavigator.openPlayer(NewAuthorActivity.this, entity.getArticleId(), entity.getPosters());
                    LogReporter.reportEvent("X6", "X5", getPageName(), String.valueOf(entity.getArticleId()));

                    break;
            }
        }
    };

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Turns the collapse fraction, rounded to two decimals, into an alpha value. For
            // example, i = -150 with a range of 300 gives 0.5, so value = 127 and alpha = 128.
            // Fully expanded (i = 0) gives alpha 0, and fully collapsed gives 255.
            int value = (int) ((1.0F - Math.round((float) Math.abs(i) / appBarLayout.getTotalScrollRange() * 100.0F) / 100.0F) * 255.0F);
            titleText.setTextColor(Color.argb(255 - value, 0, 0, 0));
            // The body background fades in with the same alpha as the title.
            bodyLayout.setBackgroundColor(Color.argb(255 - value, 255, 255, 255));

            boolean isSettle = (Math.abs(i)) >= appBarLayout.getTotalScrollRange();
        }
    };

    private DialogActionListener shareListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            SHARE_MEDIA chanel = null;
            String postname = null;
            // Codes 203 to 206 each pick a share channel and a report name. Code 202 only closes
            // the dialog, and any other code leaves the channel null.
            switch (action) {
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 206:
                    chanel = SHARE_MEDIA.QQ;
                    postname = "S1";
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    chanel = SHARE_MEDIA.SINA;
                    postname = "S2";
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 204:
                    chanel = SHARE_MEDIA.WEIXIN;
                    postname = "S3";
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 205:
                    chanel = SHARE_MEDIA.WEIXIN_CIRCLE;
                    postname = "S4";
                    DialogManager.getInstance().dismissDialog();
                    break;
            }
            // Sharing happens only when a channel was chosen and author info exists.
            if (authorInfo == null || chanel == null) return;
            share2(authorInfo.getAuthorName(), authorInfo.getBrief(), authorInfo.getShareLink(), authorInfo.getPic(), chanel);
            // Every case that sets a channel also sets postname, so the event is reported whenever
            // a share starts.
            if (!TextUtils.isEmpty(postname))
                LogReporter.reportEvent("C4", "X6", String.valueOf(authorInfo.getAuthorId()), postname);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reporting only on ACTION_DOWN means one back press is reported once, not again on key
        // up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                trackBackEvent();
            }
        }
        // The event is always passed on, so normal back handling still runs after the report.
        return super.dispatchKeyEvent(event);
    }

    private void trackBackEvent() {
        LogReporter.reportEvent(null, "X6", getPageName(), null);
    }
}
