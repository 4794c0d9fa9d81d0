/*
 * Lists related articles on the player screen, one PlayerRecommendMessageListItemView per row.
 * Each bind loads the poster with rounded corners, sets the title and author name, and shows a
 * duration label only for articles whose bizType is 2.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerRecommendMessageListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * 相关文章
 */

public class PlayerRecommendArticleAdapter extends BaseTurboAdapter<RecommendArtcleListBean, PlayerRecommendArticleAdapter.RecommendArticleHolder> {


    public PlayerRecommendArticleAdapter(Context context, List<RecommendArtcleListBean> places) {
        super(context, places);
    }

    @Override
    protected RecommendArticleHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PlayerRecommendMessageListItemView itemView = new PlayerRecommendMessageListItemView(mContext);
        return new RecommendArticleHolder(itemView);
    }

    @Override
    protected void convert(RecommendArticleHolder holder, RecommendArtcleListBean t) {
        // The corner radius is 6 units converted by toPxWidth, computed through a new
        // ScreenAdapter on every bind.
        holder.photo.loadRounded(mContext, t.getPosters(), new ScreenAdapter(mContext).toPxWidth(6.0F));
        holder.title.setText(t.getTitle());
        AuthorInfoEntity authorInfoEntity = t.getAuthor();
        // Author may be null. The name text is cleared when no author exists.
        if (authorInfoEntity != null) {
            holder.nameTitle.setText(authorInfoEntity.getAuthorName());
        } else {
            holder.nameTitle.setText("");
        }
        // bizType 1 hides the timer but keeps its space. bizType 2 shows it with the duration. Any
        // other value leaves the timer's visibility and text from whichever row last used this
        // recycled view.
        switch (t.getBizType()) {
            case 1:
                holder.timerTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.timerTitle.setVisibility(View.VISIBLE);
                holder.timerTitle.setText(t.getDuration());
                break;
        }
    }

    /**
     * Caches the poster, title, timer and author name views that convert(...) writes to.
     */
    public class RecommendArticleHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;
        private TextView timerTitle;
        private TextView nameTitle;

        public RecommendArticleHolder(View itemView) {
            super(itemView);
            // This cast holds only because onCreateDefViewHolder(...) builds every row as
            // PlayerRecommendMessageListItemView.
            PlayerRecommendMessageListItemView recommendMessageItemView = (PlayerRecommendMessageListItemView) itemView;
            photo = recommendMessageItemView.getPhoto();
            title = recommendMessageItemView.getTitle();
            timerTitle = recommendMessageItemView.getTimerTitle();
            nameTitle = recommendMessageItemView.getNameTitle();
        }
    }
}
