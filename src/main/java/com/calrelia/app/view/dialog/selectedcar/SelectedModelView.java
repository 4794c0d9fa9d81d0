/*
 * Shows the model list, the third level of the picker, in a vertical RecyclerView with a
 * pinned-header decoration. Each call to setSelectedCarList builds a new adapter. A tap on a model
 * row passes that row's entity to the ItemSelectListener, while taps on title rows are ignored.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.ui.adapter.SelectedModelAdapter;

import java.util.List;

/**
 * 选择车型三级界面view
 */

public class SelectedModelView extends RelativeLayout {
    // 用于展示车型列表
    private RecyclerView recyclerView;
    // RecyclerView对应适配器。
    private SelectedModelAdapter adapter;

    /**
     * Receives model taps. SelectedCarView sets it to its child listener.
     */
    private ItemSelectListener listener;

    public SelectedModelView(Context context) {
        super(context);
        initRecyclerView();
    }

    public void setListener(ItemSelectListener listener) {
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
        cc.solart.wave.PinnedHeaderDecoration groupItemDecoration = new cc.solart.wave.PinnedHeaderDecoration();
        // Every position is accepted by the creator below, so no row is filtered out of
        // pinned-header handling.
        groupItemDecoration.registerTypePinnedHeader(7, letterDecorationFilter);
        recyclerView.addItemDecoration(groupItemDecoration);
    }

    public void setSelectedCarList(List<SelectedModelEntity> selectedCarList) {
        // A null list is ignored, so the previously shown models stay on screen.
        if (selectedCarList == null) {
            return;
        }
        adapter = new SelectedModelAdapter(getContext(), selectedCarList);
        adapter.addOnItemClickListener(clickListener);
        recyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        // Does nothing until a list has been set, because the RecyclerView has no adapter before
        // then.
        if (adapter == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            // Title rows share the adapter with model rows. This check keeps header taps from
            // being reported as a model choice.
            if (viewHolder instanceof SelectedModelAdapter.SelectedModelTitleViewHolder) {
                return;
            }
            SelectedModelEntity mEntity = adapter.getItem(position);
            if (listener != null) {
                listener.onModelSelected(mEntity);
            }
        }
    };

    // 分组过滤：所有item均参与分组
    private cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator letterDecorationFilter = new cc.solart.wave.PinnedHeaderDecoration.PinnedHeaderCreator() {
        @Override
        public boolean create(RecyclerView recyclerView, int position) {
            return true;
        }
    };
}
