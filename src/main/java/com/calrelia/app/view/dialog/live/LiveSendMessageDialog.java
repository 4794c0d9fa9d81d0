/*
 * A bottom-anchored, full-width dialog that hosts a LiveSendMessageView, asks for the soft
 * keyboard to be visible, and leaves the background undimmed. When shown, and again shortly after
 * a landscape dismissal, it calls KeyboardUtils.hideSoftInput on the host, but only when that host
 * is LivePlayerActivity or PlayBackPlayerActivity. The delayed call goes through
 * WeakDialogHandler, which holds the dialog weakly and runs updateStatusBar on MSG_DISMISS. The
 * handler is created in onCreate, so the dismiss listener depends on onCreate having run first.
 */
package com.calrelia.app.view.dialog.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.calrelia.app.R;
import com.calrelia.app.ui.activity.LivePlayerActivity;
import com.calrelia.app.ui.activity.PlayBackPlayerActivity;
import com.calrelia.app.view.live.LiveSendMessageView;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 描    述：直播发送消息弹框
 */
public class LiveSendMessageDialog extends Dialog {

    /**
     * MSG_DISMISS is the only message the handler acts on; the delay is in milliseconds.
     */
    private static final int MSG_DISMISS = 200;
    private static final int DISMISS_DELAY_MS = 50;

    private LiveSendMessageView messageView;
    private WeakDialogHandler handler;
    /**
     * Kept to check the host type; KeyboardUtils.hideSoftInput only runs for the two player
     * activities.
     */
    private Context context;

    public LiveSendMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedDialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Setting flags replaces every earlier window flag with FLAG_DIM_BEHIND alone, and
        // dimAmount 0 makes that dim invisible.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lp.dimAmount = 0.0f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);

        messageView = new LiveSendMessageView(getContext());
        setContentView(messageView);
        setCanceledOnTouchOutside(true);
        // dismissListener is a field initialiser, so it is already set before onCreate runs.
        setOnDismissListener(dismissListener);
        // Created last; the dismiss listener posts to it, and its no-argument constructor binds it
        // to the looper of the thread running onCreate.
        handler = new WeakDialogHandler(this);
    }

    @Override
    public void show() {
        // KeyboardUtils.hideSoftInput runs only after super.show(), and only for the two player
        // activities; other hosts skip it.
        super.show();
        if (context instanceof LivePlayerActivity) {
            KeyboardUtils.hideSoftInput((LivePlayerActivity) context);
        }
        if (context instanceof PlayBackPlayerActivity) {
            KeyboardUtils.hideSoftInput((PlayBackPlayerActivity) context);
        }
    }

    /**
     * Only hides the soft input for the two player hosts and does nothing for any other context;
     * WeakDialogHandler calls it after the delay.
     */
    public void updateStatusBar() {
        if (context instanceof LivePlayerActivity) {
            KeyboardUtils.hideSoftInput((LivePlayerActivity) context);
        }
        if (context instanceof PlayBackPlayerActivity) {
            KeyboardUtils.hideSoftInput((PlayBackPlayerActivity) context);
        }
    }


    public DialogInterface.OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // A portrait dismissal schedules nothing; in landscape updateStatusBar runs about 50
            // ms later on the handler's looper.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏时关闭后延迟处理
                handler.sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_DELAY_MS);
            }
        }
    };

    /**
     * Static and weakly referenced, so a pending delayed message does not keep a dismissed dialog
     * alive.
     */
    public static class WeakDialogHandler extends Handler {
        private WeakReference<LiveSendMessageDialog> dialogRef;

        public WeakDialogHandler(LiveSendMessageDialog dialog) {
            super();
            this.dialogRef = new WeakReference<LiveSendMessageDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the dialog has been collected, the message is dropped.
            LiveSendMessageDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DISMISS:
                    // Drops any further queued MSG_DISMISS, so two dismissals within 50 ms lead to
                    // a single updateStatusBar call.
                    removeMessages(MSG_DISMISS);
                    dialog.updateStatusBar();
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
