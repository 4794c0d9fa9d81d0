/*
 * Shows one carousel page: a rounded square card stacks a cover image, a video container and a
 * title, and tapping the page opens the item's article or player. setData binds a
 * HomeColumnInfoEntity and can restyle the title from a JSON "custom" string. The
 * AutoPlayVideoListener callbacks drive playback. onVideoPause fills the container with loading
 * and prepared overlays, then uses the network state and ConfigStore to either start a
 * VideoTextureView at once or wait for the play button. onVideoStart clears the container and
 * marks the shared PlayerManager not ready. The view tag is expected to hold the page position as
 * an int.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.HomeBannerCustomEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.CustomTextView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.PlayerManager;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

public class HomeBannerPageItem extends RelativeLayout implements View.OnClickListener, AutoPlayVideoListener {
    private HomeColumnInfoEntity columnInfo;

    private ImageLoadView coverImg;
    private RelativeLayout videoContainer;
    private CustomTextView titleText;
    private ScreenAdapter screenAdapter;
    private VideoTextureView videoView;
    private PreparedView preparedView;
    private HomeTabListRecommendItemView recommendItemView;

    /**
     * Set to false only when checkNetworkAndPlay requires a tap first; onPlay sets it back to
     * true.
     */
    private boolean canAutoPlay = true;

    private CardView cardView;


    /**
     * Created in onVideoPause, so it is null until that has run; onVideoStop guards against this.
     */
    private PlayerLoadingView loadingView;


    /**
     * Only this constructor calls initViews(), so the attribute-set constructors leave every child
     * view null.
     */
    public HomeBannerPageItem(Context context) {
        super(context);
        initViews();
    }

    public HomeBannerPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerPageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // Height = card side (640) + 50: 20 of that is the card's top margin and the remaining 30
        // sits below the card.
        RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(-1, screenAdapter.toPxWidth(640) + screenAdapter.toPxHeight(50));
        setLayoutParams(mainLP);


        cardView = new CardView(getContext());
        cardView.setId(R.id.home_tab_list_video);
        // Both sides use toPxWidth, so the card stays square.
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(640), screenAdapter.toPxWidth(640));
        cardViewParams.topMargin = screenAdapter.toPxHeight(20);
        cardViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setLayoutParams(cardViewParams);
        cardView.setRadius(screenAdapter.toPxWidth(28));
        cardView.setPreventCornerOverlap(false);
        cardView.setCardElevation(screenAdapter.toPxWidth(15));
        addView(cardView);

        // 封面图
        coverImg = new ImageLoadView(getContext());
        // The cover fills the whole 640×640 card.
        RelativeLayout.LayoutParams coverImgLP = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(640), screenAdapter.toPxWidth(640));
        coverImgLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coverImg.setLayoutParams(coverImgLP);
        cardView.addView(coverImg);

        // 视频播放layout
        videoContainer = new RelativeLayout(getContext());
        // Added after the cover so video draws over it; titleText, added last, stays above both.
        FrameLayout.LayoutParams containerLayoutLP = new FrameLayout.LayoutParams(-1, -1);
        videoContainer.setLayoutParams(containerLayoutLP);
        cardView.addView(videoContainer);

        // title
        titleText = new CustomTextView(getContext());
        titleText.setLineSpacing(screenAdapter.toPxHeight(12), 1.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(screenAdapter.toPxFont(48));
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Default title placement is the top with a margin of 40; setData may replace these
        // params.
        FrameLayout.LayoutParams titleTextLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextLP.leftMargin = screenAdapter.toPxWidth(30);
        titleTextLP.rightMargin = screenAdapter.toPxWidth(30);
        titleTextLP.topMargin = screenAdapter.toPxHeight(40);
        titleText.setLayoutParams(titleTextLP);
        cardView.addView(titleText);


        // The whole page is the click target; child views register no listeners of their own.
        setOnClickListener(this);
    }

    public void setData(HomeColumnInfoEntity homeColumnInfoEntity) {
        if (homeColumnInfoEntity == null) {
            return;
        }
        this.columnInfo = homeColumnInfoEntity;

        // Uses the carousel picture if present and falls back to the posters when it is null or
        // empty.
        if (TextUtils.isEmpty(homeColumnInfoEntity.getCarouselPic())) {
            coverImg.loadRounded(getContext(), homeColumnInfoEntity.getPosters(), screenAdapter.toPxWidth(20));
        } else {
            coverImg.loadRounded(getContext(), homeColumnInfoEntity.getCarouselPic(), screenAdapter.toPxWidth(20));
        }


        String custom = homeColumnInfoEntity.getCustom();
        if (TextUtils.isEmpty(custom)) {
            titleText.setText(homeColumnInfoEntity.getTitle());
        } else {
            // Gson maps the custom JSON onto HomeBannerCustomEntity; when isShowTitle is not 1,
            // the title text is not set.
            HomeBannerCustomEntity homeBannerCustomEntity = new Gson().fromJson(custom, HomeBannerCustomEntity.class);
            if (homeBannerCustomEntity.getIsShowTitle() == 1) {
                titleText.setText(homeColumnInfoEntity.getTitle());
                if (!TextUtils.isEmpty(homeBannerCustomEntity.getFontColor())) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on anything it cannot parse.
                    titleText.setTextColor(Color.parseColor(homeBannerCustomEntity.getFontColor()));
                }
                FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvLp.leftMargin = screenAdapter.toPxWidth(30);
                tvLp.rightMargin = screenAdapter.toPxWidth(30);
                // The new params use wrap-content width instead of the default match-parent;
                // fontPosition 1 places the title at the top and 2 at the bottom, each 40 from the
                // edge, and any other value keeps the previous params.
                switch (homeBannerCustomEntity.getFontPosition()) {
                    case 1:
                        tvLp.gravity = Gravity.TOP;
                        tvLp.topMargin = screenAdapter.toPxHeight(40);
                        titleText.setLayoutParams(tvLp);
                        break;
                    case 2:
                        tvLp.gravity = Gravity.BOTTOM;
                        tvLp.bottomMargin = screenAdapter.toPxHeight(40);
                        titleText.setLayoutParams(tvLp);
                        break;
                }
            }
        }


    }

    @Override
    public int getPosition() {
        // The tag holds either the entity (giving -1) or an Integer position, which is unboxed.
        return getTag() instanceof HomeColumnInfoEntity ? -1 : (int) getTag();
    }

    @Override
    public void onVideoStart() {
        // Marking the shared player not ready changes the branch onVideoPause takes; the container
        // is then emptied of texture, loading and prepared views.
        PlayerManager.getInstance().setReady(false);

        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }

    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", "autoPlayVideo");

        // When the player is not ready and this page's tag equals the playing position, the method
        // returns, keeping the current views and playback; any other page releases the player
        // first.
        if (!PlayerManager.getInstance().isReady()) {
            int playingPosition = PlayerManager.getInstance().getPlayingPosition();
            if ((int) getTag() == playingPosition) {
                return;
            }

            PlayerManager.getInstance().releasePlayer();
        }
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        // Stacking order is texture view (put at index 0 by startVideo, once playback is
        // allowed), then loading view, then the prepared overlay on top.
        loadingView = new PlayerLoadingView(getContext());
        videoContainer.addView(loadingView);

        preparedView = new PreparedView(getContext());
        preparedView.setVisibility(View.GONE);
        preparedView.setListener(preparedListener);
        videoContainer.addView(preparedView);

        checkNetworkAndPlay();
    }

    @Override
    public HomeColumnInfoEntity getData() {
        return columnInfo;
    }

    @Override
    public void onClick(View v) {
        // The shared player is released only when another page owns it; for example, if this page
        // is position 2 and position 2 is playing, the player is kept.
        if (getPosition() != PlayerManager.getInstance().getPlayingPosition()) {
            PlayerManager.getInstance().releasePlayer();
        }

        switch (columnInfo.getBizType()) {
            case 1:
                // Detail type defaults to 1, becomes 3 for templet type 5, and becomes 2 when a
                // cover video id exists. The templet check is done first, so templet 5 with a
                // cover vid gives 3.
                int toDetailType = 1;
                if (columnInfo.getTempletType() == 5) {
                    toDetailType = 3;
                } else if (!TextUtils.isEmpty(columnInfo.getCoverVid())) {
                    toDetailType = 2;
                }
                ActivityNavigator.openArticleDetailWithVid(getContext(), columnInfo.getArticleId(), toDetailType, columnInfo.getCoverVid(), 1);
                break;
            case 2:
                ActivityNavigator.openPlayerWithType(getContext(), columnInfo.getArticleId(), columnInfo.getPosters(), 1);
                break;
        }


    }

    @Override
    public void onVideoComplete() {
        // The cover is hidden when a video completes; onVideoResume shows it again.
        coverImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoResume() {
        coverImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStop() {
        if (loadingView == null) {
            return;
        }
        loadingView.hide();
    }


    private void checkNetworkAndPlay() {
        // If NetworkUtils.isWifiConnected() is true, playback waits for the play button unless isWifiConfig. If
        // it is false, isWrapConfig shows a title-only overlay with an empty title, and anything
        // else plays at once.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                canAutoPlay = true;
            } else {
                canAutoPlay = false;
                preparedView.setVisibility(View.VISIBLE);
                preparedView.showPlayButton();
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                canAutoPlay = false;
                preparedView.setVisibility(View.VISIBLE);
                preparedView.showTitleOnly();
                preparedView.setTitle("");
            } else {
                canAutoPlay = true;
            }
        }

        // When a tap is required, startVideo runs later from preparedListener.onPlay instead.
        if (canAutoPlay) {
            startVideo();
        }

    }

    /**
     * Only onPlay acts: it hides the overlay, allows autoplay and starts the video.
     */
    PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {


        @Override
        public void onShare() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onPlay() {
            preparedView.hideControls();
            preparedView.setVisibility(View.GONE);
            canAutoPlay = true;
            startVideo();
        }
    };

    /**
     * Adds the page's only VideoTextureView, beneath the loading and prepared views.
     * loadingView must already exist, so this may only follow onVideoPause.
     */
    private void startVideo() {
        videoView = new VideoTextureView(cardView.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        videoView.setLayoutParams(params);
        // Index 0 places the texture beneath the loading and prepared views added in onVideoPause.
        videoContainer.addView(videoView, 0);

        videoView.setHomeColumnInfoEntity(columnInfo);
        // This page is passed as the listener, so the texture view can call back into this page's
        // AutoPlayVideoListener methods.
        videoView.setAutoPlayVideoListener(this);
        videoView.bindSurfaceListener();

        loadingView.show();
    }
}
