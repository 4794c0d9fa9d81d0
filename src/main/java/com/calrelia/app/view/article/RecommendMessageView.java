/*
 * Shows a vertical list of recommended items under an article. setAricleLists supplies the list:
 * it builds a RecommendMessageAdapter and attaches the shared click listener to it. On a tap, the
 * listener looks up the item in the current adapter and, by its business type, opens either the
 * article detail or the player. It then reports the click against the hosting page's id.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.ui.activity.ArticleDetailActivity;
import com.calrelia.app.ui.adapter.RecommendMessageAdapter;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;

import java.util.List;

public class RecommendMessageView extends RecyclerView {
    /**
     * Kept from the constructor only so click handling can cast it to ArticleDetailActivity and
     * read the page id.
     */
    private Context context;
    private RecommendMessageAdapter articleAdapter;
    private ScreenAdapter screenAdapter;
    /**
     * Reads articleAdapter when a click happens, so it resolves positions against the adapter from
     * the latest setAricleLists call; clicks cannot arrive before an adapter is set.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder adapter, int position) {
            RecommendArtcleListBean data = articleAdapter.getItem(position);
            // Only types 1 and 2 are handled; an item of any other type does nothing when tapped.
            switch (data.getBizType()) {
            case 1:
                ActivityNavigator.openArticleDetail(getContext(), data.getArticleId());
                if (context != null) {
                    // The cast requires the view to have been built with an ArticleDetailActivity
                    // as its context.
                    LogReporter.reportShare("X4", "X4", ((ArticleDetailActivity) context).getPageId(),
                            String.valueOf(data.getArticleId()));
                }
                break;
            case 2:
                ActivityNavigator.openPlayer(getContext(), data.getArticleId(), data.getPosters());
                if (context != null) {
                    LogReporter.reportShare("X4", "X5", ((ArticleDetailActivity) context).getPageId(),
                            String.valueOf(data.getArticleId()));
                }
                break;
            }
        }
    };

    public RecommendMessageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // Nested scrolling is disabled, so this list does not take part in a parent's
        // nested-scroll handling.
        setNestedScrollingEnabled(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list is full width and its height
        // comes from its rows, with 30 scaled units of margin on each side.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.leftMargin = screenAdapter.toPxWidth(30);
        params.rightMargin = screenAdapter.toPxWidth(30);
        setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void setAricleLists(List<RecommendArtcleListBean> lists) {
        // A null list is ignored and leaves any previous adapter in place; each non-null call
        // replaces the adapter.
        if (lists == null) {
            return;
        }
        articleAdapter = new RecommendMessageAdapter(getContext(), lists);
        articleAdapter.addOnItemClickListener(itemClickListener);
        setAdapter(articleAdapter);
    }
}
