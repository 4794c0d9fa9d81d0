/*
 * Full-screen transparent overlay holding one guide bubble with the live_guide text; it starts
 * hidden, and any touch while it is visible dismisses it and stores a false live-first flag in
 * ConfigStore.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;

public class LiveGuideView extends RelativeLayout {

	/** 引导提示文字 */
	private TextView guideText;
	private ScreenAdapter sizer;

	public LiveGuideView(Context context) {
		super(context);
        sizer = new ScreenAdapter(context);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout guideBackground = new RelativeLayout(getContext());
		guideBackground.setBackgroundResource(R.drawable.icon_live_guide);
		// The bubble's top offset adds the full screen width to 20, 156, 20 and 82 design units,
		// the 156 converted by width and the rest by height.
		RelativeLayout.LayoutParams gbParams = new RelativeLayout.LayoutParams(sizer.toPxWidth(234), sizer.toPxHeight(80));
		gbParams.addRule(CENTER_HORIZONTAL);
        gbParams.topMargin = sizer.getScreenWidth() + sizer.toPxHeight(20)
                + sizer.toPxWidth(156) + sizer.toPxHeight(20) + sizer.toPxHeight(82);
		guideBackground.setLayoutParams(gbParams);
		addView(guideBackground);

		guideText = new TextView(getContext());
		guideText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		guideText.setTextSize(sizer.toPxFont(24));
		RelativeLayout.LayoutParams gtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        gtParams.topMargin = sizer.toPxHeight(28);
		gtParams.addRule(CENTER_HORIZONTAL);
		guideText.setLayoutParams(gtParams);
		guideBackground.addView(guideText);

		// Hidden at construction; making it visible is left to the owner, and isShowing counts
		// only VISIBLE.
		setVisibility(GONE);

		setGuideText();
	}

	/**
	 * 设置文本内容
	 */
	private void setGuideText() {
		guideText.setText(getResources().getString(R.string.live_guide));
	}

	/**
	 * 关闭引导界面
	 */
	public void dismiss() {
		// The flag is written before hiding, so it is stored on the first dismissal.
		ConfigStore.getInstance().setLiveFirst(getContext(), false);
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}

}
