/*
 * Full-size frame holding a TextureView whose surface is handed to the shared PlayerManager for
 * auto-played column videos. setHomeColumnInfoEntity and setAutoPlayVideoListener store the item's
 * data, and bindSurfaceListener attaches the callback. When the surface becomes available, the
 * callback starts playback if needed and then gives the player the new SurfaceTexture. The column
 * info must be set before the surface appears, since a null value skips both steps.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.player.PlayerManager;

public class VideoTextureView extends FrameLayout {
    private TextureView textureView;
    private AutoPlayVideoListener autoPlayListener;
    private HomeColumnInfoEntity columnInfo;
    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtils.e("自动播放视频测试", "onSurfaceTextureAvailable");
            if (columnInfo != null) {
                // Restart playback unless the player is already running
                if (!PlayerManager.getInstance().isReady() || (PlayerManager.getInstance().getVodPlayer() != null && PlayerManager.getInstance().getVodPlayer().getPlayerState() != IAliyunVodPlayer.PlayerState.Started)) {
                    PlayerManager.getInstance().playColumnVideo(autoPlayListener, columnInfo);
                }
                // Set on every availability, so a video already in the Started state is given this
                // view's new surface without a new play call.
                PlayerManager.getInstance().setSurfaceTexture(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtils.e("自动播放视频测试", "onSurfaceTextureDestroyed");
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    private ScreenAdapter sizeAdapter;

    public VideoTextureView(Context context) {
        super(context);
        sizeAdapter = new ScreenAdapter(getContext());
        initView();
    }

    public void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView = new TextureView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);
        addView(textureView);
    }

    public void bindSurfaceListener() {
        if (textureView == null) {
            return;
        }
        textureView.setSurfaceTextureListener(surfaceListener);
    }

    public void setHomeColumnInfoEntity(HomeColumnInfoEntity info) {
        this.columnInfo = info;
    }

    public void setAutoPlayVideoListener(AutoPlayVideoListener autoPlayVideoListener) {
        this.autoPlayListener = autoPlayVideoListener;
    }
}
