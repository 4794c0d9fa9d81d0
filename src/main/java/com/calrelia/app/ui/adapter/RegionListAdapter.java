/*
 * Shows RegionEntity names as PopLocationItemView rows, each with its arrow image hidden and a
 * background shaded by the entity's type. setData replaces the backing list and redraws every row.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.view.location.PopLocationItemView;

import java.util.List;

public class RegionListAdapter extends BaseTurboAdapter<RegionEntity, RegionListAdapter.RegionViewHolder> {

    public RegionListAdapter(Context c, List<RegionEntity> datas) {
        super(c, datas);
    }

    @Override
    protected RegionViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PopLocationItemView itemView = new PopLocationItemView(mContext);
        return new RegionViewHolder(itemView);
    }

    public void setData(List<RegionEntity> datas) {
        // The given list becomes the backing list itself, not a copy.
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RegionViewHolder holder, RegionEntity itemData) {
        holder.title.setText(itemData.getName());
        // INVISIBLE keeps the arrow's space, so titles stay aligned even though no arrow shows.
        holder.goImg.setVisibility(View.INVISIBLE);
        // Type 0 gets the lighter grey (238) and any other type gets the darker grey (204), set on
        // every bind so that recycled rows never keep a stale shade.
        if (itemData.getType() == 0) {
            holder.itemView.setBackgroundColor(Color.rgb(238, 238, 238));
        } else {
            holder.itemView.setBackgroundColor(Color.rgb(204, 204, 204));
        }
    }

    public class RegionViewHolder extends BaseViewHolder {
        private TextView title;
        private ImageView goImg;

        public RegionViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateDefViewHolder always creates a PopLocationItemView.
            PopLocationItemView view = (PopLocationItemView) itemView;
            this.title = view.getTitle();
            this.goImg = view.getGoImg();
        }
    }
}
