/*
 * Full-screen replay controls built in code. A top bar shows the room name and viewer count, two
 * square top-right buttons handle definition and sharing, and a PlayBackScreenBottomMenuView at
 * the bottom handles seeking and menus. Progress, buffer, player, player view, touch state and
 * lifecycle calls from the parent are forwarded to the bottom menu. Button clicks and bottom-menu
 * events become ControllerListener callbacks on helper. Every size is scaled by screenAdapter from
 * fixed numbers, such as 720 by 80 for the top bar.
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
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.LiveDefinitionUtil;
import com.calrelia.app.view.live.PlayBackScreenBottomMenuView;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;

/**
 * @Description:全屏播放控制器
 */

public class ScreenPlayBackPlayerController extends AbsController implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private TextView definitionText;
    private PlayBackScreenBottomMenuView bottomMenu;


    public ScreenPlayBackPlayerController(Context context) {
        super(context);

        // Runs after the base constructor, so screenAdapter is already set for every size below.
        buildLayout();
    }

    /**
     * 构建直播间断全屏播放控制器
     */
    private void buildLayout() {
        // title layout
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setBackgroundResource(R.drawable.icon_live_player_controller_screen_top_bg);
        titleLayout.setGravity(Gravity.CENTER);

        // The top bar is 720 by 80 units, converted to pixels and centred along the top edge.
        LayoutParams titleLayoutParams = new LayoutParams(screenAdapter.toPxWidth(720), screenAdapter.toPxHeight(80));
        titleLayoutParams.addRule(ALIGN_PARENT_TOP);
        titleLayoutParams.addRule(CENTER_HORIZONTAL);
        titleLayout.setLayoutParams(titleLayoutParams);

        addView(titleLayout);

        // title label
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        // Font sizes also go through screenAdapter: 24 for the title and definition label, 20 for
        // the subtitle.
        titleView.setTextSize(screenAdapter.toPxFont(24));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        titleView.setLayoutParams(titleViewLayoutParams);

        titleLayout.addView(titleView);

        // Subtitle Label
        subtitleView = new TextView(getContext());
        // An alpha of 120 out of 255 makes the subtitle semi-transparent white.
        subtitleView.setTextColor(Color.argb(120, 255, 255, 255));
        subtitleView.setTextSize(screenAdapter.toPxFont(20));
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams subtitleViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        subtitleViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        subtitleViewLayoutParams.topMargin = screenAdapter.toPxHeight(4);

        subtitleView.setLayoutParams(subtitleViewLayoutParams);

        titleLayout.addView(subtitleView);

        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams buttonContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonContainerParams.addRule(ALIGN_PARENT_RIGHT);
        buttonContainerParams.addRule(ALIGN_PARENT_TOP);
        buttonContainer.setLayoutParams(buttonContainerParams);

        addView(buttonContainer);

        RelativeLayout liveDefinitionButton = new RelativeLayout(getContext());
        // onClick uses this id to tell the definition button from the share button, since both
        // share this class as click listener.
        liveDefinitionButton.setId(R.id.live_menu_definition_button);
        liveDefinitionButton.setBackgroundColor(Color.argb(120, 0, 0, 0));
        // Both sides use toPxWidth, so the button stays a 64-unit square on either axis; the share
        // button and its 48-unit icon follow the same rule.
        liveDefinitionButton.setLayoutParams(new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(64),
                screenAdapter.toPxWidth(64)));

        buttonContainer.addView(liveDefinitionButton);

        definitionText = new TextView(getContext());
        definitionText.setTextColor(Color.WHITE);
        definitionText.setTextSize(screenAdapter.toPxFont(24));
        definitionText.setSingleLine();

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(CENTER_IN_PARENT);

        definitionText.setLayoutParams(textLayoutParams);

        liveDefinitionButton.addView(definitionText);

        RelativeLayout shareButton = new RelativeLayout(getContext());
        shareButton.setId(R.id.live_menu_shared_button);
        shareButton.setBackgroundColor(Color.argb(120, 0, 0, 0));

        LinearLayout.LayoutParams shareButtonParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(64),
                screenAdapter.toPxWidth(64));
        // A 4-unit gap separates the share button from the definition button.
        shareButtonParams.leftMargin = screenAdapter.toPxWidth(4);

        shareButton.setLayoutParams(shareButtonParams);

        buttonContainer.addView(shareButton);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_player_shared_bg);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                screenAdapter.toPxWidth(48),
                screenAdapter.toPxWidth(48));
        iconLayoutParams.addRule(CENTER_IN_PARENT);

        icon.setLayoutParams(iconLayoutParams);

        shareButton.addView(icon);

        bottomMenu = new PlayBackScreenBottomMenuView(getContext());
        addView(bottomMenu);
        // Bottom-menu events reach helper through menuListener.
        bottomMenu.setListener(menuListener);


        liveDefinitionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 更新播放器进度
     *
     * @param progress
     */
    @Override
    public void updateProgress(int progress) {
        // Progress drives the bottom menu's left value, and buffer drives its right value.
        bottomMenu.selectLeftValue(progress);
    }

    /**
     * 更新播放器缓存
     *
     * @param buffer
     */
    @Override
    public void updateBuffer(int buffer) {
        bottomMenu.selectRightValue(buffer);
    }

    /**
     * 设置详细介绍
     *
     * @param info
     */
    @Override
    public void setLiveInfo(LiveDetailEntity info) {
        // Null info leaves every label and the bottom menu unchanged.
        if (info == null) {
            return;
        }

        titleView.setText(info.getLiveRoomName());
        // The online count is turned into a string and inserted into the live_see_num format
        // string.
        subtitleView.setText(String.format(getContext().getString(R.string.live_see_num), String.valueOf(info.getOnline())));
        // The definition label text comes from LiveDefinitionUtil using the context, not from
        // info.
        definitionText.setText(LiveDefinitionUtil.getSelectedDefinitionName(getContext()));
        bottomMenu.setLiveInfo(info);
    }

    @Override
    public void refreshLayout() {
        // A rotation refresh here only shows the bottom menu.
        bottomMenu.show();
    }

    @Override
    public void setBarrageEnabled(boolean checked) {
        bottomMenu.setBarrageState(checked);
    }

    @Override
    public void setTitle(String text) {
        // The given text goes into the definition label; titleView is set only by setLiveInfo.
        definitionText.setText(text);
    }

    /**
     * Maps bottom-menu events to listener calls: a value change seeks, hiding the menu calls
     * onFullScreen, showing it calls onBarrageToggle, and a camera pick selects that live room.
     * Each call is skipped while no listener is set.
     */
    public PlayBackScreenBottomMenuView.OnMenuListener menuListener = new PlayBackScreenBottomMenuView.OnMenuListener() {
        @Override
        public void onValueChanged(int value) {
            if (helper != null) helper.onSeek(value);
        }

        @Override
        public void onMenuHidden() {
            if (helper != null) helper.onFullScreen();
        }

        @Override
        public void onMenuShown() {
            if (helper != null) helper.onBarrageToggle();
        }

        @Override
        public void onCameraChanged(LiveListEntity item) {
            if (helper != null) helper.onLiveSelected(item);
        }
    };


    @Override
    public void onClick(View v) {
        // Only the two ids set in buildLayout are handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.live_menu_definition_button:
                if (helper != null) helper.onDefinitionClick();
                break;
            case R.id.live_menu_shared_button:
                if (helper != null) helper.onShareClick();
                break;
        }
    }

    /**
     * 播放器代理
     *
     * @param player
     */
    public void setPlayer(AbsMediaPlayer player) {
        bottomMenu.setPlayer(player);
    }

    /**
     * progressBar 拖动状态
     *
     * @param iszoom
     */
    public void setTouchingProgressBar(boolean iszoom) {
        bottomMenu.setTouchingProgressBar(iszoom);
    }

    /**
     * 设置seekBar和播放时间
     *
     * @param newPosition
     */
    public void setSeekBarAndUi(int newPosition) {
        bottomMenu.setSeekBarAndUi(newPosition);
    }

    /**
     * The following lifecycle-named methods map onto the bottom menu: initLayout to onPause,
     * hideBottomMenu to onResume, lockMenu to onStart, unlockMenu to onStop and closeMenu to
     * onDestroy. The parent calls them on reset, start, error, completion and player-view binding.
     */
    public void initLayout() {
        bottomMenu.onPause();
    }

    public void hideBottomMenu() {
        bottomMenu.onResume();
    }

    /**
     * 设置播放view
     *
     * @param playerView
     */
    public void setPlayerView(AbsPlayerView playerView) {
        bottomMenu.setPlayerView(playerView);
    }

    public void lockMenu() {
        bottomMenu.onStart();
    }

    public void unlockMenu() {
        bottomMenu.onStop();
    }

    public void closeMenu() {
        bottomMenu.onDestroy();
    }

    /**
     * 继播放control向view传递监听
     *
     * @param playBackListener
     */
    public void setPlayBackPlayerControllerListener(SmallPlayBackPlayerController.PlaybackListener playBackListener) {
        // The playback listener goes to the bottom menu, which is the only view here that uses it.
        bottomMenu.setPlayBackPlayerControllerListener(playBackListener);
    }
}
