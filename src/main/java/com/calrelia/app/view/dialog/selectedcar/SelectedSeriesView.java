/*
 * Shows the series list, the second level of the picker, in a plain vertical RecyclerView without
 * pinned headers. setSeriesList replaces the adapter and attaches the click listener to it. A tap
 * passes the series at that position to the ItemSelectListener, and SelectedCarView then advances
 * to the model page.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.ui.adapter.SelectedSeriesCarAdapter;

import java.util.List;

/**
 * 选择车型二级界面view
 */

public class SelectedSeriesView extends RelativeLayout {
    // 用于展示车系列表。
    private RecyclerView recyclerView;
    // RecyclerView对应适配器。
    private SelectedSeriesCarAdapter adapter;

    private ItemSelectListener listener;

    public SelectedSeriesView(Context context) {
        super(context);
        initRecyclerView();
    }

    /**
     * The only way this page gets its listener. SelectedCarView calls it with its child listener.
     */
    public void setListenr(ItemSelectListener listener) {
        this.listener = listener;
    }

    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams recyclerviewLayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerviewLayoutparams);
        this.addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setSeriesList(List<CarSeriesEntity> seriesDataLists) {
        // A null list is ignored, and the previous adapter and its rows stay in place.
        if (seriesDataLists == null) {
            return;
        }
        adapter = new SelectedSeriesCarAdapter(getContext(), seriesDataLists);
        recyclerView.setAdapter(adapter);
        // The click listener is attached to each new adapter, because a listener added to the old
        // adapter does not carry over when the adapter is replaced.
        adapter.addOnItemClickListener(clickListener);
    }

    public void scrollToTop() {
        // Returns early before any data has been set, since there is nothing to scroll.
        if (adapter == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // The item is cast to CarSeriesEntity, so this assumes every row in the series adapter
            // holds a series entity.
            CarSeriesEntity mEntity = (CarSeriesEntity) adapter.getItem(position);
            if (listener != null) {
                listener.onSeriesSelected(mEntity);
            }
        }
    };
}
