/*
 * Lists model entries on the player screen, one PlayerRecommendSeriesListItemView per row. Each
 * row shows a ModelListBean's poster with rounded corners, its name and its price.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerRecommendSeriesListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * 相关车系
 */

public class PlayerRecommendSeriesAdapter extends BaseTurboAdapter<ModelListBean, PlayerRecommendSeriesAdapter.PlayerSeriesHolder> {


    public PlayerRecommendSeriesAdapter(Context context, List<ModelListBean> places) {
        super(context, places);
    }

    @Override
    protected PlayerSeriesHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PlayerRecommendSeriesListItemView itemView = new PlayerRecommendSeriesListItemView(mContext);
        return new PlayerSeriesHolder(itemView);
    }

    @Override
    protected void convert(PlayerSeriesHolder holder, ModelListBean t) {
        // The corner radius is 6 units converted to pixels. The price text is set exactly as
        // getPrice() returns it, with no formatting here.
        holder.photo.loadRounded(mContext, t.getPosters(), new ScreenAdapter(mContext).toPxWidth(6.0F));
        holder.title.setText(t.getName());
        holder.price.setText(t.getPrice());
    }


    /**
     * Its cast relies on onCreateDefViewHolder(...) building every row as
     * PlayerRecommendSeriesListItemView.
     */
    public class PlayerSeriesHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;
        private TextView price;

        public PlayerSeriesHolder(View itemView) {
            super(itemView);
            PlayerRecommendSeriesListItemView recommendSeriesItemView = (PlayerRecommendSeriesListItemView) itemView;
            photo = recommendSeriesItemView.getPhoto();
            title = recommendSeriesItemView.getTitle();
            price = recommendSeriesItemView.getPrice();
        }

    }
}
