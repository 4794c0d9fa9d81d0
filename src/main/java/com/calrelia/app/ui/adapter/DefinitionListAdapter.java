/*
 * Lists DefinitionEntity names as DefinitionListItemView rows and highlights the entry whose
 * selected flag is set. Selection comes from the entities, and nothing here changes it.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.view.player.controller.DefinitionListItemView;

import java.util.List;

public class DefinitionListAdapter extends BaseTurboAdapter<DefinitionEntity, DefinitionListAdapter.DefinitionViewHolder> {

    public DefinitionListAdapter(Context c, List<DefinitionEntity> datas) {
        super(c, datas);
    }

    @Override
    protected DefinitionViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        DefinitionListItemView itemView = new DefinitionListItemView(mContext);
        return new DefinitionViewHolder(itemView);
    }

    @Override
    protected void convert(DefinitionViewHolder holder, DefinitionEntity itemData) {

        holder.title.setText(itemData.getName());
        // Both branches set a colour, so a recycled row never keeps the orange highlight of the
        // item it showed before.
        if (itemData.isSelected()) {
            holder.title.setTextColor(Color.rgb(244, 175, 50));
        } else {
            holder.title.setTextColor(Color.WHITE);
        }
    }

    public class DefinitionViewHolder extends BaseViewHolder {
        public TextView title;

        public DefinitionViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateDefViewHolder always creates a
            // DefinitionListItemView.
            DefinitionListItemView view = (DefinitionListItemView) itemView;
            this.title = view.getTitle();
        }
    }
}
