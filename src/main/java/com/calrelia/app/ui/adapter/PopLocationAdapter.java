/*
 * Shows region names in PopLocationItemView rows, coloring each background by the region's type.
 * setRegions(...) swaps the backing list and redraws every row.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.view.location.PopLocationItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class PopLocationAdapter extends BaseTurboAdapter<RegionEntity, PopLocationAdapter.RegionHolder> {
    public PopLocationAdapter(Context context, List<RegionEntity> places) {
        super(context, places);
    }

    @Override
    protected RegionHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PopLocationItemView itemView = new PopLocationItemView(mContext);
        return new RegionHolder(itemView);
    }

    /**
     * Keeps the given list itself, not a copy, in mData and redraws every row. Later changes to
     * that list appear on the next bind.
     */
    public void setRegions(List<RegionEntity> regions) {
        this.mData = regions;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RegionHolder holder, RegionEntity t) {
        holder.title.setText(t.getName());
        // Type 0 gets a white background, and any other type gets light gray. Both branches set a
        // color, so a recycled row does not keep the previous row's background.
        if (t.getType() == 0) {
            holder.itemView.setBackgroundColor(0xffffffff);
        } else {
            holder.itemView.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
        }
    }


    /**
     * Caches the title and arrow image views from PopLocationItemView. convert(...) writes only to
     * the title.
     */
    public class RegionHolder extends BaseViewHolder {

        private TextView title;
        private ImageView goImage;

        public RegionHolder(View itemView) {
            super(itemView);
            PopLocationItemView locationItemView = (PopLocationItemView) itemView;
            title = locationItemView.getTitle();
            goImage = locationItemView.getGoImg();
        }
    }
}
