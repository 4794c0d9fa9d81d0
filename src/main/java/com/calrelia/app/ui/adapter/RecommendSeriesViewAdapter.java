/*
 * Shows ModelListBean items as RecommendSeriesListItemView rows with a rounded poster, a name and
 * a price. The holder takes the child views once, and convert fills them on each bind.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.article.RecommendSeriesListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class RecommendSeriesViewAdapter extends BaseTurboAdapter<ModelListBean, RecommendSeriesViewAdapter.RecommendSeriesViewHolder> {

    public RecommendSeriesViewAdapter(Context context, List<ModelListBean> list) {
        super(context, list);
    }

    @Override
    protected RecommendSeriesViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecommendSeriesViewHolder(new RecommendSeriesListItemView(mContext));
    }

    @Override
    protected void convert(RecommendSeriesViewHolder recommendSeriesViewHolder, ModelListBean itemInfo) {
        // The rounded corner radius comes from 6.0 passed through ResolutionUtil, worked out again
        // on every bind.
        recommendSeriesViewHolder.photo.loadRounded(mContext, itemInfo.getPosters(), new ResolutionUtil(mContext).px2dp2pxWidth(6.0F));
        recommendSeriesViewHolder.title.setText(itemInfo.getName());
        recommendSeriesViewHolder.price.setText(itemInfo.getPrice());
    }

    /**
     * Caches the poster, title and price views from the custom row view when the holder is
     * created.
     */
    public class RecommendSeriesViewHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;
        private TextView price;

        public RecommendSeriesViewHolder(View itemView) {
            super(itemView);
            photo = ((RecommendSeriesListItemView) itemView).getPhoto();
            title = ((RecommendSeriesListItemView) itemView).getTitle();
            price = ((RecommendSeriesListItemView) itemView).getPrice();
        }
    }

}
