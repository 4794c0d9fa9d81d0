/*
 * Builds the live-room like button: a heart whose frame animation plays on tap, a formatted like
 * counter under it, and a full-size DivergeView above it that launches a scaled heart bitmap
 * upward. initViews assembles the children, then loadBitmaps prepares the one bitmap and, after
 * layout, the diverge end point and provider. A tap runs playAnimation, which starts the heart
 * frames, schedules their stop after the summed frame time and posts an EventBus Message carrying
 * the live info, then starts a diverge. Counts arrive through setLiveInfo or showLikeCount and are
 * kept in the counter's tag beside the formatted text.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.diverge.DivergeView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LikeView extends RelativeLayout implements View.OnClickListener{
	private ImageLoadView	heartImage;

	/**
	 * Bitmaps handed to the diverge view by index; loadBitmaps puts one entry at index 0, and
	 * after clearBitmaps the provider returns null.
	 */
	private ArrayList<Bitmap> bitmaps;

	private TextView countText;

	/**
	 * Cached from heartImage's background on first play and nulled by the scheduled stop, so each
	 * new play re-reads the background.
	 */
	private AnimationDrawable heartAnimation;

	private DivergeView divergeView;

    private ScreenAdapter sizer;

	/**
	 * Last non-null info from setLiveInfo; until one arrives, taps still animate but post no like
	 * event.
	 */
	private LiveInfoDetailEntity liveInfo;

	public LikeView(Context context) {
		super(context);
		initViews();
	}

	private void initViews(){
        /**
         * 初始化适配器
         */
        sizer = new ScreenAdapter(getContext());
		// The button area is 130 by 500 design units anchored bottom-right; resetPosition restores
		// the same 118 bottom margin.
		int width = sizer.toPxWidth(130);
		int height = sizer.toPxHeight(500);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_RIGHT);
        params.bottomMargin = sizer.toPxHeight(118);
		setLayoutParams(params);

		divergeView = new DivergeView(getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.bottomMargin = sizer.toPxHeight(20);
		p.addRule(ALIGN_PARENT_BOTTOM);
		divergeView.setLayoutParams(p);
		addView(divergeView);

		// The tappable square uses toPxWidth for both sides so it stays square on any screen.
		RelativeLayout contentLayout = new RelativeLayout(getContext());
		contentLayout.setId(R.id.live_like_body_button);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(sizer.toPxWidth(100), sizer.toPxWidth(100));
		contentParams.addRule(ALIGN_PARENT_BOTTOM);
		contentParams.addRule(CENTER_HORIZONTAL);
		contentLayout.setLayoutParams(contentParams);
		addView(contentLayout);

		heartImage = new ImageLoadView(getContext());
		heartImage.setBackgroundResource(R.drawable.anim_live_like);
		RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		heartImage.setLayoutParams(heartParams);
		contentLayout.addView(heartImage);

		countText = new TextView(getContext());
		countText.setTextColor(Color.WHITE);
		countText.setTextSize(sizer.toPxFont(20));
		countText.setSingleLine();
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.bottomMargin = sizer.toPxHeight(20);
		countText.setLayoutParams(textParams);
		contentLayout.addView(countText);
		countText.getPaint().setFakeBoldText(true);

		contentLayout.setOnClickListener(this);
		loadBitmaps();
	}

	private void loadBitmaps(){
		bitmaps = new ArrayList<>();
		Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_live_player_like_heart_bg,null);
		// The resource must decode to a BitmapDrawable, otherwise this cast throws
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		Bitmap bitmapLike = scaleBitmap(bitmap, sizer.toPxWidth(48), sizer.toPxWidth(48));
		bitmaps.add(bitmapLike);
		// Posted so it runs after layout, when getMeasuredWidth is set; the end point is the top
		// centre, e.g. a measured width of 260 px gives (130, 0).
		divergeView.post(new Runnable() {
			@Override
			public void run() {
				divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth()/2, 0));
				divergeView.setDivergeViewProvider(new DivergeBitmapProvider());
			}
		});
	}

	public void clearBitmaps(){
		if (bitmaps != null){
			bitmaps.clear();
			bitmaps = null;
		}
	}

	public void setLiveInfo(LiveInfoDetailEntity liveInfo){
		if (liveInfo == null){
			return;
		}
		this.liveInfo = liveInfo;
		setLikeCount(liveInfo.getUp());
	}

	private void setLikeCount(int count){
		countText.setText(TextFormatUtil.formatPlayCount(count));
		// The raw int goes in the tag because the text holds only the formatted form.
		countText.setTag(count);
	}

	private void setLikeCount(String countStr){
		// Integer.valueOf throws NumberFormatException on null, empty or non-numeric input; this
		// overload stores the original String in the tag.
		int count = Integer.valueOf(countStr);
		countText.setText(TextFormatUtil.formatPlayCount(count));
		countText.setTag(countStr);
	}

	private void notifyLikeEvent(){
		postLikeEvent();
	}

	private void incrementLikeCount(){
		int count = 0;
		if (!TextUtils.isEmpty(countText.getText().toString())){
			count = (int) countText.getTag();
		}
		count += 1;
		setLikeCount(count);
	}

	private void postLikeEvent(){
		if (liveInfo == null){
			return;
		}
		// Tagged with what 555 and carrying the live info as obj; nothing is posted when no info
		// is set.
		Message msg = new Message();
		msg.what = 555;
		msg.obj = liveInfo;
		EventBus.getDefault().post(msg);
	}

	public void playAnimation(){
		if (heartAnimation == null){
			heartAnimation = (AnimationDrawable) heartImage.getBackground();
		}
		// Re-taps while the frames are running neither restart the animation nor post another like
		// event, though onClick still starts a diverge.
		if (heartAnimation != null && !heartAnimation.isRunning()){
			heartAnimation.start();
			getAnimationDuration();
			notifyLikeEvent();
		}
	}

	/**
	 * Sums every frame's duration, e.g. 8 frames of 60 ms give 480 ms, and stops the animation
	 * that long after it started.
	 */
	private void getAnimationDuration(){
		int duration = 0;
		for (int i = 0; i < heartAnimation.getNumberOfFrames(); i++) {
			duration += heartAnimation.getDuration(i);
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (heartAnimation != null){
					heartAnimation.stop();
					heartAnimation = null;
				}
			}
		}, duration);
	}

	/**
	 * Setting the bottom margin to 300 units lifts the button; the cast relies on the
	 * RelativeLayout params given in initViews.
	 */
	public void raisePosition(){
		RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.bottomMargin = sizer.toPxHeight(300);
		setLayoutParams(params);
	}

	public void resetPosition(){
		RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.bottomMargin = sizer.toPxHeight(118);
		setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		playAnimation();
		divergeView.startDiverges(0);
	}

	public class DivergeBitmapProvider implements DivergeView.DivergeBitmapProvider {
		@Override
		public Bitmap provideBitmap(Object index) {
			// Unboxes the index and reads the list; while it holds one bitmap, any index but 0
			// throws.
			return bitmaps == null ? null : bitmaps.get((Integer) index);
		}
	}

	/**
	 * 图像缩放
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// Each axis scales by target over source, e.g. 96 px to 48 px gives 0.5, so the aspect
		// ratio changes when the two factors differ.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}

	/**
	 * Shows a count string, which must parse as an int, and launches one diverge.
	 */
	public void showLikeCount(String likeCount){
		setLikeCount(likeCount);
		divergeView.startDiverges(0);
	}
}
