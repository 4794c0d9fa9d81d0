package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.view.search.SearchCarInfoItemView;

import java.util.List;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

public class SearchCarInfoAdapter extends a_2<String, SearchCarInfoAdapter.SearchCarHolder> {

    public SearchCarInfoAdapter(Context context, List<String> places) {
        super(context, places);
    }

    /**
     * Rebinds every row with the "changed" payload, so onBindViewHolder takes the setData-only
     * path. With an empty list the range is 0 and nothing is rebound.
     */
    public void refresh() {
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    @Override
    protected SearchCarHolder b(ViewGroup parent, int viewType) {
        SearchCarInfoItemView itemView = new SearchCarInfoItemView(f);
        final SearchCarHolder holder = new SearchCarHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(b holder, int position, List<Object> payloads) {
        SearchCarHolder thisHolder = (SearchCarHolder) holder;
        SearchCarInfoItemView itemView = (SearchCarInfoItemView) thisHolder.itemView;
        String carModel = b(position);
        // Both branches end in setData(carModel). The payload path calls it directly and the other
        // goes through a(...).
        if (payloads != null && payloads.size() != 0) {
            itemView.setData(carModel);
        } else {
            a(thisHolder, carModel);
        }
    }

    @Override
    protected void a(SearchCarHolder holder, String t) {
        SearchCarInfoItemView itemView = (SearchCarInfoItemView) holder.itemView;
        itemView.setData(t);

    }


    public class SearchCarHolder extends b {

        public SearchCarHolder(View itemView) {
            super(itemView);
        }
    }

}
