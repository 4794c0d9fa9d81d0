/*
 * Renders a two-layout list of CarDetailEntity rows, choosing the layout from the entity's type.
 * Type 1 becomes a CarDetailLeftView item row with alternating backgrounds, and type 2 becomes a
 * CarDetailLeftTitleView header. getDefItemViewType maps the entity type to a view type, and
 * onCreateDefViewHolder builds the matching holder. convert then casts that holder back using the
 * entity type. All three switches must stay in step, so a new type needs a case in each of them.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.view.selectedcar.detail.CarDetailLeftTitleView;
import com.calrelia.app.view.selectedcar.detail.CarDetailLeftView;

import java.util.List;

public class CarDetailLeftAdapter extends BaseTurboAdapter<CarDetailEntity, BaseViewHolder> {

    public CarDetailLeftAdapter(Context context, List<CarDetailEntity> datas) {
        super(context, datas);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2.
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new CarDetailLeftViewHolder(new CarDetailLeftView(mContext));
                break;
            case 2:
                holder = new CarDetailLeftTitleViewHolder(new CarDetailLeftTitleView(mContext));
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarDetailEntity carDetailEntity) {
        // convert switches on the entity type rather than the holder's view type. The casts below
        // are only sound because getDefItemViewType turned the same type into the same view type
        // for this row.
        int type = carDetailEntity.getType();
        switch (type) {
            case 1:
                CarDetailLeftViewHolder leftViewHolder = (CarDetailLeftViewHolder) holder;
                CarDetailLeftView carDetailLeftView = (CarDetailLeftView) leftViewHolder.itemView;
                leftViewHolder.title.setText(carDetailEntity.getTitle());
                // The background is first reset to false because holders are recycled and may
                // still carry the striped state. It is then set to true for even getPosition()
                // values: positions 0, 2 and 4 are striped, while 3 is not.
                carDetailLeftView.setItemBackground(false);
                // The stripe follows the position stored in the entity, not the adapter position,
                // so header rows between items do not shift the pattern.
                if (carDetailEntity.getPosition() % 2 == 0) {
                    carDetailLeftView.setItemBackground(true);
                }
                break;
            case 2:
                CarDetailLeftTitleViewHolder leftTitleViewHolder = (CarDetailLeftTitleViewHolder) holder;
                leftTitleViewHolder.title.setText(carDetailEntity.getTitle());
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        CarDetailEntity carDetailEntity = getData().get(position);
        // The superclass value is kept only for entity types other than 1 and 2.
        int itemViewType = super.getDefItemViewType(position);
        switch (carDetailEntity.getType()) {
            case 1:
                itemViewType = 1;
                break;
            case 2:
                itemViewType = 2;
                break;
        }
        return itemViewType;
    }

    public class CarDetailLeftViewHolder extends BaseViewHolder {

        private TextView title;

        public CarDetailLeftViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateDefViewHolder pairing this holder with a
            // CarDetailLeftView.
            CarDetailLeftView carDetailLeftView = (CarDetailLeftView) itemView;
            title = carDetailLeftView.getTitle();
        }
    }

    public class CarDetailLeftTitleViewHolder extends BaseViewHolder {

        private TextView title;

        public CarDetailLeftTitleViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateDefViewHolder pairing this holder with a
            // CarDetailLeftTitleView.
            CarDetailLeftTitleView leftTitleView = (CarDetailLeftTitleView) itemView;
            title = leftTitleView.getTitle();
        }
    }
}
