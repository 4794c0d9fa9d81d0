package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.view.selectedcar.detail.CarDetailRightTitleView;
import com.calrelia.app.view.selectedcar.detail.CarDetailRightView;

import java.util.List;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

public class CarDetailRightAdapter extends a_2<CarDetailEntity, b> {


    public CarDetailRightAdapter(Context context, List<CarDetailEntity> data) {
        super(context, data);
    }

    /**
     * h_3 now refers to the given list. Only change events over the new getItemCount() are sent,
     * with no insert or remove events.
     */
    public void setItems(List<CarDetailEntity> data) {
        super.h_3 = data;
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    protected b b(ViewGroup parent, int viewType) {
        b viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new RightDetailHolder(new CarDetailRightView(f));
                break;
            case 2:
                viewHolder = new RightTitleHolder(new CarDetailRightTitleView(f));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void a(b holder, CarDetailEntity data) {
        switch (data.getType()) {
            case 1:
                RightDetailHolder detailHodler = (RightDetailHolder) holder;
                CarDetailRightView carDetailRightView = (CarDetailRightView) detailHodler.itemView;
                carDetailRightView.setDatas(data.getDatas());
                // Reset first since views are recycled, then stripe rows whose getPosition() is
                // even.
                carDetailRightView.setItemBackground(false);
                if (data.getPosition() % 2 == 0) {
                    carDetailRightView.setItemBackground(true);
                }

                break;
            // Title rows take nothing from data when bound.
            case 2:
                RightTitleHolder rightTitleHolder = (RightTitleHolder) holder;
                break;
        }
    }

    /**
     * Same type-to-view-type mapping as CarDetailAdapter.
     */
    @Override
    protected int c(int position) {
        CarDetailEntity carDetailEntity = b(position);
        switch (carDetailEntity.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return super.c(position);
    }

    public class RightDetailHolder extends b {
        public RightDetailHolder(View itemView) {
            super(itemView);
        }
    }

    public class RightTitleHolder extends b {
        public RightTitleHolder(View itemView) {
            super(itemView);
        }
    }
}
