/*
 * Binds comment entities into HistoryMsgView rows showing the comment text, its time string, and
 * the author's avatar and nickname. setPlayStyle switches the adapter for good to translucent
 * white text and a faint divider. That style is applied in convert, so it reaches each row bound
 * after the switch.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.view.article.message.HistoryMsgView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class HistoryMessageAdapter extends BaseTurboAdapter<CommentEntity, HistoryMessageAdapter.HistoryMessageViewHolder> {

    /**
     * Starts false and only setPlayStyle changes it, to true; nothing sets it back.
     */
    private boolean playStyle = false;

    public HistoryMessageAdapter(Context context, List<CommentEntity> mData) {
        super(context, mData);
    }

    public void setPlayStyle() {
        this.playStyle = true;
    }

    @Override
    protected HistoryMessageViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new HistoryMessageViewHolder(new HistoryMsgView(mContext));
    }

    @Override
    protected void convert(HistoryMessageViewHolder holder, CommentEntity entity) {
        CommentAuthorEntity mMember = entity.getMember();
        // Text and time are set before the member check, so they show even on rows with no author.
        holder.message.setText(entity.getComments());
        holder.timer.setText(entity.getcTimeStr());

        // With no member, the avatar is hidden and the name cleared; play-style colours are not
        // set.
        if (mMember == null) {
            holder.userPhoto.setVisibility(View.INVISIBLE);
            holder.userName.setText("");
            return;
        }
        // Made visible again because a recycled row may have hidden the avatar for a comment with
        // no member.
        holder.userPhoto.setVisibility(View.VISIBLE);
        holder.userPhoto.loadUserPhoto(mContext, mMember.getPic());
        holder.userName.setText(mMember.getNikeName());

        // Without play style no colour is set, so rows keep the colours from HistoryMsgView; rows
        // bound before setPlayStyle keep the old colours until they are rebound.
        if (playStyle) {
            // Alpha 122 of 255 makes the name and time about half-opaque white, while the message
            // at 255 is fully opaque.
            holder.userName.setTextColor(Color.argb(122, 255, 255, 255));
            holder.timer.setTextColor(Color.argb(122, 255, 255, 255));
            holder.message.setTextColor(Color.argb(255, 255, 255, 255));
            holder.bottomLines.setBackgroundColor(Color.argb(70, 224, 224, 224));
        }
    }

    public class HistoryMessageViewHolder extends BaseViewHolder {

        private ImageLoadView userPhoto;
        private TextView userName;
        private TextView timer;
        private TextView message;
        private ImageView bottomLines;

        public HistoryMessageViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateDefViewHolder always creating a HistoryMsgView.
            HistoryMsgView view = (HistoryMsgView) itemView;
            userPhoto = view.getUserPhoto();
            userName = view.getUserName();
            timer = view.getTimer();
            message = view.getMessage();
            bottomLines = view.getBottomLines();
        }
    }
}
