/*
 * Full-screen, non-cancelable dialog that hosts an ArticleVideoScreenView for article video
 * playback. The surface listener and player manager may be set before or after onCreate: each
 * setter stores its value and forwards it to the view once the view exists, and a task posted in
 * onCreate hands over stored values the view still lacks. show attaches the video texture, dismiss
 * resets the view, and the back key calls the listener's onSurfaceReleased instead of closing the
 * dialog.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.view.article.ArticleVideoScreenView;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.article.manager.SurfaceListener;

public class ArticleVideoScreenDialog extends Dialog implements DialogInterface.OnKeyListener {

    public ArticleVideoScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private ArticleVideoScreenView mView;
    private AliyunPlayerManager manager;

    /**
     * Stored so it can be handed to the view after creation and notified when back is pressed.
     */
    private SurfaceListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCompat();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Back and outside touches no longer dismiss the dialog, so onKey is the only path back
        // uses.
        setCancelable(false);
        setOnKeyListener(this);
        mView = new ArticleVideoScreenView(getContext());
        setContentView(mView);
        // Runs after the view is attached, and covers setters called before onCreate, when mView
        // was still null and the values were only stored.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (!mView.hasListener() && mListener != null) {
                    mView.setListener(mListener);
                }
                if (!mView.hasPlayerManager()&&manager!=null){
                    mView.setPlayerManager(manager);
                }
            }
        });

    }

    /**
     * Safe to call before onCreate: the value waits in the field until the posted task or show
     * applies it.
     */
    public void setScreenListener(SurfaceListener mListener) {
        this.mListener = mListener;
        if (mView != null) {
            mView.setListener(mListener);
        }
    }

    public void setPlayerManager(AliyunPlayerManager manager){
        this.manager=manager;
        if (mView!=null){
            mView.setPlayerManager(manager);
        }
    }


    public void videoInfo(int allDuration) {
        if (mView != null) {
            mView.setVideoInfo(allDuration);
        }

    }

    public void changeDefinitionSuccess(String definition) {
        if (mView != null) {
            mView.onDefinitionSwitched(definition);
        }
    }

    @Override
    public void show() {
        super.show();
        if (!mView.hasListener() && mListener != null) {
            mView.setListener(mListener);
        }
        if (mView != null) {
            // The video texture is added on every show, and dismiss resets the view, so the dialog
            // can be shown again for the same view.
            mView.addVideoTexture();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mView != null) {
            mView.resetView();
        }
    }

    private void applyCompat() {
        // Below API 19 the window keeps its status bar; from 19 on it is flagged full screen.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first press of back reaches the listener. Repeats and the release return
        // false, but the dialog still stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (mListener != null) {
                mListener.onSurfaceReleased();
            }
            return true;
        }
        return false;

    }
}
