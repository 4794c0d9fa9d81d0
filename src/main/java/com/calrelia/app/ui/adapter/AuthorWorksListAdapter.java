/*
 * Fills each row of a list of author works from an AuthorWorkEntity, but shows the one author name
 * given to the constructor on every row. onCreateDefViewHolder always builds an AuthorListView,
 * and its holder caches that view's child widgets once. convert then writes the poster, title,
 * author name and, for video-like items, the duration into those cached widgets on each bind.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.AuthorWorkEntity;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.author.AuthorListView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

/**
 * 作者作品列表
 */

public class AuthorWorksListAdapter extends BaseTurboAdapter<AuthorWorkEntity, AuthorWorksListAdapter.AuthorWorksViewHolder> {

    /**
     * Shared by every row and set once in the constructor; convert never reads a name from the
     * entity.
     */
    private String authorName;

    public AuthorWorksListAdapter(Context context, List<AuthorWorkEntity> datas, String authorName) {
        super(context, datas);
        this.authorName = authorName;
    }


    @Override
    protected AuthorWorksViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same AuthorListView layout.
        return new AuthorWorksViewHolder(new AuthorListView(mContext));
    }

    @Override
    protected void convert(AuthorWorksViewHolder holder, AuthorWorkEntity entity) {
        // The poster is loaded with rounded corners whose radius is 6.0F passed through
        // ResolutionUtil.px2dp2pxWidth for the current screen.
        holder.workImg.loadRounded(mContext, entity.getPosters(), new ResolutionUtil(mContext).px2dp2pxWidth(6.0F));
        holder.title.setText(entity.getTitle());
        holder.authorName.setText(authorName);
        // bizType 1 hides the duration and 2 shows getDuration(). Any other value leaves
        // timerTitle as it was, so a recycled holder keeps the visibility and text from its
        // previous item.
        switch (entity.getBizType()) {

            case 1://图文
                holder.timerTitle.setVisibility(View.GONE);
                break;
            case 2:
                holder.timerTitle.setVisibility(View.VISIBLE);
                holder.timerTitle.setText(entity.getDuration());
                break;
        }
    }

    public class AuthorWorksViewHolder extends BaseViewHolder {
        private ImageLoadView workImg;
        private TextView timerTitle;
        private TextView title;
        private TextView authorName;

        public AuthorWorksViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateDefViewHolder only ever passes an AuthorListView.
            AuthorListView inst = (AuthorListView) itemView;
            workImg = inst.getWorkImg();
            timerTitle = inst.getTimerTitle();
            title = inst.getTitle();
            authorName = inst.getAuthorName();
        }
    }
}
