/*
 * Vertical RecyclerView list of DefinitionEntity items that reports taps to a
 * DefinitionSelectListener. Clicks stay disabled until setClickEnable(true), and until then taps
 * only go to onDisabledClick. An enabled tap passes the item to onDefinitionSelected and then
 * marks it as the single selected entry.
 */
package com.calrelia.app.view.player.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.ui.adapter.DefinitionListAdapter;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class DefinitionListView extends RecyclerView {

    public interface DefinitionSelectListener {
        void onDefinitionSelected(DefinitionEntity definition);

        void onDisabledClick();
    }

    private ScreenAdapter screenAdapter;
    private DefinitionListAdapter adapter;
    private DefinitionSelectListener listener;
    /**
     * Starts false, so taps are reported as disabled until enabled.
     */
    private boolean clickEnabled = false;

    public DefinitionListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        screenAdapter = new ScreenAdapter(getContext());
        setBackgroundResource(R.drawable.definition_list_bg);
        // 160 design units wide, with the height following its rows.
        setLayoutParams(new RecyclerView.LayoutParams(
                screenAdapter.toPxWidth(160),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
    }

    public void setDatas(List<DefinitionEntity> definitions) {
        // A null list leaves the current adapter in place; any other list replaces the adapter and
        // its click listener entirely.
        if (definitions == null)
            return;
        adapter = new DefinitionListAdapter(getContext(), definitions);
        adapter.addOnItemClickListener(itemClickListener);
        setAdapter(adapter);
    }

    private OnItemClickListener itemClickListener
            = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
            // The listener is told before the selection flags change, so the entity it receives
            // still carries its old selected state.
            if (!clickEnabled) {
                if (listener != null)
                    listener.onDisabledClick();
                return;
            }
            DefinitionEntity e = adapter.getItem(i);
            if (listener != null)
                listener.onDefinitionSelected(e);
            updateSelection(i);
        }
    };

    public void setClickEnable(boolean flag) {
        clickEnabled = flag;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets the selected flag on exactly one entry and clears it on all others, then redraws every
     * row. For example, with three items and position 1 the flags become false, true, false and
     * rows 0 to 2 are rebound. Empty data or an out-of-range position changes nothing.
     */
    private void updateSelection(int position) {
        List<DefinitionEntity> mData = adapter.getData();
        if (mData == null || mData.size() == 0)
            return;
        if (position >= mData.size())
            return;
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(i).setSelected(true);
            } else {
                mData.get(i).setSelected(false);
            }
        }
        adapter.notifyItemRangeChanged(0, mData.size());
    }

    public void setListener(DefinitionSelectListener listener) {
        this.listener = listener;
    }
}
