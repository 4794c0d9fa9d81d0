/*
 * Shows two kinds of rows: type 6 is a model row that shows the name of its
 * CarSeriesStructureEntity, and type 7 is a section title showing the entity's title. The entity
 * type doubles as the view type, so getDefItemViewType, onCreateDefViewHolder and convert all
 * switch on the same values 6 and 7. Each holder caches its single title TextView from the custom
 * item view it is built with.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.view.dialog.selectedcar.SelectedModeTitleView;
import com.calrelia.app.view.dialog.selectedcar.SelectedModelListItemView;

import java.util.List;

/**
 * 底部弹出车型选择的车型选择列表Adapter
 */
public class SelectedModelListAdapter extends BaseTurboAdapter<SelectedModelEntity, BaseViewHolder> {
    public SelectedModelListAdapter(Context context, List<SelectedModelEntity> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getDefItemViewType(int position) {
        SelectedModelEntity selectedModelEntity = getItem(position);
        int resultType;
        // getItem's result is used without a null check, so every position must hold an entity.
        switch (selectedModelEntity.getType()) {
            case 6:
                resultType = 6;
                break;
            case 7:
                resultType = 7;
                break;
            default:
                // Types other than 6 and 7 fall back to BaseTurboAdapter's default view type.
                resultType = super.getDefItemViewType(position);
                break;
        }
        return resultType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 6:
                baseViewHolder = new SelectedModelViewHolder(new SelectedModelListItemView(mContext));
                break;
            case 7:
                baseViewHolder = new SelectedModeTitleViewHolder(new SelectedModeTitleView(mContext));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedModelEntity item) {

        // convert switches on the entity type, not on the holder class. The casts hold because
        // that same type chose the holder in onCreateDefViewHolder, and other types bind nothing.
        switch (item.getType()) {
            case 6:
                SelectedModelViewHolder selectedModelViewHolder = (SelectedModelViewHolder) holder;
                // The model name comes from the nested car info rather than from the entity
                // itself, so type-6 entities need a non-null getCarInfo.
                CarSeriesStructureEntity carStructure = item.getCarInfo();
                selectedModelViewHolder.title.setText(carStructure.getName());
                break;
            case 7:
                SelectedModeTitleViewHolder selectedModelTitleViewHolder = (SelectedModeTitleViewHolder) holder;
                selectedModelTitleViewHolder.title.setText(item.getTitle());
                break;


        }

    }

    /**
     * Holder for type-6 model rows. It requires itemView to be a SelectedModelListItemView and
     * keeps its title view.
     */
    public class SelectedModelViewHolder extends BaseViewHolder {
        private TextView title;

        public SelectedModelViewHolder(View itemView) {
            super(itemView);

            SelectedModelListItemView carView = (SelectedModelListItemView) itemView;
            title = carView.getTitle();
        }
    }

    /**
     * Holder for type-7 section titles. It requires itemView to be a SelectedModeTitleView.
     */
    public class SelectedModeTitleViewHolder extends BaseViewHolder {
        private TextView title;

        public SelectedModeTitleViewHolder(View itemView) {
            super(itemView);

            SelectedModeTitleView carView = (SelectedModeTitleView) itemView;
            title = carView.getTitle();
        }
    }
}
