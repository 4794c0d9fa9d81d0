/*
 * Bottom-sheet dialog hosting a CommentView for writing a comment or a reply. The view is created
 * in onCreate, so setDarkStyle and setCommentMode do nothing before the first show. setCommentMode
 * also does nothing while the dialog is hidden. show opens the keyboard after a short delay.
 * dismiss hides the keyboard first, then clears the input for the next use.
 */
package com.calrelia.app.view.dialog.comments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.comments.CommentEntity;

public class CommentDialog extends Dialog {

	private CommentView commentView;

	public CommentDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);

	}

	public void setDarkStyle() {
		if (commentView == null) {
			return;
		}
		commentView.setDarkStyle();
	}

	public void setCommentMode(int mode, CommentEntity comment) {
		if (commentView == null) {
			return;
		}
		// Mode changes apply only to a visible dialog, so callers must call this after show().
		if (!this.isShowing()) {
			return;
		}
		commentView.setMode(mode, comment);
	}

	public void setCommentMode(int mode, String nikeName) {
		if (commentView == null) {
			return;
		}
		if (!this.isShowing()) {
			return;
		}
		commentView.setMode(mode, nikeName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sharedDialogStyle);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		commentView = new CommentView(getContext());
		setContentView(commentView);
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before the window goes away. The text is reset afterwards, so a
		// reopened dialog starts empty with the counter at 300.
		if (commentView != null) {
			commentView.hideKeyboard();
		}
		super.dismiss();
		if (commentView != null) {
			commentView.reset();
		}
	}

	@Override
	public void show() {
		// super.show runs onCreate on the first display, so commentView exists by the time
		// postDelayed is called on it.
		super.show();
		// Opens the keyboard shortly after the dialog appears
		commentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (commentView != null) {
					commentView.showKeyboard();
				}
			}
		}, 200);

	}
}
