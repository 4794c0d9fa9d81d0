/*
 * Lists related articles on the article screen, one RecommendMessageListItemView per row. Each
 * bind loads the poster with rounded corners, sets the title and author name, and shows a duration
 * label only for bizType 2.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.article.RecommendMessageListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * 相关文章
 */

public class RecommendMessageAdapter extends BaseTurboAdapter<RecommendArtcleListBean, RecommendMessageAdapter.RecommendMessageItemHolder> {


    public RecommendMessageAdapter(Context context, List<RecommendArtcleListBean> places) {
        super(context, places);
    }

    @Override
    protected RecommendMessageItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecommendMessageListItemView itemView = new RecommendMessageListItemView(mContext);
        return new RecommendMessageItemHolder(itemView);
    }

    @Override
    protected void convert(RecommendMessageItemHolder holder, RecommendArtcleListBean t) {
        // The corner radius is 6 units converted by toPxWidth, using a new ScreenAdapter on each
        // bind.
        holder.photo.loadRounded(mContext, t.getPosters(), new ScreenAdapter(mContext).toPxWidth(6.0F));
        holder.title.setText(t.getTitle());
        AuthorInfoEntity authorInfoEntity = t.getAuthor();
        // A missing author clears the name with an empty string, so a recycled row does not show
        // the previous author.
        if (authorInfoEntity != null) {
            holder.nameTitle.setText(authorInfoEntity.getAuthorName());
        } else {
            holder.nameTitle.setText("");
        }
        // Only bizType 1 and 2 are handled. Any other value leaves the timer's visibility and text
        // as the recycled view last had them.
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
    public class RecommendMessageItemHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;
        private TextView timerTitle;
        private TextView nameTitle;

        public RecommendMessageItemHolder(View itemView) {
            super(itemView);
            // The cast holds only because onCreateDefViewHolder(...) creates this view class for
            // every row.
            RecommendMessageListItemView recommendMessageItemView = (RecommendMessageListItemView) itemView;
            photo = recommendMessageItemView.getPhoto();
            title = recommendMessageItemView.getTitle();
            timerTitle = recommendMessageItemView.getTimerTitle();
            nameTitle = recommendMessageItemView.getNameTitle();
        }
    }
}
