/*
 * RecyclerView laid out as a four-column grid of car menu entries, backed by an
 * InstructionsCarMenuViewAdapter that starts with an empty list. setData swaps in a new list.
 * Tapping an entry posts it on the default EventBus as a Message whose what is 300, except for
 * entries with id 9 or 10, whose clicks post nothing here.
 */
package com.calrelia.app.view.instruction;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.ui.adapter.InstructionsCarMenuViewAdapter;
import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstructionsCarMenuView extends RecyclerView {


    private InstructionsCarMenuViewAdapter adapter;
    private ScreenAdapter screen;

    public InstructionsCarMenuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screen = new ScreenAdapter(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The 40-unit top margin separates the grid from the item above it in the parent list.
        params.topMargin = screen.toPxHeight(40);
        setLayoutParams(params);

        // Nested scrolling is off, so this grid takes no part in nested scrolling with a parent.
        setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(manager);

        adapter = new InstructionsCarMenuViewAdapter(getContext(), new ArrayList<CarDetailInfoEntity>());
        adapter.addOnItemClickListener(clickListener);
        setAdapter(adapter);
    }

    public void setData(List<CarDetailInfoEntity> carDetailInfoEntities) {
        // A null or empty list is ignored and the previous entries stay, so this method cannot
        // clear the grid.
        if (carDetailInfoEntities == null || carDetailInfoEntities.size() == 0) {
            return;
        }
        adapter.setNewData(carDetailInfoEntities);
    }

    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // The entity is read from the adapter's current data at the tapped position.
            CarDetailInfoEntity infoEntity = adapter.getItem(position);
            if (infoEntity.getId() != 9 && infoEntity.getId() != 10) {
                Message msg = new Message();
                msg.obj = infoEntity;
                msg.what = 300;
                EventBus.getDefault().post(msg);
            }
        }
    };
}
