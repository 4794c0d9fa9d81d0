/*
 * Binds CarSeriesSizeInfoEntity items into CarSeriesListItemView rows, masking the row whose
 * layout position equals selectedPosition and indenting the outer edge of the first and last rows.
 * The selection is a stored position that takes effect only when rows are bound again.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarSeriesSizeAdapter extends BaseTurboAdapter {

    /**
     * Starts at 0, so row 0 is masked until another position is set.
     */
    private int selectedPosition;

    public CarSeriesSizeAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected SeriesSizeHolder createHolder(ViewGroup parent, int viewType) {
        return new SeriesSizeHolder(new CarSeriesListItemView(mContext));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindDetail((SeriesSizeHolder) holder, (CarSeriesSizeInfoEntity) data);
    }

    /**
     * Only stores the value; nothing is rebound here.
     */
    public void setSelectedPosition(int padding) {
        selectedPosition = padding;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected void bindDetail(SeriesSizeHolder holder, CarSeriesSizeInfoEntity data) {
        holder.image.loadNormal(mContext, data.getIcon());
        holder.title.setText(data.getName());
        int position = holder.getLayoutPosition();
        holder.itemView.setTag(position);
        CarSeriesListItemView itemView = (CarSeriesListItemView) holder.itemView;
        // Every bind sets the mask either way, so a recycled holder never keeps a mask from a
        // different row.
        if (position == selectedPosition) {
            itemView.setMaskVisible(true);
        } else {
            itemView.setMaskVisible(false);
        }

        // Indents are cleared first because a recycled holder may have been the first or last row
        // before; a one-item list gets both indents, since position 0 is also size minus 1.
        itemView.clearIndent();
        if (position == 0) {
            itemView.indentLeft();
        }
        // Applies when position + 1 equals getData().size(), e.g. position 4 with size 5.
        if (position + 1 == getData().size()) {
            itemView.indentRight();
        }
    }

    /**
     * Caches the title and image views of the CarSeriesListItemView; itemView must be of that
     * type.
     */
    public class SeriesSizeHolder extends BaseViewHolder {

        private ImageLoadView image;
        private TextView title;

        public SeriesSizeHolder(View itemView) {
            super(itemView);
            CarSeriesListItemView listItemView = (CarSeriesListItemView) itemView;
            title = listItemView.getTitle();
            image = listItemView.getCarImg();
        }
    }
}
