/*
 * Lays out CarDetailEntity rows of two kinds: type 1 rows in a CarDetailLeftView and type 2 rows
 * in a CarDetailLeftTitleView. getDefItemViewType passes the entity type through as the view type,
 * onCreateDefViewHolder builds the matching holder, and convert sets each title and stripes type 1
 * rows by the entity's own stored position.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.view.selectedcar.detail.CarDetailLeftTitleView;
import com.calrelia.app.view.selectedcar.detail.CarDetailLeftView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarDetailAdapter extends BaseTurboAdapter<CarDetailEntity, BaseViewHolder> {

    public CarDetailAdapter(Context context, List<CarDetailEntity> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View types other than 1 and 2 leave the holder null.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new CarDetailViewHolder(new CarDetailLeftView(mContext));
                break;
            case 2:
                viewHolder = new CarDetailTitleHolder(new CarDetailLeftTitleView(mContext));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarDetailEntity data) {
        // Branches on the entity type, which matches the holder kind because getDefItemViewType
        // returned the same value for this row.
        switch (data.getType()) {
            case 1:
                CarDetailViewHolder viewHolder = (CarDetailViewHolder) holder;
                CarDetailLeftView viewGroup = (CarDetailLeftView) viewHolder.itemView;
                viewHolder.title.setText(data.getTitle());
                // Reset to false first since holders are reused; entities whose getPosition() is
                // even, such as 0, 2 or 4, then get true. The stripe follows the entity's stored
                // position, not the adapter position.
                viewGroup.setItemBackground(false);
                if (data.getPosition() % 2 == 0) {
                    viewGroup.setItemBackground(true);
                }
                break;
            case 2:
                CarDetailTitleHolder titleHolder = (CarDetailTitleHolder) holder;
                titleHolder.title.setText(data.getTitle());
                break;
        }
    }

    /**
     * Types 1 and 2 pass through as view types; any other type falls back to
     * super.getDefItemViewType.
     */
    @Override
    protected int getDefItemViewType(int position) {
        CarDetailEntity detail = getItem(position);
        switch (detail.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return super.getDefItemViewType(position);
    }

    public class CarDetailViewHolder extends BaseViewHolder {

        private TextView title;

        /**
         * Keeps the title view of a CarDetailLeftView; itemView must be that type.
         */
        public CarDetailViewHolder(View itemView) {
            super(itemView);
            CarDetailLeftView carDetailLeftView = (CarDetailLeftView) itemView;
            title = carDetailLeftView.getTitle();
        }
    }

    public class CarDetailTitleHolder extends BaseViewHolder {

        private TextView title;

        /**
         * Keeps the title view of a CarDetailLeftTitleView; itemView must be that type.
         */
        public CarDetailTitleHolder(View itemView) {
            super(itemView);
            CarDetailLeftTitleView leftTitleView = (CarDetailLeftTitleView) itemView;
            title = leftTitleView.getTitle();
        }
    }
}
