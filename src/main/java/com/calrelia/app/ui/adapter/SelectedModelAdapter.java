/*
 * Lists a car series' models in a selection dialog, with title rows (type 7) between model rows
 * (type 6). The entity type is used unchanged as the view type. onCreateDefViewHolder,
 * getDefItemViewType and convert all switch on the same two values, so each holder cast in convert
 * matches the view made for it. Model rows show the name from the entity's car info, and title
 * rows show the entity's own title.
 */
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

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SelectedModelAdapter extends BaseTurboAdapter<SelectedModelEntity, BaseViewHolder> {
    public SelectedModelAdapter(Context context, List<SelectedModelEntity> datas) {
        super(context, datas);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 6:
                SelectedModelListItemView itemView = new SelectedModelListItemView(mContext);
                return new SelectedModelViewHolder(itemView);
            case 7:
                SelectedModeTitleView titleView = new SelectedModeTitleView(mContext);
                return new SelectedModelTitleViewHolder(titleView);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedModelEntity data) {
        // The entity type is also the holder's view type, so the casts below match.
        switch (data.getType()) {
            case 6:
                SelectedModelViewHolder itemViewHolder = (SelectedModelViewHolder) holder;
                CarSeriesStructureEntity carInfo = data.getCarInfo();
                // Model rows need car info to be present, since its name is read without a null
                // check.
                itemViewHolder.title.setText(carInfo.getName());
                break;
            case 7:
                SelectedModelTitleViewHolder titleViewHolder = (SelectedModelTitleViewHolder) holder;
                titleViewHolder.title.setText(data.getTitle());
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int viewType) {
        // The argument is used as a position; types other than 6 and 7 fall back to the base
        // adapter.
        SelectedModelEntity entity = getItem(viewType);
        switch (entity.getType()) {
            case 6:
                return 6;
            case 7:
                return 7;
        }
        return super.getDefItemViewType(viewType);
    }

    /**
     * Model row holder; caches the name text view.
     */
    public class SelectedModelViewHolder extends BaseViewHolder {
        private TextView title;

        public SelectedModelViewHolder(View itemView) {
            super(itemView);
            SelectedModelListItemView itemListView = (SelectedModelListItemView) itemView;
            title = itemListView.getTitle();
        }
    }

    /**
     * Title row holder; caches the title text view.
     */
    public class SelectedModelTitleViewHolder extends BaseViewHolder {
        private TextView title;

        public SelectedModelTitleViewHolder(View itemView) {
            super(itemView);
            SelectedModeTitleView titleView = (SelectedModeTitleView) itemView;
            title = titleView.getTitle();
        }
    }


}
