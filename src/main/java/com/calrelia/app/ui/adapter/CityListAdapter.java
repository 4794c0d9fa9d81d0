/*
 * Shows region entities as PopLocationItemView rows with the region name, tinting each row by its
 * type. Type 0 gets a lighter grey (247,247,247) and any other type a slightly darker one
 * (238,238,238). replaceAll swaps in a new list and redraws every row.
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

public class CityListAdapter extends BaseTurboAdapter<RegionEntity, CityListAdapter.ProvinceViewHolder> {

    public CityListAdapter(Context context, List<RegionEntity> mData) {
        super(context, mData);
    }

    @Override
    protected ProvinceViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(new PopLocationItemView(mContext));
    }

    /**
     * Keeps the caller's list by reference and redraws all rows, so later edits to that list show
     * up only after another notify call.
     */
    public void replaceAll(List<RegionEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ProvinceViewHolder holder, RegionEntity entity) {
        // The arrow image is never touched here, so it keeps whatever visibility
        // PopLocationItemView gives it.
        holder.title.setText(entity.getName());
        if (entity.getType() == 0) {
            holder.itemView.setBackgroundColor(Color.rgb(247, 247, 247));
        } else {
            holder.itemView.setBackgroundColor(Color.rgb(238, 238, 238));
        }
    }

    public class ProvinceViewHolder extends BaseViewHolder {

        private TextView title;
        private ImageView goImg;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            // Works only with views made by onCreateDefViewHolder, since the cast fails for any
            // other view class.
            PopLocationItemView view = (PopLocationItemView) itemView;
            title = view.getTitle();
            goImg = view.getGoImg();
        }
    }
}
