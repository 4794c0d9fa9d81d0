/*
 * Lists car series with a single row kind: each CarSeriesEntity is shown as a
 * SelectedSeriesCarView whose title is the series name. Every view type gets the same holder, and
 * convert only sets that title text.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.dialog.selectedcar.SelectedSeriesCarView;

import java.util.List;

public class SelectedSeriesCarListAdapter extends BaseTurboAdapter<CarSeriesEntity, SelectedSeriesCarListAdapter.SelectedSeriesCarViewHolder> {

    public SelectedSeriesCarListAdapter(Context context, List<CarSeriesEntity> datas) {
        super(context, datas);
    }

    @Override
    protected SelectedSeriesCarViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because this list has one row layout.
        return new SelectedSeriesCarViewHolder(new SelectedSeriesCarView(mContext));
    }

    @Override
    protected void convert(SelectedSeriesCarViewHolder holder, CarSeriesEntity item) {
        holder.title.setText(item.getName());
    }

    /**
     * Caches the title of a SelectedSeriesCarView so convert can set the text without a lookup.
     * The cast requires itemView to be that view.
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
