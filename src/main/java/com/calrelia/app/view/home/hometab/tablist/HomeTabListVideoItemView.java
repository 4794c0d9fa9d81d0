/*
 * Shows a square rounded video cover and, when asked to play, puts a TextureView over it and plays
 * vid on that surface. onVideoPause releases other playback, creates the TextureView and inserts
 * it above the cover. Once the surface exists, the surface listener calls PlayerManager.playVideo
 * with this item and hands it the SurfaceTexture. onVideoStart removes that TextureView again, and
 * tapping the video opens an article or the player depending on the entity's bizType.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.PlayerManager;

public class HomeTabListVideoItemView extends RelativeLayout implements AutoPlayVideoListener {

    private ScreenAdapter screenUtil;
    private ImageLoadView coverView;
    private TextureView textureView;
    private String vid;
    private HomeColumnInfoEntity tabInfo;


    public HomeTabListVideoItemView(Context context) {
        super(context);
        screenUtil = new ScreenAdapter(context);
        initViews();
    }

    private void initViews() {
        setId(R.id.home_tab_list_video);
        // Height is the 660-unit square plus 60 height units of vertical space around the centered
        // cover.
        LayoutParams mSelfParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                screenUtil.toPxHeight(60) + screenUtil.toPxWidth(660));
        setLayoutParams(mSelfParams);

        coverView = new ImageLoadView(getContext());
        coverView.setId(R.id.home_video_album);
        LayoutParams videoParams = new LayoutParams(screenUtil.toPxWidth(660), screenUtil.toPxWidth(660));
        videoParams.addRule(CENTER_IN_PARENT);
        coverView.setLayoutParams(videoParams);
        addView(coverView);
    }

    public void loadCover(String cover) {
        coverView.loadRoundedDefault(getContext(), cover, screenUtil.toPxWidth(10));
    }

    public void setVid(String vid) {
        this.vid = vid;

    }

    /**
     * Child 0 is the cover; inserting at index 1 puts the video above it, and the count check
     * keeps at most one such child, so a second call before onVideoStart is ignored.
     */
    public void addVideoView(TextureView textureView) {
        if (getChildCount() >= 2) {
            return;
        }
        LayoutParams videoParams = new LayoutParams(screenUtil.toPxWidth(660), screenUtil.toPxWidth(660));
        videoParams.addRule(CENTER_IN_PARENT);
        addView(textureView, 1, videoParams);
        LogUtils.eTag("自动播放视频测试", "getChildren" + getChildCount());
    }

    @Override
    public int getPosition() {
        return (int) getTag();
    }

    /**
     * Removes the second child only if it is a TextureView, taking the video surface out of the
     * layout and leaving the cover.
     */
    @Override
    public void onVideoStart() {
        if (getChildCount() < 2) {
            return;
        }
        View view = getChildAt(1);
        if (view instanceof TextureView) {
            removeView(view);
        }
    }

    @Override
    public void onVideoPause() {
        LogUtils.eTag("自动播放视频测试", "autoPlayVideo");
        // If this item's Integer tag already equals the playing position, nothing changes;
        // otherwise the player is released before a new surface is made.
        if ((int) getTag() == PlayerManager.getInstance().getPlayingPosition()) {
            return;
        }
        PlayerManager.getInstance().releasePlayer();

        textureView = new TextureView(getContext());
        textureView.setOnClickListener(clickListener);
        // View outlines and setClipToOutline exist from API 21, so older devices show square video
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textureView.setOutlineProvider(new RoundOutlineProvider(10));
            textureView.setClipToOutline(true);
        }
        textureView.setSurfaceTextureListener(surfaceListener);
        addVideoView(textureView);
    }

    @Override
    public HomeColumnInfoEntity getData() {
        return tabInfo;
    }

    public void setHomeTabInfo(HomeColumnInfoEntity columnInfo) {
        this.tabInfo = columnInfo;
    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoStop() {

    }

    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Playback starts only after setVid has given a non-empty id; playVideo runs before
            // the surface is handed to PlayerManager.
            if (!TextUtils.isEmpty(vid)) {
                PlayerManager.getInstance().playVideo(HomeTabListVideoItemView.this, vid);
                PlayerManager.getInstance().setSurfaceTexture(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Attached only to the TextureView. bizType 1 opens the article detail, and 2 opens the player
     * with the article id and poster; other values and a null tabInfo do nothing.
     */
    OnClickListener clickListener = view -> {
        if (tabInfo == null) {
            return;
        }
        switch (tabInfo.getBizType()) {
            case 1:
                ActivityNavigator.openArticleDetail(getContext(), tabInfo.getArticleId());
                break;
            case 2:
                ActivityNavigator.openPlayer(getContext(), tabInfo.getArticleId(), tabInfo.getPosters());
                break;
        }

    };
}
