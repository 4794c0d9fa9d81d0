/*
 * Lists model entries on the article screen, one RecommendSeriesListItemView per row. Each row
 * shows a ModelListBean's rounded poster, name and price.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.article.RecommendSeriesListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * 相关车系
 */

public class RecommendSeriesAdapter extends BaseTurboAdapter<ModelListBean, RecommendSeriesAdapter.RecommendSeriesItemHolder> {


    public RecommendSeriesAdapter(Context context, List<ModelListBean> places) {
        super(context, places);
    }

    @Override
    protected RecommendSeriesItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecommendSeriesListItemView itemView = new RecommendSeriesListItemView(mContext);
        return new RecommendSeriesItemHolder(itemView);
    }

    @Override
    protected void convert(RecommendSeriesItemHolder holder, ModelListBean t) {
        // The corner radius is 6 units converted to pixels. The name and price are shown as the
        // bean returns them.
        holder.photo.loadRounded(mContext, t.getPosters(), new ScreenAdapter(mContext).toPxWidth(6.0F));
        holder.title.setText(t.getName());
        holder.price.setText(t.getPrice());
    }


    /**
     * Its cast relies on onCreateDefViewHolder(...) building only RecommendSeriesListItemView
     * rows.
     */
    public class RecommendSeriesItemHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;
        private TextView price;

        public RecommendSeriesItemHolder(View itemView) {
            super(itemView);
            RecommendSeriesListItemView recommendSeriesItemView = (RecommendSeriesListItemView) itemView;
            photo = recommendSeriesItemView.getPhoto();
            title = recommendSeriesItemView.getTitle();
            price = recommendSeriesItemView.getPrice();
        }

    }
}
