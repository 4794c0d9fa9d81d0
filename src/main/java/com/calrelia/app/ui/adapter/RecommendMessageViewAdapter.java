/*
 * Shows RecommendArtcleListBean items as RecommendMessageListItemView rows, each with a rounded
 * poster, a title, the author name and, for some business types, a duration label. The holder
 * takes its child views from the custom row view once; convert refills them on every bind.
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
import com.calrelia.app.view.article.RecommendMessageListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class RecommendMessageViewAdapter extends BaseTurboAdapter<RecommendArtcleListBean, RecommendMessageViewAdapter.RecommendMessageViewHolder> {

    public RecommendMessageViewAdapter(Context context, List<RecommendArtcleListBean> list) {
        super(context, list);
    }

    @Override
    protected RecommendMessageViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecommendMessageViewHolder(new RecommendMessageListItemView(mContext));
    }

    @Override
    protected void convert(RecommendMessageViewHolder recommendMessageViewHolder, RecommendArtcleListBean itemInfo) {
        // The corner radius is worked out from 6.0 through ResolutionUtil on each bind, so it
        // follows the context's screen metrics.
        recommendMessageViewHolder.photo.loadRounded(mContext, itemInfo.getPosters(), new ResolutionUtil(mContext).px2dp2pxWidth(6.0F));
        recommendMessageViewHolder.title.setText(itemInfo.getTitle());
        AuthorInfoEntity authorInfoEntity = itemInfo.getAuthor();
        // Clearing the name when there is no author stops a recycled row from showing the previous
        // item's author.
        if (authorInfoEntity != null) {
            recommendMessageViewHolder.nameTitle.setText(authorInfoEntity.getAuthorName());
        } else {
            recommendMessageViewHolder.nameTitle.setText("");
        }
        // Type 1 hides the duration with INVISIBLE, so it still takes its space; type 2 shows it
        // with the item's duration. Any other value leaves the label's visibility and text as the
        // last bind of this recycled row set them.
        switch (itemInfo.getBizType()) {
            case 1:
                recommendMessageViewHolder.timerTitle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                recommendMessageViewHolder.timerTitle.setVisibility(View.VISIBLE);
                recommendMessageViewHolder.timerTitle.setText(itemInfo.getDuration());
                break;
            default:
                break;
        }
    }

    /**
     * Takes the four child views from the row view once, when the holder is created.
     */
    public class RecommendMessageViewHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;
        private TextView timerTitle;
        private TextView nameTitle;

        public RecommendMessageViewHolder(View itemView) {
            super(itemView);
            photo = ((RecommendMessageListItemView) itemView).getPhoto();
            title = ((RecommendMessageListItemView) itemView).getTitle();
            timerTitle = ((RecommendMessageListItemView) itemView).getTimerTitle();
            nameTitle = ((RecommendMessageListItemView) itemView).getNameTitle();
        }
    }


}
