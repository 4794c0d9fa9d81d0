/*
 * Lists regions in a location popup, one PopLocationItemView row per RegionEntity, showing its
 * name on a white or light gray background depending on the region's type. replaceAll swaps in a
 * new list and redraws every row.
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

/**
 * 省份列表适配器
 */
public class ProvinceListAdapter extends BaseTurboAdapter<RegionEntity, ProvinceListAdapter.ProvinceViewHolder> {
    public ProvinceListAdapter(Context context, List<RegionEntity> dataList) {
        super(context, dataList);
    }

    @Override
    protected ProvinceViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ProvinceViewHolder provinceViewHolder = null;
        PopLocationItemView locationItemView = new PopLocationItemView(mContext);
        // There is only one row layout, so viewType is not used.
        provinceViewHolder = new ProvinceViewHolder(locationItemView);
        return provinceViewHolder;
    }

    public void replaceAll(List<RegionEntity> dataLists) {
        // The adapter keeps a reference to the given list, so later changes the caller makes to it
        // show up on the next redraw.
        this.mData = dataLists;
        // notifyDataSetChanged rebinds every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ProvinceViewHolder provinceViewHolder, RegionEntity data) {
        provinceViewHolder.title.setText(data.getName());
        // Type 0 gets a white background and any other type gets gray rgb(247, 247, 247); both
        // branches set a color, so a recycled row never keeps its previous one.
        if (data.getType() == 0) {
            provinceViewHolder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            provinceViewHolder.itemView.setBackgroundColor(Color.rgb(247, 247, 247));
        }
    }

    public class ProvinceViewHolder extends BaseViewHolder {
        private TextView title;
        private ImageView goImg;

        public ProvinceViewHolder(View view) {
            super(view);
            PopLocationItemView locationItemView = (PopLocationItemView) view;
            title = locationItemView.getTitle();
            goImg = locationItemView.getGoImg();
        }
    }

}
