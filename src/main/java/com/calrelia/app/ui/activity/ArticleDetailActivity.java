/*
 * Shows one article as a collapsing header (cover image, video or long horizontal picture) above a
 * RecyclerView of detail rows and comments, with a bottom bar for commenting, liking, collecting
 * and sharing. initViews builds most of the header and bottom bar in code, then initArticleData
 * reads the intent, picks the header style and asks ArticleDetailPresenter for the article; the
 * ArticleDetailView callbacks here render what it delivers, showArticle requests the first comment
 * page and onLoadmore requests later ones. One AliyunPlayerManager is handed to the header
 * VideoView, the list adapter and the landscape ArticleVideoDialog, and app-bar offset, list
 * scrolling, lifecycle and EventBus messages all steer it. Like and collection state live in view
 * tags and are mirrored into a HomeColumnInfoEntity saved through App. Going back can pass the
 * live player to PlayerManager instead of releasing it; isPlayerHandedOff records this so onStop
 * and onDestroy leave it alone.
 */
package com.calrelia.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.ArticleDetailAdapter2;
import com.calrelia.app.ui.presenter.ArticleDetailPresenter;
import com.calrelia.app.ui.view.ArticleDetailView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.article.AuthorView;
import com.calrelia.app.view.article.CommentView;
import com.calrelia.app.view.article.VideoView;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.article.manager.PlayerListener;
import com.calrelia.app.view.article.manager.SurfaceListener;
import com.calrelia.app.view.article.manager.dialog.ArticleVideoDialog;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.comments.CommentDialog;
import com.calrelia.app.view.dialog.message.HistoryMessageDialog;
import com.calrelia.app.view.home.hometab.tablist.LongPictureHorizontalView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.player.PlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the toolbar icon and the bottom-bar cells, as the view the
 * presenter is built with, and as the refresh layout's load-more listener.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, ArticleDetailView, OnLoadmoreListener {

    /**
     * Tag values stored on likeButton and collectionButton; onLikeClick and onCollectionClick
     * switch on the tag to pick the toggle direction, so the four values must stay distinct.
     */
    public static final int LIKE_ON_TAG = 100;
    public static final int LIKE_OFF_TAG = 101;
    public static final int COLLECTION_ON_TAG = 102;
    public static final int COLLECTION_OFF_TAG = 103;

    private CoordinatorLayout container;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout topContainer;
    private RelativeLayout tabContainer;
    private TextView articleTitleView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView browseCountView;
    private RelativeLayout toolBarBgLayout;
    private ImageView toolBarContentBg;
    private ImageView toolBarIcon;
    private VideoView videoView;
    private ImageLoadView coverImage;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout bottomLayout;
    private ImageView likeButton;
    private ImageView collectionButton;
    private TextView likeCountView;
    /**
     * Created only after a valid articleId is read; if initArticleData finishes early it stays
     * null.
     */
    private ArticleDetailPresenter presenter;
    /**
     * LoadSir service wrapped around the container; it switches between loading, error, empty and
     * content states and calls reloadListener when the user retries.
     */
    private com.kingja.loadsir.core.LoadService loadService;
    private ArticleDetailAdapter2 adapter;
    /**
     * Read from the "articleId" extra; -1 means the extra was missing, in which case the activity
     * finishes before any request is made.
     */
    private int articleId;
    /**
     * Set by showArticle; shareListener and setupVideoInfo read its title, brief, link, posters
     * and video URLs, so both depend on the article having loaded.
     */
    private ArticleSourceEntity articleSource;
    /**
     * Copy of the article's id, like and collection flags; the like and collection handlers update
     * it and pass it to App.saveHomeColumn.
     */
    private HomeColumnInfoEntity homeColumnInfo;
    private HistoryMessageDialog messageDialog;
    private CommentDialog commentDialog;
    /**
     * Comment page counter: -1 until showArticle sets it to 1, then incremented by onLoadmore
     * before each further request.
     */
    private int pageNo = -1;
    /**
     * True between onStop and the next onStart or onResume; surfaceListener checks it so a surface
     * torn down while stopped is not detached from the player.
     */
    private boolean isStopped = false;
    /**
     * Set only by releasePlayer when the player is passed to PlayerManager; onStop and onDestroy
     * then skip releasing it.
     */
    private boolean isPlayerHandedOff = false;
    /**
     * Single player manager created in initViews; showVideoLayout recreates it only if it is null,
     * and its current tag says which video is playing (-1 none, -99 header, otherwise an adapter
     * position).
     */
    private AliyunPlayerManager videoPlayerManager;
    private LongPictureHorizontalView longPictureView;
    private RelativeLayout placeholderLayout;
    /**
     * Value of the "TYPETOARTICLEDETAIL" extra; anything but -1 means the entry style comes from
     * "ARTICLEDETAILTYPE". setupVideoInfo resets it to -1 when no running player can be reused,
     * which steers releasePlayer to its release branch.
     */
    private int detailType = -1;
    /**
     * Landscape video dialog, created lazily by showOrientationDialog and shown on rotation to
     * landscape or a full-screen switch.
     */
    private ArticleVideoDialog orientationDialog;

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Fraction of the header scrolled away: verticalOffset -150 with a scroll range of 300
            // gives 0.5.
            float offset = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            // Rounds to two decimals, so progress reaches exactly 1 slightly before full collapse:
            // an offset fraction of 0.996 gives round(99.6) = 100, then 1.0.
            float progress = (float) Math.round(offset * 100) / 100;
            float step = 1.0f - progress;
            // Toolbar and title fade in as the header collapses: at progress 0.5, step is 0.5 and
            // alpha is 255 - (int) 127.5 = 128; at progress 1 alpha is 255.
            toolbar.setBackgroundColor(Color.argb(255 - (int) (255 * step), 255, 255, 255));
            titleView.setTextColor(Color.argb(255 - (int) (255 * step), 0, 0, 0));
            toolBarContentBg.setAlpha(step);
            // Uses the raw offset, not the rounded progress, so the icon switches only when the
            // header is truly fully collapsed.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                toolBarIcon.setBackgroundResource(R.drawable.icon_article_detail_selected_bg);
            } else {
                toolBarIcon.setBackgroundResource(R.drawable.icon_article_detail_normal_bg);
            }

            // 完全展开
            if (progress == 0) {
                // Runs on each offset event that rounds to 0, so it can be called many times while
                // the header rests fully expanded.
                pauseVideoPlayback();
            }

            // 完全折叠
            if (progress == 1) {
                // Runs on each event that rounds to 1, including the 0.995 and above range noted
                // above.
                resumeVideoPlayback();
            }
        }
    };

    /**
     * Row taps: type 1 rows open the author page, type 3 and type 11 rows open the image preview;
     * other types do nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // A null item ends the tap quietly.
            ArticleDetailEntity detail = adapter.getItem(position);
            if (detail == null) {
                return;
            }
            ArrayList<String> imageUrls;
            ContentDetailBean content;
            int type = detail.getType();
            switch (type) {
                case 1:
                    AuthorInfoEntity author = detail.getAuthorInfo();
                    if (author == null) {
                        return;
                    }
                    ActivityNavigator.toAuthorDetail(ArticleDetailActivity.this, author);
                    // Reports the tap with the author id as the last argument.
                    LogReporter.reportShare("X4", "X6", getPageId(), String.valueOf(author.getAuthorId()));
                    break;
                case 3:
                case 11:
                    imageUrls = getImageUrls();
                    content = detail.getContentInfo();
                    // getImageUrls returns null for an empty list and an empty list when no row
                    // has a usable picture; both stop the preview.
                    if (imageUrls == null || imageUrls.size() == 0) {
                        return;
                    }
                    // The whole gallery from getImageUrls is passed, with the tapped row's picture
                    // as the one to start on.
                    ActivityNavigator.toImagePreview(ArticleDetailActivity.this, imageUrls, content.getPic());
                    LogReporter.reportShare("X4", "X21", getPageId(), null);
                    break;
            }
        }
    };

    /**
     * Maps share-dialog action codes to a log code and a share platform; only codes 203 to 206 set
     * a platform.
     */
    private DialogActionListener shareListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            String code = null;
            SHARE_MEDIA platform = null;
            switch (action) {
                // Each platform case dismisses the shared dialog first, then records its code and
                // platform for the share call below.
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    code = "S4";
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    code = "S3";
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    code = "S2";
                    platform = SHARE_MEDIA.SINA;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    code = "S1";
                    platform = SHARE_MEDIA.QQ;
                    break;
                // Code 202 only dismisses the dialog; with platform still null the method returns
                // before sharing.
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
            }

            // No share happens before the article has loaded (articleSource null) or for an action
            // without a platform.
            if (articleSource == null || platform == null) {
                return;
            }

            // Shares the article's title, brief, share link and poster to the chosen platform.
            share2(articleSource.getTitle(), articleSource.getBrief(),
                    articleSource.getShareLink(), articleSource.getPosters(), platform);

            // Code is always set whenever a platform is, so a share is logged with its code.
            if (!TextUtils.isEmpty(code)) {
                LogReporter.reportShare("C1", "X4", String.valueOf(articleId), code);
            }
        }
    };

    /**
     * Retry from the LoadSir error or empty page simply requests the article again with the same
     * id.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            presenter.loadArticle(articleId);
        }
    };

    /**
     * Number of visible rows minus one (last minus first visible position), written by onScrolled
     * and read by autoPlayVisibleVideo as its loop bound.
     */
    private int visibleCount;

    /**
     * Keeps list videos in step with scrolling: onScrolled reacts to the playing row leaving the
     * viewport, and the idle state looks for a new video to auto-play.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 如果是由旋转造成的滚动事件，那么此次事件应该不执行
                    if (isConfigChanging) {
                        return;
                    }

                    // The cast holds because initViews installs a vertical LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) ArticleDetailActivity.this.recyclerView.getLayoutManager();
                    // Uses the last completely visible row, so a half-shown last row does not
                    // count as reached for the bottom-of-list check.
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    autoPlayVisibleVideo(lastVisibleItemPosition, itemCount);
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (videoPlayerManager == null) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // 如果是由旋转造成的onScrolled事件，那么此次事件应该不执行
            if (isConfigChanging) {
                return;
            }

            // Tag of the video the manager is currently playing; see the field comment for -1 and
            // -99.
            int playPosition = videoPlayerManager.getCurrentTag();
            LinearLayoutManager layoutManager = (LinearLayoutManager) ArticleDetailActivity.this.recyclerView.getLayoutManager();
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // With rows 4 to 7 on screen this gives 3.
            visibleCount = lastItem - firstItem;
            // -1 表示没有播放，-99 表示头部视频
            if (playPosition == -1 || playPosition == -99) {
                return;
            }

            // playPosition is used directly as an index into the adapter data here.
            ArticleDetailEntity detail = adapter.getData().get(playPosition);
            // A playing row exactly one position above the first visible row, or one below the
            // last, goes to handleVideoPlayState. Otherwise pauseMedia runs.
            if (playPosition == firstItem - 1) {
                // 播放的位置已滑出顶部
                handleVideoPlayState(detail);
            } else if (playPosition == lastItem + 1) {
                // 播放的位置已滑出底部
                handleVideoPlayState(detail);
            } else {
                pauseMedia(detail);
            }
        }
    };

    private PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            // Leaving full screen re-enables sensor rotation; entering it leaves the orientation
            // as is.
            if (!fullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public void onStopped(boolean fullScreen) {
            // A stop outside full screen locks portrait; a stop in full screen closes the
            // landscape dialog.
            if (!fullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                dismissOrientationDialog();
            }
        }

        @Override
        public void onStart() {
            // Each playback start clears the presenter's host.
            presenter.clearHost();
        }

        // 画质切换成功
        @Override
        public void onQualityChanged(String newUrl) {
            // After a quality switch the dialog is pointed at the new URL, only while it is
            // visible.
            if (orientationDialog != null && orientationDialog.isShowing()) {
                orientationDialog.setVideoUrl(newUrl);
            }
        }

        // 画质切换失败
        @Override
        public void onQualityChangeFailed(int errorCode, String msg) {
            // Error code 3 is dropped with no toast and no resume.
            if (errorCode == 3) {
                return;
            }

            if (orientationDialog != null && orientationDialog.isShowing()) {
                // For other errors the user sees the code and message, then the dialog resumes
                // with its current URL.
                ToastUtils.showShort(String.format(getString(R.string.definition_change_fail_title),
                        String.valueOf(errorCode), msg));

                orientationDialog.play();
            }
        }

        @Override
        public void onQualityChangeStarted() {
            if (orientationDialog != null && orientationDialog.isShowing()) {
                // The dialog pauses during the switch; onQualityChanged or onQualityChangeFailed
                // follow up.
                orientationDialog.pause();
            }
        }

        @Override
        public void onCompleted() {
            if (orientationDialog != null && orientationDialog.isShowing()) {
                // On completion only the visible dialog is stopped.
                orientationDialog.stop();
            }
        }
    };

    /**
     * Callbacks from the landscape dialog's rendering surface; they move the player's output onto
     * and off that surface.
     */
    private SurfaceListener surfaceListener = new SurfaceListener() {
        @Override
        public void onSurfaceAvailable(SurfaceTexture surfaceTexture) {
            if (videoPlayerManager != null) {
                // The player draws onto the dialog's texture as soon as it exists, scaled to fit.
                videoPlayerManager.attachSurface(surfaceTexture);
                videoPlayerManager.setScaleFit();
            }
        }

        @Override
        public void onSurfaceDestroyed() {
            if (videoPlayerManager != null) {
                // 页面已停止时不再处理
                if (!isStopped) {
                    videoPlayerManager.detachSurface();
                }
            }
        }

        @Override
        public void onSurfaceReleased() {
            // Without a manager there is no player state to inspect, so portrait is locked and
            // nothing else happens.
            if (videoPlayerManager == null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }

            boolean isFullScreen = videoPlayerManager.isFullScreen();

            IAliyunVodPlayer.PlayerState playerState = videoPlayerManager.getPlayerState();

            // 判断该播放器状态，若已经启动过，播放器状态将是开始或者暂停状态
            if (playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (!isFullScreen) {
                    // 3秒后恢复重力旋转
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }, 3000);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // A release while in full screen also closes the dialog.
            if (isFullScreen) {
                dismissOrientationDialog();
            }
        }
    };

    /**
     * Player tag saved when rotating to landscape; on return to portrait the list scrolls back to
     * it unless it is -1.
     */
    private int savedScrollPosition = -1;
    /**
     * True from the start of a landscape change until 500 ms after returning to portrait; both
     * scroll callbacks return early while it is set.
     */
    private boolean isConfigChanging = false;

    /**
     * Returning null here; the layout is set directly in onCreate instead.
     */
    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.article_detail_activity);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        // Starts locked to portrait; sensor rotation is enabled later only through player and
        // orientation callbacks.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        container = (CoordinatorLayout) findViewById(R.id.container);

        toolbar = (Toolbar) findViewById(R.id.appbar_layout_toolbar);
        toolbar.setTitle("");
        // The offset listener drives the toolbar fade and the header video's pause and resume.
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBar.addOnOffsetChangedListener(offsetListener);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_layout);
        topContainer = (RelativeLayout) findViewById(R.id.top_container);
        // Header area uses DensityUtil's header height; the collapsing layout below adds the tab
        // area's 186 to it.
        topContainer.getLayoutParams().height = DensityUtil.getHeaderHeight();
        tabContainer = (RelativeLayout) findViewById(R.id.tab_container);
        titleView = (TextView) findViewById(R.id.tool_bar_title);
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(DensityUtil.scaleTextSize(35.0f));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)
                titleView.getLayoutParams();
        // Margins keep the collapsed title clear of the back icon on the left.
        titleParams.leftMargin = DensityUtil.scaleWidth(200.0f);
        titleParams.rightMargin = DensityUtil.scaleWidth(40.0f);
        titleView.setLayoutParams(titleParams);
        toolBarBgLayout = (RelativeLayout) findViewById(R.id.tool_bar_left_right_bg);
        toolBarBgLayout.getLayoutParams().height = DensityUtil.scaleWidth(60.0f);
        toolBarBgLayout.getLayoutParams().width = DensityUtil.scaleWidth(60.0f);
        ((RelativeLayout.LayoutParams) toolBarBgLayout.getLayoutParams()).leftMargin =
                DensityUtil.scaleWidth(30.0f);
        toolBarContentBg = (ImageView) findViewById(R.id.tool_bar_content_bg);
        toolBarIcon = (ImageView) findViewById(R.id.tool_bar_icon);
        toolBarIcon.getLayoutParams().width = DensityUtil.scaleWidth(48.0f);
        toolBarIcon.getLayoutParams().height = DensityUtil.scaleWidth(48.0f);
        toolBarIcon.setBackgroundResource(R.drawable.icon_article_detail_normal_bg);

        // Total collapsing height is header height plus the 186-high tab container set just below,
        // so both areas fit.
        collapsingToolbar.getLayoutParams().height = DensityUtil.getHeaderHeight() + DensityUtil.scaleHeight(186.0f);
        toolbar.getLayoutParams().height = DensityUtil.scaleHeight(96.0f);
        tabContainer.getLayoutParams().height = DensityUtil.scaleHeight(186.0f);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams)
                toolbar.getLayoutParams();

        // The large title, subtitle, view count and divider are built in code and added to the tab
        // container; the id lets the subtitle and count position themselves BELOW it.
        articleTitleView = new TextView(ArticleDetailActivity.this);
        articleTitleView.setId(R.id.article_title);
        articleTitleView.setTextColor(Color.rgb(33, 33, 33));
        articleTitleView.setTextSize(DensityUtil.scaleTextSize(40.0f));
        articleTitleView.setLineSpacing(DensityUtil.scaleHeight(5.0f), 1.1f);
        // At most two lines, ending in an ellipsis.
        articleTitleView.setMaxLines(2);
        articleTitleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams articleTitleParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        articleTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        articleTitleParams.topMargin = DensityUtil.scaleHeight(20.0f);
        articleTitleParams.leftMargin = DensityUtil.scaleWidth(30.0f);
        articleTitleParams.rightMargin = DensityUtil.scaleWidth(30.0f);
        articleTitleView.setLayoutParams(articleTitleParams);
        tabContainer.addView(articleTitleView);
        articleTitleView.getPaint().setFakeBoldText(true);

        subtitleView = new TextView(ArticleDetailActivity.this);
        subtitleView.setTextColor(Color.rgb(158, 158, 158));
        subtitleView.setTextSize(DensityUtil.scaleTextSize(24.0f));
        subtitleView.setSingleLine();
        RelativeLayout.LayoutParams subtitleParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        // Subtitle sits under the title at the left; the browse count sits under it at the right,
        // so both share the same row.
        subtitleParams.addRule(RelativeLayout.BELOW, R.id.article_title);
        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        subtitleParams.leftMargin = DensityUtil.scaleWidth(30.0f);
        subtitleParams.rightMargin = DensityUtil.scaleWidth(30.0f);
        subtitleParams.topMargin = DensityUtil.scaleHeight(8.0f);
        subtitleView.setLayoutParams(subtitleParams);
        tabContainer.addView(subtitleView);

        browseCountView = new TextView(ArticleDetailActivity.this);
        browseCountView.setTextColor(Color.rgb(158, 158, 158));
        browseCountView.setTextSize(DensityUtil.scaleTextSize(24.0f));
        browseCountView.setSingleLine();
        RelativeLayout.LayoutParams browseCountParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        browseCountParams.addRule(RelativeLayout.BELOW, R.id.article_title);
        browseCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        browseCountParams.rightMargin = DensityUtil.scaleWidth(30.0f);
        browseCountParams.topMargin = DensityUtil.scaleHeight(8.0f);
        browseCountView.setLayoutParams(browseCountParams);
        tabContainer.addView(browseCountView);

        // Thin grey divider pinned to the bottom of the tab area.
        ImageView spaceView = new ImageView(ArticleDetailActivity.this);
        spaceView.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams spaceParams =
                new RelativeLayout.LayoutParams(
                        DensityUtil.scaleWidth(662.0f),
                        DensityUtil.scaleHeight(1.0f)
                );
        spaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        spaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        spaceView.setLayoutParams(spaceParams);
        tabContainer.addView(spaceView);

        // Pull-to-refresh and load-more start disabled; only updateRefreshState turns load-more
        // on, after a comment page reports more pages.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        ((RelativeLayout.LayoutParams) refreshLayout.getLayoutParams()).bottomMargin =
                DensityUtil.scaleHeight(96.0f);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ArticleDetailActivity.this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        bottomLayout.getLayoutParams().height = DensityUtil.scaleHeight(96.0f);

        // The "write a comment" prompt; its id routes taps in onClick to onCommentClick.
        TextView bottomTitleView = new TextView(ArticleDetailActivity.this);
        bottomTitleView.setId(R.id.bottom_title);
        bottomTitleView.setTextColor(Color.rgb(158, 158, 158));
        bottomTitleView.setTextSize(DensityUtil.scaleTextSize(24.0f));
        bottomTitleView.setText(R.string.comment_edit_title);
        RelativeLayout.LayoutParams editTitleParams =
                new RelativeLayout.LayoutParams(
                        DensityUtil.scaleWidth(400.0f),
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        editTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editTitleParams.leftMargin = DensityUtil.scaleWidth(30.0f);
        bottomTitleView.setLayoutParams(editTitleParams);
        bottomLayout.addView(bottomTitleView);

        // A 254-wide horizontal row of three equal cells (weight 1 each) for like, collect and
        // share.
        LinearLayout bottomLayoutButtonContainer = new LinearLayout(ArticleDetailActivity.this);
        bottomLayoutButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams buttonContainerParams =
                new RelativeLayout.LayoutParams(
                        DensityUtil.scaleWidth(254.0f),
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        buttonContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainerParams.rightMargin = DensityUtil.scaleWidth(30.0f);
        bottomLayoutButtonContainer.setLayoutParams(buttonContainerParams);
        bottomLayout.addView(bottomLayoutButtonContainer);

        RelativeLayout bottomLayoutButton1 = new RelativeLayout(ArticleDetailActivity.this);
        // The cell, not the icon, carries the id and click listener, so the whole cell is the tap
        // target.
        bottomLayoutButton1.setId(R.id.bottom_common_button);
        LinearLayout.LayoutParams button1Params =
                new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        button1Params.weight = 1;
        bottomLayoutButton1.setLayoutParams(button1Params);
        bottomLayoutButtonContainer.addView(bottomLayoutButton1);

        likeButton = new ImageView(ArticleDetailActivity.this);
        likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);
        // Initial tag for the like toggle; updateLikeState replaces it once the article arrives.
        likeButton.setTag(LIKE_OFF_TAG);
        RelativeLayout.LayoutParams likeParams = new RelativeLayout.LayoutParams(
                DensityUtil.scaleWidth(48.0f),
                DensityUtil.scaleWidth(48.0f)
        );
        likeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        likeButton.setLayoutParams(likeParams);
        bottomLayoutButton1.addView(likeButton);

        likeCountView = new TextView(ArticleDetailActivity.this);
        likeCountView.setTextColor(Color.rgb(255, 255, 255));
        likeCountView.setTextSize(DensityUtil.scaleTextSize(19.0f));
        likeCountView.setGravity(Gravity.CENTER);
        likeCountView.setBackgroundResource(R.drawable.article_praise_count_bg);
        // The tag holds the like count as an Integer; setLikeState reads and rewrites it and
        // formatBadgeNumber turns it into the badge text.
        likeCountView.setTag(0);
        likeCountView.setPadding(DensityUtil.scaleWidth(10.0f), DensityUtil.scaleHeight(0.0f),
                DensityUtil.scaleWidth(10.0f), DensityUtil.scaleHeight(0.0f));
        RelativeLayout.LayoutParams likeCountParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The count badge sits at the top-right corner of the like cell.
        likeCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        likeCountParams.topMargin = DensityUtil.scaleHeight(10.0f);
        likeCountView.setLayoutParams(likeCountParams);
        bottomLayoutButton1.addView(likeCountView);

        RelativeLayout bottomLayoutButton2 = new RelativeLayout(ArticleDetailActivity.this);
        bottomLayoutButton2.setId(R.id.bottom_collection_button);
        LinearLayout.LayoutParams button2Params =
                new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        button2Params.weight = 1;
        bottomLayoutButton2.setLayoutParams(button2Params);
        bottomLayoutButtonContainer.addView(bottomLayoutButton2);

        collectionButton = new ImageView(ArticleDetailActivity.this);
        collectionButton.setBackgroundResource(R.drawable.icon_artcle_collection_bg);
        // Initial tag for the collection toggle; updateCollectionState replaces it from the
        // article.
        collectionButton.setTag(COLLECTION_OFF_TAG);
        RelativeLayout.LayoutParams collectionParams = new RelativeLayout.LayoutParams(
                DensityUtil.scaleWidth(48.0f),
                DensityUtil.scaleWidth(48.0f)
        );
        collectionParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        collectionButton.setLayoutParams(collectionParams);
        bottomLayoutButton2.addView(collectionButton);

        RelativeLayout bottomLayoutButton3 = new RelativeLayout(ArticleDetailActivity.this);
        bottomLayoutButton3.setId(R.id.bottom_shared_button);
        LinearLayout.LayoutParams button3Params =
                new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        button3Params.weight = 1;
        bottomLayoutButton3.setLayoutParams(button3Params);
        bottomLayoutButtonContainer.addView(bottomLayoutButton3);

        // Share icon only; taps are handled by the enclosing cell.
        ImageView sheredIcon = new ImageView(ArticleDetailActivity.this);
        sheredIcon.setBackgroundResource(R.drawable.icon_artcle_shared_bg);
        RelativeLayout.LayoutParams shredlayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.scaleWidth(48.0f),
                DensityUtil.scaleWidth(48.0f)
        );
        shredlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sheredIcon.setLayoutParams(shredlayoutParams);
        bottomLayoutButton3.addView(sheredIcon);

        toolBarIcon.setOnClickListener(this);
        // This activity is the load-more listener; its onLoadmore(...) near the end increments
        // pageNo and loads the next comment page.
        refreshLayout.setOnLoadmoreListener(this);
        bottomTitleView.setOnClickListener(this);
        bottomLayoutButton1.setOnClickListener(this);
        bottomLayoutButton2.setOnClickListener(this);
        bottomLayoutButton3.setOnClickListener(this);

        // The manager exists before any header style is chosen, so showVideoLayout and the adapter
        // can reuse it.
        videoPlayerManager = new AliyunPlayerManager(getApplicationContext(),
                new AliyunVodPlayer(ArticleDetailActivity.this));
        videoPlayerManager.setListener(playerListener);
        recyclerView.addOnScrollListener(scrollListener);
        // Must run after all views exist, since it builds the header and starts the article
        // request.
        initArticleData();
        initStatusBar();
    }

    /**
     * Header becomes a full-size image view; nulling the other two header fields lets later null
     * checks tell which style is active.
     */
    private void showCoverLayout() {
        coverImage = new ImageLoadView(ArticleDetailActivity.this);
        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverLayoutParams);
        // The header holds one child at a time, so any previous style is removed first.
        if (topContainer.getChildCount() > 0) {
            topContainer.removeAllViews();
        }
        topContainer.addView(coverImage);
        videoView = null;
        longPictureView = null;
    }

    private void showVideoLayout() {
        videoView = new VideoView(ArticleDetailActivity.this);
        // -99 标记头部视频
        videoView.setTag(-99);
        RelativeLayout.LayoutParams videoViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        videoView.setLayoutParams(videoViewLayoutParams);
        if (topContainer.getChildCount() > 0) {
            topContainer.removeAllViews();
        }
        topContainer.addView(videoView);
        coverImage = null;
        longPictureView = null;

        // The manager is recreated only if missing, so the header shares the instance used by the
        // list and dialog.
        if (videoPlayerManager == null) {
            videoPlayerManager = new AliyunPlayerManager(getApplicationContext(),
                    new AliyunVodPlayer(ArticleDetailActivity.this));
            videoPlayerManager.setListener(playerListener);
        }
        videoView.setPlayerManager(videoPlayerManager);
    }

    /**
     * Long horizontal picture header; its images are set later by showLongPictureData.
     */
    private void showLongPictureLayout() {
        if (topContainer.getChildCount() > 0) {
            topContainer.removeAllViews();
        }
        longPictureView = new LongPictureHorizontalView(ArticleDetailActivity.this);
        RelativeLayout.LayoutParams longPictureLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        longPictureView.setLayoutParams(longPictureLayoutParams);
        topContainer.addView(longPictureView);
        coverImage = null;
        videoView = null;
    }

    private void initArticleData() {
        // -1 when the caller passed no article id.
        articleId = getIntent().getIntExtra("articleId", -1);
        detailType = getIntent().getIntExtra("TYPETOARTICLEDETAIL", -1);
        // With an entry style, "ARTICLEDETAILTYPE" picks the header (1 cover, 2 video, 3 long
        // picture, default 1); values outside 1 to 3 leave the header empty. Without one, a cover
        // header is shown and showArticle may swap it.
        if (detailType != -1) {
            switch (getIntent().getIntExtra("ARTICLEDETAILTYPE", 1)) {
                case 1: // 普通样式
                    showCoverLayout();
                    break;
                case 2: // 视频样式
                    showVideoLayout();
                    break;
                case 3: // 超长图样式
                    showLongPictureLayout();
                    break;
            }
        } else {
            showCoverLayout();
        }
        // The header is built before this check, but the presenter and load service are never
        // created when the id is missing.
        if (articleId == -1) {
            finish();
            return;
        }
        // Load service must exist before the presenter starts loading, because loading and error
        // states go through it.
        initLoadService();
        presenter = new ArticleDetailPresenter(ArticleDetailActivity.this,
                ArticleDetailActivity.this);
        presenter.loadArticle(articleId);
    }

    private void initLoadService() {
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(container, reloadListener);
    }

    /**
     * Dispatches taps by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_bar_icon:
                // The player is released or handed off before finishing, the same as a back key
                // press.
                releasePlayer();
                finish();
                break;
            case R.id.bottom_title:
                onCommentClick();
                break;
            case R.id.bottom_common_button:
                // 点赞
                onLikeClick();
                break;
            case R.id.bottom_collection_button:
                // 收藏
                onCollectionClick();
                break;
            // Share dialog is titled with the header title text; the chosen platform comes back
            // through shareListener.
            case R.id.bottom_shared_button:
                // 分享
                DialogManager.getInstance().showTip(this, shareListener, articleTitleView.getText().toString());
                break;
        }
    }

    /**
     * Copies only id, like and collection flags; the other fields of the new entity keep their
     * defaults.
     */
    private HomeColumnInfoEntity toHomeColumnInfo(ArticleSourceEntity entity) {
        HomeColumnInfoEntity info = new HomeColumnInfoEntity();
        info.setArticleId(entity.getArticleId());
        info.setLike(entity.isLike());
        info.setCollection(entity.isCollection());
        return info;
    }

    /**
     * Video header set-up for the video entry style: builds a fresh VideoEntity, picks its source,
     * then either continues the player PlayerManager holds or discards it and starts anew.
     */
    private void setupVideoInfo() {
        if (getIntent().getIntExtra("ARTICLEDETAILTYPE", 1) == 2) {
            VideoEntity videoInfo = new VideoEntity();
            videoInfo.setProgress(0);
            videoInfo.setCurrentPosition(0);
            videoInfo.setDurationPosition(0);
            videoInfo.setTitle("");
            // State 1 is the fresh-start path chosen in the switch below unless a running player
            // is reused.
            videoInfo.setVideoState(1);
            videoInfo.setContinue(false);
            videoInfo.setVideoImg(articleSource.getPosters());

            // Multi-URL data from the article wins; the "VID" extra is only the fallback.
            if (articleSource.getMutiUrlVo() != null) {
                videoInfo.setMutiUrlVo(articleSource.getMutiUrlVo());
            } else {
                String vid = getIntent().getStringExtra("VID");
                // With neither source the method returns before the video view gets any info,
                // leaving the header video idle.
                if (TextUtils.isEmpty(vid)) {
                    return;
                }
                videoInfo.setVid(vid);
            }

            // 恢复上一页面保存的播放器对象
            AliyunVodPlayer aliyunVodPlayer = PlayerManager.getInstance().getVodPlayer();
            if (videoPlayerManager != null) {
                // Only a player still in Started state is reused; it becomes the manager's player
                // and the entity is marked state 2 and continuing.
                if (aliyunVodPlayer != null && aliyunVodPlayer.getPlayerState()
                        == IAliyunVodPlayer.PlayerState.Started) {
                    videoPlayerManager.initPlayer(aliyunVodPlayer);
                    videoInfo.setVideoState(2);
                    videoInfo.setContinue(true);
                } else {
                    // Any other player is detached from its surface, reset and released, and
                    // detailType -1 makes releasePlayer release rather than hand off later.
                    detailType = -1;
                    if (aliyunVodPlayer != null) {
                        aliyunVodPlayer.setSurface(null);
                        aliyunVodPlayer.reset();
                        aliyunVodPlayer.release();
                    }
                }
            }

            videoView.setVideoInfo(videoInfo);

            // State 2 continues the reused player; state 1 replays from scratch.
            switch (videoInfo.getVideoState()) {
                case 2:
                    videoView.startNewPlay();
                    break;
                case 1:
                    // Posted so replay runs on a later pass of the main thread, after the view
                    // set-up above.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            videoView.replay();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private void showCoverImage() {
        if (coverImage != null) {
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, behind the poster.
            coverImage.setBackgroundColor(-1);
            coverImage.loadArticle(ArticleDetailActivity.this, articleSource.getPosters());
        }
    }

    private void showLongPictureData() {
        if (longPictureView != null) {
            longPictureView.setArticleDetailData(articleSource.getPosters());
        }
    }

    /**
     * Renders a loaded article: sizes and fills the header for the entry style or the article's
     * own template and cover type, fills titles and toggles, then installs the row adapter and
     * requests comment page 1.
     */
    @Override
    public void showArticle(ArticleSourceEntity article, List<ArticleDetailEntity> comments) {
        // A null article leaves the screen unchanged.
        if (article == null) {
            return;
        }

        articleSource = article;

        // 以视频样式进入且封面类型为2时，加高头部
        if (detailType != -1 && getIntent().getIntExtra("ARTICLEDETAILTYPE", 1) == 2 &&
                article.getCoverType() == 2) {
            // Tall video header: collapsing height 1186 is the 1000-high header plus the 186-high
            // tab area, the same sum initViews uses.
            collapsingToolbar.getLayoutParams().height = DensityUtil.scaleHeight(1186.0f);
            topContainer.getLayoutParams().height = DensityUtil.scaleHeight(1000.0f);
            if (videoView != null) {
                videoView.setVerticalType(true);
            }
        }

        // A count of zero or less leaves the view count empty.
        if (article.getBrowseCount() > 0) {
            browseCountView.setText(String.format(getString(R.string.article_browse_count_title),
                    TextFormatUtil.formatWanRoundedZero(article.getBrowseCount())));
        }
        homeColumnInfo = toHomeColumnInfo(article);
        // detailType is re-read here, before setupVideoInfo can reset it to -1 below.
        detailType = getIntent().getIntExtra("TYPETOARTICLEDETAIL", -1);
        if (detailType != -1) {
            switch (getIntent().getIntExtra("ARTICLEDETAILTYPE", 1)) {
                case 1: // 普通样式
                    showCoverImage();
                    break;
                case 2: // 视频样式
                    // videoView is null when the header was built in another style, so
                    // setupVideoInfo is skipped.
                    if (videoView != null) {
                        setupVideoInfo();
                    }
                    break;
                case 3: // 超长图样式
                    showLongPictureData();
                    break;
            }
        } else {
            // Without an entry style the article decides: template 5 switches to the long picture
            // header, otherwise the cover type decides.
            if (article.getTempletType() == 5) {
                // 超长图样式
                showLongPictureLayout();
                showLongPictureData();
            } else {
                switch (article.getCoverType()) {
                    case 0: // 封面图片
                        showCoverImage();
                        break;
                    case 1: // 封面视频
                        // Cover type 1 replaces the cover header with a video header and always
                        // starts fresh (state 1, not continuing).
                        showVideoLayout();
                        VideoEntity videoInfo = new VideoEntity();
                        videoInfo.setProgress(0);
                        videoInfo.setCurrentPosition(0);
                        videoInfo.setDurationPosition(0);
                        videoInfo.setTitle("");
                        videoInfo.setVideoState(1);
                        videoInfo.setContinue(false);
                        videoInfo.setVideoImg(articleSource.getPosters());
                        videoInfo.setMutiUrlVo(articleSource.getMutiUrlVo());
                        videoView.setVideoInfo(videoInfo);
                        videoView.post(new Runnable() {
                            @Override
                            public void run() {
                                videoView.replay();
                            }
                        });
                        break;
                }
            }
        }

        articleTitleView.setText(article.getTitle());
        titleView.setText(article.getTitle());
        // Subtitle is the push time and source separated by four spaces.
        subtitleView.setText(article.getPushTimeStr() + "    " + article.getSource());

        // Toggle state and count come from the server values.
        updateLikeState(article.isLike(), article.getUp());
        updateCollectionState(article.isCollection());

        // Without rows, no adapter is installed and no comments are requested; later handlers that
        // need the adapter find it null.
        if(comments == null) {
            return;
        }

        adapter = new ArticleDetailAdapter2(this, comments);
        // The adapter shares the same player manager so list videos and the header use one player.
        adapter.setPlayerManager(videoPlayerManager);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // First comment page is 1; onLoadmore increments from here.
        pageNo = 1;
        presenter.loadLatestComments(article.getArticleId(), pageNo);
    }

    /**
     * Any running refresh or load-more is ended first. A null page entity is treated like the last
     * page: page 3 of 3 is last, while page 2 of 3 takes the setEnableLoadmore(true) branch.
     */
    private void updateRefreshState(PageEntity pageEntity) {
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

        // This is the only place load-more gets enabled.
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * First comment page: an empty result returns before updateRefreshState, so load-more stays
     * disabled.
     */
    @Override
    public void showComments(CommentInfoEntity info, List<ArticleDetailEntity> comments) {
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            return;
        }
        updateRefreshState(info.getPageEntity());
        if (comments == null || comments.size() == 0) {
            return;
        }
        // New rows are appended after the article's own rows.
        adapter.addData(comments);
    }

    /**
     * Later comment pages; without an adapter or with an empty page, finishLoading stops the
     * load-more spinner and no state changes.
     */
    @Override
    public void showMoreComments(CommentInfoEntity info, List<ArticleDetailEntity> comments) {
        if(adapter == null) {
            finishLoading();
            return;
        }
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            finishLoading();
            return;
        }
        // A page with no rows returns before this, so a later request can still be tried.
        updateRefreshState(info.getPageEntity());
        if (comments == null || comments.size() == 0) {
            return;
        }
        adapter.addData(comments);
    }

    /**
     * This and the other history callbacks below only act while the history dialog is showing, so
     * results arriving after it is closed are dropped.
     */
    @Override
    public void showHistory(CommentInfoEntity info) {
        if (messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        // Replaces the dialog's list; appendHistory adds to it instead.
        messageDialog.setDatas(info);
    }

    @Override
    public void appendHistory(CommentInfoEntity info) {
        if (messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        messageDialog.appendDatas(info);
    }

    /**
     * Creates the dialog on first use and reuses it after; a second call while it shows does
     * nothing.
     */
    @Override
    public void showHistoryDialog() {
        if (messageDialog == null) {
            messageDialog =
                    new HistoryMessageDialog(ArticleDetailActivity.this, R.style.Theme_Light_Dialog_Menu);
        }
        if(messageDialog.isShowing()) {
            return;
        }
        messageDialog.show();
    }

    @Override
    public void showHistoryLoading() {
        if (messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showLoading();
    }

    @Override
    public void showHistoryError() {
        if (messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showError();
    }

    @Override
    public void showHistoryEmpty() {
        if (messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showEmpty();
    }

    @Override
    public void finishHistoryRefreshing() {
        if (messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.finishRefreshing();
    }

    @Override
    public void showHistoryContent() {
        if(messageDialog == null) {
            return;
        }
        if(!messageDialog.isShowing()) {
            return;
        }
        messageDialog.showContent();
    }

    /**
     * Whole-page error state; its retry runs reloadListener.
     */
    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    /**
     * Stops whichever of load-more or refresh is running; neither changes whether more pages may
     * be loaded.
     */
    @Override
    public void finishLoading() {
        if(refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if(refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * A null token is ignored; otherwise the manager prepares playback with it.
     */
    @Override
    public void prepareVideo(VideoTokenInfoEntity info) {
        if (info == null) {
            return;
        }
        if (videoPlayerManager != null) {
            videoPlayerManager.prepareWithSts(info);
        }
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
    public void showToast(String string) {
        ToastUtils.showShort(string);
    }

    @Override
    public void onRequestError(ApiException e) {
        handleApiException(e);
    }

    /**
     * EventBus registration spans onStart to onStop, so messages posted while stopped are not
     * delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        // Each resume attaches a newly built Aliyun player to the manager.
        videoPlayerManager.attachPlayer(new AliyunVodPlayer(ArticleDetailActivity.this));
    }

    @Override
    public void onStop() {
        super.onStop();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        isStopped = true;

        // Stopping closes the landscape dialog and locks portrait.
        dismissOrientationDialog();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 播放器已交给下一个页面时不释放
        if (!isPlayerHandedOff) {
            // Released only when releasePlayer has not handed the player to PlayerManager.
            videoPlayerManager.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isStopped is reset here although the activity is being destroyed.
        isStopped = false;

        if (!isPlayerHandedOff) {
            // As in onStop, a handed-off player is left for whoever took it.
            videoPlayerManager.release();
        }
    }

    /**
     * Sets both the tag read by onCollectionClick and the matching icon.
     */
    private void updateCollectionState(boolean isCollection) {
        if (isCollection) {
            collectionButton.setTag(COLLECTION_ON_TAG);
            collectionButton.setBackgroundResource(R.drawable.icon_collection_selected);
        } else {
            collectionButton.setTag(COLLECTION_OFF_TAG);
            collectionButton.setBackgroundResource(R.drawable.icon_artcle_collection_bg);
        }
    }

    /**
     * Collection toggle: guests are sent to login and logged; otherwise the tag decides the
     * direction, the icon flips before the request is sent, and the new state is saved.
     */
    private void onCollectionClick() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }
        // The tag is always one of the two collection values, set in initViews or
        // updateCollectionState.
        switch ((Integer) collectionButton.getTag()) {
            case COLLECTION_ON_TAG:
                updateCollectionState(false);
                presenter.cancelCollectArticle(articleId);
                homeColumnInfo.setCollection(false);
                LogReporter.reportCollect("C1", "X4", String.valueOf(articleId), "D2");
                break;
            case COLLECTION_OFF_TAG:
                updateCollectionState(true);
                presenter.collectArticle(articleId);
                homeColumnInfo.setCollection(true);
                LogReporter.reportCollect("C1", "X4", String.valueOf(articleId), "D1");
                break;
        }

        // Saved with false as the second argument, unlike the like path.
        App.getInstance().saveHomeColumn(homeColumnInfo, false);
    }

    /**
     * Count badge and toggle from server values: up 0 hides the badge and stores tag 0; up 12
     * shows the formatted badge and stores 12.
     */
    private void updateLikeState(boolean isLike, int up) {
        if (up <= 0) {
            likeCountView.setVisibility(View.INVISIBLE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
        }
        likeCountView.setTag(up);
        likeCountView.setText(TextFormatUtil.formatBadgeNumber(up));
        if (isLike) {
            likeButton.setTag(LIKE_ON_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
        } else {
            likeButton.setTag(LIKE_OFF_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);
        }
    }

    /**
     * Local like toggle: adjusts the stored count by one, flips the icon, sends the praise request
     * (1 like, 2 unlike) and saves the column state.
     */
    private void setLikeState(boolean isOn) {
        // An empty badge text resets the stored count to 0 before adjusting.
        if(TextUtils.isEmpty(likeCountView.getText().toString())) {
            likeCountView.setTag(0);
        }

        // Example: tag 5 with isOn true gives 6; with isOn false gives 4.
        int count = (int) likeCountView.getTag();
        if (isOn) {
            count++;
            likeButton.setTag(LIKE_ON_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_player_like_selected);
            // With no article id only the icon and tag change; the count, request and save are
            // skipped.
            if (articleId == -1) {
                return;
            }
            presenter.praiseArticle(articleId, 1);
            homeColumnInfo.setLike(true);
        } else {
            count--;
            likeButton.setTag(LIKE_OFF_TAG);
            likeButton.setBackgroundResource(R.drawable.icon_artcle_normal_bg);

            if (articleId == -1) {
                return;
            }
            presenter.praiseArticle(articleId, 2);
            homeColumnInfo.setLike(false);
        }
        // Badge text and tag are updated together so the next toggle starts from the shown count.
        likeCountView.setText(TextFormatUtil.formatBadgeNumber(count));
        likeCountView.setTag(count);

        App.getInstance().saveHomeColumn(homeColumnInfo, true);

        // Hides the badge once the count falls to zero or below.
        if (count <= 0) {
            likeCountView.setVisibility(View.INVISIBLE);
        } else {
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like toggle entry: guests go to login; otherwise the current tag picks unlike (D2) or like
     * (D1) and both are logged with the article id.
     */
    private void onLikeClick() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }
        switch ((Integer) likeButton.getTag()) {
            case LIKE_ON_TAG:
                setLikeState(false);
                LogReporter.reportLike("C1", "X4", String.valueOf(articleId), "D2");
                break;
            case LIKE_OFF_TAG:
                setLikeState(true);
                LogReporter.reportLike("C1", "X4", String.valueOf(articleId), "D1");
                break;
        }
    }

    /**
     * Follow toggle from an author row: msg.obj is the current follow flag and arg1 the row
     * position; the author's flag is inverted, stored in App, and follow or unfollow is sent.
     */
    private void handleAuthorFollow(Message msg) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }
        boolean isFollow = (boolean) msg.obj;
        int position = msg.arg1;
        ArticleDetailEntity detail = adapter.getData().get(position);
        AuthorInfoEntity author = detail.getAuthorInfo();
        if (author != null) {
            // The entity is changed in place, so a row rebound later shows the new state.
            author.setFollow(!isFollow);
            App.getInstance().setAuthor(author);
            boolean status = !isFollow;
            if(status) {
                presenter.followAuthor(author);
                LogReporter.reportDownload("X4", String.valueOf(author.getAuthorId()), "D1");
            } else {
                presenter.unfollowAuthor(author);
                LogReporter.reportDownload("X4", String.valueOf(author.getAuthorId()), "D2");
            }
        }

        // Updates the visible row directly; if it is off screen, notifyItemChanged rebinds it from
        // the entity instead.
        ArticleDetailAdapter2.AuthorHolder holder = (ArticleDetailAdapter2.AuthorHolder)
                recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            adapter.notifyItemChanged(position);
            return;
        }

        AuthorView view = (AuthorView) holder.itemView;

        view.setAboutSelected(!isFollow);
    }

    /**
     * Comment like toggle: msg.obj is the current like flag and arg1 the row; the visible row is
     * flipped first, then a rate request (1 like, 2 unlike) is sent for the comment.
     */
    private void handleCommentLike(Message msg) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }
        boolean isLike = (boolean) msg.obj;
        int position = msg.arg1;

        ArticleDetailAdapter2.CommentHolder holder = (ArticleDetailAdapter2.CommentHolder)
                recyclerView.findViewHolderForLayoutPosition(position);

        // An off-screen row is only rebound and no rate request is sent.
        if (holder == null) {
            adapter.notifyItemChanged(position);
            return;
        }

        CommentView view = (CommentView) holder.itemView;

        // The new state is the inverse of the flag carried by the message.
        boolean likeStatus = !isLike;
        view.setLikeState(likeStatus);
        view.setLikeStateCount(likeStatus);

        // Guards for an empty list, an out-of-range position, a null row or a row without comment
        // info end the call after the view has already changed.
        List<ArticleDetailEntity> mList = adapter.getData();
        if (mList == null || mList.size() == 0) {
            return;
        }

        if (position >= mList.size()) {
            return;
        }

        ArticleDetailEntity detail = mList.get(position);
        if (detail == null) {
            return;
        }

        CommentEntity comment = detail.getCommentInfo();
        if (comment == null) {
            return;
        }

        if (likeStatus) {
            this.presenter.rateArticle(comment.getCommentsId(), 1);
            LogReporter.reportLike("C5", "X4", String.valueOf(comment.getCommentsId()), "D1");
        } else {
            this.presenter.rateArticle(comment.getCommentsId(), 2);
            LogReporter.reportLike("C5", "X4", String.valueOf(comment.getCommentsId()), "D2");
        }
    }

    private void handleCommentDelete(Message msg) {
        // arg1 is the comment's adapter position. Only the reply-history request is sent here; the list
        // is left as it is.
        int position = msg.arg1;
        // Guards mirror showCommentEditor: empty list, out-of-range position, null row or a row
        // without comment data end the call quietly.
        List<ArticleDetailEntity> mList = adapter.getData();
        if (mList == null || mList.size() == 0) {
            return;
        }

        if (position >= mList.size()) {
            return;
        }

        ArticleDetailEntity detail = mList.get(position);
        if (detail == null) {
            return;
        }

        CommentEntity comment = detail.getCommentInfo();
        if (comment == null) {
            return;
        }

        presenter.loadComments(comment.getCommentsId());
    }

    /**
     * arg1 is passed unchanged as the comment page to load.
     */
    private void loadCommentPage(Message msg) {
        int data = msg.arg1;
        presenter.loadCommentsPage(data);
    }

    /**
     * Reply editor for the comment at arg1: guests go to login, the dialog is created on first
     * use, and it opens in reply mode only for a valid comment row and only if not already
     * showing.
     */
    private void showCommentEditor(Message msg) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }

        if (commentDialog == null) {
            commentDialog =
                    new CommentDialog(ArticleDetailActivity.this, R.style.Theme_Light_Dialog_Menu);
        }
        int position = msg.arg1;
        if (adapter == null) {
            return;
        }
        List<ArticleDetailEntity> mList = adapter.getData();
        if (mList == null || mList.size() == 0) {
            return;
        }

        if (position >= mList.size()) {
            return;
        }

        ArticleDetailEntity detail = mList.get(position);
        if (detail == null) {
            return;
        }

        CommentEntity comment = detail.getCommentInfo();
        if (comment == null) {
            return;
        }

        if (commentDialog.isShowing()) {
            return;
        }

        commentDialog.show();
        // 2 表示回复评论
        commentDialog.setCommentMode(2, comment);
    }

    /**
     * Article comment editor: same login check and lazy dialog as the reply path, opened in mode 1
     * with an empty target.
     */
    private void onCommentClick() {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.toLogin(ArticleDetailActivity.this);
            LogReporter.reportShare("X4", "X1", getPageId(), null);
            return;
        }

        if (commentDialog == null) {
            commentDialog =
                    new CommentDialog(ArticleDetailActivity.this, R.style.Theme_Light_Dialog_Menu);
        }

        if (commentDialog.isShowing()) {
            return;
        }

        commentDialog.show();
        // 1 表示评论文章
        commentDialog.setCommentMode(1, "");
    }

    /**
     * Closes the history dialog if it exists and is showing; otherwise nothing.
     */
    private void dismissMessageDialog() {
        if(messageDialog == null) {
            return;
        }
        if (!messageDialog.isShowing()) {
            return;
        }
        messageDialog.dismiss();
    }

    private void dismissCommentDialog() {
        if(commentDialog == null) {
            return;
        }
        if (!commentDialog.isShowing()) {
            return;
        }
        commentDialog.dismiss();
    }

    /**
     * Sends a comment from the editor: obj is the text, arg1 the mode. Mode 1 comments on the
     * article with parent -1; mode 2 replies to the parent id in arg2; other modes send nothing.
     */
    private void handleCommentSend(Message msg) {
        String content = (String) msg.obj;
        int type = msg.arg1;

        // Without an article id nothing is sent.
        if (articleId == -1) {
            return;
        }

        switch (type) {
            case 1:
                presenter.sendComment(articleId, content, type, -1);
                LogReporter.reportComment("X4", "C1", "D1", String.valueOf(articleId));
                break;
            case 2:
                int parentId = msg.arg2;
                presenter.sendComment(articleId, content, type, parentId);
                LogReporter.reportComment("X4", "C5", "D1", String.valueOf(parentId));
                break;
        }
    }

    /**
     * Receives EventBus Message objects on the main thread and routes them by what code to the
     * handlers in this class; unlisted codes are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 526:
                presenter.clearView();
                break;
            case 503:
                // 关注
                handleAuthorFollow(msg);
                break;
            case 504:
                // 点赞评论
                handleCommentLike(msg);
                break;
            case 505:
                // 删除评论
                handleCommentDelete(msg);
                break;
            case 506:
                // 评论回复
                showCommentEditor(msg);
                break;
            case 508:
                // 换一批评论
                loadCommentPage(msg);
                break;
            case 507:
                // 关闭消息对话框
                dismissMessageDialog();
                break;
            case 509:
                // 关闭评论对话框
                dismissCommentDialog();
                break;
            case 510:
                // 发送评论
                handleCommentSend(msg);
                // The editor is closed after every send message, whether or not a request was
                // sent.
                dismissCommentDialog();
                break;
            case 515:
                // 分享
                DialogManager.getInstance().showTip(this, shareListener, articleTitleView.getText().toString());
                break;
            case 537:
                // 切换全屏
                handleFullScreenSwitch(msg);
                break;
            case 538:
                // 重新设置方向
                restoreOrientation();
                break;
            case 539:
                // 更新进度
                updateOrientationProgress(msg);
                break;
        }
    }

    /**
     * Collects picture URLs for the preview gallery from rows of type 3 or 11 whose content type
     * is 0 or 5; returns null for an empty list.
     */
    private ArrayList<String> getImageUrls() {
        ArrayList<String> mList = new ArrayList<>();

        List<ArticleDetailEntity> mBeans = adapter.getData();
        if(mBeans == null || mBeans.size() == 0) {
            return null;
        }

        for(ArticleDetailEntity bean : mBeans) {
            if(bean.getType() == 3 || bean.getType() == 11) {
                ContentDetailBean content = bean.getContentInfo();
                // Example: rows [type 3 t0 "a", type 11 t5 "b", type 3 t2 "c"] give ["a", "b"].
                if(content.getT() == 0 || content.getT() == 5) {
                    mList.add(content.getPic());
                }
            }
        }

        return mList;
    }

    /**
     * Load-more is enabled only after a page reports more pages, so the first call asks for page
     * 2.
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        pageNo++;
        presenter.loadMoreComments(articleId, pageNo);
    }

    /**
     * On scroll idle, replays the first list video whose controller bar is fully visible and
     * marked first-play; if none is found and the list is at its end, checks the last child the
     * same way.
     */
    private void autoPlayVisibleVideo(int lastVisibleItemPosition, int itemCount) {
        // visibleCount 0 means only one row is visible (first equals last), so nothing is tried.
        if(visibleCount == 0) {
            return;
        }
        // 播放第一个控制栏完全可见且需要自动播放的视频
        for(int i = 0; i < visibleCount; i++) {
            if(recyclerView == null) {
                return;
            }
            // Walks child indexes 0 to visibleCount - 1 of the RecyclerView; with visibleCount 3
            // these are children 0, 1 and 2.
            View container = recyclerView.getChildAt(i);
            if(container == null) {
                continue;
            }
            if(!(container instanceof VideoView)) {
                continue;
            }

            VideoView videoView = (VideoView) container;
            if(videoView == null) {
                continue;
            }

            RelativeLayout controller = (RelativeLayout) videoView.findViewById(R.id.article_video_controller);
            if(controller == null) {
                continue;
            }

            Rect rect = new Rect();
            controller.getLocalVisibleRect(rect);
            int vh = controller.getHeight();

            // The controller counts as fully visible when its local visible rect spans from top 0
            // to its full height.
            if(rect.top == 0 && rect.bottom == vh) {
               VideoEntity videoInfo = videoView.getVideoInfo();
                if(videoInfo == null) {
                    continue;
                }
                // Only videos flagged for first play are started, and the first match ends the
                // method.
                if(videoInfo.isFirstPlayer()) {
                   videoView.replay();
                   return;
                }
            }
        }

        // 已滑到列表底部时再检查最后一个子项
        if(lastVisibleItemPosition == itemCount - 1 && recyclerView.getChildCount() > 0) {
            // At the end of the list the last child is checked, which the loop above does not
            // reach.
            View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if(lastItem == null) {
                return;
            }

            if(!(lastItem instanceof VideoView)) {
                return;
            }

            VideoView videoView = (VideoView) lastItem;
            if(videoView == null) {
                return;
            }

            RelativeLayout controller = (RelativeLayout) videoView.findViewById(R.id.article_video_controller);
            if(controller == null) {
               return;
            }

            Rect rect = new Rect();
            controller.getLocalVisibleRect(rect);
            int vh = controller.getHeight();

            if(rect.top == 0 && rect.bottom == vh) {
               VideoEntity videoInfo = videoView.getVideoInfo();
                if(videoInfo == null) {
                   return;
                }
                if(videoInfo.isFirstPlayer()) {
                   videoView.replay();
                }
            }
        }
    }

    /**
     * Row that scrolled just out of view: type 9 stops progress updates, type 10 stops playback
     * with true; other types are left alone.
     */
    private void handleVideoPlayState(ArticleDetailEntity detail) {
        switch(detail.getType()) {
            case 9:
                videoPlayerManager.stopProgressUpdates();
                break;
            case 10:
                videoPlayerManager.stopPlayback(true);
                break;
        }
    }

    /**
     * Runs when the header fully collapses: only for media type 10; if the header video is the
     * current one, playback is stopped, and a header VideoView is shown its start button.
     */
    private void resumeVideoPlayback() {
        if(videoPlayerManager == null) {
            return;
        }
        if(videoPlayerManager.getMediaType() != 10) {
            return;
        }
        if(videoPlayerManager.getCurrentTag() == -99 && videoView != null) {
            videoPlayerManager.stopPlayback(true);
        }

        if(videoView != null) {
            if(videoPlayerManager.getCurrentTag() == -99 && videoView != null) {
                videoPlayerManager.stopPlayback(true);
            }
            if(videoView != null) {
                // 显示开始播放按钮
                videoView.showStartButton();
            }
        }
    }

    /**
     * Runs when the header is fully expanded: nothing when no video is current or the media type
     * is -1; for type 10 playback stops unless the header video is the current one.
     */
    private void pauseVideoPlayback() {
        if(videoPlayerManager == null) {
            return;
        }
        if(videoPlayerManager.getCurrentTag() == -1 || videoPlayerManager.getMediaType() == -1) {
            return;
        }
        switch(videoPlayerManager.getMediaType()) {
            case 10:
                // 头部视频不处理
                if(videoPlayerManager.getCurrentTag() == -99 && videoView != null) {
                    return;
                }
                videoPlayerManager.stopPlayback(true);
                break;
        }
    }

    /**
     * Playing row still on screen or further away: type 9 restarts progress updates; other types
     * are left alone.
     */
    private void pauseMedia(ArticleDetailEntity detail) {
        switch(detail.getType()) {
            case 9:
                videoPlayerManager.startProgressUpdates();
                break;
        }
    }

    /**
     * Portrait scrolls back to the saved row, closes the landscape dialog and clears the scroll
     * guard after 500 ms so relayout scrolls are ignored; landscape sets the guard, opens the
     * dialog and saves the current player tag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 旋转期间用标志屏蔽列表的滚动处理
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // -1 means no tag was saved.
            if (savedScrollPosition != -1) {
                recyclerView.smoothScrollToPosition(savedScrollPosition);
            }
            dismissOrientationDialog();
            // The delay covers the scroll events produced by the relayout after rotating back.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isConfigChanging = false;
                }
            }, 500);
        } else {
            isConfigChanging = true;
            showOrientationDialog();
            // Saved after the dialog opens, from the manager's current tag.
            savedScrollPosition = videoPlayerManager.getCurrentTag();
        }
    }

    /**
     * Safe to call at any time; it acts only when the dialog exists and is showing.
     */
    private void dismissOrientationDialog() {
        if (orientationDialog == null) {
            return;
        }
        if (!orientationDialog.isShowing()) {
            return;
        }
        orientationDialog.dismiss();
    }

    /**
     * The dialog is built once with the surface listener and shared manager, then reused; a second
     * show while visible does nothing.
     */
    private void showOrientationDialog() {
        if (orientationDialog == null) {
            orientationDialog = new ArticleVideoDialog(this, R.style.Theme_Light_Dialog_Menu);
            orientationDialog.setListener(surfaceListener);
            if (videoPlayerManager != null) {
                orientationDialog.setPlayerManager(videoPlayerManager);
            }
        }
        if (orientationDialog.isShowing()) {
            return;
        }
        orientationDialog.show();
    }

    /**
     * msg.obj must be an Integer progress value; it reaches the dialog only while it is showing.
     */
    private void updateOrientationProgress(Message msg) {
        if (orientationDialog == null) {
            return;
        }
        if (!orientationDialog.isShowing()) {
            return;
        }
        int progress = (int) msg.obj;
        orientationDialog.setVideoInfo(progress);
    }

    /**
     * Returns to portrait, re-enables sensor rotation after 3000 ms unless the player is in full
     * screen, and closes the dialog.
     */
    private void restoreOrientation() {
        if (getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 非全屏时3秒后恢复重力旋转
        boolean fullScreen = videoPlayerManager != null ? videoPlayerManager.isFullScreen() : false;
        if (!fullScreen) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 3000);
        }

        dismissOrientationDialog();
    }

    /**
     * msg.obj is the current full-screen flag: false requests landscape and restores sensor
     * rotation after 3000 ms; true requests portrait. The dialog is shown in both cases.
     */
    private void handleFullScreenSwitch(Message msg) {
        boolean isFullScreen = (boolean) msg.obj;
        if (!isFullScreen) {
            // 开始全屏
            if (getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 3秒后恢复重力旋转
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }, 3000);
            }
        } else {
            // 关闭全屏
            if (getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        showOrientationDialog();
    }

    /**
     * Leaving the page: logs the exit, then either releases the player and clears PlayerManager's
     * slot, or passes the running player to PlayerManager when the header video is set to
     * continue.
     */
    private void releasePlayer() {
        LogReporter.reportShare(null, "X4", getPageId(), null);

        // Entry without a style (or after setupVideoInfo reset it) always releases.
        if (detailType == -1) {
            if (videoPlayerManager != null) {
                videoPlayerManager.releasePlayer();
            }
            PlayerManager.getInstance().attachVodPlayer(null);
            return;
        }

        if (videoPlayerManager == null) {
            return;
        }

        // A header without video info, or one not marked to continue, is released too.
        if (videoView == null || videoView.getVideoInfo() == null
                || !videoView.getVideoInfo().isContinue()) {
            videoPlayerManager.releasePlayer();
            PlayerManager.getInstance().attachVodPlayer(null);
            return;
        }

        // 继续播放时把播放器交给上一页面
        AliyunVodPlayer aliyunVodPlayer = videoPlayerManager.detachPlayer();
        // Detaches the player from the manager and stores it for the previous page to pick up.
        PlayerManager.getInstance().attachVodPlayer(aliyunVodPlayer);
        // Stops onStop and onDestroy from releasing the player that now belongs to PlayerManager.
        isPlayerHandedOff = true;
        // The manager is left without a player, so later calls on it do not touch the handed-off
        // one.
        videoPlayerManager.initPlayer(null);
        System.gc();
    }

    /**
     * A back key press releases or hands off the player first; super still runs, so normal back
     * handling follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                releasePlayer();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getPageId() {
        return super.getPageId();
    }
}
