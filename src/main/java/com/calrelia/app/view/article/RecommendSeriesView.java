/*
 * Shows recommended car series as a horizontal strip of cards. setRecommendSeries supplies the
 * list: it creates a RecommendSeriesAdapter and attaches the click listener. A tapped item opens
 * the series source screen for its brand and model. The click is then reported against the hosting
 * page, keyed by brand id.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.ui.activity.ArticleDetailActivity;
import com.calrelia.app.ui.adapter.RecommendSeriesAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class RecommendSeriesView extends RecyclerView {
    private Context context;
    private RecommendSeriesAdapter seriesAdapter;
    private ScreenAdapter screenAdapter;
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder adapter, int position) {
            // A null item is ignored, so neither navigation nor reporting happens.
            ModelListBean data = seriesAdapter.getItem(position);
            if (data == null) {
                return;
            }
            ActivityNavigator.openCarSeriesSource2(getContext(), data.getBrandId(), data.getModelId());
            if (context != null) {
                // As in the message list, the cast needs an ArticleDetailActivity context; only
                // the brand id is logged, not the model id.
                LogReporter.reportShare("X4", "X10", ((ArticleDetailActivity) context).getPageId(),
                        String.valueOf(data.getBrandId()));
            }
        }
    };

    public RecommendSeriesView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // Horizontal padding is 15 units, matching each card's 15-unit side margins; vertical
        // padding is zero.
        setPadding(screenAdapter.toPxWidth(15), screenAdapter.toPxHeight(0), screenAdapter.toPxWidth(15),
                screenAdapter.toPxHeight(0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    public void setRecommendSeries(List<ModelListBean> lists) {
        // A null list keeps the current adapter; any other list replaces it with a new one.
        if (lists == null) {
            return;
        }
        seriesAdapter = new RecommendSeriesAdapter(getContext(), lists);
        seriesAdapter.addOnItemClickListener(itemClickListener);
        setAdapter(seriesAdapter);
    }
}
