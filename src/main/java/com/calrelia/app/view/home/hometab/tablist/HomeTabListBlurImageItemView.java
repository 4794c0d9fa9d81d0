/*
 * Shows a home list card with a cropped cover image, a bottom title strip over a realtime blur,
 * and a container where an inline autoplay video is placed, and implements AutoPlayVideoListener.
 * setData fills the cover and title; onVideoPause rebuilds the video container with a loading view
 * and a PreparedView overlay, then checkNetworkAndPlay uses the Wi-Fi state and ConfigStore
 * settings to either call startVideo at once or wait for the overlay's play button. startVideo
 * adds a VideoTextureView with this view set as its listener, and the other callbacks toggle the
 * cover, the container and the loading view. The view's tag holds its list position as an Integer,
 * compared against PlayerManager's playing position.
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

public class HomeTabListBlurImageItemView extends RelativeLayout implements AutoPlayVideoListener {
    private ImageLoadView coverView;
    /**
     * A new instance is created on each startVideo call; it is not reused.
     */
    private VideoTextureView videoView;
    private CardView cardView;
    private CustomTextView titleView;
    private HomeColumnInfoEntity data;
    private RelativeLayout videoContainer;
    /**
     * Null until the first onVideoPause; startVideo needs it set, and onVideoStop checks it.
     */
    private PlayerLoadingView loadingView;
    private RealtimeBlurView blurView;
    // 横条的高度
    private int blurHeight = 0;
    private ScreenAdapter sizer;
    //网络状态显示 准备播放 横索等
    private PreparedView preparedView;
    //是否继续播放
    private boolean autoPlay = true;
    /**
     * Only onPlay acts: it hides the overlay, forces autoPlay on and starts the video, reusing the
     * loading view made by the same onVideoPause.
     */
    PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {

        @Override
        public void onClose() {
        }

        @Override
        public void onPlay() {
            preparedView.hideControls();
            preparedView.setVisibility(View.GONE);
            autoPlay = true;
            startVideo();
        }

        @Override
        public void onShare() {

        }

        @Override
        public void onReset() {
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeTabListBlurImageItemView(Context context) {
        super(context);
        // sizer must exist before initViews, which computes its dimensions through it.
        sizer = new ScreenAdapter(getContext());
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        // Item height 914; the card is 864 high with a 20 top margin, so it ends at 884, leaving
        // 30 height units below it.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, sizer.toPxHeight(914)));
        cardView = new CardView(getContext());
        cardView.setId(R.id.home_tab_list_video);
        LayoutParams lp = new LayoutParams(sizer.toPxWidth(640), sizer.toPxHeight(864));
        lp.topMargin = sizer.toPxHeight(20);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(lp);
        cardView.setRadius(sizer.toPxWidth(28));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(sizer.toPxWidth(15));
        addView(cardView);
        coverView = new ImageLoadView(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(flp);
        cardView.addView(coverView);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoContainer = new RelativeLayout(getContext());
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.setLayoutParams(flp);
        // FrameLayout draws children in add order, so the video sits above the cover and below the
        // blur and title strip added next.
        cardView.addView(videoContainer);


        blurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.realtime_blur, null, false);
        // 152 is only a starting height; the layout listener below replaces it with the title
        // strip's measured height.
        final FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizer.toPxHeight(152));
        blurParams.gravity = Gravity.BOTTOM;
        blurView.setLayoutParams(blurParams);
        cardView.addView(blurView);

        // 横条
        final RelativeLayout titleContainer = new RelativeLayout(getContext());
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        titleContainer.setLayoutParams(flp);
        // Transparent, so the blur view underneath shows through the strip.
        titleContainer.setBackgroundColor(0);
        cardView.addView(titleContainer);
        titleView = new CustomTextView(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = sizer.toPxWidth(30);
        lp.rightMargin = sizer.toPxWidth(30);
        lp.topMargin = sizer.toPxHeight(40);
        // The strip's height is the title text height plus these 40 and 40 units, which is what
        // the blur later takes on.
        lp.bottomMargin = sizer.toPxHeight(40);
        titleView.setLayoutParams(lp);
        titleView.setLineSpacing(sizer.toPxHeight(12), 1.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(sizer.toPxFont(48));
        titleView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        titleContainer.addView(titleView);
        // 控制横条的高度
        titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                blurHeight = titleContainer.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurView.getLayoutParams();
                layoutParams.height = blurHeight;
                blurView.setLayoutParams(layoutParams);
                ((FrameLayout.LayoutParams) blurView.getLayoutParams()).height = blurHeight;
                blurView.setLayoutParams(blurParams);
            }
        });
    }

    /**
     * A null entity is ignored; an empty poster or title is skipped, so the previous image or text
     * stays. The cover is made visible again because onVideoResume hides it.
     */
    public void setData(HomeColumnInfoEntity data) {
        if (data == null) return;
        coverView.setVisibility(VISIBLE);
        this.data = data;
        String poster = data.getPosters();
        if (!TextUtils.isEmpty(poster)) {
            coverView.loadNormal(getContext(), poster);
        }
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public int getPosition() {
        // The tag must be an Integer; a null tag throws NullPointerException when unboxed.
        return (int) getTag();
    }

    public View getSharedView() {
        return cardView;
    }

    @Override
    public void onVideoStart() {
        // Marks the player not ready and clears the container, which removes the loading view and
        // overlay added by onVideoPause.
        PlayerManager.getInstance().setReady(false);
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", new Object[]{"autoPlayVideo"});
        // When the player is not ready: if this item's tag equals the playing position, the method
        // returns and keeps its current views; otherwise the player is released. Example: tag 3
        // and playing 3 returns, tag 3 and playing 5 releases and rebuilds.
        if (!PlayerManager.getInstance().isReady()) {
            int position = (int) getTag();
            int playPosition = PlayerManager.getInstance().getPlayingPosition();
            if (position == playPosition) {
                LogUtils.eTag("自动播放视频测试", new Object[]{"getPosition"});
                return;
            }
            LogUtils.eTag("自动播放视频测试", new Object[]{"stop"});
            PlayerManager.getInstance().releasePlayer();
        }
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        // 显示视频loading
        loadingView = new PlayerLoadingView(getContext());
        videoContainer.addView(loadingView);

        preparedView = new PreparedView(getContext());
        preparedView.setVisibility(GONE);
        preparedView.setListener(preparedListener);
        videoContainer.addView(preparedView);
        checkNetworkAndPlay();
    }

    @Override
    public HomeColumnInfoEntity getData() {
        return data;
    }

    @Override
    public void onVideoResume() {
        coverView.setVisibility(INVISIBLE);
    }

    @Override
    public void onVideoComplete() {
        coverView.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoStop() {
        // Returns when onVideoPause has never run for this item.
        if (loadingView == null) return;
        loadingView.hide();

    }

    /**
     * Must run after preparedView is created, as onVideoPause does, since every branch that turns
     * autoplay off uses the overlay.
     */
    private void checkNetworkAndPlay() {
        // If NetworkUtils.isWifiConnected() is true, autoplay follows isWifiConfig. Otherwise,
        // isWrapConfig turns it off. With autoplay off, the prepared overlay is shown: a play
        // button in the first case, an empty title in the second.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                autoPlay = true;
            } else {
                autoPlay = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showPlayButton();
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                autoPlay = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showTitleOnly();
                preparedView.setTitle("");
            } else {
                autoPlay = true;
            }
        }
        if (autoPlay) {
            startVideo();
        }
    }

    /**
     * 开始自动播放
     */
    private void startVideo() {
        // Built in the card's context, given the current entity and this listener before the
        // surface listener is bound; loadingView.show requires loadingView from an earlier
        // onVideoPause.
        videoView = new VideoTextureView(cardView.getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(lp);
        videoContainer.addView(videoView);
        videoView.setHomeColumnInfoEntity(data);
        videoView.setAutoPlayVideoListener(this);
        videoView.bindSurfaceListener();
        loadingView.show();
    }
}
