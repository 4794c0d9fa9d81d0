/*
 * Adapter for live items on a home tab, built on MovableAdapter so the rows can be dragged and
 * swiped. Rows are HomeTabListLiveItemView instances, and the string data only sets how many there
 * are and their order. Nothing is bound to the views, because onBindViewHolder does nothing and
 * convert is empty.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.view.home.hometab.tablist.HomeTabListLiveItemView;

import java.util.List;

import cc.solart.turbo.BaseViewHolder;

public class HomeTabLiveAdapter extends MovableAdapter<String, HomeTabLiveAdapter.HomeTabLiveViewHolder> {

    public HomeTabLiveAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    protected HomeTabLiveViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HomeTabLiveViewHolder(new HomeTabListLiveItemView(mContext));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {

    }

    /**
     * Does not call super, so the base adapter's own binding step is skipped entirely.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 不绑定任何数据
    }

    /**
     * Holder that caches no child views.
     */
    public class HomeTabLiveViewHolder extends BaseViewHolder {

        public HomeTabLiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
