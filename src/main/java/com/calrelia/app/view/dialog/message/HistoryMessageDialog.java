/*
 * A bottom-anchored, full-width dialog that wraps a HistoryMessageView and forwards comment data
 * and load states to it. Each forwarder does nothing while the dialog is hidden, and dismisses the
 * dialog if it is showing but the view is still null. The view is created in onCreate, which
 * Dialog runs on first show. Dismissing also scrolls the list to the top and resets its paging, so
 * the next opening starts from page one.
 */
package com.calrelia.app.view.dialog.message;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;

/**
 * <p>
 * 描    述：全部评论弹框
 */
public class HistoryMessageDialog extends Dialog {

    /**
     * Null until onCreate; every forwarder checks it.
     */
    private HistoryMessageView historyView;

    public HistoryMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the forwarders below, this works while hidden, but only after onCreate; before that
     * the call is dropped and nothing remembers it.
     */
    public void setDarkMode() {
        if (historyView == null) {
            return;
        }
        historyView.setDarkMode();
    }

    /**
     * Data delivered while hidden is discarded, not held for the next show.
     */
    public void setDatas(CommentInfoEntity info) {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.setDatas(info);
    }

    public void appendDatas(CommentInfoEntity info) {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.appendDatas(info);
    }

    public void showLoading() {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.showLoading();
    }

    public void showContent() {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.showContent();
    }

    public void showError() {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.showError();
    }

    public void showEmpty() {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.showEmpty();
    }

    public void finishRefreshing() {
        if(!isShowing()) {
            return;
        }
        if (historyView == null) {
            dismiss();
            return;
        }
        historyView.finishRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedDialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        historyView = new HistoryMessageView(getContext());
        setContentView(historyView);
    }

    /**
     * Dismisses first, then resets the list; scrollToTop returns early when no adapter or data
     * exists.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(historyView != null) {
            historyView.scrollToTop();
        }
    }

}
