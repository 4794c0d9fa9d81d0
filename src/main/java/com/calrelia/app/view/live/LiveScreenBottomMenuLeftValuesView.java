/*
 * Runs a left-side panel: a vertical star list and a toggle button with an arrow, both inside one
 * container that AnimationHelper moves by the list width. setLeftDataLists installs the adapter
 * and reveals the button, and selectStar needs that call first because it reads adapter without a
 * null check. Selecting a star marks only the first live entry of that star and posts a what 537
 * Message with arg1 -1 when that entry becomes newly selected. The open state lives in
 * toggleArrow's tag, which toggleMenu and isMenuOpened share, and each tap posts a what 550
 * Message.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.ui.adapter.LiveMenuLeftStarAdapter;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TopSpacingDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveScreenBottomMenuLeftValuesView extends RelativeLayout implements View.OnClickListener {

    private ScreenAdapter sizeAdapter;
    private RecyclerView listView;
    private LiveMenuLeftStarAdapter adapter;
    private RelativeLayout container;
    private RelativeLayout toggleButton;
    private ImageView toggleArrow;

    /**
     * The list's design width, used both for its size and for the animation distance. The whole
     * view is 312 units wide, which leaves 50 for the button.
     */
    private static final int MENU_WIDTH = 262;
    /**
     * Stored as toggleArrow's Integer tag. Any other tag value skips both cases in the switches
     * below.
     */
    private static final int STATE_HIDDEN = 300;
    private static final int STATE_SHOWN = 301;

    public LiveScreenBottomMenuLeftValuesView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeAdapter = new ScreenAdapter(getContext());

        LayoutParams lp = new LayoutParams(sizeAdapter.toPxWidth(312), LayoutParams.WRAP_CONTENT);
        // The RIGHT_OF rule only takes effect when live_play_left_menu_list is a sibling in the
        // same RelativeLayout parent.
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.live_play_left_menu_list);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);

        container = new RelativeLayout(getContext());
        LayoutParams cParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(cParam);
        addView(container);

        listView = new RecyclerView(getContext());
        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(sizeAdapter.toPxWidth(MENU_WIDTH), LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(rParam);
        container.addView(listView);

        toggleButton = new RelativeLayout(getContext());
        toggleButton.setId(R.id.live_play_controller_menu_button);
        LayoutParams pParam = new LayoutParams(sizeAdapter.toPxWidth(50), sizeAdapter.toPxHeight(88));
        pParam.addRule(ALIGN_PARENT_RIGHT);
        pParam.addRule(CENTER_VERTICAL);
        toggleButton.setLayoutParams(pParam);
        container.addView(toggleButton);

        RelativeLayout arrowContainer = new RelativeLayout(getContext());
        arrowContainer.setBackgroundResource(R.drawable.icon_live_play_menu_left_bg);
        LayoutParams aParam = new LayoutParams(sizeAdapter.toPxWidth(32), sizeAdapter.toPxHeight(88));
        aParam.addRule(ALIGN_PARENT_LEFT);
        aParam.addRule(CENTER_VERTICAL);
        arrowContainer.setLayoutParams(aParam);
        toggleButton.addView(arrowContainer);

        toggleArrow = new ImageView(getContext());
        // The tag starts as STATE_SHOWN, so the first tap takes the flipToView branch.
        toggleArrow.setTag(STATE_SHOWN);
        toggleArrow.setBackgroundResource(R.drawable.icon_live_player_actor_list_right_bg);
        LayoutParams imgParam = new LayoutParams(sizeAdapter.toPxWidth(32), sizeAdapter.toPxHeight(48));
        imgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        toggleArrow.setLayoutParams(imgParam);
        arrowContainer.addView(toggleArrow);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(gridLayoutManager);
        listView.addItemDecoration(new TopSpacingDecoration(-sizeAdapter.toPxHeight(2)));
        toggleButton.setOnClickListener(this);
        AnimationHelper.rotateTo(container, -sizeAdapter.toPxWidth(MENU_WIDTH));
        //设置默认是隐藏的
        toggleButton.setVisibility(GONE);
    }

    /**
     * Passing -1 matches no index, so every live entry of every star is cleared. Only selection
     * changes; the container and the tag stay as they are.
     */
    public void hideMenu() {
        //隐藏以前选中的菜单
        clearSelectionExcept(-1);
    }

    /**
     * A negative position matches no star, so every star is cleared. For example, position 1 among
     * three stars selects the first entry of star 1, clears stars 0 and 2, then redraws once.
     */
    public void selectStar(int position) {
        List<LiveStarEntity> list = adapter.getData();
        if (list == null || list.size() == 0) return;
        if (position >= list.size()) return;
        for (int i = 0; i < list.size(); i++) {
            LiveStarEntity star = list.get(i);
            if (i == position) {
                setStarSelected(star, true);
                continue;
            }
            setStarSelected(star, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends arg1 -1 rather than a row tag, which is what the item rows send with the same what
     * code.
     */
    private void notifyLiveSelected(LiveListEntity entity) {
        if (entity == null) return;
        Message msg = new Message();
        msg.what = 537;
        msg.arg1 = -1;
        msg.obj = entity;
        EventBus.getDefault().post(msg);
    }

    /**
     * Only index 0 of a star's live list can end up selected; every later entry is cleared either
     * way. The event fires only on a change from unselected to selected, so selecting the same
     * star again posts nothing.
     */
    private void setStarSelected(LiveStarEntity star, boolean s) {
        if (star == null) return;
        List<LiveListEntity> list = star.getLiveList();
        if (list == null || list.size() == 0) return;
        for (int j = 0; j < list.size(); j++) {
            LiveListEntity entity = list.get(j);
            if (j == 0) {
                if (s) {
                    if (!entity.isSelected()) {
                        entity.setSelected(true);
                        notifyLiveSelected(entity);
                    }
                } else {
                    entity.setSelected(false);
                }
                continue;
            }
            entity.setSelected(false);
        }
    }

    /**
     * Null or empty input hides the whole panel and keeps the old adapter. Otherwise a new adapter
     * replaces the old one and the toggle button becomes visible.
     */
    public void setLeftDataLists(List<LiveStarEntity> lists) {
        if (lists == null || lists.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        toggleButton.setVisibility(VISIBLE);
        adapter = new LiveMenuLeftStarAdapter(getContext(), lists);
        listView.setAdapter(adapter);
    }

    /**
     * This is not a pure query. From STATE_HIDDEN it sets STATE_SHOWN, runs rotateAndFlip and
     * returns false, without the 550 message that toggleMenu posts. It returns true only when the
     * panel is already in STATE_SHOWN.
     */
    public boolean isMenuOpened() {
        boolean result = false;
        switch ((int) toggleArrow.getTag()) {
            case STATE_HIDDEN:
                toggleArrow.setTag(STATE_SHOWN);
                AnimationHelper.rotateAndFlip(container, toggleArrow, -sizeAdapter.toPxWidth(MENU_WIDTH));
                break;
            case STATE_SHOWN:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Clears every star's live entries except those at position, then redraws. A position at or
     * past the end returns with nothing cleared.
     */
    public void clearSelectionExcept(int position) {
        if (adapter == null || adapter.getData() == null) return;
        List<LiveStarEntity> list = adapter.getData();
        if (list == null || list.size() == 0) return;
        if (position >= list.size()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i != position) {
                List<LiveListEntity> starLists = list.get(i).getLiveList();
                if (starLists == null || starLists.size() == 0) continue;
                for (int j = 0; j < starLists.size(); j++) {
                    starLists.get(j).setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_play_controller_menu_button:
                toggleMenu();
                break;
        }
    }

    /**
     * The 550 message is posted after the switch, so it goes out on every tap, even when the tag
     * is unknown.
     */
    private void toggleMenu() {
        switch ((int) toggleArrow.getTag()) {
            case STATE_HIDDEN:
                toggleArrow.setTag(STATE_SHOWN);
                AnimationHelper.rotateAndFlip(container, toggleArrow, -sizeAdapter.toPxWidth(MENU_WIDTH));
                break;
            case STATE_SHOWN:
                toggleArrow.setTag(STATE_HIDDEN);
                AnimationHelper.flipToView(container, toggleArrow);
                break;
        }
        Message msg = new Message();
        msg.what = 550;
        EventBus.getDefault().post(msg);
    }
}
