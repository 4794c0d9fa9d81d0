/*
 * Shows the user's messages in a RecyclerView with three row layouts: comment (1), like (2) and
 * system (3), chosen from each MessageEntity's message type. getDefItemViewType turns the message
 * type into a view type, onCreateDefViewHolder builds the matching holder, and convert fills it
 * from the entity's info and msg objects. convert also tags each row with its info object and
 * position. removeLists and removePosition delete items from the list held by the base adapter and
 * tell the RecyclerView which rows went away.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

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

/**
 * 我的消息列表
 */
public class MyMessageListAdapter extends BaseTurboAdapter<MessageEntity, BaseViewHolder> {

    public MyMessageListAdapter(Context context, List<MessageEntity> dataList) {
        super(context, dataList);
    }

    /**
     * 删除数据源所有数据
     */
    public void removeLists() {
        // A null or empty list leaves nothing to remove.
        if (getData() == null || getData().size() == 0) {
            return;
        }
        // Removing from the end keeps every index valid while the loop runs; with 3 items it
        // removes index 2, then 1, then 0, and each notifyItemRemoved(i) names the item just taken
        // out.
        for (int i = getData().size() - 1; i >= 0; i--) {
            getData().remove(i);
            notifyItemRemoved(i);
            // After each removal the remaining items from 0 are refreshed; on the last pass the
            // size is 0, so the range is empty.
            notifyItemRangeChanged(0, getData().size());
        }
    }

    /**
     * 删除单个位置数据
     */
    public void removePosition(int position) {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        // A position at or past the end of the list is ignored.
        if (position >= getData().size()) {
            return;
        }
        getData().remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, so they are rebound to refresh their position
        // tags; with 6 items, removing index 2 leaves 5, and the range (2, 3) covers indexes 2, 3
        // and 4.
        notifyItemRangeChanged(position, getData().size() - position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder myBaseViewHolder = null;
        // viewType comes from getDefItemViewType, which returns 1, 2 or 3 for those message types.
        switch (viewType) {
            case 1://评论
                myBaseViewHolder = new MessageViewHolder(new MessageView(mContext));
                break;
            case 2://点赞
                myBaseViewHolder = new MessagePraiseViewHolder(new MessagePraiseView(mContext));
                break;
            case 3://系统
                myBaseViewHolder = new SystemMessageViewHolder(new SystemMessageView(mContext));
                break;
            default:
                // Any other view type gets a bare View that shows no content.
                myBaseViewHolder = new BaseViewHolder(new View(mContext));
                break;
        }
        return myBaseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageEntity itemData) {
        MyCommentDetailInfoEntity detailInfoEntity = itemData.getInfo();
        // getLayoutPosition gives the row's position as laid out at bind time.
        int position = baseViewHolder.getLayoutPosition();
        // The row carries two tags: the default tag holds the info entity and the keyed tag
        // R.id.my_message_item_position holds the position, so code that later reads the view can
        // get both.
        baseViewHolder.itemView.setTag(detailInfoEntity);
        baseViewHolder.itemView.setTag(R.id.my_message_item_position, position);
        // An entry without info gets no content on this bind.
        if (detailInfoEntity == null) {
            return;
        }
        // The holder casts below depend on getDefItemViewType having returned the same number as
        // getMessageType, so the holder was built for this case.
        switch (itemData.getMessageType()) {
            case 1://评论
                // Comment rows show the commenter's text, time, avatar and nickname, and the text
                // and author of the comment being replied to.
                MessageViewHolder messageViewHolder = (MessageViewHolder) baseViewHolder;
                MyCommentEntity myCommentEntity = detailInfoEntity.getMsg();
                if (myCommentEntity == null) {
                    return;
                }
                //评论内容
                messageViewHolder.contentMessage.setText(myCommentEntity.getComments());
                CommentAuthorEntity entity = myCommentEntity.getMember();
                //评论发布时间
                messageViewHolder.timerTitle.setText(myCommentEntity.getcTimeStr());
                if (entity != null) {
                    //个人头像
                    messageViewHolder.userPhotoImg.loadUserPhoto(mContext, entity.getPic());
                    //个人昵称
                    messageViewHolder.userName.setText(entity.getNikeName());
                } else {
                    // Clearing the name keeps a recycled holder from showing the nickname of an
                    // earlier item.
                    messageViewHolder.userName.setText("");
                }
                MyCommentEntity replyEntity = myCommentEntity.getReplyComments();
                if (replyEntity != null) {
                    //评论回复内容
                    messageViewHolder.messageTv.setText(replyEntity.getComments());
                    CommentAuthorEntity replyAuthor = replyEntity.getMember();
                    if (replyAuthor != null) {
                        //评论回复作者
                        messageViewHolder.contentName.setText(replyAuthor.getNikeName());
                    } else {
                        messageViewHolder.contentName.setText("");
                    }
                } else {
                    // With no reply comment, both reply fields are cleared for the same reason.
                    messageViewHolder.messageTv.setText("");
                    messageViewHolder.contentName.setText("");
                }
                break;
            case 2://点赞
                // Like rows show the time, avatar and nickname of the member on msg, plus the
                // liked reply's text and author; a field whose source is null is left as it was.
                MessagePraiseViewHolder messagePraiseViewHolder = (MessagePraiseViewHolder) baseViewHolder;
                MyCommentEntity myPraiseCommentEntity = detailInfoEntity.getMsg();
                if (myPraiseCommentEntity == null) {
                    return;
                }
                CommentAuthorEntity praiseEntity = myPraiseCommentEntity.getMember();
                //点赞时间
                messagePraiseViewHolder.timerTitle.setText(myPraiseCommentEntity.getcTimeStr());
                if (praiseEntity != null) {
                    //个人头像
                    messagePraiseViewHolder.userPhotoImg.loadUserPhoto(mContext, praiseEntity.getPic());
                    //个人昵称
                    messagePraiseViewHolder.userName.setText(praiseEntity.getNikeName());
                }
                MyCommentEntity replyPraiseEntity = myPraiseCommentEntity.getReplyComments();
                if (replyPraiseEntity != null) {
                    //评论回复内容
                    messagePraiseViewHolder.contentMessage.setText(replyPraiseEntity.getComments());
                    CommentAuthorEntity replyAuthor = replyPraiseEntity.getMember();
                    if (replyAuthor != null) {
                        //评论回复昵称
                        messagePraiseViewHolder.contentName.setText(replyAuthor.getNikeName());
                    }
                }
                break;
            case 3://系统
                // System rows use only the text, time and author of msg; this holder has no reply
                // fields.
                SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) baseViewHolder;
                MyCommentEntity myCommentSystemEntity = detailInfoEntity.getMsg();
                if (myCommentSystemEntity == null) {
                    return;
                }
                //系统消息内容
                systemMessageViewHolder.messageTv.setText(myCommentSystemEntity.getComments());
                CommentAuthorEntity systemEntity = myCommentSystemEntity.getMember();
                //评论发布时间
                systemMessageViewHolder.timerTitle.setText(myCommentSystemEntity.getcTimeStr());
                if (systemEntity != null) {
                    //个人头像
                    systemMessageViewHolder.userPhotoImg.loadUserPhoto(mContext, systemEntity.getPic());
                    //个人昵称
                    systemMessageViewHolder.userName.setText(systemEntity.getNikeName());
                }
                break;
        }

    }

