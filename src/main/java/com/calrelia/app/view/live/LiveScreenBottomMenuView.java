/*
 * Builds the bottom overlay of the live screen and keeps one selection across three pickers: the
 * left and right star lists and the camera list inside LiveScreenCameraListView. setLiveInfo must
 * run first, since it creates the two adapters that the click handlers, the camera callbacks and
 * onLeftMenuItemPicked/onRightMenuItemPicked dereference. Picking a star on one side clears the
 * other side's stars and the camera selection, and picking a camera clears both star lists, so
 * after each pick only the picked entry is flagged across the three lists. Button events from the
 * camera list reach the BottomMenuListener only while both values views report an open menu.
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

import java.util.List;

public class LiveScreenBottomMenuView extends RelativeLayout{

    private ScreenAdapter screenSizer;

    private RecyclerView leftMenuList;

    private RecyclerView rightMenuList;

    private BottomMenuListener listener;

    private LiveStarLeftAdapter leftAdapter;

    private LiveStarRightAdapter rightAdapter;

    /**
     * Owns the host and sub-camera selection; this class reaches it only through
     * resetCameraSelection, selectHost, bindLiveInfo, setBarrageState and the cameraListListener
     * callbacks.
     */
    private LiveScreenCameraListView cameraListView;

    private LiveScreenBottomMenuLeftValuesView leftValuesView;

    private LiveScreenBottomMenuRightValuesView rightValuesView;

    public LiveScreenBottomMenuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenSizer = new ScreenAdapter(getContext());

        // Stretches across the parent and pins to its bottom edge, so the whole menu sits at the
        // bottom of the enclosing RelativeLayout.
        LayoutParams thisViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        thisViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(thisViewParams);

        cameraListView = new LiveScreenCameraListView(getContext());
        addView(cameraListView);
        // cameraListListener is already assigned here because instance field initializers run
        // before the constructor body calls initViews.
        cameraListView.setListener(cameraListListener);

        leftMenuList = new RecyclerView(getContext());
        leftMenuList.setId(R.id.live_play_left_menu_list);
        // Both star lists share the scaled width 262 and are pinned to the bottom-left and
        // bottom-right corners, on either side of the centred camera list.
        LayoutParams leftMenuListParams = new LayoutParams(screenSizer.toPxWidth(262), LayoutParams.WRAP_CONTENT);
        leftMenuListParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftMenuListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftMenuList.setLayoutParams(leftMenuListParams);
        addView(leftMenuList);

        leftValuesView = new LiveScreenBottomMenuLeftValuesView(getContext());
        addView(leftValuesView);

        rightMenuList = new RecyclerView(getContext());
        rightMenuList.setId(R.id.live_play_right_menu_list);
        LayoutParams rightMenuListParams = new LayoutParams(screenSizer.toPxWidth(262), LayoutParams.WRAP_CONTENT);
        rightMenuListParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightMenuListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightMenuList.setLayoutParams(rightMenuListParams);
        addView(rightMenuList);

        rightValuesView = new LiveScreenBottomMenuRightValuesView(getContext());
        addView(rightValuesView);

        LinearLayoutManager leftListManager = new LinearLayoutManager(getContext());
        leftListManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftMenuList.setLayoutManager(leftListManager);
        LinearLayoutManager rightListManager = new LinearLayoutManager(getContext());
        rightListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightMenuList.setLayoutManager(rightListManager);

        leftMenuList.addItemDecoration(new TopSpacingDecoration(-screenSizer.toPxHeight(2)));
        rightMenuList.addItemDecoration(new TopSpacingDecoration(-screenSizer.toPxHeight(2)));
    }

    /**
     * Rebinds every picker from one live detail; a null detail or null detail info leaves the
     * current views as they are. A side whose star list is null or empty becomes INVISIBLE rather
     * than GONE, so it keeps its space in the layout, yet an adapter is still created for it, and
     * the click and reset paths later dereference that adapter.
     */
    public void setLiveInfo(LiveDetailEntity liveDetailEntity) {
        if (liveDetailEntity == null)
            return;
        LiveDetailInfoEntity liveDetailInfoEntity = liveDetailEntity.getDetailInfo();
        if (liveDetailInfoEntity == null)
            return;
        List<LiveStarEntity> leftMenuListData = liveDetailInfoEntity.getLiveStar1();
        List<LiveStarEntity> rightMenuListData = liveDetailInfoEntity.getLiveStar2();
        if (leftMenuListData == null || leftMenuListData.size() == 0) {
            leftMenuList.setVisibility(INVISIBLE);
        }
        else {
            leftMenuList.setVisibility(VISIBLE);
        }
        if (rightMenuListData == null || rightMenuListData.size() == 0) {
            rightMenuList.setVisibility(INVISIBLE);
        }
        else {
            rightMenuList.setVisibility(VISIBLE);
        }
        leftAdapter = new LiveStarLeftAdapter(getContext(), leftMenuListData);
        leftAdapter.addOnItemClickListener(leftItemClickListener);
        leftMenuList.setAdapter(leftAdapter);
        rightAdapter = new LiveStarRightAdapter(getContext(), rightMenuListData);
        rightAdapter.addOnItemClickListener(rightItemClickListener);
        rightMenuList.setAdapter(rightAdapter);

        // The camera list gets both the info and the full detail entity, and the values views
        // receive the same lists the adapters hold, so selected flags and values refer to the same
        // entities.
        cameraListView.bindLiveInfo(liveDetailInfoEntity, liveDetailEntity);
        leftValuesView.setLeftDataLists(leftMenuListData);
        rightValuesView.setRightLists(rightMenuListData);
    }

    /**
     * Selects the host camera; this reaches cameraListListener, which refreshes both star
     * adapters, so it must follow setLiveInfo.
     */
    public void selectDefaultCamera() {
        cameraListView.selectHost();
    }

    /**
     * Handles a tap on a left star; empty lists and out-of-range positions are ignored. The values
     * view is updated before the already-selected check, so tapping the selected star again
     * reopens its values view without changing any selection. Otherwise the camera selection is
     * cleared, the tapped star becomes the only selected left item, every right item is
     * unselected, and both adapters redraw.
     */
    private OnItemClickListener leftItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
            List<LiveStarEntity> entities = leftAdapter.getData();
            if (entities == null || entities.size() == 0)
                return;
            if (i >= entities.size())
                return;
            LiveStarEntity entity = entities.get(i);
            updateValuesView(true,i);
            if (entity.isSelected())
                return;
            // un-select and reset bottom-menu
            cameraListView.resetCameraSelection();
            selectItem(entities, i);
            // look for right-menu
            // and un-select
            clearRightSelection();
            // update menu
            leftAdapter.refreshItems();
            rightAdapter.refreshItems();
        }
    };

    /**
     * Same steps as the left handler with the two sides swapped.
     */
    private OnItemClickListener rightItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
            List<LiveStarEntity> entities = rightAdapter.getData();
            if (entities == null || entities.size() == 0)
                return;
            if (i >= entities.size())
                return;
            LiveStarEntity entity = entities.get(i);
            // update valuesview
            updateValuesView(false,i);
            if (entity.isSelected())
                return;
            // un-select and reset bottom-menu
            cameraListView.resetCameraSelection();
            selectItem(entities, i);
            // look for left-menu
            // and un-select
            clearLeftSelection();
            // update menu
            rightAdapter.refreshItems();
            leftAdapter.refreshItems();
        }
    };

    /**
     * Clears the selected flag on every right entry without redrawing; each caller refreshes the
     * adapters afterwards.
     */
    private void clearRightSelection() {
        List<LiveStarEntity> right = rightAdapter.getData();
        if (right == null || right.size() == 0)
            return;
        // clear selected item
        for (int x = 0; x < right.size(); x++) {
            LiveStarEntity entity = right.get(x);
            entity.setSelected(false);
        }
    }

    private void clearLeftSelection() {
        List<LiveStarEntity> left = leftAdapter.getData();
        if (left == null || left.size() == 0)
            return;
        // clear selected item
        for (int x = 0; x < left.size(); x++) {
            LiveStarEntity entity = left.get(x);
            entity.setSelected(false);
        }
    }

    /**
     * Flags only the entry at pos and clears all the others. For 4 entries and pos 2, entries 0, 1
     * and 3 end false and entry 2 ends true; passing -1, as the reset paths do, matches no index
     * and clears the whole list.
     */
    private void selectItem(List<LiveStarEntity> entities, int pos) {
        for (int i = 0; i < entities.size(); i++) {
            LiveStarEntity entity = entities.get(i);
            entity.setSelected(false);
            if (i == pos) {
                entity.setSelected(true);
            }
        }
    }

    /**
     * Opens the values view of the tapped side at that index and hides the other side's, so at
     * most one values view is shown after a tap.
     */
    private void updateValuesView(boolean isLeftMenu, int item) {
        if (isLeftMenu) {
            leftValuesView.selectStar(item);
            rightValuesView.hideMenu();
        }
        else {
            rightValuesView.selectStar(item);
            leftValuesView.hideMenu();
        }
    }

    /**
     * Receives camera-list events. A camera choice clears and redraws both star lists, hides both
     * values views and is forwarded; returning true lets the camera list apply the selection. The
     * three button events are forwarded only when isMenuReady holds, and the same check answers
     * isPlayerReady, which gates the camera menu toggle.
     */
    private LiveScreenCameraListView.CameraListListener cameraListListener = new LiveScreenCameraListView.CameraListListener() {
        @Override
        public boolean onCameraSelected(LiveListEntity liveListEntity) {
            clearRightSelection();
            clearLeftSelection();
            rightAdapter.refreshItems();
            leftAdapter.refreshItems();
            leftValuesView.hideMenu();
            rightValuesView.hideMenu();
            notifyCameraSelected(liveListEntity);
            return true;
        }

        @Override
        public void onBarrageChanged(int which) {
            if (!isMenuReady())
                return;
            if (listener != null) {
                listener.onBarrageChanged(which);
            }
        }

        @Override
        public void onSendDanmuClicked() {
            if (!isMenuReady())
                return;
            if (listener != null) {
                listener.onSendDanmuClicked();
            }
        }

        @Override
        public void onSmallPlayerClicked() {
            if (!isMenuReady())
                return;
            if (listener != null) {
                listener.onSmallPlayerClicked();
            }
        }

        @Override
        public boolean isPlayerReady() {
            return isMenuReady();
        }
    };

    private void notifyCameraSelected(LiveListEntity liveListEntity) {
        if (listener != null) {
            listener.onCameraSelected(liveListEntity);
        }
    }

    /**
     * Applies a star picked from the left values view: that view keeps only this index, the right
     * values view hides, cameras and right stars are cleared, and the left list selects the index
     * only when it is within range. An out-of-range index leaves the left flags as they were.
     */
    public void onLeftMenuItemPicked(int item) {
        leftValuesView.clearSelectionExcept(item);
        rightValuesView.hideMenu();
        cameraListView.resetCameraSelection();
        List<LiveStarEntity> left = leftAdapter.getData();
        List<LiveStarEntity> right = rightAdapter.getData();
        // clear right item
        if (right != null && right.size() != 0) {
            selectItem(right, -1);
        }
        if (left != null && left.size() != 0 && item < left.size()) {
            // select picked item
            selectItem(left, item);
        }
        rightAdapter.refreshItems();
        leftAdapter.refreshItems();
    }

    /**
     * Right-side counterpart of onLeftMenuItemPicked, with the roles of the two sides swapped.
     */
    public void onRightMenuItemPicked(int item) {
        rightValuesView.clearSelectionExcept(item);
        leftValuesView.hideMenu();
        cameraListView.resetCameraSelection();
        List<LiveStarEntity> left = leftAdapter.getData();
        List<LiveStarEntity> right = rightAdapter.getData();
        // clear left item
        if (left != null && left.size() != 0) {
            selectItem(left, -1);
        }
        if (right != null && right.size() != 0 && item < right.size()) {
            // select picked item
            selectItem(right, item);
        }
        rightAdapter.refreshItems();
        leftAdapter.refreshItems();
    }

    /**
     * True only when both values views report an open menu; with either one closed, forwarded
     * button events are dropped and the camera menu refuses to toggle.
     */
    private boolean isMenuReady() {
        boolean left = leftValuesView.isMenuOpened();
        boolean right = rightValuesView.isMenuOpened();
        return left && right;
    }

    /**
     * Implemented by the screen hosting this menu; each call site checks for a null listener, so
     * running without one is allowed.
     */
    public interface BottomMenuListener{

        void onBarrageChanged(int status);

        void onSendDanmuClicked();

        void onSmallPlayerClicked();

        void onCameraSelected(LiveListEntity liveListEntity);
    }

    public void setListener(BottomMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets the barrage button's tag and icon; unlike a tap, it does not trigger
     * onBarrageChanged.
     */
    public void setBarrageState(boolean on) {
        cameraListView.setBarrageState(on);
    }
}
