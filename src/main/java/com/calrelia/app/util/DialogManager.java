/*
 * Lazily created singleton that tracks the last dialog it showed. Each show method builds a new
 * SharedDialog with the same menu theme and a type constant, shows it and stores it in the dialog
 * field. dismissDialog and isDialogShowing therefore see only the most recent dialog. Storing a
 * new one does not dismiss the dialog it replaces.
 */
package com.calrelia.app.util;

import android.content.Context;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.SharedDialog;

/**
 * 用于管理全局弹出dialog
 */

public class DialogManager {

    /**
     * Overwritten by every show method and read by dismissDialog and isDialogShowing.
     */
    private SharedDialog dialog;

    /**
     * Public, so code outside getInstance can read or replace it.
     */
    public static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 菜单点击后弹出的dialog
     */
    public void showMenuDialog(Context context, DialogActionListener listener) {
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED);
        dialog.show();
    }

    /**
     * The content text is set through setAuthorName after show.
     */
    public void showTextDialog(Context context, DialogActionListener listener, String mContentText) {
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_WECHAT);
        dialog.show();
        dialog.setAuthorName(mContentText);
    }

    /**
     * Builds the same dialog type as showTextDialog.
     */
    public void showTip(Context context, DialogActionListener listener, String content) {
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_WECHAT);
        dialog.show();
        dialog.setAuthorName(content);
    }

    public void showTipAgain(Context context, DialogActionListener listener, String content) {
        // Delegates to showTip, so a second tip replaces the stored reference to the first.
        showTip(context, listener, content);
    }


    /**
     * 公告
     */
    public void showNoticeDialog(Context context, DialogActionListener listener) {
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_LOGOUT);
        dialog.show();
    }

    /**
     * 更新或者关于
     */
    public void showUpdateDialog(Context context, UpdateInfoEntity entity, DialogActionListener listener) {
        // Update info is applied after show, as in the forced variant.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_UPDATE_CHECK);
        dialog.show();
        dialog.setUpdateInfo(entity);
    }

    /**
     * 强制更新或者关于
     */
    public void showForcedUpdateDialog(Context context, UpdateInfoEntity entity, DialogActionListener listener) {
        // Back press and outside touches cannot cancel it, so only the listener's handling or
        // dismissDialog closes it.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_FORCE_UPDATE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setUpdateInfo(entity);
    }


    public void showCancelDialog(Context context, DialogActionListener listener) {
        // Uses TYPE_DELETE_CAR.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_DELETE_CAR);
        dialog.show();
    }

    /**
     * 登录
     */
    public void showLoginDialog(Context context, DialogActionListener listener) {
        // Uses TYPE_SHARED_AUTH.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_AUTH);
        dialog.show();
    }

    /**
     * 分享
     */
    public void showShareDialog(Context context, DialogActionListener listener) {
        // Uses TYPE_CLEAR_CACHE.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_CLEAR_CACHE);
        dialog.show();
    }

    /**
     * 付费
     */
    public void showPayDialog(Context context, DialogActionListener listener) {
        // Uses TYPE_SELECTED_PHOTO.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SELECTED_PHOTO);
        dialog.show();
    }


    /**
     * 密码解锁
     */
    public void showLockedDialog(Context context, DialogActionListener listener) {
        // Shares TYPE_LIVE_PUSH_CONFIRM with showLivePushOverDialog, but cannot be cancelled by
        // back press or outside touch.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_LIVE_PUSH_CONFIRM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        // Dismisses only the last dialog shown, and only while it is still visible.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        if(dialog == null) return false;

        if(dialog.isShowing()){
            return true;
        }
        return false;
    }

    /**
     * 结束推流确认 (cancel / confirm)
     */
    public void showLivePushOverDialog(Context context, DialogActionListener listener) {
        // Same type as showLockedDialog but cancelable.
        dialog = new SharedDialog(context,
                R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_LIVE_PUSH_CONFIRM);
        dialog.show();
    }
}