    @Override
    protected int getDefItemViewType(int position) {
        // getItem can return null here, and such a row falls back to the base adapter's default
        // type.
        MessageEntity messageEntity = getItem(position);
        if (messageEntity == null) {
            return super.getDefItemViewType(position);
        }
        int type = messageEntity.getMessageType();
        // Types 1 to 3 map to the same view types; any other value takes the base default, and
        // convert's switch then sets nothing for it.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return super.getDefItemViewType(position);
        }
    }

    /**
     * Holder for comment rows; it copies the sub-views out of MessageView once, so convert does
     * not look them up on every bind.
     */
    public class MessageViewHolder extends BaseViewHolder {
        public MessageViewHolder(View view) {
            super(view);
            MessageView messageView = (MessageView) view;
            userPhotoImg = messageView.getUserPhotoImg();
            userName = messageView.getUserName();
            timerTitle = messageView.getTimerTitle();
            messageTv = messageView.getMessageTv();
            contentName = messageView.getContentName();
            contentMessage = messageView.getContentMessage();
        }

        private ImageLoadView userPhotoImg;
        private TextView userName;
        private TextView timerTitle;
        private TextView messageTv;
        private TextView contentName;
        private TextView contentMessage;
    }

    /**
     * Holder for like rows; it has the same fields as the comment holder except messageTv.
     */
    public class MessagePraiseViewHolder extends BaseViewHolder {
        public MessagePraiseViewHolder(View view) {
            super(view);
            MessagePraiseView messagePraiseView = (MessagePraiseView) view;
            userPhotoImg = messagePraiseView.getUserPhotoImg();
            userName = messagePraiseView.getUserName();
            timerTitle = messagePraiseView.getTimerTitle();
            contentName = messagePraiseView.getContentName();
            contentMessage = messagePraiseView.getContentMessage();
        }

        private ImageLoadView userPhotoImg;
        private TextView userName;
        private TextView timerTitle;
        private TextView contentName;
        private TextView contentMessage;
    }

    /**
     * Holder for system rows: avatar, nickname, time and message text.
     */
    public class SystemMessageViewHolder extends BaseViewHolder {
        public SystemMessageViewHolder(View view) {
            super(view);
            SystemMessageView systemMessageView = (SystemMessageView) view;
            userPhotoImg = systemMessageView.getUserPhotoImg();
            userName = systemMessageView.getUserName();
            timerTitle = systemMessageView.getTimerTitle();
            messageTv = systemMessageView.getMessageTv();
        }

        private ImageLoadView userPhotoImg;
        private TextView userName;
        private TextView timerTitle;
        private TextView messageTv;

    }
}
