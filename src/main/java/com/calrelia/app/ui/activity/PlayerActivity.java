/*
 * Shows an article's video player, with a scrolling list of article rows and comments below it and
 * a bottom bar for comment input, like, collect and share. A presenter fetches the article, its
 * comments and the video token, then calls back into the PlayerView methods here, which fill the
 * player, the adapter and the bar; comment paging state lives in pageNo and the refresh layout.
 * Row widgets and the player post android.os.Message objects over EventBus, and onMessageEvent
 * dispatches them by their what code while the screen is started. Depending on the playerType
 * extra, the screen either drives its own player or takes over a running one from PlayerManager
 * and hands it back on exit. Fullscreen works either by rotating the screen or by resizing the
 * player, as the article's cover type decides.
 */
package com.calrelia.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.ArticleDetailAdapter;
import com.calrelia.app.ui.presenter.PlayerArticlePresenter;
import com.calrelia.app.ui.view.PlayerView;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.comments.CommentDialog;
import com.calrelia.app.view.dialog.message.HistoryMessageDialog;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.list.BallPulseHeader;
import com.calrelia.app.view.loadsir.callback.AuthorLoadingCallback;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliPlayerView;
import com.calrelia.app.view.player.PlayerManager;
import com.calrelia.app.view.player.recycler.PlayerAuthorView;
import com.calrelia.app.view.player.recycler.PlayerCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the bottom bar's click listener, as the presenter's view, and as the load-more and
 * refresh listener of the comment list.
 */
public class PlayerActivity extends BaseActivity implements View.OnClickListener, PlayerView, OnLoadmoreListener, OnRefreshListener {

    /**
     * Tag values kept on likeButton and collectButton; onLikeClicked and onCollectClicked switch
     * on the tag, so the tag is the only record of the state the bar shows.
     */
    public final static int STATE_LIKED = 100;
    public final static int STATE_NOT_LIKED = 101;
    public final static int STATE_COLLECTED = 102;
    public final static int STATE_NOT_COLLECTED = 103;
    /**
     * Values of screenMode; only enterFullscreen sets the fullscreen value and only exitFullscreen
     * sets the portrait one.
     */
    public final static int ORIENTATION_PORTRAIT = 104;
    public final static int ORIENTATION_FULLSCREEN = 105;
    private int articleId;
    /**
     * Comment page last requested; set to 1 whenever an article is shown or refreshed and
     * increased by one on each load-more.
     */
    private int pageNo = 1;
    /**
     * -1 means this screen drives the player it built; any other value, read from the
     * TYPEPLAYERDETAIL extra, means a running player from PlayerManager is taken over. initData
     * falls back to -1 when there is no started player to take, and releasePlayer uses the value
     * to decide what PlayerManager gets back.
     */
    private int playerType = -1;

    /**
     * Image from the PLAYER_BG_URL extra, passed to the player as its album image once the article
     * arrives.
     */
    private String bgUrl;


    private ImageLoadView bgImage;
    private RelativeLayout playerContainer;
    private AbsPlayerView player;
    private RelativeLayout bottomLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView likeButton;
    private TextView likeCountView;
    private ImageView collectButton;

    private ArticleDetailAdapter adapter;
    private CommentDialog commentDialog;
    private HistoryMessageDialog messageDialog;
    private ArticleSourceEntity articleSource; //当前文章详情
    /**
     * Like and collect flags for this article, built from the loaded article and saved through App
     * after each toggle; null until showArticle runs.
     */
    private HomeColumnInfoEntity columnInfo;

    private PlayerArticlePresenter presenter;
    private com.kingja.loadsir.core.LoadService loadService; //加载视图服务
    /**
     * Set once releasePlayer has handed the player away and cleared the field, so onPause and
     * onStop stop calling into it.
     */
    private boolean isReleasing = false;
    /**
     * Only meaningful for cover type 2, where fullscreen is a resize instead of a rotation.
     */
    private int screenMode = ORIENTATION_PORTRAIT;

