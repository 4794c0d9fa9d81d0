package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.dialog.selectedcar.SelectedSeriesCarView;

import java.util.List;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

/**
 * One row type listing car series. Every item must be a CarSeriesEntity, since bindData casts it
 * without checking.
 */
public class SelectedSeriesCarAdapter extends a_2 {
    public SelectedSeriesCarAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindData(b holder, Object data) {
        SelectedSeriesCarViewHolder viewHolder = (SelectedSeriesCarViewHolder) holder;
        CarSeriesEntity entity = (CarSeriesEntity) data;
        viewHolder.title.setText(entity.getName());
    }

    /**
     * parent and viewType are ignored, so all rows use SelectedSeriesCarView.
     */
    protected SelectedSeriesCarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectedSeriesCarViewHolder(new SelectedSeriesCarView(f));
    }

    @Override
    protected b b(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void a(b holder, Object data) {
        bindData(holder, data);
    }

    public class SelectedSeriesCarViewHolder extends b {

        private TextView title;

        public SelectedSeriesCarViewHolder(View itemView) {
            super(itemView);
            SelectedSeriesCarView carView = (SelectedSeriesCarView) itemView;
            title = carView.getTitle();
        }
    }


}
