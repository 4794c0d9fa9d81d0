package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.view.dialog.selectedcar.SelectedModeTitleView;
import com.calrelia.app.view.dialog.selectedcar.SelectedModelListItemView;

import java.util.List;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

/**
 * Two row types, equal to the entity types: 6 is a model item and 7 a section title.
 */
public class SelectedModelAdapter extends a_2<SelectedModelEntity, b> {
    public SelectedModelAdapter(Context context, List<SelectedModelEntity> datas) {
        super(context, datas);
    }

    @Override
    protected b b(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 6:
                SelectedModelListItemView itemView = new SelectedModelListItemView(f);
                return new SelectedModelViewHolder(itemView);
            case 7:
                SelectedModeTitleView titleView = new SelectedModeTitleView(f);
                return new SelectedModelTitleViewHolder(titleView);
        }
        return null;
    }

    @Override
    protected void a(b holder, SelectedModelEntity data) {
        switch (data.getType()) {
            case 6:
                SelectedModelViewHolder itemViewHolder = (SelectedModelViewHolder) holder;
                // Type 6 entities must carry car info, because getName is called on it without a
                // check.
                CarSeriesStructureEntity carInfo = data.getCarInfo();
                itemViewHolder.title.setText(carInfo.getName());
                break;
            case 7:
                SelectedModelTitleViewHolder titleViewHolder = (SelectedModelTitleViewHolder) holder;
                titleViewHolder.title.setText(data.getTitle());
                break;
        }
    }

    @Override
    protected int c(int viewType) {
        // The argument is a list position. Types other than 6 and 7 use the base mapping, and no
        // holder is created for those here.
        SelectedModelEntity entity = b(viewType);
        switch (entity.getType()) {
            case 6:
                return 6;
            case 7:
                return 7;
        }
        return super.c(viewType);
    }

    public class SelectedModelViewHolder extends b {
        private TextView title;

        public SelectedModelViewHolder(View itemView) {
            super(itemView);
            SelectedModelListItemView itemListView = (SelectedModelListItemView) itemView;
            title = itemListView.getTitle();
        }
    }

    public class SelectedModelTitleViewHolder extends b {
        private TextView title;

        public SelectedModelTitleViewHolder(View itemView) {
            super(itemView);
            SelectedModeTitleView titleView = (SelectedModeTitleView) itemView;
            title = titleView.getTitle();
        }
    }


}
