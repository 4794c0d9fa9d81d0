/*
 * Assembles the bottom control area of the playback screen: a camera list with the playback
 * controls, two vertical star lists at the left and right edges, and a value view for each side.
 * setLiveInfo must run before any selection, because it creates the two adapters that the click
 * handlers, selectLeftValue, selectRightValue and the camera-list callbacks all read. The star
 * lists and the camera list share one selection: picking a star on one side deselects every star
 * on the other side and resets the camera list, while picking a camera clears both star lists and
 * closes both value menus. Playback lifecycle and player calls pass straight through to the camera
 * list, and outward events go to a single OnMenuListener.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.ui.adapter.LiveStarLeftAdapter;
import com.calrelia.app.ui.adapter.LiveStarRightAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TopSpacingDecoration;
import com.calrelia.app.view.live.controller.SmallPlayBackPlayerController;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;

import java.util.List;

public class PlayBackScreenBottomMenuView extends RelativeLayout {

    private ScreenAdapter scaleUtil;
    private RecyclerView leftMenuList;
    private RecyclerView rightMenuList;

    private LiveStarLeftAdapter leftAdapter;
    private LiveStarRightAdapter rightAdapter;
    private PlayBackScreenCameraListView cameraListView;
    private LiveScreenBottomMenuLeftValuesView leftValuesView;
    private LiveScreenBottomMenuRightValuesView rightValuesView;

    private OnMenuListener listener;

    /**
     * Handles taps on the left list and ignores empty data or an out-of-range position. The left
     * value view is updated before the selected check, so tapping a star that is already selected
     * still reaches that view but leaves the lists alone. Otherwise the camera list is reset, only
     * the tapped star is marked, the right list is cleared and both adapters redraw. Example: with
     * three stars and star 0 selected, tapping position 2 leaves only star 2 selected and every
     * right star deselected.
     */
    private OnItemClickListener leftItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<LiveStarEntity> datas = leftAdapter.getData();
            if (datas == null || datas.size() == 0) {
                return;
            }
            if (position >= datas.size()) {
                return;
            }

            LiveStarEntity entity = datas.get(position);
            updateSelection(true, position);

            if (entity.isSelected()) {
                return;
            }
            cameraListView.resetSelection();
            selectItem(datas, position);
            clearLeftSelection();
            leftAdapter.refreshItems();
            rightAdapter.refreshItems();
        }
    };
    /**
     * Mirror of the left handler: the right value view is updated, and on a new choice every left
     * star is deselected before both adapters redraw.
     */
    private OnItemClickListener rightItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            List<LiveStarEntity> datas = rightAdapter.getData();
            if (datas == null || datas.size() == 0) {
                return;
            }
            if (position >= datas.size()) {
                return;
            }

            LiveStarEntity entity = datas.get(position);
            updateSelection(false, position);

            if (entity.isSelected()) {
                return;
            }
            cameraListView.resetSelection();
            selectItem(datas, position);
            clearRightSelection();
            rightAdapter.refreshItems();
            leftAdapter.refreshItems();
        }
    };

    /**
     * Bridges camera-list events into this view: choosing a camera always succeeds, while the
     * other callbacks act only while isMenuReady() holds.
     */
    private PlayBackScreenCameraListView.ControlListener cameraListListener =
            new PlayBackScreenCameraListView.ControlListener() {
                @Override
                public boolean canSelectEntity(LiveListEntity item) {
                    clearLeftSelection();
                    clearRightSelection();
                    rightAdapter.refreshItems();
                    leftAdapter.refreshItems();
                    leftValuesView.hideMenu();
                    rightValuesView.hideMenu();
                    notifyCameraChanged(item);
                    return true;
                }

                @Override
                public void onBarrageStateChanged(int status) {
                    // The barrage status is forwarded as onValueChanged only when both value menus
                    // report open and a listener is set.
                    if (!isMenuReady()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onValueChanged(status);
                    }
                }

                @Override
                public void onSendDanmuClicked() {
                    // A send tap is reported as onMenuHidden, under the same readiness check.
                    if (!isMenuReady()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMenuHidden();
                    }
                }

                @Override
                public void onSmallPlayerClicked() {
                    // A small-player tap is reported as onMenuShown, under the same readiness
                    // check.
                    if (!isMenuReady()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMenuShown();
                    }
                }

                @Override
                public boolean canToggleMenu() {
                    // True only when both value menus report open.
                    return isMenuReady();
                }
            };

    public PlayBackScreenBottomMenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        scaleUtil = new ScreenAdapter(getContext());
        // Full width, wraps its content and is anchored to the bottom of the parent.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);

        //底部视图
        cameraListView = new PlayBackScreenCameraListView(getContext());
        addView(cameraListView);
        cameraListView.setListener(cameraListListener);

        leftMenuList = new RecyclerView(getContext());
        leftMenuList.setId(R.id.live_play_left_menu_list);
        // Each star list is 262 design units wide and pinned to its own bottom corner.
        LayoutParams params3 = new LayoutParams(scaleUtil.toPxWidth(262), LayoutParams.WRAP_CONTENT);
        params3.addRule(ALIGN_PARENT_LEFT);
        params3.addRule(ALIGN_PARENT_BOTTOM);
        leftMenuList.setLayoutParams(params3);
        addView(leftMenuList);

        // Each value view is added right after its list, so it is drawn above that list.
        leftValuesView = new LiveScreenBottomMenuLeftValuesView(getContext());
        addView(leftValuesView);

        rightMenuList = new RecyclerView(getContext());
        rightMenuList.setId(R.id.live_play_right_menu_list);
        LayoutParams params4 = new LayoutParams(scaleUtil.toPxWidth(262), LayoutParams.WRAP_CONTENT);
        params4.addRule(ALIGN_PARENT_RIGHT);
        params4.addRule(ALIGN_PARENT_BOTTOM);
        rightMenuList.setLayoutParams(params4);
        addView(rightMenuList);

        rightValuesView = new LiveScreenBottomMenuRightValuesView(getContext());
        addView(rightValuesView);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        leftMenuList.setLayoutManager(layoutManager2);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rightMenuList.setLayoutManager(layoutManager3);

        // Both lists get the same decoration, built with a negative value of two design units of
        // height.
        leftMenuList.addItemDecoration(new TopSpacingDecoration(-scaleUtil.toPxHeight(2)));
        rightMenuList.addItemDecoration(new TopSpacingDecoration(-scaleUtil.toPxHeight(2)));
    }

    /**
     * A null entity or null detail info leaves everything unchanged. A list that is null or empty
     * hides its column with INVISIBLE, which keeps the column's space in the layout. Every call
     * builds new adapters that replace the earlier ones, and the same two lists also go to the
     * camera list and the value views.
     */
    public void setLiveInfo(LiveDetailEntity entity) {
        if (entity == null) {
            return;
        }
        LiveDetailInfoEntity detailInfoEntity = entity.getDetailInfo();
        if (detailInfoEntity == null) {
            return;
        }

        List<LiveStarEntity> liveStarEntitiesLeft = detailInfoEntity.getLiveStar1();
        List<LiveStarEntity> liveStarEntitiesRight = detailInfoEntity.getLiveStar2();
        // 当选手数量为空，隐藏 选手选择框
        if (liveStarEntitiesLeft == null || liveStarEntitiesLeft.size() == 0) {
            leftMenuList.setVisibility(INVISIBLE);
        } else {
            leftMenuList.setVisibility(VISIBLE);
        }
        if (liveStarEntitiesRight == null || liveStarEntitiesRight.size() == 0) {
            rightMenuList.setVisibility(INVISIBLE);
        } else {
            rightMenuList.setVisibility(VISIBLE);
        }
        leftAdapter = new LiveStarLeftAdapter(getContext(), liveStarEntitiesLeft);
        leftAdapter.addOnItemClickListener(leftItemClickListener);
        leftMenuList.setAdapter(leftAdapter);
        rightAdapter = new LiveStarRightAdapter(getContext(), liveStarEntitiesRight);
        rightAdapter.addOnItemClickListener(rightItemClickListener);
        rightMenuList.setAdapter(rightAdapter);

        cameraListView.bindLiveDetail(detailInfoEntity, entity);
        leftValuesView.setLeftDataLists(liveStarEntitiesLeft);
        rightValuesView.setRightLists(liveStarEntitiesRight);
    }

    public void show() {
        // Showing means asking the camera list to select its default entry; this view's own
        // visibility is not changed here.
        cameraListView.selectDefaultEntity();
    }

    /**
     * Deselects every star held by the right adapter; used when a left star or a camera is chosen.
     * Null or empty data returns quietly, but rightAdapter itself must already exist.
     */
    private void clearLeftSelection() {
        List<LiveStarEntity> rightStars = rightAdapter.getData();
        if (rightStars == null || rightStars.size() == 0) {
            return;
        }
        for (int i = 0; i < rightStars.size(); i++) {
            rightStars.get(i).setSelected(false);
        }
    }

    /**
     * Deselects every star held by the left adapter; the counterpart of clearLeftSelection.
     */
    private void clearRightSelection() {
        List<LiveStarEntity> leftStars = leftAdapter.getData();
        if (leftStars == null || leftStars.size() == 0) {
            return;
        }
        for (int i = 0; i < leftStars.size(); i++) {
            leftStars.get(i).setSelected(false);
        }
    }

    /**
     * Marks only the star at position and clears all the others. A position outside 0..size-1,
     * such as -1, matches nothing, so every star ends up deselected.
     */
    private void selectItem(List<LiveStarEntity> datas, int position) {
        for (int i = 0; i < datas.size(); i++) {
            LiveStarEntity entity = datas.get(i);
            entity.setSelected(false);
            if (i == position) {
                entity.setSelected(true);
            }
        }
    }

    /**
     * Passes the position to the value view on the tapped side and closes the menu on the other
     * side.
     */
    private void updateSelection(boolean left, int position) {
        if (left) {
            leftValuesView.selectStar(position);
            rightValuesView.hideMenu();
        } else {
            rightValuesView.selectStar(position);
            leftValuesView.hideMenu();
        }
    }

    private void notifyCameraChanged(LiveListEntity item) {
        if (listener != null) {
            listener.onCameraChanged(item);
        }
    }

    /**
     * Selects left star index from outside: the left value view keeps only index, the right menu
     * closes, the camera list resets and the right list is fully cleared. The left list is marked
     * only when index is below its size, and a negative index clears the whole left list through
     * selectItem. Both adapters redraw afterwards.
     */
    public void selectLeftValue(int index) {
        leftValuesView.clearSelectionExcept(index);
        rightValuesView.hideMenu();
        cameraListView.resetSelection();
        List<LiveStarEntity> leftStarEntities = leftAdapter.getData();
        List<LiveStarEntity> rightStarEntities = rightAdapter.getData();
        if (rightStarEntities != null && rightStarEntities.size() != 0) {
            selectItem(rightStarEntities, -1);
        }
        if (leftStarEntities != null &&
                leftStarEntities.size() != 0 &&
                index < leftStarEntities.size()) {
            selectItem(leftStarEntities, index);
        }
        rightAdapter.refreshItems();
        leftAdapter.refreshItems();
    }

    /**
     * Right-side counterpart of selectLeftValue: the same steps with the sides swapped, so the
     * left list is cleared and right star id is marked when id is below the list size.
     */
    public void selectRightValue(int id) {
        rightValuesView.clearSelectionExcept(id);
        leftValuesView.hideMenu();
        cameraListView.resetSelection();

        List<LiveStarEntity> leftStarEntities = leftAdapter.getData();
        List<LiveStarEntity> rightStarEntities = rightAdapter.getData();
        if (leftStarEntities != null && leftStarEntities.size() != 0) {
            selectItem(leftStarEntities, -1);
        }

        if (rightStarEntities != null &&
                rightStarEntities.size() != 0 &&
                id < rightStarEntities.size()) {
            selectItem(rightStarEntities, id);
        }
        rightAdapter.refreshItems();
        leftAdapter.refreshItems();
    }

    /**
     * True only when both the left and the right value views report their menus open; if either
     * menu is closed, the camera-list callbacks above do nothing.
     */
    private boolean isMenuReady() {
        boolean menu1 = leftValuesView.isMenuOpened();
        boolean menu2 = rightValuesView.isMenuOpened();
        return menu1 && menu2;
    }

    public void setListener(OnMenuListener listener) {
        this.listener = listener;
    }

    public void setBarrageState(boolean isClosed) {
        cameraListView.setBarrageState(isClosed);
    }

    public void setPlayer(AbsMediaPlayer player) {
        cameraListView.setPlayer(player);
    }

    public void setTouchingProgressBar(boolean touchingProgressBar) {
        cameraListView.setmTouchingProgressBar(touchingProgressBar);
    }

    public void setSeekBarAndUi(int currPos) {
        cameraListView.setSeekBarAndUi(currPos);
    }

    /**
     * The lifecycle calls map onto camera-list actions: pause cancels progress updates, resume
     * shows the pause icon, start and stop report that play started or paused, and destroy
     * refreshes playback.
     */
    public void onPause() {
        cameraListView.cancelProgressUpdate();
    }

    public void onResume() {
        cameraListView.showPauseIcon();
    }

    public void onStart() {
        cameraListView.onPlayStarted();
    }

    public void onStop() {
        cameraListView.onPlayPaused();
    }

    public void onDestroy() {
        cameraListView.refreshPlayback();
    }

    public void setPlayerView(AbsPlayerView playerView) {
        cameraListView.setPlayerView(playerView);
    }

    public void setPlayBackPlayerControllerListener(SmallPlayBackPlayerController.PlaybackListener listener) {
        cameraListView.setPlayBackPlayerControllerListener(listener);

    }


    /**
     * Outward events: onCameraChanged carries the chosen camera, onValueChanged carries the
     * barrage status, and onMenuHidden and onMenuShown follow send taps and small-player taps.
     */
    public interface OnMenuListener {
        void onMenuHidden();

        void onValueChanged(int status);

        void onCameraChanged(LiveListEntity item);

        void onMenuShown();
    }
}
