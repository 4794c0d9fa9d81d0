/*
 * A right-aligned variant of the stream row: a horizontal list of live entries on a 262 by 88
 * background, shown in reverse order. setDatas keeps the caller's list in liveList and gives the
 * adapter a reversed copy that shares the same entity objects. A tap on an entry that is not yet
 * selected updates selection, then posts a Message with what 538, arg1 set to this view's integer
 * tag and obj set to the entity. refresh redraws afterwards.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.ui.adapter.LiveScreenMenuLeftIconAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveScreenBottomMenuRightValuesItemView extends RelativeLayout {

    private ScreenAdapter sizeAdapter;
    private RecyclerView recyclerView;
    private LiveScreenMenuLeftIconAdapter adapter;
    private List<LiveListEntity> liveList;

    public LiveScreenBottomMenuRightValuesItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeAdapter = new ScreenAdapter(getContext());

        setBackgroundResource(R.drawable.icon_live_screen_right_menu_camera_item_bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(sizeAdapter.toPxWidth(262), sizeAdapter.toPxHeight(88));
        setLayoutParams(lp);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setPadding(sizeAdapter.toPxWidth(30), 0, sizeAdapter.toPxWidth(30), 0);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listParams.addRule(ALIGN_PARENT_RIGHT);
        listParams.rightMargin = sizeAdapter.toPxWidth(10);
        listParams.addRule(CENTER_VERTICAL);
        recyclerView.setLayoutParams(listParams);
        addView(recyclerView);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(35));
    }

    public void setDatas(List<LiveListEntity> d) {
        if (d == null || d.size() == 0) return;
        liveList = d;
        // addAll copies references, so a flag set through either list shows in the other; only the
        // order differs. For example, d = [A, B, C] is displayed as [C, B, A].
        List<LiveListEntity> mList = new ArrayList<>();
        mList.addAll(d);
        Collections.reverse(mList);
        adapter = new LiveScreenMenuLeftIconAdapter(getContext(), mList);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            List<LiveListEntity> data = adapter.getData();
            if (data == null || data.size() == 0) return;
            // position indexes the reversed copy, so with [A, B, C] given, position 0 is C.
            if (position >= data.size()) return;
            LiveListEntity entity = (LiveListEntity) adapter.getItem(position);
            if (entity.isSelected()) return;
            // Marks, in the original list, every entry whose liveId matches the tapped one.
            // updateSelected then clears and resets the same objects by position, so after both
            // steps only the tapped object stays selected.
            markSelectedByLiveId(entity);
            updateSelected(data, position);
            // The tag must be an Integer set before any tap, or this cast fails.
            int pos = (int) LiveScreenBottomMenuRightValuesItemView.this.getTag();
            Message msg = new Message();
            msg.arg1 = pos;
            msg.what = 538;
            msg.obj = entity;
            EventBus.getDefault().post(msg);

        }
    };

    /**
     * Only index p stays selected, and a p outside the list clears every entry.
     */
    private void updateSelected(List<LiveListEntity> list, int p) {
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            LiveListEntity entity = list.get(i);
            entity.setSelected(false);
            if (p == i) {
                entity.setSelected(true);
            }
        }
    }

    private void markSelectedByLiveId(LiveListEntity source) {
        if (liveList == null || liveList.size() == 0) return;
        for (int i = 0; i < liveList.size(); i++) {
            LiveListEntity entity = liveList.get(i);
            entity.setSelected(false);
            if (entity.getLiveId() == source.getLiveId()) {
                entity.setSelected(true);
            }
        }
    }

    /**
     * Needed after a tap, because the listener changes the flags without notifying the adapter.
     */
    public void refresh() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
