/*
 * Builds the full-screen live player's overlay in code and passes user input on to the shared
 * helper. The constructor lays out three parts: a top strip with the room title and viewer count,
 * a top-right pair of square definition and share buttons, and a LiveScreenBottomMenuView. Button
 * clicks and bottom-menu callbacks reach helper only when it is non-null. That check is made on
 * each event, so helper may be set after construction. The overridden update methods pass their
 * values on to the bottom menu or to the labels.
 */
package com.calrelia.app.view.live.controller;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.LiveDefinitionUtil;
import com.calrelia.app.view.live.LiveScreenBottomMenuView;

public class ScreenPlayerController extends AbsController implements View.OnClickListener {

    private TextView titleView;
    private TextView onlineView;
    private TextView definitionView;
    private LiveScreenBottomMenuView bottomMenuView;

    public ScreenPlayerController(Context context) {
        super(context);
        initLayout();

    }


    /**
     * Creates every child view once and stores the ones that the update methods later write to, so
     * it has to run before any of them; the constructor guarantees that. Every size goes through
     * screenAdapter's scale methods rather than raw pixels.
     */
    private void initLayout() {
        LinearLayout topRoot = new LinearLayout(getContext());
        topRoot.setOrientation(LinearLayout.VERTICAL);
        topRoot.setBackgroundResource(R.drawable.icon_live_player_controller_screen_top_bg);
        topRoot.setGravity(Gravity.CENTER);
        // The strip has a fixed scaled size of 720 by 80 and is centered at the top. A long title
        // is cut with an ellipsis instead of widening it.
        RelativeLayout.LayoutParams topLinearP = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(720), screenAdapter.scaleHeight(80));
        topLinearP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLinearP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topRoot.setLayoutParams(topLinearP);
        addView(topRoot);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(screenAdapter.scaleTextSize(24));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tvp.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(tvp);
        topRoot.addView(titleView);

        onlineView = new TextView(getContext());
        onlineView.setTextColor(Color.argb(120, 255, 255, 255));
        onlineView.setTextSize(screenAdapter.scaleTextSize(20));
        onlineView.setSingleLine();
        onlineView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tvp1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tvp1.gravity = Gravity.CENTER_HORIZONTAL;
        tvp1.topMargin = screenAdapter.scaleHeight(4);
        onlineView.setLayoutParams(tvp1);
        topRoot.addView(onlineView);

        // This button row is anchored to the parent's top-right corner on its own, with no rule
        // relating it to the title strip.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rootPar = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rootPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootPar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.setLayoutParams(rootPar);
        addView(root);

        final RelativeLayout definitionButton = new RelativeLayout(getContext());
        // onClick switches on the ids set here. If an id is changed without changing its case
        // there, the button stops doing anything.
        definitionButton.setId(R.id.live_menu_definition_button);
        definitionButton.setBackgroundColor(Color.argb(120, 0, 0, 0));
        // The height also uses scaleWidth, so the button stays square at 64 by 64 scaled units
        // whatever the screen's aspect ratio.
        definitionButton.setLayoutParams(new LinearLayout.LayoutParams(screenAdapter.scaleWidth(64), screenAdapter.scaleWidth(64)));
        root.addView(definitionButton);

        definitionView = new TextView(getContext());
        definitionView.setTextColor(Color.WHITE);
        definitionView.setTextSize(screenAdapter.scaleTextSize(24));
        definitionView.setSingleLine();
        RelativeLayout.LayoutParams definitionPar = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        definitionPar.addRule(RelativeLayout.CENTER_IN_PARENT);
        definitionView.setLayoutParams(definitionPar);
        definitionButton.addView(definitionView);

