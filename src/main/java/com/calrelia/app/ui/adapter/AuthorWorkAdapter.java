/*
 * Shows a list of an author's works, one AuthorListView per AuthorWorkEntity with the work's
 * image, title and duration. The author name is the single string given to the constructor, and
 * every row shows it. The base adapter asks onCreateDefViewHolder for a holder and convert to fill
 * it, and both just forward to createHolder and bindData. The holder looks up its child views
 * once, when it is built, so binding only sets text and images.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.AuthorWorkEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.author.AuthorListView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * 作者作品列表
 */

public class AuthorWorkAdapter extends BaseTurboAdapter {

    /**
     * Name shown on every row; no author data is read from the entities.
     */
    private String authorName;

    public AuthorWorkAdapter(Context context, List<AuthorWorkEntity> datas, String authorName) {
        super(context, datas);
        this.authorName = authorName;
    }

    protected void bindData(BaseViewHolder holder, Object data) {
        AuthorWorkEntity entity = (AuthorWorkEntity) data;
        AuthorWorkViewHolder viewHolder = (AuthorWorkViewHolder) holder;
        // The corner radius of 6 is converted to pixels for the current screen by ScreenAdapter.
        viewHolder.workImg.loadRounded(mContext, entity.getPosters(),
                new ScreenAdapter(mContext).toPxWidth(6f));
        viewHolder.title.setText(entity.getTitle());
        viewHolder.authorName.setText(authorName);
        // bizType 1 hides the duration text, and 2 shows it with the entity's duration. Any other
        // value leaves the visibility set by the holder's previous binding.
        switch (entity.getBizType()) {
            case 1:
                viewHolder.timerTitle.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.timerTitle.setVisibility(View.VISIBLE);
                viewHolder.timerTitle.setText(entity.getDuration());
                break;
        }
    }

    protected AuthorWorkViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AuthorWorkViewHolder(new AuthorListView(mContext));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindData(holder, data);
    }

    /**
     * Caches the image, duration, title and author views of an AuthorListView, so binding does not
     * look them up again.
     */
    public class AuthorWorkViewHolder extends BaseViewHolder {

        private ImageLoadView workImg;
        private TextView timerTitle;
        private TextView title;
        private TextView authorName;

        public AuthorWorkViewHolder(View itemView) {
            super(itemView);

            AuthorListView v = (AuthorListView) itemView;
            workImg = v.getWorkImg();
            timerTitle = v.getTimerTitle();
            title = v.getTitle();
            authorName = v.getAuthorName();
        }
    }
}
