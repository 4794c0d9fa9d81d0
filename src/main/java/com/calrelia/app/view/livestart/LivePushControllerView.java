/*
 * Builds in code the overlay drawn over a live broadcast: a top bar with a viewer count and a
 * button that reports onPushOver, a bottom-right row of four icon buttons, a hidden panel of three
 * seek bars, and a bottom-left list of danmu messages. onClick switches on the ids set in
 * initViews, flips the two toggle buttons through their tags and forwards each action to
 * LivePushListener. addDanmu scrolls to the newest message unless a touch on the list has set the
 * static scrollPaused flag, which ScrollResetHandler clears three seconds after the last touch.
 */
package com.calrelia.app.view.livestart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.ui.adapter.LivePushMessageAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpacesVertialItemDecoration;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no streaming logic; every action leaves through listener, so clicks made before
 * setOnLivePushListener only change the toggle icons and the danmu list's visibility.
 */
public class LivePushControllerView extends RelativeLayout implements
    View.OnClickListener{

    private TextView onLineCountText;

    private ImageLoadView beautyButton;

    private ImageLoadView barrageButton;

    /**
     * Scales the fixed numbers passed to toPxWidth, toPxHeight and toPxFont; it is assigned in the
     * constructor before initViews because every layout step there reads it.
     */
    private ScreenAdapter sizeUtil;

    private LinearLayout beautyPanel;

    /**
     * May be null; every callback in onClick is guarded by a null check.
     */
    private LivePushListener listener;

    private SeekBar whiteSeekBar;

    private SeekBar buffingSeekBar;

    private SeekBar thinFaceSeekBar;
		
    private RecyclerView danmuList;

    private LivePushMessageAdapter danmuAdapter;

    /**
     * Backing list handed to the adapter in initViews; new messages are added through
     * danmuAdapter.add rather than through this field.
     */
    private List<DanmuEntity> danmuEntities = new ArrayList<>();

	/**
	 * Static, so one flag is shared by every instance of this view in the process; it is true from
	 * a touch on the danmu list until ScrollResetHandler clears it.
	 */
	private static boolean scrollPaused;
	/**
	 * Milliseconds from the last touch to resuming auto-scroll; because each touch cancels and
	 * reposts the reset, touches at 0 ms and 2000 ms resume scrolling at 5000 ms.
	 */
	private static final int RESET_DELAY_MS = 3000;
	/**
	 * The only message code ScrollResetHandler acts on.
	 */
	private static final int MSG_RESET_SCROLL = 1;

    /**
     * The field initializers for handler and resetScrollTask run before this body, so both already
     * exist when initViews hands resetScrollTask to the touch listener.
     */
    public LivePushControllerView(Context context) {
        super(context);
        sizeUtil = new ScreenAdapter(getContext());
        initViews();
    }

    public void setOnLivePushListener(LivePushListener listener) {
        this.listener = listener;
    }

    /**
     * Children are added in the order title, bottom row, beauty panel, danmu list, and
     * RelativeLayout draws them in that order, so later ones sit on top where they overlap. Ids
     * are set only on the views onClick must tell apart, and click listeners are attached last,
     * once every view exists.
     */
    private void initViews(){
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //====title
        RelativeLayout title = new RelativeLayout(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(96));
        title.setLayoutParams(titleParams);
        addView(title);

        onLineCountText = new TextView(getContext());
        LayoutParams onLineCountTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        onLineCountTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        onLineCountTextParams.leftMargin = sizeUtil.toPxWidth(40);
        onLineCountText.setTextSize(sizeUtil.toPxFont(24));
        onLineCountText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        onLineCountText.setLayoutParams(onLineCountTextParams);
        title.addView(onLineCountText);

        RelativeLayout over = new RelativeLayout(getContext());
        over.setId(R.id.live_push_over);
        LayoutParams overParams = new LayoutParams(sizeUtil.toPxWidth(200), sizeUtil.toPxHeight(60));
        over.setBackgroundResource(R.drawable.live_push_over_bg);
        overParams.addRule(RelativeLayout.CENTER_VERTICAL);
        overParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        overParams.rightMargin = sizeUtil.toPxWidth(40);
        over.setLayoutParams(overParams);
        title.addView(over);

        TextView overlText = new TextView(getContext());
        overlText.setTextSize(sizeUtil.toPxFont(24));
        overlText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        overlText.setText(getContext().getString(R.string.LIVE_PUSH_OVER));
        LayoutParams overlTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overlTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlText.setLayoutParams(overlTextParams);
        over.addView(overlText);

        //====bottom
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams bottomParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomParams.bottomMargin = sizeUtil.toPxHeight(16);
        bottomParams.rightMargin = sizeUtil.toPxWidth(40);
        bottom.setLayoutParams(bottomParams);
        addView(bottom);

        beautyButton = new ImageLoadView(getContext());
        beautyButton.setId(R.id.live_beauty);
        // Tag 0 marks the unselected state; onClick unboxes the tag with an int cast, so it must
        // be set before the first click or a null tag would throw.
        beautyButton.setTag(0);
        beautyButton.setBackgroundResource(R.drawable.icon_regular_beauty);
        LinearLayout.LayoutParams beautyButtonParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        beautyButton.setLayoutParams(beautyButtonParams);
        bottom.addView(beautyButton);

        ImageLoadView filpping = new ImageLoadView(getContext());
        filpping.setId(R.id.live_camera_change);
        filpping.setBackgroundResource(R.drawable.icon_regular_flipping);
        LinearLayout.LayoutParams filppingParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        filppingParams.leftMargin = sizeUtil.toPxWidth(30);
        filpping.setLayoutParams(filppingParams);
        bottom.addView(filpping);

        barrageButton = new ImageLoadView(getContext());
        barrageButton.setId(R.id.live_barrage);
        // For this button tag 0 means the danmu list is shown, matching the barrage-on icon set
        // next.
        barrageButton.setTag(0);
        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        LinearLayout.LayoutParams barrageButtonParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        barrageButtonParams.leftMargin = sizeUtil.toPxWidth(30);
        barrageButton.setLayoutParams(barrageButtonParams);
        bottom.addView(barrageButton);

        ImageLoadView shareView = new ImageLoadView(getContext());
        shareView.setId(R.id.live_shareview);
        shareView.setBackgroundResource(R.drawable.icon_shall);
        LinearLayout.LayoutParams shareViewParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        shareViewParams.leftMargin = sizeUtil.toPxWidth(30);
        shareView.setLayoutParams(shareViewParams);
        bottom.addView(shareView);
        //====beauty
        beautyPanel = new LinearLayout(getContext());
        beautyPanel.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden and onClick never touches it; only showBeautyPanel and hideBeautyPanel
        // change its visibility.
        beautyPanel.setVisibility(GONE);
        LayoutParams beautyPanelParams = new LayoutParams(sizeUtil.toPxWidth(400), sizeUtil.toPxHeight(240));
        beautyPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        beautyPanelParams.rightMargin = sizeUtil.toPxWidth(98);
        beautyPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Lifts the panel above the bottom row, which has a toPxHeight(16) margin and
        // toPxWidth(48) tall icons, leaving about toPxHeight(32) of gap.
        beautyPanelParams.bottomMargin = (sizeUtil.toPxHeight(48) + sizeUtil.toPxWidth(48));
        beautyPanel.setLayoutParams(beautyPanelParams);
        beautyPanel.setBackgroundColor(Color.argb(0x85, 0x00, 0x00, 0x00));
        addView(beautyPanel);

        LinearLayout whiteLayout = new LinearLayout(getContext());
        whiteLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams whiteLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        whiteLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        whiteLayoutParams.topMargin = sizeUtil.toPxHeight(30);
        whiteLayout.setLayoutParams(whiteLayoutParams);
        beautyPanel.addView(whiteLayout);

        TextView whiteText = new TextView(getContext());
        whiteText.setTextSize(sizeUtil.toPxFont(24));
        whiteText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        LinearLayout.LayoutParams thinFaceTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thinFaceTextParams.gravity = Gravity.CENTER_VERTICAL;
        whiteText.setText(getContext().getString(R.string.live_beauty_white));
        whiteText.setLayoutParams(thinFaceTextParams);
        whiteLayout.addView(whiteText);

        // Inflating with a null root drops the layout_* attributes of the XML root, which is why
        // explicit LinearLayout params are set right after; the cast requires that root to be a
        // SeekBar.
        whiteSeekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LinearLayout.LayoutParams thinFaceSeekBarParams = new LinearLayout.LayoutParams(
                sizeUtil.toPxWidth(268), LinearLayout.LayoutParams.WRAP_CONTENT);
        thinFaceSeekBarParams.leftMargin = sizeUtil.toPxWidth(18);
        thinFaceSeekBarParams.gravity = Gravity.CENTER_VERTICAL;
        whiteSeekBar.setLayoutParams(thinFaceSeekBarParams);
        whiteLayout.addView(whiteSeekBar);
        whiteSeekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));

        final LinearLayout buffingLayout = new LinearLayout(getContext());
        buffingLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buffingLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buffingLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buffingLayoutParams.topMargin = sizeUtil.toPxHeight(48);
        buffingLayout.setLayoutParams(buffingLayoutParams);
        beautyPanel.addView(buffingLayout);

        TextView buffingText = new TextView(getContext());
        buffingText.setTextSize(sizeUtil.toPxFont(24));
        buffingText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        LinearLayout.LayoutParams buffingTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buffingTextParams.gravity = Gravity.CENTER_VERTICAL;
        buffingText.setText(getContext().getString(R.string.live_beauty_buffing));
        buffingText.setLayoutParams(thinFaceTextParams);
        buffingLayout.addView(buffingText);

        buffingSeekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LinearLayout.LayoutParams buffingSeekBarParams = new LinearLayout.LayoutParams(
                sizeUtil.toPxWidth(268), LinearLayout.LayoutParams.WRAP_CONTENT);
        buffingSeekBarParams.leftMargin = sizeUtil.toPxWidth(18);
        buffingSeekBarParams.gravity = Gravity.CENTER_VERTICAL;
        buffingSeekBar.setLayoutParams(buffingSeekBarParams);
        buffingLayout.addView(buffingSeekBar);
        buffingSeekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));

        LinearLayout thinFaceLayout = new LinearLayout(getContext());
        thinFaceLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams thinFaceLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thinFaceLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        thinFaceLayoutParams.topMargin = sizeUtil.toPxHeight(48);
        thinFaceLayout.setLayoutParams(thinFaceLayoutParams);
        beautyPanel.addView(thinFaceLayout);

        TextView thinFaceText = new TextView(getContext());
        thinFaceText.setTextSize(sizeUtil.toPxFont(24));
        thinFaceText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        LinearLayout.LayoutParams whiteTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        whiteTextParams.gravity = Gravity.CENTER_VERTICAL;
        thinFaceText.setText(getContext().getString(R.string.live_beauty_thinFace));
        thinFaceText.setLayoutParams(whiteTextParams);
        thinFaceLayout.addView(thinFaceText);

        thinFaceSeekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LinearLayout.LayoutParams whiteSeekBarParams = new LinearLayout.LayoutParams(
                sizeUtil.toPxWidth(268), LinearLayout.LayoutParams.WRAP_CONTENT);
        whiteSeekBarParams.leftMargin = sizeUtil.toPxWidth(18);
        whiteSeekBarParams.gravity = Gravity.CENTER_VERTICAL;
        thinFaceSeekBar.setLayoutParams(whiteSeekBarParams);
        thinFaceLayout.addView(thinFaceSeekBar);
        thinFaceSeekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));
        /**
         * danmu
         */
        danmuList = new RecyclerView(getContext());
        LayoutParams danmuListParams = new LayoutParams(sizeUtil.toPxWidth(460), sizeUtil.toPxHeight(354));
        danmuListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        danmuListParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        danmuList.setPadding(sizeUtil.toPxWidth(30), sizeUtil.toPxHeight(12),
                sizeUtil.toPxWidth(30), sizeUtil.toPxHeight(12));
        danmuList.setBackgroundResource(R.drawable.icon_live_push_rectangle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        danmuList.setLayoutManager(linearLayoutManager);
        danmuList.addItemDecoration(new SpacesVertialItemDecoration(sizeUtil.toPxHeight(10)));
        danmuList.setLayoutParams(danmuListParams);
		// Needs danmuList to exist, so it follows the list's creation; its failures are only
		// printed, so construction carries on either way.
		initScrollbars();
		// resetScrollTask is the callback given to the touch listener; it is what sets
		// scrollPaused.
		RecyclerItemTouchListener l = new RecyclerItemTouchListener(getContext(),resetScrollTask);
		danmuList.addOnItemTouchListener(l);
        addView(danmuList);
        danmuAdapter = new LivePushMessageAdapter(getContext(), danmuEntities);
        danmuList.setAdapter(danmuAdapter);

        over.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        filpping.setOnClickListener(this);
        barrageButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // Shows "1人观看" until the caller reports another count.
        setOnLineCount(1);
    }

    /**
     * Appends a fixed suffix to the decimal count, e.g. 25 becomes "25人观看"; 0 and negative counts
     * are shown as given.
     */
    public void setOnLineCount(int count){
        onLineCountText.setText(String.valueOf(count) + "人观看");
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_push_over:
                    if(listener != null) {
                        listener.onPushOver();
                    }
                break;
            case R.id.live_beauty:
                // Beauty tag 0 means off, so this click turns it on and stores 8; any other value
                // turns it off and resets the tag to 0. The icon and tag change before the
                // listener is called.
                if((int)beautyButton.getTag() == 0) {
                    beautyButton.setBackgroundResource(R.drawable.icon_regular_beauty_selected);
                    beautyButton.setTag(8);
                    if (listener != null) {
                        listener.onBeautyOn();
                    }
                }else {
                    beautyButton.setBackgroundResource(R.drawable.icon_regular_beauty);
                    beautyButton.setTag(0);
                    if (listener != null) {
                        listener.onBeautyOff();
                    }
                }
                break;
            case R.id.live_camera_change:
                if(listener != null) {
                    listener.onCameraChange();
                }
                break;
            case R.id.live_barrage:
                // Barrage tag 0 means the list is visible, so this click hides it with INVISIBLE,
                // which keeps its layout space, and then reports onBarrageOff.
                if((int)barrageButton.getTag() == 0) {
                    barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
                    barrageButton.setTag(8);
                    danmuList.setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.onBarrageOff();
                    }
                }else {
                    // Any non-zero tag means hidden: the on icon, tag 0 and visibility are
                    // restored before onBarrageOn.
                    barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
                    barrageButton.setTag(0);
                    danmuList.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onBarrageOn();
                    }
                }
                break;
            case R.id.live_shareview:
                if(listener != null) {
                    listener.onShare();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each setter replaces the bar's single change listener; until these are called, moving a
     * slider reports nothing outside this view.
     */
    public void setmWhiteSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        whiteSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public void setmBuffingSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        buffingSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public void setmThinFaceSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener seekBarChangeListener){
        thinFaceSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * The beauty button's click only reports onBeautyOn or onBeautyOff, so the caller opens and
     * closes the panel through these two methods.
     */
    public void showBeautyPanel(){
        beautyPanel.setVisibility(VISIBLE);
    }

    public void hideBeautyPanel(){
        beautyPanel.setVisibility(GONE);
    }

    /**
     * After the adapter adds the message, the list scrolls to the last index, e.g. with 5 items to
     * position 4. While scrollPaused is true the list still grows but stays where the user left
     * it, and it does not jump when the pause ends; the next addDanmu after that does.
     */
    public void addDanmu(DanmuEntity danmuEntity){
        danmuAdapter.add(danmuEntity);
        if(!scrollPaused) {
			danmuList.smoothScrollToPosition(danmuAdapter.getItemCount() - 1);
		}
    }
	/**
	 * Static nested class holding the view only through a WeakReference, so pending delayed
	 * messages do not keep the view reachable; once the view is collected, messages are ignored.
	 * Built with Handler's no-argument constructor, it uses the looper of the thread constructing
	 * the view.
	 */
	public static class ScrollResetHandler extends Handler {

		private WeakReference<LivePushControllerView> viewRef;

		public ScrollResetHandler(LivePushControllerView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			LivePushControllerView view = viewRef.get();
			if (view == null) {
				return;
			}
			// Drops any other pending reset messages before releasing the shared flag.
			if (msg.what == MSG_RESET_SCROLL) {
				removeMessages(MSG_RESET_SCROLL);
				scrollPaused = false;
			}
			super.handleMessage(msg);
		}
	}
	ScrollResetHandler handler = new ScrollResetHandler(this);
	// 触摸弹幕列表时暂停自动滚动，延时后恢复
	RecyclerItemTouchListener.TouchCallback resetScrollTask = () -> {
		scrollPaused = true;
		// Removing the pending reset before posting a new one restarts the 3000 ms window on every
		// touch instead of letting an earlier reset fire early.
		handler.removeMessages(MSG_RESET_SCROLL);
		Message msg = new Message();
		msg.what = MSG_RESET_SCROLL;
		handler.sendMessageDelayed(msg, RESET_DELAY_MS);
	};

	// 通过反射初始化Scrollbars
	public void initScrollbars() {
		danmuList.setVerticalScrollBarEnabled(true); //开启滚动条
		danmuList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		try {
			// initializeScrollbars is not public API, so it is looked up on View by reflection; if
			// the lookup fails, the exception is printed and the list keeps its existing scrollbar
			// setup.
			Method method = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
			try {
				method.setAccessible(true);
				// Wrapping null in an Object array passes one null TypedArray argument; a bare
				// null would be read as an empty argument list and fail the one-parameter call.
				method.invoke(danmuList, new Object[]{null});
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

    /**
     * Callbacks fired only from onClick; onBeautyOn/onBeautyOff and onBarrageOff/onBarrageOn
     * alternate within each pair because they follow the toggle tags.
     */
    public interface LivePushListener{

        void onBeautyOn();

        void onBeautyOff();

        void onCameraChange();

        void onPushOver();

        void onShare();

        void onBarrageOff();

        void onBarrageOn();

	}
}
