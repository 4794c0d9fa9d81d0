/*
 * Builds the camera panel at the bottom centre of the live screen: a collapse/expand handle on
 * top, then a tool row with send-message, barrage and small-player buttons, then the host tile
 * followed by a horizontal list of sub-cameras. Barrage and collapse states are stored as Integer
 * tags on their buttons and flipped by toggleBarrage and toggleMenu. Host and sub-camera selection
 * is kept in the selected flag on LiveListEntity, with selecting one clearing the others, and
 * bindLiveInfo must run before there is anything to select. Events leave through a single
 * CameraListListener, and toggleMenu also posts a Message on the default EventBus.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.ui.adapter.LiveCameraAdapter;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveScreenCameraListView extends LinearLayout implements View.OnClickListener{

    private ScreenAdapter screenSizer;

    /**
     * Tag values for the barrage button, also passed to onBarrageChanged; the button starts at
     * BARRAGE_ON.
     */
    public static final int BARRAGE_OFF = 0xc8; // 200

    public static final int BARRAGE_ON = 0xc9; // 201

    private RelativeLayout barrageButton;

    private RelativeLayout cameraMenuToggle;

    /**
     * Tag values for cameraMenuToggle; the panel starts at MENU_EXPANDED.
     */
    public static final int MENU_COLLAPSED = 0x12c; // 300

    public static final int MENU_EXPANDED = 0x12d; // 301

    /**
     * Design-unit offset, converted with toPxHeight, that AnimationHelper applies for the expanded
     * state, instantly at start-up and animated on toggle.
     */
    public static final int MENU_EXPAND_HEIGHT_DP = 166; // menu height

    private ImageView menuIcon;

    private RecyclerView cameraRecycler;

    /**
     * Host tile; it holds the host LiveListEntity, read back through getDefaultSelectedInfo, whose
     * selected flag is kept exclusive with the flags in cameraAdapter's list.
     */
    private LivePlayerCameraListItemView hostItemView;

    /**
     * Null until bindCameraList receives a non-empty list, which is why selectHost and
     * resetCameraSelection check it first.
     */
    private LiveCameraAdapter cameraAdapter;

    private CameraListListener listener;

    public LiveScreenCameraListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenSizer = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);

        // Fixed scaled size 640 by 304, which is the 60-high handle row plus the 244-high list
        // block stacked vertically.
        RelativeLayout.LayoutParams thisViewParams = new RelativeLayout.LayoutParams(screenSizer.toPxWidth(640), screenSizer.toPxHeight(304));
        thisViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thisViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(thisViewParams);

        // menu button
        RelativeLayout menuButtonLayout = new RelativeLayout(getContext());
        // The whole 300-wide handle row is the click target rather than the small toggle inside
        // it; onClick maps this id to toggleMenu.
        menuButtonLayout.setId(R.id.live_screen_carme_list_menu_button);
        LayoutParams menuLayoutParams = new LayoutParams(screenSizer.toPxWidth(300), screenSizer.toPxHeight(60));
        menuLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuButtonLayout.setLayoutParams(menuLayoutParams);
        addView(menuButtonLayout);

        // collapse/expand menu button
        cameraMenuToggle = new RelativeLayout(getContext());
        // This starting tag is what applyMenuHeight reads at the end of initViews.
        cameraMenuToggle.setTag(MENU_EXPANDED);
        cameraMenuToggle.setBackgroundResource(R.drawable.icon_live_camear_list_menu_bg);
        RelativeLayout.LayoutParams menuItemParams = new RelativeLayout.LayoutParams(screenSizer.toPxWidth(100), screenSizer.toPxHeight(32));
        menuItemParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        menuItemParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cameraMenuToggle.setLayoutParams(menuItemParams);
        menuButtonLayout.addView(cameraMenuToggle);

        // collapse/expand icon
        menuIcon = new ImageView(getContext());
        menuIcon.setBackgroundResource(R.drawable.icon_live_player_camear_list_menu_item_bg);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(screenSizer.toPxWidth(40), screenSizer.toPxHeight(24));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuIcon.setLayoutParams(iconParams);
        cameraMenuToggle.addView(menuIcon);

        // camera list
        LinearLayout camearListLayout = new LinearLayout(getContext());
        camearListLayout.setBackgroundResource(R.drawable.icon_camera_list_bg);
        camearListLayout.setOrientation(VERTICAL);
        // The 244-high block holds the tool row and the camera row, each placed with a scaled top
        // margin of 20 and side margins of 30.
        LayoutParams listLayoutParams = new LayoutParams(screenSizer.toPxWidth(640), screenSizer.toPxHeight(244));
        camearListLayout.setLayoutParams(listLayoutParams);
        addView(camearListLayout);

        LinearLayout menuToolsLayout = new LinearLayout(getContext());
        menuToolsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams menuToolsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuToolsLayoutParams.leftMargin = screenSizer.toPxWidth(30);
        menuToolsLayoutParams.rightMargin = screenSizer.toPxWidth(30);
        menuToolsLayoutParams.topMargin = screenSizer.toPxHeight(20);
        menuToolsLayout.setLayoutParams(menuToolsLayoutParams);
        camearListLayout.addView(menuToolsLayout);

        RelativeLayout sendDanmuButton = new RelativeLayout(getContext());
        sendDanmuButton.setId(R.id.live_send_danmu_button);
        sendDanmuButton.setBackgroundResource(R.drawable.live_screen_danmu_title_bg);
        LayoutParams sendDanmuButtonLayoutParams = new LayoutParams(screenSizer.toPxWidth(434), screenSizer.toPxWidth(48));
        sendDanmuButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        sendDanmuButton.setLayoutParams(sendDanmuButtonLayoutParams);
        menuToolsLayout.addView(sendDanmuButton);

        TextView sendDanmuButtonText = new TextView(getContext());
        // Semi-transparent white, alpha 120 of 255.
        sendDanmuButtonText.setTextColor(Color.argb(120,0xff,0xff,0xff));
        sendDanmuButtonText.setTextSize(screenSizer.toPxFont(24));
        sendDanmuButtonText.setText(R.string.live_danmu_send_title);
        RelativeLayout.LayoutParams sendDanmuButtonTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendDanmuButtonTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendDanmuButtonTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        sendDanmuButtonTextLayoutParams.leftMargin = screenSizer.toPxWidth(20);
        sendDanmuButtonText.setLayoutParams(sendDanmuButtonTextLayoutParams);
        sendDanmuButton.addView(sendDanmuButtonText);

        barrageButton = new RelativeLayout(getContext());
        barrageButton.setId(R.id.live_barrage_button);
        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        // The tag must match the background drawable, because toggleBarrage picks the next state
        // from the tag alone.
        barrageButton.setTag(BARRAGE_ON);
        LayoutParams barrageButtonLayoutParams = new LayoutParams(screenSizer.toPxWidth(48), screenSizer.toPxWidth(48));
        barrageButtonLayoutParams.leftMargin = screenSizer.toPxWidth(30);
        barrageButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        barrageButton.setLayoutParams(barrageButtonLayoutParams);
        menuToolsLayout.addView(barrageButton);

        RelativeLayout smallPlayerButton = new RelativeLayout(getContext());
        smallPlayerButton.setId(R.id.small_player_button);
        smallPlayerButton.setBackgroundResource(R.drawable.icon_player_small_button_bg);
        LayoutParams smallPlayerButtonLayoutParams = new LayoutParams(screenSizer.toPxWidth(48), screenSizer.toPxWidth(48));
        smallPlayerButtonLayoutParams.leftMargin = screenSizer.toPxWidth(20);
        smallPlayerButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        smallPlayerButton.setLayoutParams(smallPlayerButtonLayoutParams);
        menuToolsLayout.addView(smallPlayerButton);

        LinearLayout cameraListContainers = new LinearLayout(getContext());
        cameraListContainers.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams cameraListLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cameraListLayoutParams.leftMargin = screenSizer.toPxWidth(30);
        cameraListLayoutParams.rightMargin = screenSizer.toPxWidth(30);
        cameraListLayoutParams.topMargin = screenSizer.toPxHeight(20);
        cameraListContainers.setLayoutParams(cameraListLayoutParams);
        camearListLayout.addView(cameraListContainers);

        hostItemView = new LivePlayerCameraListItemView(getContext());
        hostItemView.setId(R.id.live_player_host_button);
        // The host tile is a fixed 136 square, both sides scaled from width; the recycler fills
        // the rest of the row after a 12 gap.
        LayoutParams hostParams = new LayoutParams(screenSizer.toPxWidth(136), screenSizer.toPxWidth(136));
        hostParams.gravity = Gravity.CENTER_VERTICAL;
        hostItemView.setLayoutParams(hostParams);
        cameraListContainers.addView(hostItemView);

        cameraRecycler = new RecyclerView(getContext());
        LayoutParams cameraRecyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cameraRecyclerParams.gravity = Gravity.CENTER_VERTICAL;
        cameraRecyclerParams.leftMargin = screenSizer.toPxWidth(12);
        cameraRecycler.setLayoutParams(cameraRecyclerParams);
        cameraListContainers.addView(cameraRecycler);

        LinearLayoutManager cameraRecyclerManager = new LinearLayoutManager(getContext());
        cameraRecyclerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cameraRecycler.setLayoutManager(cameraRecyclerManager);
        // Spaces the camera tiles by the same scaled 12 that separates the host tile from the
        // recycler.
        cameraRecycler.addItemDecoration(new SpaceItemDecoration(screenSizer.toPxWidth(12)));

        sendDanmuButton.setOnClickListener(this);
        barrageButton.setOnClickListener(this);
        smallPlayerButton.setOnClickListener(this);
        menuButtonLayout.setOnClickListener(this);
        hostItemView.setOnClickListener(this);

        // Applies the initial expanded state at once, with no animation; a collapsed starting tag
        // would leave the panel where it is.
        applyMenuHeight((int)cameraMenuToggle.getTag());
    }

    /**
     * Flips the state read from the tag, swaps the icon and reports the new state; a tag other
     * than the two constants does nothing.
     */
    private void toggleBarrage() {
        Object tag = barrageButton.getTag();
        switch ((int)tag) {
            case BARRAGE_OFF:
                // now is OFF , change to ON
                barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
                barrageButton.setTag(BARRAGE_ON);
                if (listener != null) {
                    listener.onBarrageChanged(BARRAGE_ON);
                }
                break;
            case BARRAGE_ON:
                barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
                barrageButton.setTag(BARRAGE_OFF);
                if (listener != null) {
                    listener.onBarrageChanged(BARRAGE_OFF);
                }
                break;
        }
    }

    /**
     * Sets the tag and icon directly without notifying the listener.
     */
    public void setBarrageState(boolean on) {
        if (on) {
            barrageButton.setTag(BARRAGE_ON);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        }
        else {
            barrageButton.setTag(BARRAGE_OFF);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
        }
    }

    /**
     * Ignores the tap while a listener exists and its isPlayerReady is false; with no listener the
     * toggle always runs. The tag is switched before the animation starts, so a second tap reads
     * the new state. The EventBus Message is posted after the switch on every call that gets past
     * the readiness check.
     */
    private void toggleMenu() {
        if (listener != null) {
            if (!listener.isPlayerReady())
                return;
        }
        Object tag = cameraMenuToggle.getTag();
        switch ((int)tag) {
            case MENU_COLLAPSED:
                // now is COLLAPSED , change to EXPANDED
                cameraMenuToggle.setTag(MENU_EXPANDED);
                // The icon flips back on expand and forward on collapse, paired with the animated
                // move in setMenuState.
                AnimationHelper.flipBackBounce(menuIcon);
                setMenuState(MENU_EXPANDED);
                break;
            case MENU_EXPANDED:
                cameraMenuToggle.setTag(MENU_COLLAPSED);
                AnimationHelper.flipForwardBounce(menuIcon);
                setMenuState(MENU_COLLAPSED);
                break;
        }

        Message msg = new Message();
        msg.what = 550;
        EventBus.getDefault().post(msg);
    }

    /**
     * Only the expanded state needs work at start-up; the collapsed state is the panel's reset
     * position that setMenuState returns to.
     */
    private void applyMenuHeight(int state) {
        if (state == MENU_EXPANDED) {
            AnimationHelper.translateXInstant(this, screenSizer.toPxHeight(MENU_EXPAND_HEIGHT_DP));
        }
    }

    private void setMenuState(int state) {
        switch (state) {
            case MENU_COLLAPSED:
                AnimationHelper.resetTranslationXAnimated(this);
                break;
            case MENU_EXPANDED:
                AnimationHelper.translateXAnimated(this, screenSizer.toPxHeight(MENU_EXPAND_HEIGHT_DP));
                break;
        }
    }

    /**
     * Routes taps by view id; the send and small-player buttons only forward to the listener and
     * change no local state.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.live_screen_carme_list_menu_button:
                // toggle menu state
                toggleMenu();
                break;
            case R.id.live_send_danmu_button:
                // show SendDanmuView
                if (listener != null) {
                    listener.onSendDanmuClicked();
                }
                break;
            case R.id.live_barrage_button:
                // change barrage state and icon
                toggleBarrage();
                break;
            case R.id.small_player_button:
                // switch to small player
                if (listener != null) {
                    listener.onSmallPlayerClicked();
                }
                break;
            case R.id.live_player_host_button:
            {
                selectHost();
                break;
            }
        }
    }

    /**
     * Same rule as the star lists: only pos ends selected, -1 clears all, and a null or empty list
     * is ignored.
     */
    private void selectCamera(List<LiveListEntity> cameraListData, int pos) {
        if (cameraListData == null || cameraListData.size() == 0)
            return;
        for (int i = 0; i < cameraListData.size(); i++) {
            LiveListEntity entity = cameraListData.get(i);
            entity.setSelected(false);
            if (pos == i) {
                entity.setSelected(true);
            }
        }
    }

    /**
     * Clears the host flag and rebinds the tile only when it was selected, so an unselected host
     * is not redrawn.
     */
    private void clearHostSelection() {
        LiveListEntity hostEntity = hostItemView.getDefaultSelectedInfo();
        if (hostEntity == null)
            return;
        if (hostEntity.isSelected()) {
            hostEntity.setSelected(false);
            hostItemView.bindEntity(hostEntity);
        }
    }

    /**
     * Selects the host tile, clears every sub-camera and tells the listener. Returns early when
     * there is no host or it is already selected, so repeated calls send onCameraSelected only
     * once; the listener's boolean result is ignored here, unlike in the sub-camera tap path.
     */
    public void selectHost() {
        LiveListEntity hostEntity = hostItemView.getDefaultSelectedInfo();
        if (hostEntity == null)
            return;
        if (hostEntity.isSelected())
            return;
        hostEntity.setSelected(true);
        hostItemView.bindEntity(hostEntity);
        if (cameraAdapter != null) {
            selectCamera(cameraAdapter.getData(), -1);
            cameraAdapter.refreshItems();
        }
        if (listener != null) {
            listener.onCameraSelected(hostEntity);
        }
    }

    /**
     * Clears host and sub-camera flags and redraws both with no listener call; the bottom menu
     * calls this whenever a star is picked.
     */
    public void resetCameraSelection() {
        clearHostSelection();
        if (cameraAdapter != null) {
            List<LiveListEntity> cameraListData = cameraAdapter.getData();
            if (cameraListData != null) {
                selectCamera(cameraAdapter.getData(), -1);
                cameraAdapter.refreshItems();
            }
        }
    }

    /**
     * Reads the host and the sub-camera list from the detail info; each part is skipped on its own
     * when missing, so a missing or empty sub-camera list leaves any earlier adapter in place.
     */
    public void bindLiveInfo(LiveDetailInfoEntity liveDetailInfoEntity, LiveDetailEntity liveDetailEntity) {
        if (liveDetailInfoEntity == null)
            return;
        LiveListEntity host = liveDetailInfoEntity.getLiveMain();
        List<LiveListEntity> cameraListData = liveDetailInfoEntity.getLiveSub();
        bindHost(host, liveDetailEntity);
        bindCameraList(cameraListData, liveDetailEntity);
    }

    private void bindHost(LiveListEntity host, LiveDetailEntity liveDetailEntity) {
        if (host == null)
            return;
        // Marks the entity as host on the same object that later selection code flips and rebinds.
        host.setHost(true);
        hostItemView.bindWithDetail(host, liveDetailEntity);
    }

    private void bindCameraList(List<LiveListEntity> cameraListData, LiveDetailEntity liveDetailEntity) {
        if (cameraListData == null || cameraListData.size() == 0)
            return;
        // A new adapter replaces the old one on every bind with data, and the tap handler is
        // attached to each new adapter.
        cameraAdapter = new LiveCameraAdapter(getContext(), cameraListData, liveDetailEntity);
        cameraAdapter.addOnItemClickListener(itemClickListener);
        cameraRecycler.setAdapter(cameraAdapter);
    }

    /**
     * Handles a sub-camera tap; empty lists, out-of-range positions, null items and
     * already-selected items are ignored. The listener is asked first and can veto by returning
     * false, leaving host and cameras unchanged; only after that is the host cleared and the
     * tapped camera made the only selected one.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
            List<LiveListEntity> cameraListData = cameraAdapter.getData();
            if (cameraListData == null || cameraListData.size() == 0)
                return;
            if (i >= cameraListData.size())
                return;
            LiveListEntity entity = cameraAdapter.getItem(i);
            if (entity == null)
                return;
            if (entity.isSelected())
                return;
            if (listener != null) {
                if (!listener.onCameraSelected(entity)) {
                    return;
                }
            }
            clearHostSelection();
            selectCamera(cameraListData, i);
            cameraAdapter.refreshItems();
        }
    };

    /**
     * onCameraSelected's return value decides whether a sub-camera tap is applied, and
     * isPlayerReady gates the collapse toggle.
     */
    public interface CameraListListener{

        void onBarrageChanged(int barrageState);

        void onSendDanmuClicked();

        void onSmallPlayerClicked();

        boolean onCameraSelected(LiveListEntity entity);

        boolean isPlayerReady();
    }

    public void setListener(CameraListListener listener) {
        this.listener = listener;
    }


}
