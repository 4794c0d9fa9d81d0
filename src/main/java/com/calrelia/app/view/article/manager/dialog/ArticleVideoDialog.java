/*
 * Full-screen, non-cancelable dialog that hosts an ArticleVideoScreenView and forwards playback
 * events to it. The listener and player manager may be set before the view exists; they are kept
 * in fields and handed over by a task posted in onCreate or at show. The forwarding methods act
 * only after onCreate has built the view, which Dialog runs on first show; calls made before that
 * are dropped, not queued.
 */
package com.calrelia.app.view.article.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.view.article.ArticleVideoScreenView;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.article.manager.SurfaceListener;

public class ArticleVideoDialog extends Dialog implements DialogInterface.OnKeyListener {

    private SurfaceListener listener;

    private ArticleVideoScreenView screenView;

    private AliyunPlayerManager playerManager;

    public ArticleVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied before the window is sized; zero decor padding and
        // MATCH_PARENT width and height make the content fill the screen.
        setFullScreenFlag();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Not cancelable, so back never dismisses the dialog; onKey reports the press as
        // onSurfaceReleased instead.
        setCancelable(false);
        setOnKeyListener(this);
        screenView = new ArticleVideoScreenView(getContext());
        setContentView(screenView);
        // Runs after the view is attached; each hand-over happens only if the view has none yet,
        // so a value set by a setter in the meantime is not applied twice.
        screenView.post(new Runnable() {
            @Override
            public void run() {
                if (!screenView.hasListener() && listener != null) {
                    screenView.setListener(listener);
                }
                if (!screenView.hasPlayerManager() && playerManager != null) {
                    screenView.setPlayerManager(playerManager);
                }
            }
        });
    }

    /**
     * Kept for a view created later, and applied at once if the view already exists.
     */
    public void setListener(SurfaceListener listener) {
        this.listener = listener;
        if (screenView != null) {
            screenView.setListener(listener);
        }
    }

    public void setPlayerManager(AliyunPlayerManager playerManager) {
        this.playerManager = playerManager;
        if (screenView != null) {
            screenView.setPlayerManager(playerManager);
        }
    }

    /**
     * This and the playback methods below do nothing before onCreate. play, pause and stop map to
     * the view's loading-indicator calls, and a new URL is passed on as a definition switch.
     */
    public void setVideoInfo(int videoPostion) {
        if (screenView != null) {
            screenView.setVideoInfo(videoPostion);
        }
    }

    public void setVideoUrl(String videoUrl) {
        if (screenView != null) {
            screenView.onDefinitionSwitched(videoUrl);
        }
    }

    public void play() {
        if (screenView != null) {
            screenView.hideLoadingForDefinition();
        }
    }

    public void pause() {
        if (screenView != null) {
            screenView.showLoading();
        }
    }

    public void stop() {
        if (screenView != null) {
            screenView.hideLoading();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first show, so the view exists after it; the video texture
        // is added again on every show.
        super.show();
        if (!screenView.hasListener() && listener != null) {
            screenView.setListener(listener);
        }
        if (screenView != null) {
            screenView.addVideoTexture();
        }
    }

    @Override
    public void dismiss() {
        // onCreate runs only once, so the same view is reused across shows and is reset on each
        // dismissal for the next one.
        super.dismiss();
        if (screenView != null) {
            screenView.resetView();
        }
    }

    private void setFullScreenFlag() {
        if (Build.VERSION.SDK_INT < 19) { // below android v4.4
            return;
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back event of a press is consumed and reported as a surface release.
        // Auto-repeat and key-up events return false and go on to default handling, though the
        // dialog is not cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (listener != null) {
                listener.onSurfaceReleased();
            }
            return true;
        }
        return false;
    }
}
