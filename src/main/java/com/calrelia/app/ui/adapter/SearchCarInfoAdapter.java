/*
 * Shows plain strings, each handed to a SearchCarInfoItemView through setData(...). refresh()
 * rebinds every row with a payload, which onBindViewHolder(...) routes straight to setData(...)
 * instead of through convert(...).
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.view.search.SearchCarInfoItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SearchCarInfoAdapter extends BaseTurboAdapter<String, SearchCarInfoAdapter.SearchCarHolder> {

    public SearchCarInfoAdapter(Context context, List<String> places) {
        super(context, places);
    }

    /**
     * The payload "changed" makes every row bind through the payload branch below. With zero items
     * the range is empty and nothing binds.
     */
    public void refresh() {
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    @Override
    protected SearchCarHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        SearchCarInfoItemView itemView = new SearchCarInfoItemView(mContext);
        final SearchCarHolder holder = new SearchCarHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The cast holds because onCreateDefViewHolder(...) creates only SearchCarHolder
        // instances.
        SearchCarHolder thisHolder = (SearchCarHolder) holder;
        SearchCarInfoItemView itemView = (SearchCarInfoItemView) thisHolder.itemView;
        String carModel = getItem(position);
        // Both branches end in setData(carModel). The payload path calls it directly and the other
        // goes through convert(...).
        if (payloads != null && payloads.size() != 0) {
            itemView.setData(carModel);
        } else {
            convert(thisHolder, carModel);
        }
    }

    @Override
    protected void convert(SearchCarHolder holder, String t) {
        SearchCarInfoItemView itemView = (SearchCarInfoItemView) holder.itemView;
        itemView.setData(t);

    }


    /**
     * Holds no cached children. Binding reaches SearchCarInfoItemView through itemView.
     */
    public class SearchCarHolder extends BaseViewHolder {

        public SearchCarHolder(View itemView) {
            super(itemView);
        }
    }

}
