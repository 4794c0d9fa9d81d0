/*
 * Lists car series in a selection dialog, one SelectedSeriesCarView per CarSeriesEntity showing
 * only the series name. The base adapter's creation and binding hooks forward to createHolder and
 * bindData. The holder looks up its title view once, when it is built.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.dialog.selectedcar.SelectedSeriesCarView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SelectedSeriesCarAdapter extends BaseTurboAdapter {
    public SelectedSeriesCarAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindData(BaseViewHolder holder, Object data) {
        SelectedSeriesCarViewHolder viewHolder = (SelectedSeriesCarViewHolder) holder;
        // The raw data list is cast item by item, so every item must be a CarSeriesEntity.
        CarSeriesEntity entity = (CarSeriesEntity) data;
        viewHolder.title.setText(entity.getName());
    }

    protected SelectedSeriesCarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectedSeriesCarViewHolder(new SelectedSeriesCarView(mContext));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindData(holder, data);
    }

    /**
     * Caches the title view of a SelectedSeriesCarView.
     */
    public class SelectedSeriesCarViewHolder extends BaseViewHolder {

        private TextView title;

        public SelectedSeriesCarViewHolder(View itemView) {
            super(itemView);
            SelectedSeriesCarView carView = (SelectedSeriesCarView) itemView;
            title = carView.getTitle();
        }
    }


}
