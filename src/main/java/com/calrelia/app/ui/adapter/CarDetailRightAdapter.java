/*
 * Shows CarDetailEntity rows either as type 1 data rows in a CarDetailRightView, filled from
 * getDatas() and striped by the entity's stored position, or as type 2 rows in a
 * CarDetailRightTitleView that convert binds no data to. getDefItemViewType maps the entity type
 * to the view type used by onCreateDefViewHolder. setItems swaps in a whole new list and refreshes
 * the rows with change events alone.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.view.selectedcar.detail.CarDetailRightTitleView;
import com.calrelia.app.view.selectedcar.detail.CarDetailRightView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarDetailRightAdapter extends BaseTurboAdapter<CarDetailEntity, BaseViewHolder> {


    public CarDetailRightAdapter(Context context, List<CarDetailEntity> data) {
        super(context, data);
    }

    /**
     * mData now refers to the given list. Only change events over the new getItemCount() are sent,
     * with no insert or remove events.
     */
    public void setItems(List<CarDetailEntity> data) {
        super.mData = data;
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View types other than 1 and 2 leave the holder null.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new RightDetailHolder(new CarDetailRightView(mContext));
                break;
            case 2:
                viewHolder = new RightTitleHolder(new CarDetailRightTitleView(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarDetailEntity data) {
        // Type 2 rows are only cast here; no data is set on their view.
        switch (data.getType()) {
            case 1:
                RightDetailHolder detailHodler = (RightDetailHolder) holder;
                CarDetailRightView carDetailRightView = (CarDetailRightView) detailHodler.itemView;
                carDetailRightView.setDatas(data.getDatas());
                // Reset before the even-position check because holders are reused; with
                // getPosition() 3 the row stays false, with 4 it becomes true.
                carDetailRightView.setItemBackground(false);
                if (data.getPosition() % 2 == 0) {
                    carDetailRightView.setItemBackground(true);
                }

                break;
            case 2:
                RightTitleHolder rightTitleHolder = (RightTitleHolder) holder;
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Types 1 and 2 pass through as view types; others fall back to super.getDefItemViewType.
        CarDetailEntity carDetailEntity = getItem(position);
        switch (carDetailEntity.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return super.getDefItemViewType(position);
    }

    /**
     * Holds no cached views; convert reaches the CarDetailRightView through itemView.
     */
    public class RightDetailHolder extends BaseViewHolder {
        public RightDetailHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no cached views and is given no data by convert.
     */
    public class RightTitleHolder extends BaseViewHolder {
        public RightTitleHolder(View itemView) {
            super(itemView);
        }
    }
}
