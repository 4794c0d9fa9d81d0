/*
 * Shows recommended articles as rows of PlayerRecommendMessageListItemView. Each row has a rounded
 * poster, a title, the author name and, for bizType 2, a duration label. There is one view type,
 * so a single holder class caches the four sub-views and convert fills them for each item.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerRecommendMessageListItemView;

import java.util.List;

/**
 * 推荐文章
 */
public class PlayerRecommendMessageViewAdapter extends BaseTurboAdapter<RecommendArtcleListBean, PlayerRecommendMessageViewAdapter.RecommendMessageViewHolder> {

    public PlayerRecommendMessageViewAdapter(Context context, List<RecommendArtcleListBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected RecommendMessageViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecommendMessageViewHolder commentDetailViewHolder = null;
        PlayerRecommendMessageListItemView commentMessageContentView = new PlayerRecommendMessageListItemView(mContext);
        // Every row is the same item view, so viewType is not used.
        commentDetailViewHolder = new RecommendMessageViewHolder(commentMessageContentView);
        return commentDetailViewHolder;
    }

    @Override
    protected void convert(RecommendMessageViewHolder spaceViewHolder, RecommendArtcleListBean data) {
        // The corner radius is 6 scaled to the screen width by ResolutionUtil; it is worked out
        // again on every bind.
        ResolutionUtil resolution = new ResolutionUtil(mContext);
        int radius = resolution.px2dp2pxWidth(6.0F);
        spaceViewHolder.photo.loadRounded(mContext, data.getPosters(), radius);
        spaceViewHolder.title.setText(data.getTitle());
        AuthorInfoEntity entity = data.getAuthor();
        // The author name is shown only when the article has an author.
        if (entity != null) {
            //作者名称
            spaceViewHolder.nameTitle.setText(entity.getAuthorName());
        } else {
            spaceViewHolder.nameTitle.setText("");
        }
        // bizType 1 hides the duration label but keeps its space, and 2 shows it with getDuration;
        // any other value leaves the label as the recycled holder last had it.
        switch (data.getBizType()) { // 2: 视频
            case 1:
                spaceViewHolder.timerTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                spaceViewHolder.timerTitle.setVisibility(View.VISIBLE);
                spaceViewHolder.timerTitle.setText(data.getDuration());
                break;
        }
    }

    /**
     * Caches the poster, title, duration and author-name views of the item view once, at creation.
     */
    public class RecommendMessageViewHolder extends BaseViewHolder {
        public RecommendMessageViewHolder(View view) {
            super(view);
            PlayerRecommendMessageListItemView playerAuthorView = (PlayerRecommendMessageListItemView) view;
            photo = playerAuthorView.getPhoto();
            title = playerAuthorView.getTitle();
            timerTitle = playerAuthorView.getTimerTitle();
            nameTitle = playerAuthorView.getNameTitle();
        }

        private ImageLoadView photo;
        private TextView title;
        private TextView timerTitle;
        private TextView nameTitle;
    }
}