    /**
     * Opens the author page for rows of type 1 that carry author info; taps on any other row type
     * do nothing.
     */
    private cc.solart.turbo.OnItemClickListener itemClickListener = new cc.solart.turbo.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            ArticleDetailEntity item = adapter.getItem(position);
            switch (item.getType()) {
                case 1: {
                    AuthorInfoEntity author = item.getAuthorInfo();
                    if (author == null) {
                        return;
                    }
                    //跳转作者页面
                    ActivityNavigator.openAuthor(PlayerActivity.this, author);
                    LogReporter.reportShare("X5", "X6", getPageId(), String.valueOf(author.getAuthorId()));
                }
                break;
            }
        }
    };

    /**
     * Maps the share dialog's action id to a share target and a report id. Action 202 only closes
     * the dialog, and unknown ids do nothing, because a null target ends the method before share2.
     */
    private DialogActionListener shareListener = new DialogActionListener() {

        @Override
        public void onAction(int actionId) {
            SHARE_MEDIA shareMedia = null;
            String shareId = null;
            switch (actionId) {
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    shareMedia = SHARE_MEDIA.QQ;
                    shareId = "S1";
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareId = "S4";
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareId = "S3";
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    shareMedia = SHARE_MEDIA.SINA;
                    shareId = "S2";
                    break;
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    shareId = null;
                    break;
                default:
                    shareId = null;
                    break;
            }
            // No share happens before the article has loaded, since the title, brief, link and
            // posters all come from articleSource.
            if (articleSource == null || shareMedia == null) {
                return;
            }
            share2(articleSource.getTitle(), articleSource.getBrief(), articleSource.getShareLink(), articleSource.getPosters(), shareMedia);
            if (!TextUtils.isEmpty(shareId)) {
                LogReporter.reportShare("C2", "X5", String.valueOf(articleId), shareId);
            }

        }
    };

    /**
     * Builds the whole view tree in code. The root holds the background image and playerContainer;
     * playerContainer holds the player at the top and, below it, a box with the bottom bar pinned
     * to its bottom and the refresh list filling the space above the bar. RelativeLayout rules and
     * onClick both depend on the ids set here.
     */
    @Override
    protected View createContentView() {
        initStatusBar();

        RelativeLayout container = new RelativeLayout(this);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params1);

        bgImage = new ImageLoadView(this);
        RelativeLayout.LayoutParams paramsBgImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(paramsBgImage);

        container.addView(bgImage);

        playerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        playerContainer.setLayoutParams(params);

        container.addView(playerContainer);

        player = new AliPlayerView(this);
        player.setId(R.id.player_layout);
        // The starting player height is a scaled 720 units; exitFullscreen and
        // onConfigurationChanged later replace it with a square size.
        RelativeLayout.LayoutParams paramsPlayer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleWidth(720));
        paramsPlayer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        player.setLayoutParams(paramsPlayer);

        playerContainer.addView(player);

        RelativeLayout innerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placing the list area below the player by id makes it take whatever height the player
        // leaves.
        params2.addRule(RelativeLayout.BELOW, R.id.player_layout);
        innerContainer.setLayoutParams(params2);

        playerContainer.addView(innerContainer);

        bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(R.id.bottom_layout);
        bottomLayout.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(96));
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(params3);
        innerContainer.addView(bottomLayout);

        TextView title = new TextView(this);
        title.setId(R.id.bottom_title);
        title.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        title.setTextSize(DensityUtil.scaleTextSize(24));
        title.setText(R.string.comment_edit_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(400), RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = DensityUtil.scaleWidth(30);
        title.setLayoutParams(titleParams);

        bottomLayout.addView(title);


        LinearLayout controlLayout = new LinearLayout(this);
        controlLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams cl1Params = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(254), RelativeLayout.LayoutParams.MATCH_PARENT);
        cl1Params.addRule(RelativeLayout.CENTER_VERTICAL);
        cl1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cl1Params.rightMargin = DensityUtil.scaleWidth(30);
        controlLayout.setLayoutParams(cl1Params);

        bottomLayout.addView(controlLayout);


        // The three buttons sit in cells of equal weight 1, splitting the scaled 254-unit control
        // width about evenly. Clicks are set on the cells, so onClick matches cell ids, not image
        // ids.
        RelativeLayout likeLayout = new RelativeLayout(this);
        likeLayout.setId(R.id.bottom_common_button);
        LinearLayout.LayoutParams like1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        like1Params.weight = 1;
        likeLayout.setLayoutParams(like1Params);

        controlLayout.addView(likeLayout);

        likeButton = new ImageView(this);
        likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);
        // Starts as not liked; updateLikeState replaces the tag once the article arrives.
        likeButton.setTag(STATE_NOT_LIKED);
        RelativeLayout.LayoutParams hotImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
        hotImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        likeButton.setLayoutParams(hotImageParams);

        likeLayout.addView(likeButton);


        likeCountView = new TextView(this);
        likeCountView.setTextColor(Color.WHITE);
        likeCountView.setTextSize(DensityUtil.scaleTextSize(19));
        likeCountView.setGravity(Gravity.CENTER);
        likeCountView.setBackgroundResource(R.drawable.article_praise_count_bg);
        // The tag holds the raw like count as an Integer, because the text is formatted for
        // display.
        likeCountView.setTag(0);
        likeCountView.setPadding(DensityUtil.scaleWidth(10), DensityUtil.scaleHeight(0), DensityUtil.scaleWidth(10), DensityUtil.scaleHeight(0));
        RelativeLayout.LayoutParams hot1TextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hot1TextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hot1TextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hot1TextParams.topMargin = DensityUtil.scaleHeight(10);
        likeCountView.setLayoutParams(hot1TextParams);
        likeLayout.addView(likeCountView);

        RelativeLayout collectLayout = new RelativeLayout(this);
        collectLayout.setId(R.id.bottom_collection_button);
        LinearLayout.LayoutParams collectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        collectParams.weight = 1;
        collectLayout.setLayoutParams(collectParams);

        controlLayout.addView(collectLayout);

        collectButton = new ImageView(this);
        collectButton.setBackgroundResource(R.drawable.icon_artcle_collection_bg);
        collectButton.setTag(STATE_NOT_COLLECTED);
        RelativeLayout.LayoutParams collectImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
        collectImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        collectButton.setLayoutParams(collectImageParams);

        collectLayout.addView(collectButton);

        RelativeLayout shareLayout = new RelativeLayout(this);
        shareLayout.setId(R.id.bottom_shared_button);
        LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        shareLayoutParams.weight = 1;
        shareLayout.setLayoutParams(shareLayoutParams);

        controlLayout.addView(shareLayout);

        ImageView shareButton = new ImageView(this);
        shareButton.setBackgroundResource(R.drawable.icon_artcle_shared_bg);
        RelativeLayout.LayoutParams shareImageParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
        shareImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareButton.setLayoutParams(shareImageParams);

        shareLayout.addView(shareButton);

        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setEnableAutoLoadmore(true);
        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Kept above the bottom bar by id, so the last list row never sits under the bar.
        refreshLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        innerContainer.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams recyclerViewParams = new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);

        refreshLayout.addView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        // Both gestures start off; updatePaging turns load-more on once a comment page reports
        // more pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        title.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // Invisible rather than gone, so the list keeps its place above the bar; showArticle and
        // refreshArticle make it visible.
        bottomLayout.setVisibility(View.INVISIBLE);

        return container;
    }

    @Override
    protected void initData() {
        bgUrl = getIntent().getStringExtra("PLAYER_BG_URL");
        bgImage.setBackgroundColor(Color.WHITE);
        articleId = getIntent().getIntExtra("articleId", -1);
        playerType = getIntent().getIntExtra("TYPEPLAYERDETAIL", -1);
        // A player can be taken over only while the shared one is in the Started state. Otherwise
        // any stale player is detached from its surface, reset and released, and this screen falls
        // back to its own player.
        if (playerType != -1) {
            final AliyunVodPlayer vodPlayer = PlayerManager.getInstance().getVodPlayer();
            if (vodPlayer != null && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                // Binding is posted to the player view's queue, so it runs after the view is
                // attached and laid out.
                player.post(new Runnable() {
                    @Override
                    public void run() {
                        player.bindAliPlayer(vodPlayer);
                    }
                });
            } else {
                playerType = -1;
                if (vodPlayer != null) {
                    vodPlayer.setSurface(null);
                    vodPlayer.reset();
                    vodPlayer.release();
                }
            }
        }
        // Without an article id there is nothing to show, so the screen closes instead of sending
        // a request.
        if (articleId == -1) {
            finish();
            return;
        }
        presenter.loadArticleForRefresh(articleId);
    }

    @Override
    protected void initListeners() {
        // Keeps the screen on while this window is shown, so a screen timeout does not interrupt
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The load service must exist before the presenter can ask for the loading, error or empty
        // views.
        initLoadService();
        presenter = new PlayerArticlePresenter(this, this);
    }

    /**
     * Returns to the portrait layout for cover type 2 without rotating. The player becomes square:
     * on a 1080 x 1920 screen the width fills the parent and the height is 1080; if the screen
     * reports 1920 x 1080, both become 1080. The bar comes back and the window leaves fullscreen.
     */
    private void exitFullscreen() {
        screenMode = ORIENTATION_PORTRAIT;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        if (width > height) {
            layoutParams.width = height;
            layoutParams.height = height;
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.getScreenWidth();
        }
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player.pauseWithCover();
    }

    /**
     * Stretches the player over its whole container, hides the bar, closes any open dialog so
     * nothing covers the video, and sets the window fullscreen.
     */
    private void enterFullscreen() {
        screenMode = ORIENTATION_FULLSCREEN;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (bottomLayout.getVisibility() != View.INVISIBLE) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        dismissDialogs();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player.resumeWithCover();
    }

    /**
     * After a real rotation, applies the same portrait or fullscreen layout as exitFullscreen and
     * enterFullscreen. screenMode is not touched here; it tracks only the resize path of cover
     * type 2.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
            int width = DensityUtil.getScreenWidth();
            int height = DensityUtil.getScreenHeight();
            if (width > height) {
                layoutParams.width = height;
                layoutParams.height = height;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtil.getScreenWidth();
            }
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            player.pauseWithCover();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (bottomLayout.getVisibility() != View.INVISIBLE) {
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            dismissDialogs();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            player.resumeWithCover();
        }
        // Three seconds after any change, orientation goes back to the sensor. A portrait or
        // landscape request from the back or fullscreen handlers therefore holds only until then,
        // and afterwards the device's rotation applies again.
        player.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
    }

    private void initLoadService() {
        // A retry tap switches to the loading view and requests the article again.
        loadService = LoadSir.getDefault().register(playerContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                presenter.loadArticleForRefresh(articleId);
            }
        });
    }

    /**
     * Closes the comment input and the message dialog only if each was created and is showing,
     * then asks DialogManager to close whatever it holds, such as the share dialog.
     */
    private void dismissDialogs() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        DialogManager.getInstance().dismissDialog();
    }

    /**
     * 由文章详情生成HomeColumnInfoEntity
     */
    private HomeColumnInfoEntity toColumnInfo(ArticleSourceEntity sourceEntity) {
        // Copies only the id and the like and collect flags; every other field of the saved entity
        // keeps its default.
        HomeColumnInfoEntity entity = new HomeColumnInfoEntity();
        entity.setArticleId(sourceEntity.getArticleId());
        entity.setLike(sourceEntity.isLike());
        entity.setCollection(sourceEntity.isCollection());
        return entity;
    }

    @Override
    public void showArticle(ArticleSourceEntity source, List<ArticleDetailEntity> articles) {
        if (source == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            player.pauseWithCover();
        } else {
            player.resumeWithCover();
        }
        articleSource = source;
        switch (source.getCoverType()) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        columnInfo = toColumnInfo(source);
        player.setAlbumImg(bgUrl);
        // A player taken over in initData already has its media, so it only gets the article info;
        // otherwise the player is set up from the article.
        if (playerType == -1) {
            player.applyArticleSource(source);
        } else {
            player.setPlayerInfo(source);
        }
        updateLikeState(source.isLike(), source.getUp());
        updateCollectState(source.isCollection());

        bottomLayout.setVisibility(View.VISIBLE);
        // With no rows the bar is still shown, but no adapter is made and no comments are
        // requested.
        if (articles == null) {
            return;
        }
        adapter = new ArticleDetailAdapter(PlayerActivity.this, articles);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Comment paging restarts at page 1 for every newly shown article.
        pageNo = 1;
        presenter.loadMoreComments(source.getArticleId(), pageNo);
    }

    @Override
    public void refreshArticle(ArticleSourceEntity source, List<ArticleDetailEntity> articles) {
        if (source == null) {
            return;
        }
        updateLikeState(source.isLike(), source.getUp());
        updateCollectState(source.isCollection());

        bottomLayout.setVisibility(View.VISIBLE);
        if (articles == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ArticleDetailAdapter(PlayerActivity.this, articles);
            adapter.addOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(articles);
        }
        pageNo = 1;
        presenter.loadMoreComments(source.getArticleId(), pageNo);
    }

    /**
     * Ends any running refresh or load-more animation first, then decides whether more comment
     * pages can be loaded.
     */
    private void updatePaging(PageEntity pageEntity) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // A missing page entity counts as the last page.
        if (pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // No page info, or pageNo at or past totalPage, calls finishLoadmoreWithNoMoreData(). For
        // example, page 3 of 3 calls finishLoadmoreWithNoMoreData(), while page 2 of 3 calls
        // setEnableLoadmore(true), undoing the setEnableLoadmore(false) set in createContentView.
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void appendComments(CommentInfoEntity entity, List<ArticleDetailEntity> datas) {
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            return;
        }
        updatePaging(entity.getPageEntity());
        if (datas == null || datas.size() == 0) {
            return;
        }
        adapter.addData(datas);
    }

    @Override
    public void showComments(CommentInfoEntity entity, List<ArticleDetailEntity> datas) {
        if (adapter == null) {
            //当前列表为空，暂不处理
            stopRefreshing();
            return;
        }
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            stopRefreshing();
            return;
        }
        updatePaging(entity.getPageEntity());
        if (datas == null || datas.size() == 0) {
            return;
        }
        adapter.addData(datas);
    }

    @Override
    public void onCommentPosted(CommentInfoEntity data) {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.setDatas(data);
    }

    @Override
    public void onCommentReplied(CommentInfoEntity data) {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.appendDatas(data);
    }

    @Override
    public void setVideoToken(VideoTokenInfoEntity tokenInfo) {
        player.setVideoTokenInfo(tokenInfo);
    }

    @Override
    public void showMessageDialog() {

        if (messageDialog == null) {
            messageDialog = new HistoryMessageDialog(PlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
        }
        if (messageDialog.isShowing()) {
            return;
        }
        messageDialog.show();
        messageDialog.setDarkMode();
    }

    @Override
    public void hideMessageDialog() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showLoading();
    }

    @Override
    public void onMessageSuccess() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showError();
    }

    @Override
    public void onMessageError() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showEmpty();
    }

    @Override
    public void onMessageFinish() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.finishRefreshing();
    }

    @Override
    public void onMessageCancel() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showContent();
    }

    @Override
    public void showErrorState() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmptyState() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void stopRefreshing() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoading() {
        // Uses the author loading view, not the LoadingCallback that a retry tap shows.
        loadService.showCallback(AuthorLoadingCallback.class);

    }

    @Override
    public void showContent() {
        loadService.showSuccess();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showApiError(ApiException error) {
        handleApiException(error);
    }

    /**
     * Login comes first: a guest is sent to the login screen and the event is reported instead of
     * opening the input. Mode 1 with an empty target posts on the article itself;
     * handleCommentReply uses mode 2 with the comment being answered.
     */
    private void showCommentInput() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X5", "X1", this.getPageId(), null);
            return;

        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(PlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
        }
        if (commentDialog.isShowing()) {
            return;
        }
        commentDialog.show();
        commentDialog.setCommentMode(1, "");
    }

    private void dismissCommentInput() {
        if (commentDialog == null) {
            return;
        }
        if (!commentDialog.isShowing()) {
            return;
        }
        commentDialog.dismiss();
    }

    /**
     * Sends text from the comment input. obj holds the text and arg1 the mode: 1 posts on the
     * article with -1 as the parent id, and 2 replies to the comment whose id is in arg2. Any
     * other mode sends nothing.
     */
    private void handleReplyMessage(Message message) {
        String text = (String) message.obj;
        int type = message.arg1;
        if (articleId == -1) {
            return;
        }
        switch (type) {
            case 1:
                presenter.sendComment(articleId, text, type, -1);
                LogReporter.reportComment("X5", "C2", "D1", String.valueOf(articleId));
                break;
            case 2:
                int commentId = message.arg2;
                presenter.sendComment(articleId, text, type, commentId);
                LogReporter.reportComment("X5", "C5", "D1", String.valueOf(commentId));
                break;
        }
    }

    /**
     * Sets the bar from server values. A count of 0 or less hides the badge. The raw count goes
     * into the tag, where setLike and quickLike read it for their +1 and -1, and the like button's
     * tag and image follow isLiked.
     */
    private void updateLikeState(boolean isLiked, int count) {
        if (count <= 0) {
            likeCountView.setVisibility(View.INVISIBLE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
        }
        likeCountView.setTag(count);
        likeCountView.setText(TextFormatUtil.formatBadgeNumber(count));
        if (isLiked) {
            likeButton.setTag(STATE_LIKED);
            likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
        } else {
            likeButton.setTag(STATE_NOT_LIKED);
            likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);
        }
    }

    /**
     * Toggles based on the button's tag, reporting the new state; guests are sent to the login
     * screen instead.
     */
    private void onLikeClicked() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X5", "X1", this.getPageId(), null);
            return;
        }
        int state = (int) likeButton.getTag();
        switch (state) {
            case STATE_LIKED:
                setLike(false);
                LogReporter.reportCollect("C2", "X5", String.valueOf(articleId), "D2");
                break;
            case STATE_NOT_LIKED:
                setLike(true);
                LogReporter.reportCollect("C2", "X5", String.valueOf(articleId), "D1");
                break;
        }
    }

    /**
     * Like only, never unlike, used for message 528. It does nothing for guests or when the
     * article is already liked, and unlike onLikeClicked it does not open the login screen.
     */
    private void quickLike() {
        if (!App.getInstance().isLoggedIn()) {
            return;
        }
        if ((int) likeButton.getTag() == STATE_LIKED) {
            return;
        }
        if (TextUtils.isEmpty(likeCountView.getText().toString())) {//获取赞回来已经格式化，故无法用于赞的+1/-1
            likeCountView.setTag(0);
        }
        // For example, a tag of 12 becomes 13; an empty badge text resets the tag to 0 first, so
        // the count becomes 1.
        int likeNum = (int) likeCountView.getTag() + 1;
        likeButton.setTag(STATE_LIKED);
        likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
        if (articleId == -1) {
            return;
        }
        // Action 1 asks the presenter to like; setLike sends 2 to unlike.
        presenter.praiseArticle(articleId, 1);


        likeCountView.setText(TextFormatUtil.formatBadgeNumber(likeNum));
        likeCountView.setTag(likeNum);
        if (likeNum <= 0) {
            likeCountView.setVisibility(View.INVISIBLE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
        }
        //加入保存喜欢的信息
        columnInfo.setLike(true);
        App.getInstance().saveHomeColumn(columnInfo, true);
        LogReporter.reportCollect("C2", "X5", String.valueOf(articleId), "D1");
    }

    /**
     * Optimistic toggle: the button and badge change without waiting for the request to return.
     * For example, with a tag of 5, unliking sends action 2 and shows 4, while liking from 0 shows
     * 1. When articleId is -1 the button changes but no request is sent and the count stays.
     */
    private void setLike(boolean isLiked) {
        if (TextUtils.isEmpty(likeCountView.getText().toString())) {//获取赞回来已经格式化，故无法用于赞的+1/-1
            likeCountView.setTag(0);
        }
        int likeNum = (int) likeCountView.getTag();
        if (isLiked) {
            likeNum = likeNum + 1;
            likeButton.setTag(STATE_LIKED);
            likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
            if (articleId == -1) {
                return;
            }
            presenter.praiseArticle(articleId, 1);

            columnInfo.setLike(true);
        } else {
            likeNum = likeNum - 1;
            likeButton.setTag(STATE_NOT_LIKED);
            likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);
            if (articleId == -1) {
                return;
            }
            presenter.praiseArticle(articleId, 2);

            columnInfo.setLike(false);
        }
        likeCountView.setText(TextFormatUtil.formatBadgeNumber(likeNum));
        likeCountView.setTag(likeNum);
        App.getInstance().saveHomeColumn(columnInfo, true);
        // The badge hides again if unliking drops the count to 0.
        if (likeNum <= 0) {
            likeCountView.setVisibility(View.INVISIBLE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Optimistic as well: the icon flips, the presenter is asked to collect or uncollect, and the
     * new flag is saved through App.
     */
    private void onCollectClicked() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X5", "X1", this.getPageId(), null);
            return;
        }
        int state = (int) collectButton.getTag();
        switch (state) {
            case STATE_NOT_COLLECTED:
                updateCollectState(true);
                presenter.collectArticle(articleId);
                columnInfo.setCollection(true);
                LogReporter.reportLike("C2", "X5", String.valueOf(articleId), "D1");
                break;
            case STATE_COLLECTED:
                updateCollectState(false);
                presenter.uncollectArticle(articleId);
                columnInfo.setCollection(false);
                LogReporter.reportLike("C2", "X5", String.valueOf(articleId), "D2");
                break;
        }

        //保存喜欢、收藏的信息
        App.getInstance().saveHomeColumn(columnInfo, false);
    }


    private void updateCollectState(boolean isCollected) {
        if (isCollected) {
            collectButton.setTag(STATE_COLLECTED);
            collectButton.setBackgroundResource(R.drawable.icon_collection_selected);
        } else {
            collectButton.setTag(STATE_NOT_COLLECTED);
            collectButton.setBackgroundResource(R.drawable.icon_artcle_collection_bg);
        }
    }

    /**
     * Toggles follow on the author row at arg1. obj is the follow state before the tap, so false
     * leads to followAuthor and true to unfollowAuthor. The author model is changed and stored
     * through App before the request is made.
     */
    private void handleFollowMessage(Message message) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            return;
        }
        boolean isFollowed = (boolean) message.obj;
        int position = message.arg1;
        ArticleDetailEntity aboutDetail = adapter.getData().get(position);
        AuthorInfoEntity authorInfo = aboutDetail.getAuthorInfo();
        if (authorInfo != null) {
            authorInfo.setFollow(!isFollowed);
            App.getInstance().setAuthor(authorInfo);
            if (!isFollowed) {
                presenter.followAuthor(authorInfo);
                LogReporter.reportDownload("X5", String.valueOf(articleId), "D1");
            } else {
                presenter.unfollowAuthor(authorInfo);
                LogReporter.reportDownload("X5", String.valueOf(articleId), "D2");
            }
        }
        ArticleDetailAdapter.AuthorViewHolder holder = (ArticleDetailAdapter.AuthorViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        // When the row is not laid out, only the model changes and the row is rebound. The follow
        // request is sent whether or not the row is laid out.
        if (holder == null) {
            adapter.notifyItemChanged(position);
            return;
        }
        PlayerAuthorView itemView = (PlayerAuthorView) holder.itemView;
        itemView.setAboutSelected(!isFollowed);
    }

    /**
     * obj holds the comment's like state before the tap, and arg1 holds its row. When the row is
     * laid out, its like icon and count flip first, then the presenter sends action 1 to like or 2
     * to unlike. If the row is off screen, it is only rebound and no request goes out.
     */
    private void handleCommentLike(Message message) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X5", "X1", this.getPageId(), null);
            return;
        }
        boolean likeSelected = (boolean) message.obj;
        int position = message.arg1;
        ArticleDetailAdapter.CommentViewHolder holder = (ArticleDetailAdapter.CommentViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            adapter.notifyItemChanged(position);
            return;
        }
        PlayerCommentView cView = (PlayerCommentView) holder.itemView;
        cView.setLikeState(!likeSelected);
        cView.setLikeStateCount(!likeSelected);
        List<ArticleDetailEntity> sources = adapter.getData();
        if (sources == null || sources.size() == 0) {
            return;
        }
        // A row index past the end of the list stops here without a request.
        if (position >= sources.size()) {
            return;
        }
        ArticleDetailEntity entity = sources.get(position);
        if (entity == null) {
            return;
        }
        CommentEntity commentEntity = entity.getCommentInfo();
        if (commentEntity == null) {
            return;
        }
        if (!likeSelected) {
            presenter.praiseComment(commentEntity.getCommentsId(), 1);

        } else {
            presenter.praiseComment(commentEntity.getCommentsId(), 2);

        }
    }

    /**
     * Looks up the comment at row arg1 and passes its id to presenter.loadCommentsForArticle; a
     * missing list, row or comment stops without any call.
     */
    private void handleCommentDelete(Message message) {
        int position = message.arg1;
        List<ArticleDetailEntity> sources = adapter.getData();
        if (sources == null || sources.size() == 0) {
            return;
        }
        if (position >= sources.size()) {
            return;
        }
        ArticleDetailEntity entity = sources.get(position);
        if (entity == null) {
            return;
        }
        CommentEntity commentEntity = entity.getCommentInfo();
        if (commentEntity == null) {
            return;
        }
        presenter.loadCommentsForArticle(commentEntity.getCommentsId());
    }


    /**
     * arg1 is the page to fetch. It is passed straight through and leaves this screen's pageNo
     * unchanged, since the local variable shadows the field.
     */
    private void handleCommentPage(Message message) {
        int pageNo = message.arg1;
        presenter.loadCommentPage(pageNo);
    }

    private void dismissMessageDialog() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.dismiss();
    }

    /**
     * Opens the input in reply mode 2 for the comment at row arg1. The dialog is created even when
     * the checks below then stop, and an input that is already open is left as it is.
     */
    private void handleCommentReply(Message message) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            LogReporter.reportShare("X5", "X1", this.getPageId(), null);
            return;

        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(PlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
        }
        int position = message.arg1;
        if (adapter == null) {
            return;
        }
        List<ArticleDetailEntity> sources = adapter.getData();
        if (sources == null || sources.size() == 0) {
            return;
        }
        if (position >= sources.size()) {
            return;
        }
        ArticleDetailEntity entity = sources.get(position);
        if (entity == null) {
            return;
        }
        CommentEntity commentEntity = entity.getCommentInfo();
        if (commentEntity == null) {
            return;
        }
        if (commentDialog.isShowing()) {
            return;
        }
        commentDialog.show();
        commentDialog.setCommentMode(2, commentEntity);
    }

    /**
     * Back from the player's own button. In landscape, cover type 1 first rotates to portrait, and
     * in resize fullscreen, cover type 2 first leaves fullscreen; only a further back, or any
     * other case, releases the player and closes the screen. articleSource must already be set.
     */
    private void handleBack() {
        switch (articleSource.getCoverType()) {
            case 1:
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }

                break;
            case 2:
                if (screenMode == ORIENTATION_FULLSCREEN) {
                    exitFullscreen();
                    return;
                }
                break;
        }
        releasePlayer();
        finish();
    }

    /**
     * Takes the same first step as handleBack, but never releases the player or closes the screen.
     */
    private void handleBackFullscreen() {
        switch (articleSource.getCoverType()) {
            case 1:
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 2:

                if (screenMode == ORIENTATION_FULLSCREEN) {
                    exitFullscreen();
                    return;
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_common_button:
                onLikeClicked();
                break;
            case R.id.bottom_collection_button:
                onCollectClicked();
                break;
            case R.id.bottom_title:
                showCommentInput();
                break;
            case R.id.bottom_shared_button:
                String title = articleSource != null ? articleSource.getTitle() : "";
                DialogManager.getInstance().showTipAgain(this, shareListener, title);
                break;
        }
    }

    /**
     * Runs on the main thread. Because the subscription is registered in onStart and removed in
     * onStop, events posted while the screen is stopped are not handled here. what selects the
     * action; 511 and 512 enter and leave fullscreen by rotating for cover type 1 and by resizing
     * for cover type 2, and need articleSource set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {

        switch (message.what) {
            case 503:
                handleFollowMessage(message);
                break;
            case 504:
                handleCommentLike(message);
                break;
            case 505:
                handleCommentDelete(message);
                break;
            case 506:
                handleCommentReply(message);
                break;
            case 507:
                dismissMessageDialog();
                break;
            case 508:
                handleCommentPage(message);
                break;
            case 509:
                dismissCommentInput();
                break;
            case 510:
                handleReplyMessage(message);
                dismissCommentInput();
                break;
            case 511:
                switch (articleSource.getCoverType()) {
                    case 1:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case 2:
                        enterFullscreen();
                        break;
                }
                break;
            case 512:
                switch (articleSource.getCoverType()) {
                    case 1:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case 2:
                        exitFullscreen();
                        break;
                }
                break;
            case 513:
                handleBack();
                break;
            case 514:
                handleBackFullscreen();
                break;
            case 515:
                String title = articleSource != null ? articleSource.getTitle() : "";
                DialogManager.getInstance().showTipAgain(this, shareListener, title);
                break;
            case 526:
                presenter.clearView();
                break;
            case 527:
                presenter.clearHost();
                break;
            case 528:
                quickLike();
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (articleSource != null) {
                switch (articleSource.getCoverType()) {
                    case 1:
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            return true;
                        }
                        break;
                    case 2:
                        if (screenMode == ORIENTATION_FULLSCREEN) {
                            exitFullscreen();
                            return true;
                        }
                        break;
                }
            }
            releasePlayer();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.hideLoading();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // After releasePlayer the player field is null, so the flag keeps this call from running.
        if (!isReleasing) {
            player.showLoading();

        }


    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isReleasing) {
            player.showLoading();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        pageNo++;
        presenter.loadComments(articleId, pageNo);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        presenter.loadArticleContent(articleId);
    }

    private void initRefreshHeader() {
        BallPulseHeader header = new BallPulseHeader(this);
        header.setBackgroundColor(Color.TRANSPARENT);
        header.setPrimaryColors(Color.GRAY, Color.GRAY);
        refreshLayout.setRefreshHeader((RefreshHeader) header);

    }

    /**
     * Reports the exit, then hands PlayerManager either nothing, for this screen's own player, or
     * the AliyunVodPlayer taken over in initData, so a later initData can take it over again. In
     * that second case the view is released, the field is cleared and isReleasing is set, so this
     * step is one-way and is followed by finish.
     */
    public void releasePlayer() {
        LogReporter.reportShare(null, "X5", this.getPageId(), null);
        if (playerType == -1) {
            if (player != null) {
                player.showLoading();
            }
            PlayerManager.getInstance().attachVodPlayer((AliyunVodPlayer) null);
        } else {
            if (player != null) {
                AliyunVodPlayer aliPlayer = player.getAliPlayer();
                player.releasePlayer();
                PlayerManager.getInstance().attachVodPlayer(aliPlayer);
                isReleasing = true;
                player = null;
                System.gc();
            } else {
                PlayerManager.getInstance().attachVodPlayer((AliyunVodPlayer) null);
            }
        }
    }

    @Override
    public int getPageId() {
        return super.getPageId();
    }

    /**
     * The id of the article this screen shows (the articleId extra), -1 without one.
     */
    public int getArticleId() {
        return articleId;
    }
}
