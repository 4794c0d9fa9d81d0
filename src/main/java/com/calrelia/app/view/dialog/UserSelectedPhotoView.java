/*
 * Builds a three-row chooser in code: a selected-photo row, a take-picture row and a grey cancel
 * row, with inset dividers between them. Taps on the rows are reported as action codes. Each row
 * is a RelativeLayout with a centred label from createTextView, and onClick switches on the row's
 * id. The listener and screenAdapter are inherited from AbsDialogView, and SharedDialog supplies
 * the listener for TYPE_SELECTED_PHOTO.
 */
package com.calrelia.app.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;

public class UserSelectedPhotoView extends AbsDialogView {
	public UserSelectedPhotoView(Context context) {
		super(context);
		initLayout();
	}

	/**
	 * Rows are 100 units tall and dividers are 2 units high with 30-unit side margins, all
	 * converted to pixels by screenAdapter.
	 */
	private void initLayout() {
		LinearLayout content_layout = new LinearLayout(getContext());
		content_layout.setOrientation(LinearLayout.VERTICAL);
		content_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(content_layout);

		RelativeLayout selected_photo_layout = new RelativeLayout(getContext());
		// onClick matches this id to send 209; the other two rows follow the same pattern for 210
		// and 211.
		selected_photo_layout.setId(R.id.user_info_selected_photo_id);
		selected_photo_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(100)));
		content_layout.addView(selected_photo_layout);
		TextView text_view = createTextView(getContext().getString(R.string.user_info_selected_photo_for_album));
		selected_photo_layout.addView(text_view);

		// Light grey divider between the first two rows, inset on both sides.
		ImageView divider_line = new ImageView(getContext());
		divider_line.setBackgroundColor(Color.rgb(237, 237, 237));
		LinearLayout.LayoutParams divider_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(2));
		divider_params.leftMargin = screenAdapter.toPxWidth(30);
		divider_params.rightMargin = screenAdapter.toPxWidth(30);
		divider_line.setLayoutParams(divider_params);
		content_layout.addView(divider_line);

		RelativeLayout take_layout = new RelativeLayout(getContext());
		take_layout.setId(R.id.user_info_tak_pictures_id);
		take_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(100)));
		content_layout.addView(take_layout);
		TextView take_text_view = createTextView(getContext().getString(R.string.tak_pictures_title));
		take_layout.addView(take_text_view);


		ImageView divider_line2 = new ImageView(getContext());
		divider_line2.setBackgroundColor(Color.rgb(237, 237, 237));
		LinearLayout.LayoutParams divider2_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(2));
		divider2_params.leftMargin = screenAdapter.toPxWidth(30);
		divider2_params.rightMargin = screenAdapter.toPxWidth(30);
		divider_line2.setLayoutParams(divider2_params);
		content_layout.addView(divider_line2);


		RelativeLayout cancel_layout = new RelativeLayout(getContext());
		cancel_layout.setId(R.id.user_info_cancle_selected);
		cancel_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(100)));
		content_layout.addView(cancel_layout);
		TextView cancel_text_view = createTextView(getContext().getString(R.string.user_info_photo_cancle));
		// Overrides the dark colour set by createTextView, so the cancel label is grey.
		cancel_text_view.setTextColor(Color.rgb(158, 158, 158));
		cancel_layout.addView(cancel_text_view);

		// The view itself is the click target for all three rows; without these calls onClick
		// never fires for them.
		selected_photo_layout.setOnClickListener(this);
		take_layout.setOnClickListener(this);
		cancel_layout.setOnClickListener(this);
	}

	/**
	 * Label helper: dark text, font size 26 scaled by screenAdapter, centred in its RelativeLayout
	 * row by CENTER_IN_PARENT.
	 */
	private TextView createTextView(String message) {
		TextView text_view = new TextView(getContext());
		text_view.setTextColor(Color.rgb(33, 33, 33));
		text_view.setTextSize(screenAdapter.toPxFont(26));
		text_view.setText(message);
		RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		text_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		text_view.setLayoutParams(text_params);
		return text_view;
	}

	// Forwards the clicked item to the listener as an action code
	@Override
	public void onClick(View v) {
		// Maps the clicked view's id to a fixed code from 200 to 211 and drops the click when no
		// listener is set. Of the rows built in initLayout, the selected-photo row sends 209,
		// take-picture sends 210 and cancel sends 211.
		switch (v.getId()) {
			case R.id.shared_about_layout:
				if (listener != null) {
					listener.onAction(200);
				}
				break;
			case R.id.shared_interested_layout:
				if (listener != null) {
					listener.onAction(201);
				}
				break;
			case R.id.shared_close_layout:
				if (listener != null) {
					listener.onAction(202);
				}
				break;
			case R.id.shared_sina_layout:
				if (listener != null) {
					listener.onAction(203);
				}
				break;
			case R.id.shared_wechat_layout:
				if (listener != null) {
					listener.onAction(204);
				}
				break;
			case R.id.shared_wechat_friend_layout:
				if (listener != null) {
					listener.onAction(205);
				}
				break;
			case R.id.shared_qq_layout:
				if (listener != null) {
					listener.onAction(206);
				}
				break;
			case R.id.clear_cache_cancle:
				if (listener != null) {
					listener.onAction(207);
				}
				break;
			case R.id.clear_cache_confirm:
				if (listener != null) {
					listener.onAction(208);
				}
				break;
			case R.id.user_info_selected_photo_id:
				if (listener != null) {
					listener.onAction(209);
				}
				break;
			case R.id.user_info_tak_pictures_id:
				if (listener != null) {
					listener.onAction(210);
				}
				break;
			case R.id.user_info_cancle_selected:
				if (listener != null) {
					listener.onAction(211);
				}
				break;
		}
	}
}
