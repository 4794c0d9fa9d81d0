/*
 * Shows the end-of-live screen: a background image loaded from a url, a dark scrim over it, and a
 * centred column with a status line and an exit button. It is built hidden and appears only after
 * show() is called. Tapping the exit button posts an EventBus Message with what 582 and no
 * payload; the view does not hide itself.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class LiveOverView extends RelativeLayout implements View.OnClickListener{
	private ImageLoadView backgroundImage;

	private LinearLayout container;
	private TextView statusText;
	private RelativeLayout contentLayout;
	private TextView exitText;

    private ScreenAdapter sizer;

	public LiveOverView(Context context) {
		super(context);
        sizer = new ScreenAdapter(context);
		initViews();
	}

	private void initViews(){
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Children stack in add order, so the background lies under the scrim and the scrim under
		// the text column.
		backgroundImage = new ImageLoadView(getContext());
		RelativeLayout.LayoutParams backgroundImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		backgroundImage.setLayoutParams(backgroundImageParams);
		addView(backgroundImage);

		ImageLoadView imageLoadView = new ImageLoadView(getContext());
		// Alpha 153 of 255 is 60% opaque black, dimming the background.
		imageLoadView.setBackgroundColor(Color.argb(153, 0, 0, 0));
		imageLoadView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(imageLoadView);

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(CENTER_IN_PARENT);
		container.setLayoutParams(containerParams);
		addView(container);

		statusText = new TextView(getContext());
		statusText.setTextSize(sizer.toPxFont(32));
		statusText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		statusText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams prepareTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		prepareTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		statusText.setLayoutParams(prepareTextParams);
		container.addView(statusText);

		contentLayout = new RelativeLayout(getContext());
		// This id is what onClick checks before posting.
		contentLayout.setId(R.id.live_contentlayout);
		contentLayout.setBackgroundResource(R.drawable.live_prepared_button_bg);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = sizer.toPxHeight(26);
		contentLayout.setLayoutParams(contentParams);
		container.addView(contentLayout);

		exitText = new TextView(getContext());
		exitText.setTextSize(sizer.toPxFont(24));
		exitText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		exitText.setGravity(Gravity.CENTER);
		// RelativeLayout params because the parent is contentLayout; the 47 and 12 unit margins
		// pad the text inside the button background.
		RelativeLayout.LayoutParams stateTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        stateTextParams.setMargins(sizer.toPxWidth(47), sizer.toPxHeight(12), sizer.toPxWidth(47), sizer.toPxHeight(12));
		exitText.setLayoutParams(stateTextParams);
		contentLayout.addView(exitText);

		contentLayout.setOnClickListener(this);

		setVisibility(GONE);
		updateTexts();
	}
	/**
	 * Called at the end of initViews; calling it again reapplies the two string resources.
	 */
	public void updateTexts(){
		statusText.setText(R.string.live_status_over);
		exitText.setText(R.string.live_exit);
	}

	/**
	 * Passes the url to the background image's loadBlur with this view's context; it can be called
	 * while the view is hidden.
	 */
	public void loadBackground(String url){
		backgroundImage.loadBlur(getContext(), url);
	}

	public void show(){
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only a tap whose view carries the exit button's id posts the message, which has no obj.
		if (v.getId() == R.id.live_contentlayout) {
			Message msg = new Message();
			msg.what = 582;
			EventBus.getDefault().post(msg);
		}
	}
}
