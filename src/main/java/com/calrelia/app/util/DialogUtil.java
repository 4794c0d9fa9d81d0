/*
 * Opens the app's SharedDialog in its different modes (sharing, logout, update checks, deletion,
 * cache clearing, photo selection) through a lazily created singleton. Each show method builds a
 * new SharedDialog with the same menu theme and the caller's listener, then stores it in
 * mSharedDialog, replacing any earlier one. dismissSharedDialog and isShowing act only on that
 * latest dialog. A dialog replaced before it was dismissed can no longer be reached from here.
 */
package com.calrelia.app.util;

import android.content.Context;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.view.dialog.SharedDialog;
import com.calrelia.app.view.dialog.SharedDialogListener;

public class DialogUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DialogUtil mDialogUtil;
    /**
     * Holds only the most recently shown dialog, and stays null until one of the show methods
     * runs.
     */
    private SharedDialog mSharedDialog;

    public static DialogUtil getInstance() {
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil();
        }
        return mDialogUtil;
    }


    public void showSharedDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED);
        mSharedDialog.show();
    }

    //作者详情分享
    public void showShareAuthorDialog(Context context, SharedDialogListener listener, String autorName) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_WECHAT);
        mSharedDialog.show();
        // setAuthorName runs after show(), so it reaches the dialog after Dialog.onCreate has run
        // on first display. The update methods below keep the same order for setUpdateInfo.
        mSharedDialog.setAuthorName(autorName);
    }

    /**
     * wiki百科分享
     *
     * @param context
     * @param listener
     */
    public void showSharedWikiDialog(Context context, SharedDialogListener listener, String autorName) {
        // Uses the same WeChat-share type and author-name call as showShareAuthorDialog.
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_WECHAT);
        mSharedDialog.show();
        mSharedDialog.setAuthorName(autorName);
    }

    /**
     * 视频详情分享
     *
     * @param context
     * @param listener
     */
    public void showSharedVideoDialog(Context context, SharedDialogListener listener, String autorName) {
        // Video sharing reuses the wiki dialog unchanged.
        showSharedWikiDialog(context, listener, autorName);
    }

    public void showOutLoginDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_LOGOUT);
        mSharedDialog.show();
    }

    public void showUpdateDialog(Context context, UpdateInfoEntity updateInfoEntity,
                                 SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_UPDATE_CHECK);
        mSharedDialog.show();
        mSharedDialog.setUpdateInfo(updateInfoEntity);
    }

    public void showFcoreUpdateDialog(Context context, UpdateInfoEntity updateInfoEntity,
                                      SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_FORCE_UPDATE);
        // For a forced update, both touching outside and pressing back are disabled before show(),
        // so the user cannot cancel the dialog. Only dismiss calls, such as dismissSharedDialog,
        // close it.
        mSharedDialog.setCanceledOnTouchOutside(false);
        mSharedDialog.setCancelable(false);
        mSharedDialog.show();
        mSharedDialog.setUpdateInfo(updateInfoEntity);
    }


    public void showDelCarDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_DELETE_CAR);
        mSharedDialog.show();
    }

    public void showSharedAndAuthDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SHARED_AUTH);
        mSharedDialog.show();
    }

    public void showClearCacheDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_CLEAR_CACHE);
        mSharedDialog.show();
    }

    public void showUserInfoPhotoSelectedDialog(Context context, SharedDialogListener listener) {
        mSharedDialog = new SharedDialog(context, R.style.Theme_Light_Dialog_Menu, listener, SharedDialog.TYPE_SELECTED_PHOTO);
        mSharedDialog.show();
    }

    public void dismissSharedDialog() {
        // Does nothing when no dialog has been shown yet or the latest one is already closed.
        if (mSharedDialog == null) {
            return;
        }
        if (mSharedDialog.isShowing()) {
            mSharedDialog.dismiss();
        }
    }

    /**
     * Returns false both before any dialog exists and after the latest one has closed.
     */
    public boolean isShowing() {
        if (mSharedDialog == null) {
            return false;
        }
        if (mSharedDialog.isShowing()) {
            return true;
        }
        return false;
    }
}
