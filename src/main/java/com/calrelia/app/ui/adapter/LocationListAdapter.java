/*
 * Backs a RecyclerView of store locations, one LocationListItemView per LocationStoreEntity,
 * showing the franchiser name, a distance line and an address line. The holder caches the three
 * text views once. convert casts the holder and item and calls bindEntity, which fills the three
 * views and tags the row with its entity.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.local.LocationStoreEntity;
import com.calrelia.app.view.location.LocationListItemView;

import java.util.List;

public class LocationListAdapter extends BaseTurboAdapter {
    public LocationListAdapter(Context context, List list) {
        super(context, list);
    }

    protected LocationListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LocationListViewHolder(new LocationListItemView(mContext));
    }
    protected void bindEntity(LocationListViewHolder viewHolder, LocationStoreEntity entity) {
        // The row view carries its store as its tag, so code that holds only the view can get the
        // entity back with getTag().
        viewHolder.itemView.setTag(entity);
        viewHolder.titleText.setText(entity.getFranchiser());
        // The distance goes through String.format with the my_distance_title text as the pattern,
        // so a format specifier that doesn't fit the type returned by getDistance() throws at bind
        // time. The address line is the location_address_title text with getAddrs() appended
        // directly.
        viewHolder.distanceText.setText(String.format(mContext.getString(R.string.my_distance_title), entity.getDistance()));
        viewHolder.addressText.setText(mContext.getString(R.string.location_address_title) + entity.getAddrs());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        bindEntity((LocationListViewHolder) b, (LocationStoreEntity) o);
    }


    public class LocationListViewHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView distanceText;
        private TextView addressText;

        /**
         * The views are taken from the row's getters once, and the cast requires a
         * LocationListItemView.
         */
        public LocationListViewHolder(View itemView) {
            super(itemView);
            LocationListItemView listItemView = (LocationListItemView) itemView;
            titleText = listItemView.getLocationTitle();
            distanceText = listItemView.getLongTitle();
            addressText = listItemView.getLocationValue();

        }
    }
}
