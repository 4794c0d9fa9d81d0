/*
 * Shows a full-width dialog anchored to the bottom of the screen. Its body is one of several
 * content views, picked by a type code. The four-argument constructor stores the listener and the
 * type. The content view is built only later, in onCreate, which Dialog runs on the first show.
 * The type must match one of the TYPE_ constants by then. Clicks in the chosen view reach the
 * listener through setListener. setAuthorName and setUpdateInfo pass data straight to that same
 * view.
 */
package com.calrelia.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.view.dialog.livepush.LivePushConfirDialog;
import com.calrelia.app.view.dialog.livepush.LivePushOverDialog;

public class SharedDialog extends Dialog {

	/**
	 * Type codes that onCreate uses to pick the content view; they are passed as the constructor's
	 * type argument.
	 */
	public static final int TYPE_SHARED_AUTH = 200;
	public static final int TYPE_SHARED = 201;
	public static final int TYPE_CLEAR_CACHE = 202;
	public static final int TYPE_SELECTED_PHOTO = 203;
	public static final int TYPE_SHARED_WECHAT = 204;
	public static final int TYPE_SHARED_WECHAT_FRIEND = 205;
	public static final int TYPE_SHARED_QQ = 206;
	public static final int TYPE_DELETE_CAR = 207;
	public static final int TYPE_LOGOUT = 208;
	public static final int TYPE_UPDATE_CHECK = 209;
	public static final int TYPE_FORCE_UPDATE = 210;
	public static final int TYPE_LIVE_PUSH_CONFIRM = 211;
	public static final int TYPE_LIVE_PUSH_OVER = 212;

	/**
	 * Built in onCreate from dialogType and null until then.
	 */
	private AbsDialogView contentView;
	private DialogActionListener listener;
	private int dialogType;

	public SharedDialog(@NonNull Context context) {
		super(context);

	}

	/**
	 * Only this constructor sets listener and dialogType; the others leave listener null and
	 * dialogType at 0.
	 */
	public SharedDialog(@NonNull Context context, int themeResId, DialogActionListener listener, int type) {
		super(context, themeResId);
		this.listener = listener;
		this.dialogType = type;
	}

	protected SharedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Passes straight to the content view, so call it only after onCreate has run, for example
	 * after show().
	 */
	public void setAuthorName(String name) {
		contentView.setAuthorName(name);
	}

	/**
	 * Same precondition as setAuthorName: the content view must already exist.
	 */
	public void setUpdateInfo(UpdateInfoEntity entity) {
		contentView.setUpdateInfo(entity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Anchors the window to the bottom and removes the decor padding. Width is forced to
		// MATCH_PARENT so the sheet spans the screen, and height follows the content.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sharedDialogStyle);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		switch (dialogType) {
			case TYPE_SHARED_AUTH:
				contentView = new SharedDialogAuthDialogView(getContext());
				break;
			case TYPE_SHARED:
				contentView = new SharedDialogView(getContext());
				break;
			case TYPE_CLEAR_CACHE:
				contentView = new ClearCacheDialogView(getContext());
				break;
			case TYPE_SELECTED_PHOTO:
				contentView = new UserSelectedPhotoView(getContext());
				break;
			case TYPE_SHARED_WECHAT:
				// Orientation is read once, when onCreate builds the view: portrait uses
				// SharedAuthorDialogView and landscape uses SharedLiveInfoLandDialogView.
				if (ScreenUtils.isPortrait()) {
					contentView = new SharedAuthorDialogView(getContext());
				} else {
					contentView = new SharedLiveInfoLandDialogView(getContext());
				}
				break;
			case TYPE_SHARED_WECHAT_FRIEND:
				contentView = new SharedAuthorDialogView(getContext());
				break;
			case TYPE_SHARED_QQ:
				contentView = new SharedPlayerDialogView(getContext());
				break;
			case TYPE_DELETE_CAR:
				contentView = new DeleteCarDialogView(getContext());
				break;
			case TYPE_LOGOUT:
				contentView = new OutLoginDialogView(getContext());
				break;
			case TYPE_UPDATE_CHECK:
				contentView = new UpdateCheckDialog(getContext());
				break;
			case TYPE_FORCE_UPDATE:
				contentView = new ForceUpdateCheckDialog(getContext());
				break;
			case TYPE_LIVE_PUSH_CONFIRM:
				contentView = new LivePushConfirDialog(getContext());
				break;
			case TYPE_LIVE_PUSH_OVER:
				contentView = new LivePushOverDialog(getContext());
				break;

		}
		// Hands the caller's listener to the chosen view, which reports its clicks through it,
		// then makes that view the dialog body.
		contentView.setListener(listener);
		setContentView(contentView);
	}
}
