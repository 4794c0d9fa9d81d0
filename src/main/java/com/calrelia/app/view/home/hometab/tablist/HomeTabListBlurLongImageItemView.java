/*
 * Builds a home-list card in code: the poster fills a rounded card, and a bold white title sits at
 * the bottom over a blurred strip sized to the title's measured height. The card also serves as an
 * inline auto-playing video slot. onVideoPause empties the overlay layer, stacks a loading view
 * and a hidden prepared view, then checkNetworkAndPlay either plays at once or waits for a tap.
 * addVideoView puts a VideoTextureView on top and registers this view as its listener, so the
 * start, resume, complete and stop callbacks swap the poster and loading view as playback moves
 * on.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.mmin18.widget.RealtimeBlurView;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.CustomTextView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.PlayerManager;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

/**
 * 首页模块列表 item Blur视图
 */
public class HomeTabListBlurLongImageItemView extends RelativeLayout implements AutoPlayVideoListener {

    private ImageLoadView posterView;
    /**
     * Starts 152 design units tall, then is resized once in initViews to the measured height of
     * the text container.
     */
    private RealtimeBlurView blurView;
    /**
     * Overlay layer between the poster and the blur strip, holding the loading view, the prepared
     * view and the video surface for the current play attempt; onVideoStart and every new
     * onVideoPause empty it.
     */
    private RelativeLayout contentLayout;
    private CustomTextView titleView;
    /**
     * Last non-null entity passed to setData; it goes to the video view and is returned by
     * getData.
     */
    private HomeColumnInfoEntity columnInfo;
    private VideoTextureView videoTextureView;
    private CardView cardView;
    private ScreenAdapter scaleUtil;
    /**
     * Written only by the one-shot layout listener and stays 0 until the first layout.
     */
    private int height = 0;// blur模块高度
    /**
     * Set by each network check, and only decides whether that check goes on to addVideoView.
     */
    private boolean canAutoPlay = true;
    private PreparedView preparedView;
    /**
     * Both views are recreated on every onVideoPause and are null before the first one, which is
     * why onVideoStop checks loadingView.
     */
    private PlayerLoadingView loadingView;

    /**
     * Runs when the prepared view's play button is tapped, and starts playback the same way the
     * automatic path does; it relies on onVideoPause having already created preparedView and
     * loadingView.
     */
    PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {
        @Override
        public void onPlay() {
            preparedView.hideControls();
            preparedView.setVisibility(GONE);
            canAutoPlay = true;
            addVideoView();
        }

        @Override
        public void onReset() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onShare() {

        }

    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeTabListBlurLongImageItemView(Context context) {
        super(context);
        // Must exist before initViews, because every size there is a design-unit value scaled
        // through it.
        scaleUtil = new ScreenAdapter(getContext());
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        // The root is 842 units tall: the 792-unit card plus its 20-unit top margin leaves 30
        // units free below the card.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, scaleUtil.toPxHeight(842));// 视图高度
        setLayoutParams(params);

        cardView = new CardView(getContext());
        cardView.setId(R.id.home_tab_list_video);
        params = new LayoutParams(scaleUtil.toPxWidth(640), scaleUtil.toPxHeight(792));// 卡片高度
        params.topMargin = scaleUtil.toPxHeight(20);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(params);
        cardView.setRadius(scaleUtil.toPxWidth(28));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(scaleUtil.toPxWidth(15));
        addView(cardView);

        // Card children are added in drawing order: the poster at the back, then the video
        // overlay, then the blur strip and the title above it, so the title stays readable over a
        // playing video.
        posterView = new ImageLoadView(getContext());
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        posterView.setLayoutParams(llp);
        cardView.addView(posterView);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        contentLayout = new RelativeLayout(getContext());
        llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(llp);
        cardView.addView(contentLayout);

        // Inflated without a parent, so only the FrameLayout params set below apply once it is
        // added to the card.
        blurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.realtime_blur, null, false);// blur控件
        final FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleUtil.toPxHeight(152));// 152
        blurParams.gravity = Gravity.BOTTOM;
        blurView.setLayoutParams(blurParams);
        cardView.addView(blurView);

        final RelativeLayout textContainer = new RelativeLayout(getContext());// 文字容器
        llp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.BOTTOM;
        textContainer.setLayoutParams(llp);
        // Fully transparent, so the blur strip behind the title shows through.
        textContainer.setBackgroundColor(0x00000000);
        cardView.addView(textContainer);

