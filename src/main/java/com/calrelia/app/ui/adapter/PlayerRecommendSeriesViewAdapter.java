/*
 * Shows recommended car series as rows of PlayerRecommendSeriesListItemView, each with a rounded
 * poster, the series name and its price. There is one view type, so one holder class caches those
 * three sub-views and convert fills them for each item.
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
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerRecommendSeriesListItemView;

import java.util.List;

/**
 * 推荐车系
 */
public class PlayerRecommendSeriesViewAdapter extends BaseTurboAdapter<ModelListBean, PlayerRecommendSeriesViewAdapter.RecommendSeriesViewHolder> {

    public PlayerRecommendSeriesViewAdapter(Context context, List<ModelListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected RecommendSeriesViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecommendSeriesViewHolder commentDetailViewHolder = null;
        PlayerRecommendSeriesListItemView commentMessageContentView = new PlayerRecommendSeriesListItemView(mContext);
        // Every row is the same item view, so viewType is not used.
        commentDetailViewHolder = new RecommendSeriesViewHolder(commentMessageContentView);
        return commentDetailViewHolder;
    }

    @Override
    protected void convert(RecommendSeriesViewHolder spaceViewHolder, ModelListBean data) {
        ResolutionUtil resolution = new ResolutionUtil(mContext);
        // The corner radius is 6 scaled to the screen width by ResolutionUtil, worked out again on
        // every bind.
        int radius = resolution.px2dp2pxWidth(6.0F);
        spaceViewHolder.photo.loadRounded(mContext, data.getPosters(), radius);
        spaceViewHolder.title.setText(data.getName());
        // The price is shown just as the bean gives it, with no formatting here.
        spaceViewHolder.price.setText(data.getPrice());
    }

    /**
     * Caches the poster, name and price views of the item view once, when the holder is created.
     */
    public class RecommendSeriesViewHolder extends BaseViewHolder {
        public RecommendSeriesViewHolder(View view) {
            super(view);
            PlayerRecommendSeriesListItemView recommendSeriesView = (PlayerRecommendSeriesListItemView) view;
            photo = recommendSeriesView.getPhoto();
            title = recommendSeriesView.getTitle();
            price = recommendSeriesView.getPrice();
        }

        private ImageLoadView photo;
        private TextView title;
        private TextView price;
    }
}
