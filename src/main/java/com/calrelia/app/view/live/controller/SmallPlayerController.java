/*
 * Builds a compact player overlay in code: a top bar with a back button, a centered room title and
 * a viewer-count line, and a bottom bar holding a barrage toggle and a screen button. setLiveInfo
 * fills the two text lines from a LiveDetailEntity, while setBarrageEnabled and taps on the toggle
 * keep the toggle's Integer tag and its drawable in step. onClick routes taps by view id to the
 * inherited helper, which may be null, so each forward is guarded. initLayout runs from the
 * constructor, so every field it assigns is set before any other method can run.
 */
package com.calrelia.app.view.live.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;

public class SmallPlayerController extends AbsController implements View.OnClickListener {
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    /**
     * Created in initLayout and filled only by setLiveInfo; setTitle leaves them untouched.
     */
    private TextView titleView, onlineView;
    /**
     * Holds its on or off state in its view tag as an Integer (200 or 201); onClick casts and
     * unboxes that tag, so the tag must stay an Integer.
     */
    private ImageView barrageButton;

    public SmallPlayerController(Context context) {
        super(context);
        // Must run here because setLiveInfo, setBarrageEnabled and onClick dereference the fields
        // it assigns.
        initLayout();
    }

    private void initLayout() {
        topBar = new RelativeLayout(getContext());
        topBar.setBackgroundResource(R.drawable.icon_live_player_top_controller_bg);
        // The top bar is 144 design units tall, and the 96-unit back bar inside it is pinned to
        // its bottom, so the top 48 units show only the bar background.
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter
                .toPxHeight(144));
        barParams.addRule(ALIGN_PARENT_TOP);
        topBar.setLayoutParams(barParams);
        addView(topBar);

        RelativeLayout back_bar = new RelativeLayout(getContext());
        LayoutParams topBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter
                .toPxHeight(96));
        topBarParams.addRule(ALIGN_PARENT_BOTTOM);
        back_bar.setLayoutParams(topBarParams);
        topBar.addView(back_bar);

        RelativeLayout back_btn_layout = new RelativeLayout(getContext());
        // onClick switches on this id to send taps to helper.onTap; the listener sits on this
        // 80x140 container rather than on the 48x48 icon, so the whole area is tappable.
        back_btn_layout.setId(R.id.small_back);
        LayoutParams backLayoutParams = new LayoutParams(screenAdapter.toPxWidth(80), screenAdapter
                .toPxWidth(140));
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        back_btn_layout.setLayoutParams(backLayoutParams);
        back_bar.addView(back_btn_layout);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.icon_live_small_player_back_bg);
        LayoutParams imageParams = new LayoutParams(screenAdapter.toPxWidth(48),
                screenAdapter.toPxWidth(48));
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageParams.leftMargin = screenAdapter.toPxWidth(30);
        imageView.setLayoutParams(imageParams);
        back_btn_layout.addView(imageView);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins of 150 on each side keep the centered title clear of the 80-wide back area on
        // the left and match it on the right, so a long title is ellipsized instead of running
        // under the button.
        titleLayoutParams.leftMargin = screenAdapter.toPxWidth(150);
        titleLayoutParams.rightMargin = screenAdapter.toPxWidth(150);
        titleLayout.setLayoutParams(titleLayoutParams);
        back_bar.addView(titleLayout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(screenAdapter.toPxFont(24));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(textParams);
        titleLayout.addView(titleView);

        onlineView = new TextView(getContext());
        // Alpha 153 of 255 draws the viewer count at 60% opacity white, beneath the fully white
        // title.
        onlineView.setTextColor(Color.argb(153, 255, 255, 255));
        onlineView.setTextSize(screenAdapter.toPxFont(20));
        onlineView.setSingleLine();
        onlineView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams2.gravity = Gravity.CENTER_HORIZONTAL;
        textParams2.topMargin = screenAdapter.toPxHeight(5);
        onlineView.setLayoutParams(textParams2);
        titleLayout.addView(onlineView);

        // Added directly to the controller and pinned to its bottom, independent of the top bar.
        bottomBar = new RelativeLayout(getContext());
        bottomBar.setBackgroundResource(R.drawable.live_small_player_title_bottom_bg);
        LayoutParams bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter
                .toPxHeight(96));
        bottomBarParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomBarParams);
        addView(bottomBar);

        LinearLayout menu_layout = new LinearLayout(getContext());
        menu_layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        menuParams.rightMargin = screenAdapter.toPxWidth(40);
        menu_layout.setLayoutParams(menuParams);
        bottomBar.addView(menu_layout);

        barrageButton = new ImageView(getContext());
        barrageButton.setId(R.id.barrage_button);
        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        LinearLayout.LayoutParams muteParams = new LinearLayout.LayoutParams(screenAdapter
                .toPxWidth(48), screenAdapter.toPxWidth(48));
        muteParams.gravity = Gravity.CENTER_VERTICAL;
        barrageButton.setLayoutParams(muteParams);
        // The starting tag 201 matches the "on" drawable set above, so the first tap takes the 201
        // branch in onClick and turns barrage off.
        barrageButton.setTag(Integer.valueOf(201));
        menu_layout.addView(barrageButton);

        ImageView screen_button = new ImageView(getContext());
        screen_button.setId(R.id.screen_button);
        screen_button.setBackgroundResource(R.drawable.icon_live_player_small_bg);
        LinearLayout.LayoutParams screenParams = new LinearLayout.LayoutParams(screenAdapter
                .toPxWidth(48), screenAdapter.toPxWidth(48));
        screenParams.leftMargin = screenAdapter.toPxWidth(40);
        screenParams.gravity = Gravity.CENTER_VERTICAL;
        screen_button.setLayoutParams(screenParams);
        menu_layout.addView(screen_button);

        // Listeners are attached only after every view exists; all three share this object and
        // onClick tells them apart by id.
        back_btn_layout.setOnClickListener(this);
        barrageButton.setOnClickListener(this);
        screen_button.setOnClickListener(this);
    }

    @Override
    public void setLiveInfo(LiveDetailEntity info) {
        // info must be non-null; the online count is converted to a String before it is passed to
        // the live_see_num format string.
        titleView.setText(info.getLiveRoomName());
        onlineView.setText(String.format(getContext().getString(R.string.live_see_num), String
                .valueOf(info.getOnline())));
    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void updateBuffer(int buffer) {

    }

    @Override
    public void refreshLayout() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Changes only the tag and drawable; unlike a tap, it does not call helper.
     */
    @Override
    public void setBarrageEnabled(boolean enable) {
        if (enable) {
            barrageButton.setTag(Integer.valueOf(201));
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        } else {
            barrageButton.setTag(Integer.valueOf(200));
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three ids set in initLayout are handled; a tap from any other view passes
        // through the switch with no effect.
        switch (view.getId()) {
            case R.id.small_back:
                if (helper != null) {
                    helper.onTap();
                }
                break;
            case R.id.barrage_button:
                // tag 200: barrage off, 201: barrage on
                switch ((Integer) barrageButton.getTag()) {
                    case 200:
                        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
                        barrageButton.setTag(Integer.valueOf(201));

                        if (helper != null) {
                            helper.onSeek(201);
                        }
                        break;
                    case 201:
                        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
                        barrageButton.setTag(Integer.valueOf(200));

                        if (helper != null) {
                            helper.onSeek(200);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.screen_button:
                if (helper != null) {
                    helper.onClose();
                }
                break;
        }
    }
}