        titleView = new CustomTextView(getContext());// 标题
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = scaleUtil.toPxWidth(30);
        params.rightMargin = scaleUtil.toPxWidth(30);
        params.topMargin = scaleUtil.toPxHeight(40);
        params.bottomMargin = scaleUtil.toPxHeight(40);
        titleView.setLayoutParams(params);
        titleView.setLineSpacing(scaleUtil.toPxHeight(12), 1f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(scaleUtil.toPxFont(48));
        titleView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        textContainer.addView(titleView);

        // 自适应blur模块高度与文字模块高度一致
        textContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so the resize runs only once; a title set
                        // after the first layout does not resize the blur again. For example, a
                        // two-line title gives a container of the title height plus 40 + 40 units
                        // of margin, and the blur takes exactly that height.
                        textContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        height = textContainer.getHeight();
                        // 根据textContainer的高度设置blur的高度
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurView.getLayoutParams();
                        layoutParams.height = height;
                        blurView.setLayoutParams(layoutParams);
                        ((FrameLayout.LayoutParams) blurView.getLayoutParams()).height = height;
                        blurView.setLayoutParams(blurParams);
                    }
                });
    }

    public void setData(HomeColumnInfoEntity columnInfo) {
        // A null entity leaves the view showing what it showed before.
        if (null == columnInfo) {
            return;
        }
        // Makes the poster visible again, since onVideoResume may have hidden it while the
        // previous entity was playing.
        posterView.setVisibility(VISIBLE);
        this.columnInfo = columnInfo;

        String imageUrl = columnInfo.getPosters();
        // An empty URL or title keeps the previous image or text.
        if (!TextUtils.isEmpty(imageUrl)) {
            posterView.loadNormal(getContext(), imageUrl);
        }
        final String title = columnInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public int getPosition() {
        // The list must have set an Integer tag on this view; a missing tag or a tag of another
        // type throws here.
        return (int) getTag();
    }

    public View getSharedView() {
        return cardView;
    }

    @Override
    public void onVideoStart() {
        // Marks the shared player as not ready, then removes every overlay child, including any
        // loading, prepared or video view.
        PlayerManager.getInstance().setReady(false);
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", new Object[]{"autoPlayVideo"});
        // If the player is not ready and its playing position equals this item's tag, the current
        // overlay is left untouched. For example, with tag 3 and playing position 3 the method
        // returns here; with playing position 5 the player is released and this item builds a
        // fresh overlay.
        if (!PlayerManager.getInstance().isReady()) {
            if ((int) getTag() == PlayerManager.getInstance().getPlayingPosition()) {
                LogUtils.eTag("自动播放视频测试", new Object[]{"getPosition"});
                return;
            } else {
                LogUtils.eTag("自动播放视频测试", new Object[]{"stop"});
                PlayerManager.getInstance().releasePlayer();// 重新播放前停止上一个视频
            }
        }
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        // The loading view goes in first and the prepared view second, so the prepared view and
        // any later video view draw above it; the prepared view stays hidden unless
        // checkNetworkAndPlay shows it.
        loadingView = new PlayerLoadingView(getContext());
        contentLayout.addView(loadingView);
        preparedView = new PreparedView(getContext());

        preparedView.setVisibility(GONE);
        preparedView.setListener(preparedListener);
        contentLayout.addView(preparedView);
        checkNetworkAndPlay();
    }

    @Override
    public HomeColumnInfoEntity getData() {
        return columnInfo;
    }

    @Override
    public void onVideoResume() {
        // INVISIBLE keeps the poster's space in the layout while the video shows; onVideoComplete
        // brings the poster back.
        posterView.setVisibility(INVISIBLE);
    }

    @Override
    public void onVideoComplete() {
        posterView.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoStop() {
        if (loadingView == null) return;
        loadingView.hide();
    }

    /**
     * Three outcomes: when NetworkUtils.isWifiConnected() holds, play only if isWifiConfig, else show the play
     * button; otherwise, with isWrapConfig show only a title and do not play, and without it play.
     */
    private void checkNetworkAndPlay() {
        // Only onVideoPause calls this, right after it creates preparedView, so the prepared view
        // always exists here.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                canAutoPlay = true;
            } else {
                canAutoPlay = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showPlayButton();
            }
        } else if (ConfigStore.getInstance().isWrapConfig(getContext())) {
            canAutoPlay = false;
            preparedView.setVisibility(VISIBLE);
            preparedView.showTitleOnly();
            preparedView.setTitle("");

        } else {
            canAutoPlay = true;
        }
        if (canAutoPlay) {
            addVideoView();
        }
    }

    /**
     * 添加播放视图
     */
    private void addVideoView() {
        // A new surface is made on each call; it fills the overlay and, being added last, sits
        // above the loading and prepared views.
        videoTextureView = new VideoTextureView(cardView.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoTextureView.setLayoutParams(layoutParams);
        contentLayout.addView(videoTextureView);
        videoTextureView.setHomeColumnInfoEntity(columnInfo);
        videoTextureView.setAutoPlayVideoListener(HomeTabListBlurLongImageItemView.this);
        videoTextureView.bindSurfaceListener();
        // Stays visible until onVideoStop hides it.
        loadingView.show();
    }
}