        final RelativeLayout sharedButton = new RelativeLayout(getContext());
        sharedButton.setId(R.id.live_menu_shared_button);
        sharedButton.setBackgroundColor(Color.argb(120, 0, 0, 0));
        LinearLayout.LayoutParams sharedLp = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(64), screenAdapter.scaleWidth(64));
        sharedLp.leftMargin = screenAdapter.scaleWidth(4);
        sharedButton.setLayoutParams(sharedLp);
        root.addView(sharedButton);

        ImageView sharedIcon = new ImageView(getContext());
        sharedIcon.setBackgroundResource(R.drawable.icon_player_shared_bg);
        RelativeLayout.LayoutParams ss = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        ss.addRule(RelativeLayout.CENTER_IN_PARENT);
        sharedIcon.setLayoutParams(ss);
        sharedButton.addView(sharedIcon);


        // No layout params are set here, so placement comes from the bottom menu view itself or
        // from the parent's defaults.
        bottomMenuView = new LiveScreenBottomMenuView(getContext());
        addView(bottomMenuView);
        // menuListener is a field initializer. Java runs field initializers before the constructor
        // body, so the field is already non-null when this line executes.
        bottomMenuView.setListener(menuListener);

        definitionButton.setOnClickListener(this);
        sharedButton.setOnClickListener(this);

    }


    /**
     * The position is handed straight to the bottom menu's left-menu handler with no range check;
     * updateBuffer below does the same with the right-menu handler.
     */
    @Override
    public void updateProgress(int position) {
        bottomMenuView.onLeftMenuItemPicked(position);
    }

    @Override
    public void updateBuffer(int position) {
        bottomMenuView.onRightMenuItemPicked(position);
    }

    /**
     * A null entity leaves every label as it was. The viewer count is turned into a string and
     * inserted into the live_see_num format resource. The definition label is read from
     * LiveDefinitionUtil, not from the entity.
     */
    @Override
    public void setLiveInfo(LiveDetailEntity liveInfo) {
        if (liveInfo == null) {
            return;
        }
        titleView.setText(liveInfo.getLiveRoomName());
        onlineView.setText(String.format(getContext().getString(R.string.live_see_num), String.valueOf(liveInfo.getOnline())));
        definitionView.setText(LiveDefinitionUtil.getSelectedDefinitionName(getContext()));
        bottomMenuView.setLiveInfo(liveInfo);
    }

    @Override
    public void refreshLayout() {
        bottomMenuView.selectDefaultCamera();
    }

    @Override
    public void setBarrageEnabled(boolean enabled) {
        bottomMenuView.setBarrageState(enabled);
    }

    /**
     * Writes to the top-right definition label, not to titleView, so it replaces the text that
     * setLiveInfo put there.
     */
    @Override
    public void setTitle(String title) {
        definitionView.setText(title);
    }

    /**
     * Each callback reads helper at call time and drops the event if it is null. The mapping is
     * one to one: the barrage state goes to helper.onSeek, the send-danmu click to
     * helper.onFullScreen, the small-player click to helper.onBarrageToggle, and a picked camera
     * entity to helper.onLiveSelected.
     */
    public LiveScreenBottomMenuView.BottomMenuListener menuListener = new LiveScreenBottomMenuView.BottomMenuListener() {
        @Override
        public void onBarrageChanged(int barrageState) {
            if (helper != null) {
                helper.onSeek(barrageState);
            }
        }

        @Override
        public void onSendDanmuClicked() {
            if (helper != null) {
                helper.onFullScreen();
            }
        }

        @Override
        public void onSmallPlayerClicked() {
            if (helper != null) {
                helper.onBarrageToggle();
            }
        }

        @Override
        public void onCameraSelected(LiveListEntity liveListEntity) {
            if (helper != null) {
                helper.onLiveSelected(liveListEntity);
            }
        }
    };


    /**
     * Dispatches by view id. Only the two buttons registered in initLayout have cases; any other
     * id falls to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_menu_definition_button:
                if (helper != null) {
                    helper.onDefinitionClick();
                }
                break;
            case R.id.live_menu_shared_button:
                if (helper != null) {
                    helper.onShareClick();
                }
                break;
            default:
                break;
        }
    }
}
