/*
 * Builds a full-screen playback panel entirely in code: a pull tab on top, then a transport row
 * with play/pause, current time, seek bar, duration, comment, barrage and small-player buttons,
 * then a row with one host camera item and a horizontal RecyclerView of sub-cameras. Clicks are
 * dispatched in onClick by view id, either to the attached AbsPlayerView or to the
 * ControlListener. Selection code keeps the host item and the list entries from being selected at
 * the same time. Progress is polled: ProgressHandler reposts itself every second to copy duration
 * and position from playerView into the seek bar and labels, and a drag pauses polling until it
 * ends with a seek. setPlayerView must be called before any play/pause or seek path runs, and
 * menu, seek and play-state changes are also posted as Message objects on the default EventBus.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.ui.adapter.LiveCameraAdapter;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.SpaceItemDecoration;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.live.controller.SmallPlayBackPlayerController;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.calrelia.app.view.player.AndroidMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 回放：全屏状态的摄像头切换View
 */
public class PlayBackScreenCameraListView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Tag values kept on menuToggle to track whether the panel is slid out; MENU_HEIGHT is the
     * slide distance in design units and is scaled through screenAdapter before use.
     */
    public static final int MENU_HIDDEN = 300;
    public static final int MENU_SHOWN = 301;
    public static final int MENU_HEIGHT = 166;
    /**
     * Tag values kept on barrageButton; the new one is also what
     * ControlListener.onBarrageStateChanged receives.
     */
    public static final int BARRAGE_OFF = 200;
    public static final int BARRAGE_ON = 201;
    /**
     * The message code and repost period of the polling loop run by ProgressHandler.
     */
    private static final int MSG_UPDATE_PROGRESS = 100;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private ScreenAdapter screenAdapter;
    private RelativeLayout menuToggle, playPauseButton, barrageButton;
    private ImageView menuIcon;
    private RecyclerView cameraList;
    private LiveCameraAdapter cameraAdapter;
    private LivePlayerCameraListItemView hostView;
    private ControlListener listener;
    /**
     * Used only to choose the play/pause icon and to gate showPauseIcon; all timing values are
     * read from playerView instead.
     */
    private AbsMediaPlayer player;
    private SeekBar seekBar;
    private TextView currentTimeText, durationText;// 进度条时间
    /**
     * Built at field initialisation so it already exists when the constructor calls initViews; it
     * holds this view only weakly.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * True while the user drags the seek bar; updateProgressUi and setSeekBarAndUi then leave the
     * bar position alone.
     */
    private boolean touchingProgress;
    private AbsPlayerView playerView;
    private SmallPlayBackPlayerController.PlaybackListener controllerListener;

    /**
     * The whole view hierarchy is built here, so every view field is non-null once construction
     * finishes.
     */
    public PlayBackScreenCameraListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        this.setOrientation(VERTICAL);
        // RelativeLayout params anchor the panel bottom-centre of its parent; the 304 design-unit
        // height is the 60-unit tab row plus the 244-unit content block.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(640f), screenAdapter.toPxHeight(304f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(layoutParams);
        // 展开按钮区域
        RelativeLayout menuLayout = new RelativeLayout(getContext());
        // onClick recognises this id, so a tap anywhere on the 300-unit tab strip toggles the
        // menu, not just a tap on the small toggle inside it.
        menuLayout.setId(R.id.live_screen_carme_list_menu_button);
        LayoutParams menuLayoutParams = new LayoutParams(screenAdapter.toPxWidth(300f), screenAdapter.toPxHeight(60f));
        menuLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuLayout.setLayoutParams(menuLayoutParams);
        this.addView(menuLayout);
        // 展开按钮
        menuToggle = new RelativeLayout(getContext());
        // The starting tag is MENU_SHOWN, and applyMenuState at the end of initViews reads it to
        // place the panel.
        menuToggle.setTag(MENU_SHOWN);
        menuToggle.setBackgroundResource(R.drawable.icon_live_camear_list_menu_bg);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(100f), screenAdapter.toPxHeight(32f));
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuToggle.setLayoutParams(layoutParams1);
        menuLayout.addView(menuToggle);
        // 展开按钮箭头
        menuIcon = new ImageView(getContext());
        menuIcon.setBackgroundResource(R.drawable.icon_live_player_camear_list_menu_item_bg);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(40f), screenAdapter.toPxHeight(24f));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuIcon.setLayoutParams(layoutParams2);
        menuToggle.addView(menuIcon);
        // 内容区域
        LinearLayout content = new LinearLayout(getContext());
        content.setBackgroundResource(R.drawable.icon_camera_list_bg);
        content.setOrientation(VERTICAL);
        LayoutParams linearLayoutParams = new LayoutParams(screenAdapter.toPxWidth(640f), screenAdapter.toPxHeight(244f));
        content.setLayoutParams(linearLayoutParams);
        this.addView(content);
        LinearLayout controllerLayout = new LinearLayout(getContext());
        controllerLayout.setOrientation(HORIZONTAL);
        LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.leftMargin = screenAdapter.toPxWidth(30f);
        lparams.rightMargin = screenAdapter.toPxWidth(30f);
        lparams.topMargin = screenAdapter.toPxHeight(20f);
        controllerLayout.setLayoutParams(lparams);
        content.addView(controllerLayout);
        // This must run before the listener wiring below, because initController is what creates
        // playPauseButton, seekBar, barrageButton and both time labels.
        initController(controllerLayout);
        // 列表区域
        LinearLayout listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(HORIZONTAL);
        LayoutParams linearLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams1.leftMargin = screenAdapter.toPxWidth(30f);
        linearLayoutParams1.rightMargin = screenAdapter.toPxWidth(30f);
        linearLayoutParams1.topMargin = screenAdapter.toPxHeight(20f);
        listLayout.setLayoutParams(linearLayoutParams1);
        content.addView(listLayout);
        // 主站摄像头
        hostView = new LivePlayerCameraListItemView(getContext());
        hostView.setId(R.id.live_player_host_button);
        // Both sides use toPxWidth, so the host item stays square whatever the screen aspect.
        LayoutParams itemViewParams = new LayoutParams(screenAdapter.toPxWidth(136f), screenAdapter.toPxWidth(136f));
        itemViewParams.gravity = Gravity.CENTER_VERTICAL;
        hostView.setLayoutParams(itemViewParams);
        listLayout.addView(hostView);
        // 摄像头列表
        cameraList = new RecyclerView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = screenAdapter.toPxWidth(12f);
        cameraList.setLayoutParams(params);
        listLayout.addView(cameraList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cameraList.setLayoutManager(layoutManager);
        cameraList.addItemDecoration(new SpaceItemDecoration(screenAdapter.toPxWidth(12f)));
        // These fields are assigned inside initController, so this wiring only works because
        // initController ran above.
        barrageButton.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        hostView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // 恢复菜单状态
        applyMenuState((Integer) menuToggle.getTag());
        resetTimeLabels();
    }

    private void resetTimeLabels() {
        currentTimeText.setText("00:00");
        durationText.setText("00:00");
    }

    // 初始化控制器
    private void initController(LinearLayout content) {
        LinearLayout controller = new LinearLayout(getContext());
        controller.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(48f));
        params.gravity = Gravity.CENTER_VERTICAL;
        controller.setLayoutParams(params);
        content.addView(controller);
        // 播放按钮
        playPauseButton = new RelativeLayout(getContext());
        playPauseButton.setId(R.id.player_controller_play_or_pause);
        LayoutParams playParams = new LayoutParams(screenAdapter.toPxWidth(48f), screenAdapter.toPxWidth(48f));
        playParams.gravity = Gravity.CENTER_VERTICAL;
        playPauseButton.setLayoutParams(playParams);
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
        controller.addView(playPauseButton);
        // 当前播放时间
        currentTimeText = new TextView(getContext());
        currentTimeText.setId(R.id.current_timer);
        currentTimeText.setTextColor(Color.rgb(246, 246, 246));
        currentTimeText.setTextSize(screenAdapter.toPxFont(24));
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL;
        layoutParam.leftMargin = screenAdapter.toPxWidth(20);
        currentTimeText.setLayoutParams(layoutParam);
        controller.addView(currentTimeText);
        // 进度条
        seekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LayoutParams seekParams = new LayoutParams(LayoutParams.WRAP_CONTENT, screenAdapter.toPxHeight(60f));
        seekParams.gravity = Gravity.CENTER_VERTICAL;
        // A negative left margin pulls the bar's track in toward the current-time label.
        seekParams.leftMargin = -screenAdapter.toPxWidth(10f);
        seekParams.topMargin = screenAdapter.toPxHeight(3);
        seekParams.weight = 1;
        seekBar.setLayoutParams(seekParams);
        controller.addView(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));
        // 播放总时间
        durationText = new TextView(getContext());
        durationText.setTextColor(Color.rgb(246, 246, 246));
        durationText.setTextSize(screenAdapter.toPxFont(24));
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = -screenAdapter.toPxWidth(10f);
        countParams.gravity = Gravity.CENTER_VERTICAL;
        durationText.setLayoutParams(countParams);
        controller.addView(durationText);
        // 发送弹幕
        RelativeLayout liveSendDanMuButton = new RelativeLayout(getContext());
        liveSendDanMuButton.setId(R.id.live_send_danmu_button);
        liveSendDanMuButton.setBackgroundResource(R.drawable.pic_playback_comment);
        LayoutParams liveSendDanMuButtonLayoutParams = new LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        liveSendDanMuButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        liveSendDanMuButtonLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        liveSendDanMuButton.setLayoutParams(liveSendDanMuButtonLayoutParams);
        // The comment and small-player buttons get their click listener here, while barrageButton
        // and playPauseButton get theirs in initViews.
        liveSendDanMuButton.setOnClickListener(this);
        controller.addView(liveSendDanMuButton);
        // 弹幕开关
        barrageButton = new RelativeLayout(getContext());
        barrageButton.setId(R.id.live_barrage_button);
        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        // The starting tag BARRAGE_ON matches the "on" drawable set just above, and toggleBarrage
        // relies on the two staying in step.
        barrageButton.setTag(BARRAGE_ON);
        LayoutParams bbLayoutParams = new LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        bbLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bbLayoutParams.leftMargin = screenAdapter.toPxWidth(20);
        barrageButton.setLayoutParams(bbLayoutParams);
        controller.addView(barrageButton);
        // 小窗口播放按钮
        RelativeLayout smallPlayerSwitchButton = new RelativeLayout(getContext());
        smallPlayerSwitchButton.setId(R.id.small_player_button);
        smallPlayerSwitchButton.setBackgroundResource(R.drawable.icon_player_small_button_bg);
        LayoutParams smallParams = new LayoutParams(screenAdapter.toPxWidth(48), screenAdapter.toPxWidth(48));
        smallParams.leftMargin = screenAdapter.toPxWidth(20);
        smallParams.gravity = Gravity.CENTER_VERTICAL;
        smallPlayerSwitchButton.setLayoutParams(smallParams);
        smallPlayerSwitchButton.setOnClickListener(this);
        controller.addView(smallPlayerSwitchButton);
    }

    /**
     * 切换弹幕开关
     */
    private void toggleBarrage() {
        int tag = (Integer) barrageButton.getTag();
        switch (tag) {
            case BARRAGE_OFF:
                barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
                barrageButton.setTag(BARRAGE_ON);
                if (listener != null)
                    listener.onBarrageStateChanged(BARRAGE_ON);
                break;
            case BARRAGE_ON:
                barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
                barrageButton.setTag(BARRAGE_OFF);
                if (listener != null)
                    listener.onBarrageStateChanged(BARRAGE_OFF);
                break;
        }
    }

    /**
     * 设置弹幕开关初始状态
     */
    public void setBarrageState(boolean enabled) {
        if (enabled) {
            barrageButton.setTag(BARRAGE_ON);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        } else {
            barrageButton.setTag(BARRAGE_OFF);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
        }
    }

    /**
     * 切换菜单
     */
    private void toggleMenu() {
        if (listener != null && !listener.canToggleMenu()) {
            return;
        }
        int tag = (Integer) menuToggle.getTag();
        switch (tag) {
            case MENU_HIDDEN:
                menuToggle.setTag(MENU_SHOWN);
                AnimationHelper.flipBackBounce(menuIcon);// 箭头旋转
                // 展开菜单
                setMenuLayout(MENU_SHOWN);
                break;
            case MENU_SHOWN:
                menuToggle.setTag(MENU_HIDDEN);
                AnimationHelper.flipForwardBounce(menuIcon);// 箭头旋转
                // 收起菜单
                setMenuLayout(MENU_HIDDEN);
                break;
        }
        // This message is posted after either direction of the toggle, and also when the tag
        // matched neither case.
        Message msg = new Message();
        msg.what = 550;
        EventBus.getDefault().post(msg);
    }

    /**
     * 内部缩进无需动画展开菜单
     */
    private void applyMenuState(int state) {
        if (state == MENU_SHOWN) {// 展开
            AnimationHelper.translateXInstant(this, screenAdapter.toPxHeight(MENU_HEIGHT));
        }
    }

    /**
     * 设置界面布局
     */
    private void setMenuLayout(int state) {
        switch (state) {
            case MENU_HIDDEN:// 收起
                AnimationHelper.resetTranslationXAnimated(this);
                break;
            case MENU_SHOWN:// 展开
                AnimationHelper.translateXAnimated(this, screenAdapter.toPxHeight(MENU_HEIGHT));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_screen_carme_list_menu_button:
                toggleMenu();
                break;
            case R.id.live_barrage_button:
                toggleBarrage();
                break;
            case R.id.live_player_host_button:
                selectDefaultEntity();
                break;
            case R.id.player_controller_play_or_pause:
                playerView.togglePlayback();
                if (controllerListener != null) {
                    controllerListener.onPlayPauseClick();
                }
                break;
            case R.id.live_send_danmu_button:
                if (listener != null)
                    listener.onSendDanmuClicked();
                break;
            case R.id.small_player_button:
                if (listener != null)
                    listener.onSmallPlayerClicked();
                break;
        }
    }

    /**
     * The guards run in order: empty data, position past the end, null item, item already
     * selected, listener veto. Only then is the host deselected and the clicked item marked.
     * Example: clicking position 1 of 3 while the host is selected deselects and rebinds the host,
     * sets items 0 and 2 false and item 1 true, then refreshes the adapter.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            List<LiveListEntity> entities = cameraAdapter.getData();
            if (entities == null || entities.size() == 0) {
                return;
            }
            // 超出数组的越界问题
            if (position >= entities.size()) {
                return;
            }
            LiveListEntity liveListEntity = cameraAdapter.getItem(position);
            if (liveListEntity == null) {
                return;
            }
            // 该Entity已经被标记为选中
            if (liveListEntity.isSelected()) {
                return;
            }
            // canSelectEntity works both as a notice and as a veto here; if it returns false,
            // nothing changes.
            if (listener != null && !listener.canSelectEntity(liveListEntity)) {
                return;
            }
            // 清空之前的选择
            clearSelection();
            // 标记选中
            markSelected(entities, position);
            // 刷新数据
            cameraAdapter.refreshItems();
        }
    };

    /**
     * Every entity is reset and only the one at the matching index is set, so at most one stays
     * selected. Example: position 2 of 4 leaves only index 2 true, and -1 matches no index, so it
     * clears them all.
     */
    private void markSelected(List<LiveListEntity> datas, int position) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            LiveListEntity entity = datas.get(i);
            entity.setSelected(false);
            if (position == i) {
                entity.setSelected(true);
            }
        }
    }

    /**
     * The host is rebound only when its selection flag actually changed, which avoids a needless
     * redraw.
     */
    private void clearSelection() {
        LiveListEntity entity = hostView.getDefaultSelectedInfo();
        if (entity == null) {
            return;
        }
        if (entity.isSelected()) {
            entity.setSelected(false);
            hostView.bindEntity(entity);
        }
    }

    /**
     * Selects the host and clears the list through markSelected with -1. The listener is told
     * through canSelectEntity, but its return value is ignored here, so it cannot veto this path.
     */
    public void selectDefaultEntity() {
        LiveListEntity entity = hostView.getDefaultSelectedInfo();
        if (entity == null) {
            return;
        }
        if (entity.isSelected()) {
            return;
        }
        entity.setSelected(true);
        hostView.bindEntity(entity);
        if (cameraAdapter != null && cameraAdapter.getData() != null) {
            markSelected(cameraAdapter.getData(), -1);
            cameraAdapter.refreshItems();
        }
        if (listener != null)
            listener.canSelectEntity(entity);
    }

    /**
     * Leaves nothing selected: the host flag is cleared and every list entry is reset.
     */
    public void resetSelection() {
        // 清空之前的选择
        clearSelection();
        if (cameraAdapter != null && cameraAdapter.getData() != null) {
            markSelected(cameraAdapter.getData(), -1);
            cameraAdapter.refreshItems();
        }
    }

    /**
     * 绑定摄像头数据
     */
    public void bindLiveDetail(LiveDetailInfoEntity liveDetail, LiveDetailEntity liveDetailEntity) {
        if (liveDetail == null) {
            return;
        }
        LiveListEntity hostEntity = liveDetail.getLiveMain();
        List<LiveListEntity> camearList = liveDetail.getLiveSub();
        bindHostEntity(hostEntity, liveDetailEntity);
        bindCameraList(camearList, liveDetailEntity);
    }

    /**
     * 绑定主站数据
     */
    private void bindHostEntity(LiveListEntity entity, LiveDetailEntity liveDetailEntity) {
        if (entity == null) {
            return;
        }
        // The host flag is set on the entity before binding, so the item view can draw it as the
        // host.
        entity.setHost(true);
        hostView.bindWithDetail(entity, liveDetailEntity);
    }

    /**
     * 绑定摄像头列表数据
     */
    private void bindCameraList(List<LiveListEntity> datas, LiveDetailEntity liveDetailEntity) {
        // An empty or null list keeps any earlier adapter in place, and cameraAdapter stays null
        // if no list was ever bound, which the null checks in selectDefaultEntity and
        // resetSelection allow for.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // A fresh adapter is built for each bind, and the shared click listener is attached so
        // item taps reach itemClickListener.
        cameraAdapter = new LiveCameraAdapter(getContext(), datas, liveDetailEntity);
        cameraAdapter.addOnItemClickListener(itemClickListener);
        cameraList.setAdapter(cameraAdapter);
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * 切换播放按钮
     */
    private void updatePlayIcon() {
        try {
            if (player instanceof AndroidMediaPlayer) {
                if (!player.isPlaying()) {
                    playPauseButton.setBackgroundResource(R.drawable.pic_playback_play);
                } else {
                    playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
                }
            } else if (player instanceof AliMediaPlayer) {
                IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
                // Any state other than Started, including paused or prepared, shows the play icon.
                if (playerState != IAliyunVodPlayer.PlayerState.Started) {
                    playPauseButton.setBackgroundResource(R.drawable.pic_playback_play);
                } else {
                    playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值播放器
     */
    public void setPlayer(AbsMediaPlayer player) {
        cancelProgressUpdate();
        if (this.player == null) {
            this.player = player;
        }
        updateProgressUi();// 设置文本内容
        updatePlayIcon();
        scheduleProgressUpdate();
    }

    /**
     * Seek bar max is set to the duration, so progress and seekTo values share the player's units.
     * Any exception, including one from an unset playerView, is swallowed and leaves the previous
     * values on screen.
     */
    private void updateProgressUi() {
        try {
            int duration = playerView.getDuration();
            int playerCurrentPosition = playerView.getPlayerCurrentPosition();
            seekBar.setMax(duration);
            if (!touchingProgress) {
                seekBar.setProgress(playerCurrentPosition);// 进度
            }
            // 总时长
            durationText.setText(TextFormatUtil.formatClock(duration));
            // 已经播放时长(当前)
            currentTimeText.setText(TextFormatUtil.formatClock(playerCurrentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            try {
                currentTimeText.setText(TextFormatUtil.formatClock(progress));
                if (controllerListener != null) {
                    controllerListener.onSeekProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgress = true;
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgress = false;
        try {
            int progress = seekBar.getProgress();
            playerView.seekTo(progress);
            scheduleProgressUpdate();
            // 发送拖动后的进度消息
            Message msg = new Message();
            msg.what = 554;
            msg.arg1 = progress;
            EventBus.getDefault().post(msg);
            if (controllerListener != null) {
                controllerListener.onSeekStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A static class with a WeakReference, so queued messages do not keep the view alive; once the
     * view is collected, the next message returns early and the loop ends. Removing pending
     * messages before reposting folds duplicate chains into one: two schedule calls leave two
     * messages, and the first to run removes the second and posts a single next one.
     */
    public static class ProgressHandler extends Handler {
        private WeakReference<PlayBackScreenCameraListView> viewRef;

        public ProgressHandler(PlayBackScreenCameraListView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayBackScreenCameraListView view = viewRef.get();
            if (view == null)
                return;
            if (msg.what == MSG_UPDATE_PROGRESS) {
                this.removeMessages(MSG_UPDATE_PROGRESS);
                view.updateProgressUi();
                this.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Nothing pending is cancelled here; a duplicate chain started by calling this twice is folded
     * into one by handleMessage.
     */
    public void scheduleProgressUpdate() {
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS,
                PROGRESS_INTERVAL_MS);
    }

    /**
     * 更新进度和 ui
     */
    public void setSeekBarAndUi(int currentPosition) {
        try {
            if (seekBar.getMax() <= 0) {
                return;
            }
            cancelProgressUpdate();
            if (!touchingProgress) {
                seekBar.setProgress(currentPosition);
            }
            currentTimeText.setText(TextFormatUtil.formatClock(currentPosition));
            playerView.seekTo(currentPosition);
            scheduleProgressUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否正在拖动进度条
     */
    public void setmTouchingProgressBar(boolean b) {
        this.touchingProgress = b;
    }

    /**
     * Removes every pending message on the handler, which ends the polling loop until
     * scheduleProgressUpdate is called again.
     */
    public void cancelProgressUpdate() {
        if (progressHandler == null) {
            return;
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the what field is set; subscribers receive a fresh Message with arg1 and obj left at
     * their defaults.
     */
    public void postEvent(int what) {
        Message msg = new Message();
        msg.what = what;
        EventBus.getDefault().post(msg);
    }

    /**
     * The pause icon is shown only once setPlayer has stored a player.
     */
    public void showPauseIcon() {
        if (player == null) {
            return;
        }
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
    }

    public void setPlayerView(AbsPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * The icon is set directly rather than read from the player, and code 557 is posted on the
     * EventBus.
     */
    public void onPlayStarted() {
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
        postEvent(557);
    }

    /**
     * Mirrors onPlayStarted, showing the play icon and posting code 556.
     */
    public void onPlayPaused() {
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_play);
        postEvent(556);
    }

    /**
     * Stops polling, reloads the duration and position, asks playerView to report its play state
     * again, then starts the loop afresh.
     */
    public void refreshPlayback() {
        cancelProgressUpdate();
        updateProgressUi();
        playerView.notifyPlayState();
        scheduleProgressUpdate();
    }

    public void setPlayBackPlayerControllerListener(SmallPlayBackPlayerController.PlaybackListener playerListener) {
        this.controllerListener = playerListener;
    }

    private void doNothing() {
    }

    /**
     * The callbacks through which the panel reports user actions. canToggleMenu and
     * canSelectEntity can veto a change by returning false, except in selectDefaultEntity, where
     * the return value of canSelectEntity is ignored.
     */
    public interface ControlListener {
        void onSmallPlayerClicked();

        boolean canToggleMenu();

        void onBarrageStateChanged(int barrageState);

        boolean canSelectEntity(LiveListEntity entity);

        void onSendDanmuClicked();
    }
}
