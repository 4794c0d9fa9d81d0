/*
 * Draws one live-room row for a RecyclerView: a full-size cover with a shaded bottom band that
 * holds the room title, a status badge and the online viewer count. initViews builds every child
 * view once in the constructor. setLiveInfo fills those views from a LiveDetailEntity and uses the
 * room state to choose between the animated live badge and the replay badge. All sizes go through
 * sizeHelper as design units scaled to the screen.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.LiveAnimationView;
import com.calrelia.app.view.imageload.ImageLoadView;

public class HomeTabListLiveItemView extends RelativeLayout {

	/**
	 * statusLayout is the live badge and replayLayout the replay badge. Both sit in one row, and
	 * for a known state setLiveInfo shows one and hides the other.
	 */
	private LinearLayout statusLayout;
	private LinearLayout replayLayout;
	private TextView liveText;
	private TextView replayText;
	private TextView titleText;
	private TextView viewerCountText;
	private ImageLoadView coverImage;

	/**
	 * Field initializers run after super(context), so getContext() is already valid here, and the
	 * constructor's call to initViews can use this helper.
	 */
	protected ScreenAdapter sizeHelper = new ScreenAdapter(getContext());

	public HomeTabListLiveItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// RecyclerView.LayoutParams, 720 design units high, which suit a direct child of a
		// RecyclerView.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				sizeHelper.toPxHeight(720));
		this.setLayoutParams(params);
		coverImage = new ImageLoadView(getContext());
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		coverImage.setLayoutParams(imageParams);
		addView(coverImage);

		// Bottom band 192 high with a shade drawable. The title, the badge row and the viewer
		// count are all placed inside it.
		RelativeLayout boomLayout = new RelativeLayout(getContext());
		boomLayout.setBackgroundResource(R.drawable.live_page_bottom_bg);
		RelativeLayout.LayoutParams boomLayoutParams = new RelativeLayout
				.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight
				(192));
		boomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		boomLayout.setLayoutParams(boomLayoutParams);
		addView(boomLayout);

		// Holds both badges. Its id lets titleText sit above it, which works because both views
		// share boomLayout as their parent.
		LinearLayout zhiboLayout = new LinearLayout(getContext());
		zhiboLayout.setId(R.id.zhiboLayout);
		zhiboLayout.setBackgroundResource(R.drawable.live_page_status_bg);
		zhiboLayout.setGravity(Gravity.CENTER_VERTICAL);
		zhiboLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout
				.LayoutParams zhiboParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, sizeHelper.toPxHeight(42));
		zhiboParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zhiboParams.leftMargin = sizeHelper.toPxWidth(26);
		zhiboParams.bottomMargin = sizeHelper.toPxHeight(24);
		zhiboLayout.setLayoutParams(zhiboParams);
		boomLayout.addView(zhiboLayout);

		statusLayout = new LinearLayout(getContext());
		statusLayout.setBackgroundResource(R.drawable.live_page_status_bg);
		statusLayout.setOrientation(LinearLayout.HORIZONTAL);
		statusLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		statusLayout.setLayoutParams(statusParams);
		zhiboLayout.addView(statusLayout);

		// Animated live indicator, tinted white, placed before the live text.
		LiveAnimationView liveAnimationView = new LiveAnimationView(getContext());
		LinearLayout.LayoutParams liveTextParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(20), sizeHelper.toPxHeight(19));
		liveAnimationView.setColorTheme(LiveAnimationView.ColorEnum.WHITE);
		liveTextParams.leftMargin = sizeHelper.toPxWidth(16);
		liveAnimationView.setLayoutParams(liveTextParams);
		statusLayout.addView(liveAnimationView);

		liveText = new TextView(getContext());
		liveText.setTextColor(Color.rgb(255, 255, 255));
		liveText.setTextSize(sizeHelper.toPxFont(20));
		LinearLayout.LayoutParams liveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		liveParams.leftMargin = sizeHelper.toPxWidth(12);
		liveParams.rightMargin = sizeHelper.toPxWidth(16);
		liveText.setLayoutParams(liveParams);
		statusLayout.addView(liveText);

		replayLayout = new LinearLayout(getContext());
		// Starts hidden and is shown only when setLiveInfo gets state 0, 2 or 3.
		replayLayout.setVisibility(GONE);
		replayLayout.setBackgroundResource(R.drawable.live_page_huifang_bg);
		replayLayout.setOrientation(LinearLayout.HORIZONTAL);
		replayLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		replayLayout.setLayoutParams(replayParams);
		zhiboLayout.addView(replayLayout);

		ImageView cameraImageView = new ImageView(getContext());
		cameraImageView.setImageResource(R.drawable.icon_small_camera);
		LinearLayout.LayoutParams cameraImageParams = new LinearLayout.LayoutParams(sizeHelper.toPxWidth(30), sizeHelper.toPxHeight(30));
		cameraImageParams.leftMargin = sizeHelper.toPxWidth(8);
		cameraImageView.setLayoutParams(cameraImageParams);
		replayLayout.addView(cameraImageView);

		replayText = new TextView(getContext());
		replayText.setTextColor(Color.rgb(255, 255, 255));
		replayText.setTextSize(sizeHelper.toPxFont(20));
		LinearLayout.LayoutParams replayTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		replayTextParams.leftMargin = sizeHelper.toPxWidth(11);
		replayTextParams.rightMargin = sizeHelper.toPxWidth(13);
		replayText.setLayoutParams(replayTextParams);
		replayLayout.addView(replayText);

		titleText = new TextView(getContext());
		titleText.setSingleLine(true);
		titleText.setTextColor(Color.rgb(255, 255, 255));
		titleText.setTextSize(sizeHelper.toPxFont(28));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = sizeHelper.toPxWidth(30);
		titleParams.addRule(RelativeLayout.ABOVE, R.id.zhiboLayout);
		titleParams.bottomMargin = sizeHelper.toPxHeight(20);
		titleText.setLayoutParams(titleParams);
		boomLayout.addView(titleText);

		// viewerCountText

		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, sizeHelper
				.toPxHeight(32));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.bottomMargin = sizeHelper.toPxHeight(30);
		layoutParams.rightMargin = sizeHelper.toPxWidth(30);
		layout.setLayoutParams(layoutParams);
		boomLayout.addView(layout);

		// Fixed icon drawn beside the viewer count.
		ImageLoadView remanImageView = new ImageLoadView(getContext());
		remanImageView.setLayoutParams(new LinearLayout.LayoutParams(sizeHelper.toPxWidth(28),
				sizeHelper.toPxHeight(32)));
		remanImageView.setImageResource(R.drawable.avar);
		layout.addView(remanImageView);

		viewerCountText = new TextView(getContext());
		viewerCountText.setTextColor(Color.rgb(255, 255, 255));
		viewerCountText.setTextSize(sizeHelper.toPxFont(22));
		LinearLayout.LayoutParams viewerCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewerCountParams.leftMargin = sizeHelper.toPxWidth(10);
		viewerCountText.setLayoutParams(viewerCountParams);
		layout.addView(viewerCountText);
	}

	/**
	 * data must not be null. The online count is converted to a string and placed into the
	 * live_see_num format. For a state outside 0 to 3, neither badge's text nor its visibility
	 * changes, so a reused view keeps the badge from its previous state.
	 */
	public void setLiveInfo(LiveDetailEntity data) {
		titleText.setText(data.getLiveRoomName());
		coverImage.loadNormal(getContext(), data.getPic());
		viewerCountText.setText(String.format(getContext().getString(R.string.live_see_num), String.valueOf(data.getOnline())));
		// state 1 is live; 0, 2 and 3 show the replay badge
		switch (data.getState()) {
			case 0:
				statusLayout.setVisibility(GONE);
				replayText.setText(getResources().getString(R.string.live_status_no_name));
				replayLayout.setVisibility(VISIBLE);
				break;
			case 1:
				// Only the live state writes liveText and shows the animated badge.
				liveText.setText(getResources().getString(R.string.live_status_live_name));
				statusLayout.setVisibility(VISIBLE);
				replayLayout.setVisibility(GONE);
				break;
			case 2:
				statusLayout.setVisibility(GONE);
				replayText.setText(getResources().getString(R.string.live_status_over_name));
				replayLayout.setVisibility(VISIBLE);
				break;
			case 3:
				statusLayout.setVisibility(GONE);
				replayText.setText(getResources().getString(R.string.live_status_video_name));
				replayLayout.setVisibility(VISIBLE);
				break;
		}
	}
}
