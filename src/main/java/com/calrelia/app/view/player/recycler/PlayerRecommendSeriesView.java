/*
 * Shows a horizontal list of recommended series as one row inside an outer RecyclerView.
 * setRecommendLists builds a new adapter for each list and attaches the click listener to it. On a
 * tap, the listener opens the series page for the item's brand and model ids and, given a non-null
 * context, logs the tap.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.ui.activity.PlayerActivity;
import com.calrelia.app.ui.adapter.PlayerRecommendSeriesAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class PlayerRecommendSeriesView extends RecyclerView {
    private ScreenAdapter screenAdapter;
    private PlayerRecommendSeriesAdapter modelAdapter;
    private Context context;

    public PlayerRecommendSeriesView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 15-unit side padding adds to each card's own 15-unit margin, so the first and last
        // cards sit 30 units from the edges.
        setPadding(screenAdapter.toPxWidth(15), screenAdapter.toPxHeight(0)
                , screenAdapter.toPxWidth(15), screenAdapter.toPxHeight(0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
    }


    public void setRecommendLists(List<ModelListBean> datas) {
        // A null list is ignored, and the current adapter, if any, stays.
        if(datas == null) return;
        modelAdapter = new PlayerRecommendSeriesAdapter(getContext(), datas);
        modelAdapter.addOnItemClickListener(itemClickListener);
        setAdapter(modelAdapter);
    }
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            // Positions are looked up in modelAdapter, the adapter most recently set.
            ModelListBean modelListBean = modelAdapter.getItem(position);
            ActivityNavigator.openCarSeriesSource3(getContext(), modelListBean.getBrandId(), modelListBean.getModelId());
            // The cast needs a PlayerActivity context; the log pairs the playing article's id with
            // the tapped item's brand id.
            if (context != null)
                LogReporter.reportShare("X5", "X10"
                        , ((PlayerActivity) context).getArticleId(), String.valueOf(modelListBean.getBrandId()));
        }
    };
}
