/*
 * Shows car detail entries as menu rows, each with a logo image and a name, using the turbo
 * adapter base. The holder caches the row view's logo and title children once, and convert fills
 * them and stores the entity as the row's tag.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.instruction.InstructionsCarMenuListItemView;

import java.util.List;

public class InstructionsCarMenuViewAdapter extends BaseTurboAdapter<CarDetailInfoEntity, InstructionsCarMenuViewAdapter.InstructionsCarMenuListViewHolder> {

    public InstructionsCarMenuViewAdapter(Context context, List<CarDetailInfoEntity> mData) {
        super(context, mData);
    }

    /**
     * Null or empty input is ignored, so this call cannot clear the list. Otherwise the adapter
     * keeps the caller's list object itself and redraws every row.
     */
    public void replaceAll(List<CarDetailInfoEntity> mData) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    protected InstructionsCarMenuListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new InstructionsCarMenuListViewHolder(new InstructionsCarMenuListItemView(mContext));
    }

    @Override
    protected void convert(InstructionsCarMenuListViewHolder helper, CarDetailInfoEntity item) {
        helper.logoImg.loadNormal(mContext, item.getPic());
        helper.title.setText(item.getName());
        // InstructionsCarMenuListItemView reads the entity back from its tag when pressed.
        helper.itemView.setTag(item);
    }

    public class InstructionsCarMenuListViewHolder extends BaseViewHolder {
        private ImageLoadView logoImg;
        private TextView title;

        /**
         * onCreateDefViewHolder builds only InstructionsCarMenuListItemView for every view type,
         * so this cast holds.
         */
        public InstructionsCarMenuListViewHolder(View itemView) {
            super(itemView);
            InstructionsCarMenuListItemView menuListItemView = (InstructionsCarMenuListItemView) itemView;
            logoImg = menuListItemView.getLogoImg();
            title = menuListItemView.getTitle();
        }
    }
}
