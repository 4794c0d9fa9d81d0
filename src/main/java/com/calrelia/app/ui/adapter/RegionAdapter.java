/*
 * Shows RegionEntity rows in PopLocationItemView views, each with the region's name and a
 * background shade picked by its type. setRegions swaps the base adapter's list field for the
 * given list and redraws every row.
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

public class RegionAdapter extends BaseTurboAdapter<RegionEntity, RegionAdapter.RegionHolder> {
    public RegionAdapter(Context context, List<RegionEntity> regionEntities) {
        super(context, regionEntities);
    }

    @Override
    protected RegionHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(new PopLocationItemView(mContext));
    }

    /**
     * The given list becomes the adapter's data itself rather than a copy, and
     * notifyDataSetChanged redraws all rows, since old and new rows are not compared.
     */
    public void setRegions(List<RegionEntity> regions) {
        this.mData = regions;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RegionHolder holder, RegionEntity data) {
        holder.title.setText(data.getName());
        // Type 0 gets the lighter gray (247) and any other type the darker (238). Both branches
        // set a color, so a recycled row never keeps its old shade.
        if (data.getType() == 0) {
            holder.itemView.setBackgroundColor(Color.rgb(247, 247, 247));
        } else {
            holder.itemView.setBackgroundColor(Color.rgb(238, 238, 238));
        }
    }

    public class RegionHolder extends BaseViewHolder {
        private TextView title;
        private ImageView goImg;

        public RegionHolder(View itemView) {
            super(itemView);
            PopLocationItemView view = (PopLocationItemView) itemView;
            title = view.getTitle();
            goImg = view.getGoImg();
        }
    }
}
