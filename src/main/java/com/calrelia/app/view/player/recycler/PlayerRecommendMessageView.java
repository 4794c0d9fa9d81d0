/*
 * Shows a vertical list of recommended items as one row inside an outer RecyclerView, and sends
 * taps to an article page or to the player depending on each item's type. setDatas builds a fresh
 * adapter for each list and attaches the click listener to it. The listener reads the tapped item
 * back from that adapter. If the view was built with a non-null context, it then logs the tap with
 * the playing article's id and the chosen item's id.
 */
package com.calrelia.app.view.player.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.ui.activity.PlayerActivity;
import com.calrelia.app.ui.adapter.PlayerRecommendArticleAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class PlayerRecommendMessageView extends RecyclerView {
    private ScreenAdapter screenAdapter;
    private PlayerRecommendArticleAdapter articleAdapter;
    private Context context;

    public PlayerRecommendMessageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        // With nested scrolling off, this inner list does not take part in its parent's nested
        // scrolling, so the outer list handles scroll gestures.
        setNestedScrollingEnabled(false);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LayoutParams) getLayoutParams()).leftMargin = screenAdapter.toPxWidth(30);
        ((LayoutParams) getLayoutParams()).rightMargin = screenAdapter.toPxWidth(30);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
    }


    public void setDatas(List<RecommendArtcleListBean> datas) {
        // A null list is ignored, and any adapter already set stays in place.
        if (datas == null) return;
        articleAdapter = new PlayerRecommendArticleAdapter(getContext(), datas);
        articleAdapter.addOnItemClickListener(itemClickListener);
        setAdapter(articleAdapter);
    }

    /**
     * Every adapter created in setDatas gets this listener. articleAdapter always refers to the
     * latest adapter, so positions are looked up in the list being shown.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            RecommendArtcleListBean modelListBean = articleAdapter.getItem(position);
            if (modelListBean == null) return;
            // bizType 1 opens the article detail page and 2 opens the player with the item's
            // posters; any other value neither navigates nor logs.
            switch (modelListBean.getBizType()) {
                case 1: {
                    ActivityNavigator.openArticleDetail(getContext(), modelListBean.getArticleId());
                    // The cast requires the view to have been created with a PlayerActivity
                    // context, which supplies the id of the article being played as the source of
                    // the log entry.
                    if (context != null)
                        LogReporter.reportShare("X5", "X4"
                                , ((PlayerActivity) context).getArticleId(), String.valueOf(modelListBean.getArticleId()));
                }
                break;
                case 2: {
                    ActivityNavigator.openPlayer(getContext(), modelListBean.getArticleId(), modelListBean.getPosters());
                    if (context != null)
                        LogReporter.reportShare("X5", "X5"
                                , ((PlayerActivity) context).getArticleId(), String.valueOf(modelListBean.getArticleId()));
                }
                break;
            }
        }
    };
}
