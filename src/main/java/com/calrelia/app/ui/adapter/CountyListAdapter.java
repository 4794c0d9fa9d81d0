/*
 * Uses the same row view as the city list, but for county regions. The arrow image is always
 * hidden, and the type-based shading is one step darker: (238,238,238) for type 0 and
 * (204,204,204) for any other type. replaceAll swaps the list and redraws every row.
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

public class CountyListAdapter extends BaseTurboAdapter<RegionEntity, CountyListAdapter.ProvinceViewHolder> {

    public CountyListAdapter(Context context, List<RegionEntity> mData) {
        super(context, mData);
    }

    @Override
    protected ProvinceViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(new PopLocationItemView(mContext));
    }

    /**
     * Holds the caller's list by reference, so later edits to it appear only after another notify
     * call.
     */
    public void replaceAll(List<RegionEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ProvinceViewHolder holder, RegionEntity entity) {
        holder.title.setText(entity.getName());
        // Hidden on every bind, so a recycled row never shows the arrow.
        holder.goImg.setVisibility(View.INVISIBLE);
        if (entity.getType() == 0) {
            holder.itemView.setBackgroundColor(Color.rgb(238, 238, 238));
        } else {
            holder.itemView.setBackgroundColor(Color.rgb(204, 204, 204));
        }
    }

    public class ProvinceViewHolder extends BaseViewHolder {

        private TextView title;
        private ImageView goImg;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            // Relies on onCreateDefViewHolder always creating a PopLocationItemView.
            PopLocationItemView view = (PopLocationItemView) itemView;
            title = view.getTitle();
            goImg = view.getGoImg();
        }
    }
}
