/*
 * Shows the player's swipe feedback panel as a small centered dialog window that ignores focus and
 * touches, so gestures keep reaching the player beneath it. The panel view is built only in
 * onCreate, which Android runs on the first show(). Until then the three setters do nothing. After
 * that they switch the panel between its icon and clock layouts and update its bar.
 */
package com.calrelia.app.view.player.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;

/**
 * DESC   :   视频播放器的画面中的  上下左右滑动的 ui，均是自定义绘制
 */
public class PlayerMenuDialog extends Dialog {

    private ScreenAdapter screenAdapter;

    /**
     * Null until onCreate, which is why every setter checks it first.
     */
    private PlayerMenuView menuView;

    public PlayerMenuDialog(@NonNull Context context, int theme) {
        super(context, theme);
        screenAdapter = new ScreenAdapter(getContext());
    }


    /**
     * 包括音量和亮度 的显示
     */
    public void setBrightnessIcon(int brightnessIcon) {
        if (menuView == null) return;
        menuView.showBrightnessMode();
        menuView.getBrightnessImg().setBackgroundResource(brightnessIcon);
    }

    /**
     * 显示 音量 或者亮度
     */
    public void setProgress2(int progress) {
        if (menuView == null) return;
        menuView.showBrightnessMode();
        menuView.getProgressBar().setProgress(progress);
    }

    /**
     * 滑动的时候只有 时间  (00:00)
     */
    public void showTitleProgress(int currentProgress, int progress) {
        if (menuView == null) return;
        menuView.showTitleMode();
        menuView.getTitle().setText(TextFormatUtil.formatClock(currentProgress));
        menuView.getProgressBar().setProgress(progress);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Not focusable, not touch-modal and not touchable: the window never takes key focus and
        // lets every touch fall through, so the swipe that drives it is not interrupted.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Removes the decor's default padding so the panel fills the window exactly.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same 286 by 148 design size as the panel's own layout params, so window and content
        // match.
        layoutParams.width = screenAdapter.toPxWidth(286);
        layoutParams.height = screenAdapter.toPxHeight(148);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        menuView = new PlayerMenuView(getContext());
        // The view starts transparent and only its own show methods fade it in; the setters here
        // don't use them, so it is made opaque, and show and dismiss make it appear and go.
        menuView.setAlpha(1);
        this.setContentView(menuView);
    }

}
