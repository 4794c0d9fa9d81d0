package com.calrelia.app.view.player.surface;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.calrelia.app.view.player.AbsMediaPlayer;

/**
 * A view that video is drawn onto, plus the sizing inputs it needs: video size, sample aspect
 * ratio, rotation and one of the SCALE_ modes.
 */
public interface RenderSurface {
    /**
     * Without clipping, scale to fit the size of parent.
     */
    int SCALE_FIT_PARENT = 0;

    /**
     * Fill the parent keeping the aspect ratio; the video may be clipped.
     */
    int SCALE_FILL_PARENT = 1;

    /**
     * Without clipping, keeps the aspect ratio and does not grow beyond the video's own size.
     */
    int SCALE_WRAP = 2;

    /**
     * Uses the given measure specs as they are, ignoring the aspect ratio.
     */
    int SCALE_MATCH_PARENT = 3;

    /**
     * 16_9 ratio.
     */
    int SCALE_16_9 = 4;

    /**
     * 4_3 ratio.
     */
    int SCALE_4_3 = 5;


    boolean isSurfaceValid();

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    void setSampleAspectRatio(int sarNum, int sarDen);

    void setVideoRotation(int degree);

    void addSurfaceListener(@NonNull SurfaceStateListener surfaceStateListener);

    void removeSurfaceListener(@NonNull SurfaceStateListener surfaceStateListener);

    void setScaleMode(int mode);

    /**
     * Listeners are added and removed by reference, so removal needs the same instance that was
     * added.
     */
    interface SurfaceStateListener {
        void onSurfaceCreated(@NonNull SurfaceHolderProvider surfaceHolderProvider);

        void onSurfaceChanged(@NonNull SurfaceHolderProvider surfaceHolderProvider, int format,
                              int w, int h);

        void onSurfaceSizeChanged(@NonNull SurfaceHolderProvider surfaceHolderProvider, int w, int h);
    }

    /**
     * The holder, Surface and SurfaceTexture getters may each return null, so callers must check
     * whichever one they use.
     */
    interface SurfaceHolderProvider {
        @NonNull
        RenderSurface getRenderSurface();

        @Nullable
        SurfaceHolder getSurfaceHolder();

        @Nullable
        Surface getSurface();

        @Nullable
        SurfaceTexture getSurfaceTexture();

        void bindPlayer(AbsMediaPlayer player);
    }
}
