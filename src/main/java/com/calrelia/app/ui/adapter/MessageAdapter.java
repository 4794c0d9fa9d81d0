/*
 * Shows the user's message inbox with three row kinds by message type: 1 is a comment with the
 * message it replies to, 2 is a praise notice, and 3 is a system message. Each entity's info and
 * its msg give the text, time and author shown. Every bound row carries the detail info as its
 * plain tag and its position under R.id.my_message_item_position. clearItems and removeItem change
 * the base adapter's data list in place and announce each removal.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.MessageEntity;
import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;
import com.calrelia.app.service.entity.comments.MyCommentEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.message.MessagePraiseView;
import com.calrelia.app.view.message.MessageView;
import com.calrelia.app.view.message.SystemMessageView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class MessageAdapter extends BaseTurboAdapter<MessageEntity, BaseViewHolder> {


    public MessageAdapter(Context context, List<MessageEntity> items) {
        super(context, items);
    }

    /**
     * Removes from the end toward the start, announcing each removal and rebinding the rest. For
     * example, 3 items are removed at 2, then 1, then 0. A null or empty list does nothing.
     */
    public void clearItems() {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        int size = getData().size();
        for (int i = size - 1; i >= 0; i--) {
            getData().remove(i);
            notifyItemRemoved(i);
            notifyItemRangeChanged(0, getData().size());
        }
    }

    /**
     * A position at or past the end of the list is ignored.
     */
    public void removeItem(int position) {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        if (position >= getData().size()) {
            return;
        }
        getData().remove(position);
        notifyItemRemoved(position);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        // View types are the values getDefItemViewType returns. Any other type yields an empty
        // row.
        switch (viewType) {
            case 1:
                holder = new MessageViewHolder(new MessageView(mContext));
                break;
            case 2:
                holder = new MessagePraiseViewHolder(new MessagePraiseView(mContext));
                break;
            case 3:
                holder = new SystemMessageViewHolder(new SystemMessageView(mContext));
                break;
            default:
                holder = new BaseViewHolder(new View(mContext));
                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageEntity data) {

        MyCommentDetailInfoEntity commentDetailInfos = data.getInfo();
        // A message without info ends before the tags are set, so a recycled row keeps its earlier
        // tags and content.
        if (commentDetailInfos==null){
            return;
        }
        int position = holder.getLayoutPosition();
        // The plain tag and the keyed position tag hold different values on the same view, so both
        // can be read back without clashing.
        holder.itemView.setTag(commentDetailInfos);
        holder.itemView.setTag(R.id.my_message_item_position, position);
        switch (data.getMessageType()) {
            case 1: {
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                MyCommentEntity myCommentEntity = commentDetailInfos.getMsg();
                if (myCommentEntity==null){
                    return;
                }
                // In this row kind, the message's own comment goes into contentMessage and the
                // replied-to comment into messageText.
                messageViewHolder.contentMessage.setText(myCommentEntity.getComments());
                CommentAuthorEntity commentAuthorEntity = myCommentEntity.getMember();
                messageViewHolder.timeTitle.setText(myCommentEntity.getcTimeStr());
                // A missing author shows the default photo and no name; a missing reply clears the
                // reply text views.
                messageViewHolder.userPhoto.loadUserPhoto(mContext, commentAuthorEntity == null ? null : commentAuthorEntity.getPic());
                messageViewHolder.userName.setText(commentAuthorEntity == null ? null : commentAuthorEntity.getNikeName());
                MyCommentEntity mySubCommentEntity = myCommentEntity.getReplyComments();
                // The reply-side fields are cleared before the null check, so a row without a
                // replied-to comment shows no leftover text.
                messageViewHolder.messageText.setText("");
                messageViewHolder.contentName.setText("");
                if (mySubCommentEntity != null) {
                    messageViewHolder.messageText.setText(mySubCommentEntity.getComments());
                    commentAuthorEntity = mySubCommentEntity.getMember();
                    if (commentAuthorEntity != null) {
                        messageViewHolder.contentName.setText(commentAuthorEntity.getNikeName());
                    }

                }
                break;
            }
            case 2: {
                MessagePraiseViewHolder messagePraiseViewHolder = (MessagePraiseViewHolder) holder;
                // A praise row shows no text of the message itself; only the replied-to comment's
                // text and author name reach contentMessage and contentName.
                MyCommentEntity myCommentEntity = commentDetailInfos.getMsg();
                if (myCommentEntity==null){
                    return;
                }
                CommentAuthorEntity commentAuthorEntity = myCommentEntity.getMember();
                messagePraiseViewHolder.timeTitle.setText(myCommentEntity.getcTimeStr());
                messagePraiseViewHolder.userPhoto.loadUserPhoto(mContext, commentAuthorEntity == null ? null : commentAuthorEntity.getPic());
                messagePraiseViewHolder.userName.setText(commentAuthorEntity == null ? null : commentAuthorEntity.getNikeName());
                MyCommentEntity mySubCommentEntity = myCommentEntity.getReplyComments();
                messagePraiseViewHolder.contentMessage.setText("");
                messagePraiseViewHolder.contentName.setText("");
                if (mySubCommentEntity != null) {
                    messagePraiseViewHolder.contentMessage.setText(mySubCommentEntity.getComments());
                    commentAuthorEntity = mySubCommentEntity.getMember();
                    if (commentAuthorEntity != null) {
                        messagePraiseViewHolder.contentName.setText(commentAuthorEntity.getNikeName());
                    }

                }
                break;
            }
            case 3:

                // A system row shows its comment text, time and author, with no reply section.
                SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
                MyCommentEntity myCommentEntity = commentDetailInfos.getMsg();
                if (myCommentEntity==null){
                    return;
                }
                systemMessageViewHolder.messageText.setText(myCommentEntity.getComments());
                CommentAuthorEntity commentAuthorEntity = myCommentEntity.getMember();
                systemMessageViewHolder.timeTitle.setText(myCommentEntity.getcTimeStr());
                systemMessageViewHolder.userPhoto.loadUserPhoto(mContext, commentAuthorEntity == null ? null : commentAuthorEntity.getPic());
                systemMessageViewHolder.userName.setText(commentAuthorEntity == null ? null : commentAuthorEntity.getNikeName());

                break;

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Maps message types 1 to 3 straight onto view types. A null entry or any other type falls
        // back to super.getDefItemViewType.
        MessageEntity data = getItem(position);
        if (data == null) {
            return super.getDefItemViewType(position);
        }


        switch (data.getMessageType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                break;
        }


        return super.getDefItemViewType(position);

    }


    /**
     * Caches the photo, name, time, comment and reply views of a MessageView, which the
     * constructor requires itemView to be.
     */
    public class MessageViewHolder extends BaseViewHolder {
        private ImageLoadView userPhoto;//头像
        private TextView userName;//用户名
        private TextView timeTitle;//时间
        private TextView messageText;//评论内容
        private TextView contentName;//回复用户名
        private TextView contentMessage;//回复内容

        public MessageViewHolder(View itemView) {
            super(itemView);
            MessageView messageView = (MessageView) itemView;
            userPhoto = messageView.getUserPhotoImg();
            userName = messageView.getUserName();
            timeTitle = messageView.getTimerTitle();
            messageText = messageView.getMessageTv();
            contentName = messageView.getContentName();
            contentMessage = messageView.getContentMessage();
        }
    }

    /**
     * Caches the views of a MessagePraiseView. This holder has no separate message text field,
     * since praise rows show only the replied-to content.
     */
    public class MessagePraiseViewHolder extends BaseViewHolder {
        private ImageLoadView userPhoto;//头像
        private TextView userName;//用户名
        private TextView timeTitle;//时间
        private TextView contentName;//回复用户名
        private TextView contentMessage;//回复内容

        public MessagePraiseViewHolder(View itemView) {
            super(itemView);
            MessagePraiseView messageView = (MessagePraiseView) itemView;
            userPhoto = messageView.getUserPhotoImg();
            userName = messageView.getUserName();
            timeTitle = messageView.getTimerTitle();

            contentName = messageView.getContentName();
            contentMessage = messageView.getContentMessage();
        }
    }


    /**
     * Caches the photo, name, time and message text views of a SystemMessageView.
     */
    public class SystemMessageViewHolder extends BaseViewHolder {
        private ImageLoadView userPhoto;//头像
        private TextView userName;//用户名
        private TextView timeTitle;//时间
        private TextView messageText;


        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            SystemMessageView messageView = (SystemMessageView) itemView;
            userPhoto = messageView.getUserPhotoImg();
            userName = messageView.getUserName();
            timeTitle = messageView.getTimerTitle();

            messageText = messageView.getMessageTv();

        }
    }
}
