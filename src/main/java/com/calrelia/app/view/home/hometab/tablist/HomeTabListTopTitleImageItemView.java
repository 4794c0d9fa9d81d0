/*
 * Renders a square rounded card with a poster and a bold title, plus a container layer on which
 * playback overlays are built when the item is asked to play. setData fills the poster and title.
 * onVideoPause clears the container and adds a loading view and a hidden prepared view.
 * checkNetworkAndPlay then either starts a VideoTextureView at once or shows the prepared view
 * until its play button is tapped. The item registers itself as the video view's
 * AutoPlayVideoListener: onVideoResume hides the poster, onVideoComplete shows it, onVideoStop
 * hides the loading view, and onVideoStart tears the overlays down.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.FrameLayout;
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

public class HomeTabListTopTitleImageItemView extends RelativeLayout implements AutoPlayVideoListener {

    private ScreenAdapter screenUtil;

    private CardView cardView;
    private RelativeLayout container;
    private ImageLoadView cover;
    private CustomTextView titleView;
    private HomeColumnInfoEntity data;
    private VideoTextureView videoView;
    private PlayerLoadingView loadingView;
    private PreparedView preparedView;
    /**
     * Whether playback may start without a tap; checkNetworkAndPlay sets it, and the play button
     * sets it back to true.
     */
    private boolean videoReady = true;
    /**
     * Only onPlay acts: tapping play hides the prepared view and starts the video that
     * checkNetworkAndPlay held back.
     */
    PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {
        @Override
        public void onShare() {

        }

        @Override
        public void onPlay() {
            preparedView.hideControls();
            preparedView.setVisibility(GONE);
            videoReady = true;
            startVideo();
        }

        @Override
        public void onReset() {

        }

        @Override
        public void onClose() {

        }
    };

    public HomeTabListTopTitleImageItemView(Context context) {
        super(context);
        screenUtil = new ScreenAdapter(context);
        initViews();
    }

    private void initViews() {
        // Own height is the card's 640 width units plus 50 height units; 20 of those become the
        // card's top margin.
        LayoutParams mSelfParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                screenUtil.toPxWidth(640) + screenUtil.toPxHeight(50));
        setLayoutParams(mSelfParams);

        cardView = new CardView(getContext());
        cardView.setId(R.id.home_tab_list_video);
        LayoutParams params = new LayoutParams(
                screenUtil.toPxWidth(640),
                screenUtil.toPxWidth(640));
        params.topMargin = screenUtil.toPxHeight(20);
        params.addRule(CENTER_HORIZONTAL);
        cardView.setLayoutParams(params);
        cardView.setRadius(screenUtil.toPxWidth(28));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(screenUtil.toPxWidth(15));
        addView(cardView);

        cover = new ImageLoadView(getContext());
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cover.setLayoutParams(coverParams);
        cardView.addView(cover);

        // The container is added after the cover, so anything placed in it draws over the poster;
        // the title, added last, stays on top of both.
        container = new RelativeLayout(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        cardView.addView(container);

        titleView = new CustomTextView(getContext());
        titleView.setLineSpacing(screenUtil.toPxHeight(12), 1.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams tMParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tMParams.leftMargin = screenUtil.toPxWidth(30);
        tMParams.rightMargin = screenUtil.toPxWidth(30);
        tMParams.topMargin = screenUtil.toPxHeight(40);
        titleView.setLayoutParams(tMParams);
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(screenUtil.toPxFont(48));
        cardView.addView(titleView);

    }

    /**
     * Null leaves the previous data in place; an empty poster or title keeps whatever those views
     * already show.
     */
    public void setData(HomeColumnInfoEntity columnInfo) {
        if (columnInfo == null) {
            return;
        }
        data = columnInfo;
        String posters = columnInfo.getPosters();
        if (!TextUtils.isEmpty(posters)) {
            cover.loadNormal(getContext(), posters);
        }
        String title = columnInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Reads the list position stored as the view's tag; the tag must hold an Integer or the cast
     * throws.
     */
    @Override
    public int getPosition() {
        return (int) getTag();
    }

    /**
     * Marks the shared player as not ready and removes the loading, prepared and video views,
     * leaving only poster and title.
     */
    @Override
    public void onVideoStart() {
        PlayerManager.getInstance().setReady(false);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", "autoPlayVideo");
        // When the player isn't ready and already belongs to this item's position, returns without
        // rebuilding anything; for another position it releases the player first.
        if (!PlayerManager.getInstance().isReady()) {
            if ((int) getTag() == PlayerManager.getInstance().getPlayingPosition()) {
                return;
            }
            PlayerManager.getInstance().releasePlayer();
        }

        // Rebuilds the overlays from scratch: loadingView first, then the hidden preparedView
        // above it.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        loadingView = new PlayerLoadingView(getContext());
        container.addView(loadingView);
        preparedView = new PreparedView(getContext());
        preparedView.setVisibility(GONE);
        preparedView.setListener(preparedListener);
        container.addView(preparedView);
        checkNetworkAndPlay();
    }

    @Override
    public HomeColumnInfoEntity getData() {
        return data;
    }

    @Override
    public void onVideoResume() {
        cover.setVisibility(INVISIBLE);
    }

    @Override
    public void onVideoComplete() {
        cover.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoStop() {
        // loadingView stays null until onVideoPause has run once.
        if (loadingView == null) {
            return;
        }
        loadingView.hide();
    }

    private void checkNetworkAndPlay() {
        // When NetworkUtils.isWifiConnected() holds, isWifiConfig decides between playing and showing a play
        // button. Otherwise isWrapConfig decides between a title-only prepared view and playing.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                videoReady = true;
            } else {
                videoReady = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showPlayButton();
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                videoReady = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showTitleOnly();
                preparedView.setTitle("");
            } else {
                videoReady = true;
            }
        }
        if (videoReady) {
            startVideo();
        }
    }

    /**
     * Each call adds a new VideoTextureView over the container's other children, gives it this
     * item's entity and listener, binds its surface, and shows the loading view until onVideoStop.
     * Must follow onVideoPause, which creates loadingView.
     */
    private void startVideo() {
        videoView = new VideoTextureView(cardView.getContext());
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoParams);
        container.addView(videoView);
        videoView.setHomeColumnInfoEntity(data);
        videoView.setAutoPlayVideoListener(this);
        videoView.bindSurfaceListener();
        loadingView.show();
    }

}
