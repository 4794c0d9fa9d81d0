/*
 * Stacks a position view and an angle list view in one layout below the player view and keeps
 * their selections mutually exclusive. A pick in either child clears the other child and forwards
 * the chosen LiveListEntity to the controller listener. setData stores the live detail and passes
 * it only to the children whose entries exist. selectAngle later reads that stored detail to
 * rewrite the selection flags on the star entities, so setData must be called first. refreshDetail
 * pushes new detail into the position view and redraws the angle list.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.live.controller.AbsController;

import java.util.List;

public class LivePlayerAnglePositionView extends RelativeLayout {

    private ScreenAdapter displayUtil;

    private LivePlayerPositionView positionView;

    private LiveAngleListView angleListView;

    private LiveDetailEntity liveDetail;

    private AbsController.ControllerListener listener;

    public LivePlayerAnglePositionView(Context context) {
        super(context);
        displayUtil = new ScreenAdapter(context);
        initView();
    }

    private void initView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.live_player_view);
        // The 96-unit bottom margin equals the height of the bottom message bar, so this layout
        // ends just above that bar.
        lp.bottomMargin = displayUtil.toPxHeight(96);
        setLayoutParams(lp);
        positionView = new LivePlayerPositionView(getContext());
        addView(positionView);
        angleListView = new LiveAngleListView(getContext());
        addView(angleListView);

        // Listeners are attached only after both children exist, because each listener touches the
        // other child.
        positionView.setLivePositionListener(positionListener);
        angleListView.setLiveAngleListener(angleListener);
    }

    public void setData(LiveDetailEntity liveDetail) {
        this.liveDetail = liveDetail;
        // The angle list gets data only when at least one star list is present. The position view
        // gets it only when a main or sub entry is present. A child skipped here keeps whatever it
        // showed before.
        if (liveDetail.getDetailInfo().getLiveStar1() != null ||
                liveDetail.getDetailInfo().getLiveStar2() != null) {
            angleListView.setData(liveDetail);
        }
        if (liveDetail.getDetailInfo().getLiveMain() != null ||
                liveDetail.getDetailInfo().getLiveSub() != null)
            positionView.setData(liveDetail);
    }


    public LivePlayerPositionView.LivePositionListener positionListener = new LivePlayerPositionView.LivePositionListener() {
        @Override
        public void onPositionSelected(LiveListEntity info) {
            angleListView.clearSelection();
            listener.onLiveSelected(info);
        }
    };

    public LiveAngleListView.LiveAngleListener angleListener = new LiveAngleListView.LiveAngleListener() {
        @Override
        public void onAngleSelected(LiveListEntity info) {
            positionView.clearSelection();
            if (listener != null) {
                listener.onLiveSelected(info);
            }
        }
    };

    public void setLiveListener(AbsController.ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the row at recyclerViewIndex in the angle list and clears the position view. It then
     * sets the flags that the rows read when they redraw.
     */
    public void selectAngle(int recyclerViewIndex, int position, int starId) {
        angleListView.selectAngle(recyclerViewIndex);

        positionView.clearSelection();
        markSelection(recyclerViewIndex, position, starId);
    }

    private void markSelection(int recyclerViewIndex, int position, int starId) {
        LiveDetailInfoEntity liveDetailInfo = liveDetail.getDetailInfo();
        if (liveDetailInfo == null) {
            return;
        }
        // Both star lists must hold entries. If either one is null or empty, no flag changes, even
        // when the other list is full.
        if (liveDetailInfo.getLiveStar1() == null || liveDetailInfo.getLiveStar1().size() == 0 ||
                liveDetailInfo.getLiveStar2() == null || liveDetailInfo.getLiveStar2().size() == 0) {
            return;
        }
        List<LiveStarEntity> star1Infos = liveDetailInfo.getLiveStar1();
        List<LiveStarEntity> star2Infos = liveDetailInfo.getLiveStar2();

        // Both lists get the same position and starId. Example: starId 7 with position 2 selects
        // the star whose id is 7 and only entry 2 of its live list. Every other star in either
        // list, and all of its entries, is deselected. A position past the end leaves the matching
        // star selected with no entry selected.
        selectStars(position, starId, star1Infos);
        selectStars(position, starId, star2Infos);

    }

    private void selectStars(int position, int starId, List<LiveStarEntity> starInfos) {
        for (int i = 0; i < starInfos.size(); i++) {
            LiveStarEntity starInfo = starInfos.get(i);
            if (starInfo.getStarId() == starId) {//匹配到的是选中项


                starInfo.setSelected(true);
                List<LiveListEntity> infos = starInfo.getLiveList();
                for (int j = 0; j < infos.size(); j++) {
                    LiveListEntity info = infos.get(j);
                    if (j == position) {
                        info.setSelected(true);
                    } else {
                        info.setSelected(false);
                    }
                }

            } else {
                starInfo.setSelected(false);
                List<LiveListEntity> infos = starInfo.getLiveList();
                for (int j = 0; j < infos.size(); j++) {
                    LiveListEntity info = infos.get(j);
                    info.setSelected(false);
                }
            }
        }
    }


    /**
     * The new detail is not stored, so a later markSelection still reads the object that was given
     * to setData.
     */
    public void refreshDetail(LiveDetailEntity liveDetail){
        positionView.updateDetail(liveDetail);
        angleListView.refresh();
    }
}
