/*
 * Shows a star's live entries as a horizontal scrolling list on a 262 by 88 background and turns a
 * tap into a selection change plus an EventBus message. setDatas builds a new adapter over the
 * given entities. The click listener makes the tapped entity the only selected one, then posts a
 * Message with what 537, arg1 set to this view's integer tag and obj set to the entity. refresh
 * redraws after the flags change.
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
import com.calrelia.app.ui.adapter.LiveScreenMenuLeftListAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveScreenBottomMenuLeftValuesItemView extends RelativeLayout {

    private ScreenAdapter sizeAdapter;
    private RecyclerView recyclerView;
    private LiveScreenMenuLeftListAdapter adapter;

    public LiveScreenBottomMenuLeftValuesItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeAdapter = new ScreenAdapter(getContext());

        setBackgroundResource(R.drawable.icon_live_screen_left_menu_camera_item_bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(sizeAdapter.toPxWidth(262), sizeAdapter.toPxHeight(88));
        setLayoutParams(lp);

        recyclerView = new RecyclerView(getContext());
        // 30-unit side padding plus a 10-unit left margin. wrap_content lets the list size to its
        // items and sit vertically centred at the left.
        recyclerView.setPadding(sizeAdapter.toPxWidth(30), 0, sizeAdapter.toPxWidth(30), 0);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listParams.leftMargin = sizeAdapter.toPxWidth(10);
        listParams.addRule(CENTER_VERTICAL);
        recyclerView.setLayoutParams(listParams);
        addView(recyclerView);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(35));
    }

    public void setDatas(List<LiveListEntity> d) {
        // Null or empty input leaves any earlier adapter and its data in place.
        if (d == null || d.size() == 0) return;
        adapter = new LiveScreenMenuLeftListAdapter(getContext(), d);
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            List<LiveListEntity> data = adapter.getData();
            if (data == null || data.size() == 0) return;
            if (position >= data.size()) return;
            LiveListEntity entity = (LiveListEntity) adapter.getItem(position);
            // Tapping the entry that is already selected changes nothing and posts nothing.
            if (entity.isSelected()) return;
            updateSelected(data, position);
            // The row's tag must hold an Integer before any tap; a missing tag makes this unboxing
            // cast fail.
            int pos = (int) LiveScreenBottomMenuLeftValuesItemView.this.getTag();
            Message msg = new Message();
            msg.arg1 = pos;
            msg.what = 537;
            msg.obj = entity;
            EventBus.getDefault().post(msg);

        }
    };

    /**
     * Clears every entry and then sets only index p. For example, p = 2 in a list of four gives
     * [false, false, true, false], and a p outside the list clears them all. The flags change
     * without an adapter notification, so the list redraws only when refresh is called.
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

    public void refresh() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
