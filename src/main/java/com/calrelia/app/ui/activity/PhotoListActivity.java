/*
 * Shows a full-screen, swipeable pager of photos whose URLs arrive in the launching intent, and
 * opens it on the photo matching a second intent extra. A translucent top bar holds a close button
 * and a one-based "current / total" title that is refreshed on each page change. A download button
 * saves the photo on the current page. Tapping a photo posts a message to a handler that slides
 * the top bar in or out, and the bar's tag records which of the two states it is in.
 */
package com.calrelia.app.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ImageSaver;
import com.calrelia.app.view.HackyViewPager;
import com.calrelia.app.view.imageload.PhotoLoadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public static final int NO_DELAY = 0;
	public static final int MSG_AUTO_HIDE = 200;
	public static final int STATE_BAR_SHOWN = 201;
	public static final int STATE_BAR_HIDDEN = 202;

	private RelativeLayout topBar;
	private TextView titleView;
	private HackyViewPager pager;
	private List<String> photoUrls;
	private List<View> pageViews;
	private ViewPagerAdapter adapter;

	/**
	 * The handler is static and keeps only a weak reference, so queued messages do not keep a
	 * finished activity alive.
	 */
	private WeakHandler handler = new WeakHandler(this);
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Clearing pending messages first leaves at most one toggle queued, and NO_DELAY makes
			// it run on the next loop turn.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, NO_DELAY);
		}
	};

	public static class WeakHandler extends Handler {
		private WeakReference<PhotoListActivity> activityRef;

		public WeakHandler(PhotoListActivity activity) {
			activityRef = new WeakReference<PhotoListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			PhotoListActivity activity = activityRef.get();
			if (activity == null)
				return;
			switch (msg.what) {
				case MSG_AUTO_HIDE:
					// Drops any other queued toggles, so one tap flips the bar exactly once.
					removeCallbacksAndMessages(null);
					activity.toggleTopBar();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pending toggles are cancelled so the bar is not animated while the activity is stopped.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected View createContentView() {
		// 显示详细图片的容器
		RelativeLayout rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(27, 27, 27));
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		//查看图片交互 + 滑动切换组件
		pager = new HackyViewPager(this);
		pager.setId(R.id.mpager);
		// -1 is the value of MATCH_PARENT, so the pager fills the root layout.
		RelativeLayout.LayoutParams mPagerParams = new LayoutParams(-1, -1);
		pager.setLayoutParams(mPagerParams);
		rootLayout.addView(pager);
		//顶部的导航条
		topBar = new RelativeLayout(this);
		// Alpha 120 of 255 lets the photo show through the bar.
		topBar.setBackgroundColor(Color.argb(120, 27, 27, 27));
		// The tag is read by toggleTopBar, so it must hold one of the two STATE_BAR values before
		// the first tap.
		topBar.setTag(STATE_BAR_SHOWN);
		LayoutParams topBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(96));
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar.setLayoutParams(topBarParams);
		rootLayout.addView(topBar);
		//关闭按钮
		RelativeLayout closeLayout = new RelativeLayout(this);
		// This id and the download button's id are what onClick switches on.
		closeLayout.setId(R.id.close_button);
		LayoutParams closeLayoutParams = new LayoutParams(DensityUtil.scaleWidth(200), LayoutParams.MATCH_PARENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.setLayoutParams(closeLayoutParams);
		topBar.addView(closeLayout);
		//关闭按钮
		ImageView closeImageView = new ImageView(this);
		closeImageView.setBackgroundResource(R.drawable.ico_login_close_bg);
		LayoutParams closeImageViewParams = new LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
		closeImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImageViewParams.rightMargin = DensityUtil.scaleWidth(30);
		closeImageView.setLayoutParams(closeImageViewParams);
		closeLayout.addView(closeImageView);

		//标题
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(DensityUtil.scaleTextSize(36));
		LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleViewParams);
		topBar.addView(titleView);

		//下载图片的按钮
		ImageView downloadImage = new ImageView(this);
		downloadImage.setId(R.id.iv_downloadImage);
		LayoutParams downloadParams = new LayoutParams(DensityUtil.scaleWidth(48), DensityUtil.scaleWidth(48));
		downloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downloadParams.rightMargin = DensityUtil.scaleWidth(40);
		downloadParams.bottomMargin = DensityUtil.scaleHeight(40);
		downloadImage.setBackgroundResource(R.drawable.icon_regular_image_download);
		downloadImage.setLayoutParams(downloadParams);
		rootLayout.addView(downloadImage);

		closeLayout.setOnClickListener(this);
		downloadImage.setOnClickListener(this);
		return rootLayout;
	}

	@Override
	protected void initData() {
		// This local shadows the field; showPhotos stores the list in the field.
		List<String> photoUrls;
		photoUrls = getIntent().getStringArrayListExtra("PHOTO_LIST_ARRAY");
		// With no URLs nothing is built, and the pager keeps no adapter.
		if (photoUrls == null || photoUrls.size() == 0)
			return;
		String photoUrl = getIntent().getStringExtra("PHOTO_LIST_POSITIO_INFO");
		showPhotos(photoUrls, photoUrl);
	}

	@Override
	protected void initListeners() {
		initStatusBar();
	}

	private void showPhotos(List<String> photoUrls, String positionInfo) {
		if (photoUrls == null || photoUrls.size() == 0)
			return;
		this.photoUrls = photoUrls;
		pageViews = new ArrayList<View>();
		// Pages are built one per URL in the same order, so a page index is also an index into
		// photoUrls.
		for (int i = 0; i < this.photoUrls.size(); i++) {
			PhotoLoadView photoLoadViewStub = new PhotoLoadView(this);
			photoLoadViewStub.setUrl(this.photoUrls.get(i));
			photoLoadViewStub.setOnClickListener(itemClickListener);
			pageViews.add(photoLoadViewStub);
		}
		adapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(this);
		// Right after setAdapter the pager is at item 0, so this sets the title to "1 / count". If
		// the target index differs, setCurrentItem fires onPageSelected, which rewrites the title.
		int position = pager.getCurrentItem()+1;
		int mCount = adapter.getCount();
		titleView.setText(String.format(getString(R.string.photo_list_title),String.valueOf(position),String.valueOf(mCount)));
		// 设置当前要显示的图片位置
		int photoPosition = findPhotoIndex(photoUrls, positionInfo);
		pager.setCurrentItem(photoPosition, false);
	}

	/**
	 * Returns the first index whose URL equals positionInfo, skipping empty entries. For example,
	 * for [a, b, c] and "b" the result is 1. A null, empty or unmatched value gives 0.
	 */
	private int findPhotoIndex(List<String> photoUrls, String positionInfo) {
		if (photoUrls != null && photoUrls.size() != 0) {
			if (positionInfo == null)
				return 0;
			for (int i = 0; i < photoUrls.size(); i++) {
				String photoUrl = photoUrls.get(i);
				if (!TextUtils.isEmpty(photoUrl) && photoUrl.equals(positionInfo))
					return i;
			}
		}
		return 0;
	}

	@Override
	public void finish() {
		super.finish();
		// Logs a page event after the finish request, on every path that calls finish.
		LogReporter.reportShare(null, "X21", getPageName(), null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_button:
			this.finish();
			break;
		case R.id.iv_downloadImage:
			// The pager index selects the URL of the photo on screen, because pages and URLs share
			// indices.
			ImageSaver.saveRemoteImage(this,photoUrls.get(pager.getCurrentItem()));
			break;

		default:
			break;
		}
	}


	private void toggleTopBar(){

		// The tag holds the current state. Each branch animates the bar toward the other state and
		// then stores that state, so successive taps alternate hide and show.
		switch ((Integer)topBar.getTag()) {
		case STATE_BAR_SHOWN:
			AnimationHelper.slideVertical(topBar, false);
			topBar.setTag(STATE_BAR_HIDDEN);
			break;
		case STATE_BAR_HIDDEN:
			AnimationHelper.slideVertical(topBar, true);
			topBar.setTag(STATE_BAR_SHOWN);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}


	@Override
	public void onPageSelected(int arg0) {
		// getCurrentItem is zero-based, so 1 is added for display. For example, the third of five
		// photos shows as "3" and "5" in the format string.
		int position = pager.getCurrentItem()+1;
		int mCount = adapter.getCount();
		titleView.setText(String.format(getString(R.string.photo_list_title),String.valueOf(position),String.valueOf(mCount)));

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
