/*
 * Shows a bold title above a horizontal long-picture strip, inside a rounded, raised card built
 * once in the constructor. setData fills the title and passes the posters string to
 * LongPictureHorizontalView, and it skips either one when it is null or empty.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.CustomTextView;

public class HomeTabListLongImageItemView extends RelativeLayout {

	private CustomTextView titleView;

	private LongPictureHorizontalView pictureView;

	/**
	 * Field initializers run after super(context), so getContext() is valid when the constructor
	 * calls initViews.
	 */
	private ScreenAdapter sizeHelper = new ScreenAdapter(getContext());

	public HomeTabListLongImageItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		// Card 640 wide, centred, with 20 above and 30 below. Its height follows its content: the
		// title block plus the 488-high picture strip.
		CardView cardView = new CardView(getContext());
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(sizeHelper.toPxWidth(640), RelativeLayout.LayoutParams
				.WRAP_CONTENT);
		cardParams.topMargin = sizeHelper.toPxHeight(20);
		cardParams.bottomMargin = sizeHelper.toPxHeight(30);
		cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardView.setLayoutParams(cardParams);
		cardView.setRadius(sizeHelper.toPxWidth(28));
		cardView.setPreventCornerOverlap(false);
		cardView.setCardElevation(sizeHelper.toPxWidth(15));
		this.addView(cardView);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		cardView.addView(layout);

		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		topLayout.setLayoutParams(topLayoutParams);
		layout.addView(topLayout);

		titleView = new CustomTextView(getContext());
		// Adds 12 design units between wrapped title lines, with a multiplier of 1.
		titleView.setLineSpacing(sizeHelper.toPxHeight(12), 1);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
		titleView.setTextSize(sizeHelper.toPxFont(48));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.leftMargin = sizeHelper.toPxWidth(30);
		titleParams.rightMargin = sizeHelper.toPxWidth(30);
		titleParams.topMargin = sizeHelper.toPxHeight(40);
		titleParams.bottomMargin = sizeHelper.toPxHeight(40);
		titleView.setLayoutParams(titleParams);
		topLayout.addView(titleView);

		pictureView = new LongPictureHorizontalView(getContext());
		LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				sizeHelper.toPxHeight(488));
		pictureView.setLayoutParams(pictureParams);
		layout.addView(pictureView);
	}

	/**
	 * Null data does nothing. An empty title or empty posters leave the matching view as it was,
	 * so a reused view keeps its earlier content for that part.
	 */
	public void setData(HomeColumnInfoEntity data) {
		if (data == null) {
			return;
		}
		String title = data.getTitle();
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		String posters = data.getPosters();
		if (!TextUtils.isEmpty(posters)) {
			pictureView.setData(posters);
		}
	}
}
