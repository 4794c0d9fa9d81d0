/*
 * Builds a home-list card in code with a square poster on top and a dark bold title beneath it,
 * and lets the square area serve as an inline auto-playing video slot. The card wraps its content,
 * so its height is the 640-unit square plus the title block. The video callbacks follow a fixed
 * order: onVideoPause empties the overlay and stacks a loading view and a hidden prepared view.
 * checkNetworkAndPlay then either adds a VideoTextureView at once or waits for a tap on the
 * prepared view. The texture view reports back through this listener, which swaps the poster and
 * the loading view.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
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
 * 首页模块列表 item 底部标题文字视图
 */
public class HomeTabListBottomTitleImageItemView extends RelativeLayout implements AutoPlayVideoListener {

    private ImageLoadView posterView;
    /**
     * Overlay layer that covers only the poster square; it holds the loading view, the prepared
     * view and the video surface for the current play attempt.
     */
    private RelativeLayout contentLayout;
    private CustomTextView titleView;
    private HomeColumnInfoEntity columnInfo;
    private VideoTextureView videoTextureView;
    private CardView cardView;
    private ScreenAdapter scaleUtil;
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
     * Runs when the prepared view's play button is tapped, and starts playback as the automatic
     * path does; it relies on onVideoPause having created preparedView and loadingView first.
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

    public HomeTabListBottomTitleImageItemView(Context context) {
        super(context);
        // Must exist before initViews, because every size there is a design-unit value scaled
        // through it.
        scaleUtil = new ScreenAdapter(getContext());
        initViews();
    }

    private void initViews() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        cardView = new CardView(getContext());
        // The card is 640 units wide and wraps its height, with a 20-unit margin above and a
        // 30-unit margin below.
        params = new LayoutParams(scaleUtil.toPxWidth(640), LayoutParams.WRAP_CONTENT);
        params.topMargin = scaleUtil.toPxHeight(20);
        params.bottomMargin = scaleUtil.toPxHeight(30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(params);
        cardView.setRadius(scaleUtil.toPxWidth(28));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(scaleUtil.toPxWidth(15));
        addView(cardView);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(llp);
        cardView.addView(layout);

        posterView = new ImageLoadView(getContext());
        posterView.setId(R.id.home_tab_list_video);
        // The height uses toPxWidth(640), the same scale as the card width, so the poster stays
        // square on any screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleUtil.toPxWidth(640));
        posterView.setLayoutParams(lp);
        layout.addView(posterView);

        final RelativeLayout textContainer = new RelativeLayout(getContext());// 文字容器
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textContainer.setLayoutParams(lp);
        layout.addView(textContainer);

        titleView = new CustomTextView(getContext());// 标题
        titleView.setLineSpacing(scaleUtil.toPxHeight(12), 1f);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = scaleUtil.toPxWidth(30);
        params.rightMargin = scaleUtil.toPxWidth(30);
        params.topMargin = scaleUtil.toPxHeight(40);
        params.bottomMargin = scaleUtil.toPxHeight(40);
        titleView.setLayoutParams(params);
        // Replaces the 12-unit spacing set above, so 16 units is the spacing in effect.
        titleView.setLineSpacing(scaleUtil.toPxHeight(16), 1f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setLayoutParams(params);
        // Fake bold is drawn on top of the bold typeface, so the title looks bold even where the
        // font has no bold face.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleView.setTextSize(scaleUtil.toPxFont(48));
        textContainer.addView(titleView);

        // Added to the card after the vertical stack, so it lies over the poster; its height uses
        // the same width-based 640-unit scale, so it matches the poster square and leaves the
        // title uncovered.
        contentLayout = new RelativeLayout(getContext());
        llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleUtil.toPxWidth(640));
        contentLayout.setLayoutParams(llp);
        cardView.addView(contentLayout);
    }

    public void setData(HomeColumnInfoEntity columnInfo) {
        // A null entity leaves the view showing what it showed before; an empty URL or title below
        // also keeps the previous image or text.
        if (null == columnInfo) {
            return;
        }
        // Poster visibility is not reset here; it stays as the video callbacks last left it.
        this.columnInfo = columnInfo;

        String imageUrl = columnInfo.getPosters();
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

    @Override
    public void onVideoStart() {
        LogUtils.eTag("自动播放视频测试", new Object[]{"removeTextureView"});
        // Marks the shared player as not ready, then removes every overlay child, including any
        // video view.
        PlayerManager.getInstance().setReady(false);
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", new Object[]{"autoPlayVideo"});
        // If the player is not ready and its playing position equals this item's tag, the current
        // overlay is kept. For example, with tag 2 and playing position 2 the method returns; with
        // playing position 4 the player is released first.
        if (!PlayerManager.getInstance().isReady()) {
            LogUtils.eTag("自动播放视频测试", new Object[]{"isResumePlayer"});
            if ((int) getTag() == PlayerManager.getInstance().getPlayingPosition()) {
                LogUtils.eTag("自动播放视频测试", new Object[]{"getTag"});
                return;
            } else {
                LogUtils.eTag("自动播放视频测试", new Object[]{"stop"});
                PlayerManager.getInstance().releasePlayer();// 重新播放前停止上一个视频
            }
        }
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        // The loading view goes in first and the prepared view second, so later views draw above
        // it; the prepared view stays hidden unless the network check shows it.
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
        // INVISIBLE keeps the poster's space in the layout while the video plays over it.
        posterView.setVisibility(INVISIBLE);
    }

    @Override
    public void onVideoComplete() {
        posterView.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoStop() {
        // loadingView is null until the first onVideoPause has run.
        if (loadingView == null) return;
        loadingView.hide();
    }

    private void checkNetworkAndPlay() {
        // When NetworkUtils.isWifiConnected() holds, play only if isWifiConfig, else show the play button;
        // otherwise, with isWrapConfig show only a title and do not play, and without it play.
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
        videoTextureView = new VideoTextureView(cardView.getContext());
        // The video height matches the 640-unit poster square rather than the whole card, so the
        // title below stays visible during playback.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleUtil.toPxWidth(640));
        videoTextureView.setLayoutParams(layoutParams);
        contentLayout.addView(videoTextureView);
        videoTextureView.setHomeColumnInfoEntity(columnInfo);
        videoTextureView.setAutoPlayVideoListener(this);
        videoTextureView.bindSurfaceListener();
        // Stays visible until onVideoStop hides it.
        loadingView.show();
    }
}
