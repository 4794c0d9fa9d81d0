/*
 * Binds article-detail entries to RecyclerView rows, with one row kind for each entity type (0, 1,
 * 4, 5, 6, 7). getDefItemViewType turns each entry's type into the view type.
 * onCreateDefViewHolder builds the matching custom view inside a holder that caches its child text
 * views. convert then casts the holder back to that class and fills it from the entity. The three
 * switches must list the same types with the same pairing, because convert casts each holder to
 * the class made for its type. Every bound row gets its layout position as the item view's tag.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerArticleTitleView;
import com.calrelia.app.view.player.recycler.PlayerAuthorView;
import com.calrelia.app.view.player.recycler.PlayerCommentView;
import com.calrelia.app.view.player.recycler.PlayerInfoView;
import com.calrelia.app.view.player.recycler.PlayerRecommendMessageView;
import com.calrelia.app.view.player.recycler.PlayerRecommendSeriesView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * The generic holder type is BaseViewHolder because each view type uses a different holder
 * subclass, chosen per row in onCreateDefViewHolder.
 */
public class ArticleDetailAdapter extends BaseTurboAdapter<ArticleDetailEntity, BaseViewHolder> {

    public ArticleDetailAdapter(Context context, List<ArticleDetailEntity> items) {
        super(context, items);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // View types equal the entity types returned by getDefItemViewType. Any other value yields
        // a null holder.
        switch (viewType) {
            // Each case wraps a fresh custom player view built from mContext, so every holder owns
            // exactly one view of the class its constructor casts to.
            case 0:
                holder = new InfoViewHolder(new PlayerInfoView(mContext));
                break;
            case 1:
                holder = new AuthorViewHolder(new PlayerAuthorView(mContext));
                break;
            case 4:
                holder = new ArticleTitleViewHolder(new PlayerArticleTitleView(mContext));
                break;
            case 5:
                holder = new RecommendSeriesViewHolder(new PlayerRecommendSeriesView(mContext));
                break;
            case 7:
                holder = new CommentViewHolder(new PlayerCommentView(mContext));
                break;
            case 6:
                holder = new RecommendMessageViewHolder(new PlayerRecommendMessageView(mContext));
                break;
            default:

                break;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleDetailEntity data) {
        // The tag is set before the switch, so even rows that return early (a comment with no
        // body) carry their current position.
        int position = holder.getLayoutPosition();
        holder.itemView.setTag(position);
        switch (data.getType()) {
            case 0:
                InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                PlayerInfoView playerInfoView = (PlayerInfoView) infoViewHolder.itemView;
                playerInfoView.setMessage(data.getPlayerContentMessage());
                infoViewHolder.title.setText(data.getPlayerTitle());
                // Time and source are joined with four spaces, for example "10:30" and "Wiki" give
                // "10:30    Wiki"; Java string concatenation turns a null part into the text
                // "null".
                infoViewHolder.timer.setText(data.getCreatePushTime() + "    " + data.getWikiSource());
                // Message text and browse count go through PlayerInfoView methods, while title and
                // time are written to the text views cached in InfoViewHolder.
                playerInfoView.setBrowseCount(data.getBrowseCount());
                break;
            case 1:
                AuthorViewHolder authorViewHolder = (AuthorViewHolder) holder;
                PlayerAuthorView playerAuthorView = (PlayerAuthorView) authorViewHolder.itemView;
                playerAuthorView.setAuthorInfo(data.getAuthorInfo());
                break;
            case 4:
                ArticleTitleViewHolder articleTitleViewHolder = (ArticleTitleViewHolder) holder;
                PlayerArticleTitleView playerArticleTitleView = (PlayerArticleTitleView) articleTitleViewHolder.itemView;
                articleTitleViewHolder.titleText.setText(data.getTitle());
                break;
            case 5:
                RecommendSeriesViewHolder recommendSeriesViewHolder = (RecommendSeriesViewHolder) holder;
                PlayerRecommendSeriesView playerRecommendSeriesView = (PlayerRecommendSeriesView) recommendSeriesViewHolder.itemView;
                // The series and message recommendation rows hand their whole list to the custom
                // view, which lays out the items itself.
                playerRecommendSeriesView.setRecommendLists(data.getRecommendSeriesList());
                break;
            case 6:
                RecommendMessageViewHolder recommendMessageViewHolder = (RecommendMessageViewHolder) holder;
                PlayerRecommendMessageView playerRecommendMessageView = (PlayerRecommendMessageView) recommendMessageViewHolder.itemView;
                playerRecommendMessageView.setDatas(data.getArticleRecommendList());
                break;
            case 7:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                PlayerCommentView playerCommentView = (PlayerCommentView) commentViewHolder.itemView;
                CommentEntity commentEntity = data.getCommentInfo();
                // A comment with no body returns before any view is set, so a recycled row keeps
                // its earlier content. A comment with no author shows the default photo and no name.
                if (commentEntity==null){
                    return;
                }
                CommentAuthorEntity commentAuthorEntity = commentEntity.getMember();
                // loadUserPhoto receives null when the author is missing, and userName gets null
                // text in the same case.
                commentViewHolder.userPhoto.loadUserPhoto(mContext, commentAuthorEntity == null ? null : commentAuthorEntity.getPic());
                commentViewHolder.userName.setText(commentAuthorEntity == null ? null : commentAuthorEntity.getNikeName());
                commentViewHolder.messageText.setText(commentEntity.getComments());
                int likeCount = commentEntity.getUp();
                // The count on screen goes through TextFormatUtil.formatWanRounded, and the exact
                // int is kept as the view's tag, so the unrounded number can still be read from
                // the view.
                commentViewHolder.likeCountTitle.setText(TextFormatUtil.formatWanRounded(likeCount));
                commentViewHolder.likeCountTitle.setTag(Integer.valueOf(likeCount));
                playerCommentView.setLikeState(commentEntity.isLike());
                commentViewHolder.timeTitle.setText(commentEntity.getcTimeStr());
                List<CommentEntity> subComments = commentEntity.getSubCommentsList();
                // A null or empty reply list hides the reply area and ends binding, so the
                // see-history control is not touched on this path.
                if (subComments == null || subComments.size()==0){
                    playerCommentView.setContentVisible(false);
                    return;
                }

                // Only the first reply is shown inline, and the see-history control appears only
                // when there are more. For example, 3 replies show reply 0 with the control
                // visible, and 1 reply shows it with the control hidden.
                if (subComments.size()>1){
                    playerCommentView.setSeeHistoryVisible(true);
                }else{
                    playerCommentView.setSeeHistoryVisible(false);
                }
                playerCommentView.setContentVisible(true);
                CommentEntity subCommentEntity = subComments.get(0);
                // Both reply fields are cleared before the null checks below, so a recycled row
                // never shows an earlier comment's reply.
                commentViewHolder.contentMessage.setText("");
                commentViewHolder.contentName.setText("");
                // A null first sub-comment, or one with no author, leaves the reply text or name
                // empty.
                if (subCommentEntity==null){
                    return;
                }
                commentViewHolder.contentMessage.setText(subCommentEntity.getComments());
                CommentAuthorEntity subCommentAuthorEntity =  subCommentEntity.getMember();
                if (subCommentAuthorEntity==null){
                    return;
                }
                commentViewHolder.contentName.setText(subCommentAuthorEntity.getNikeName());
                break;


        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Unlike MessageAdapter there is no null check, so getItem(position) must return an
        // entity.
        ArticleDetailEntity articleDetailEntity = getItem(position);
        // The six supported entity types are returned unchanged as view types. Any other value
        // falls through to the base adapter's type.
        switch (articleDetailEntity.getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 4:
                return 4;
            case 5:
                return 5;
            case 7:
                return 7;
            case 6:
                return 6;
            default:
                break;
        }
        return super.getDefItemViewType(position);
    }

    /**
     * Looks up the title and time text views once from the wrapped PlayerInfoView. The constructor
     * requires itemView to be a PlayerInfoView.
     */
    public class InfoViewHolder extends BaseViewHolder {

        private TextView title;//标题
        private TextView timer;//时间
        private TextView message;//消息内容
        private TextView messageInfo;//消息

        public InfoViewHolder(View itemView) {
            super(itemView);
            PlayerInfoView playerInfoView = (PlayerInfoView) itemView;
            title = playerInfoView.getTitle();
            timer = playerInfoView.getTimer();
            message = playerInfoView.getMessage();
            messageInfo = playerInfoView.getMessageInfoText();

        }
    }

    /**
     * Adds nothing to BaseViewHolder, because convert passes the recommendation list straight to
     * the PlayerRecommendMessageView.
     */
    public class RecommendMessageViewHolder extends BaseViewHolder {

        public RecommendMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds nothing to BaseViewHolder, because convert hands the series list straight to the
     * PlayerRecommendSeriesView.
     */
    public class RecommendSeriesViewHolder extends BaseViewHolder {

        public RecommendSeriesViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the title text view of a PlayerArticleTitleView, which convert fills from the
     * entity's title.
     */
    public class ArticleTitleViewHolder extends BaseViewHolder {
        private TextView titleText;

        public ArticleTitleViewHolder(View itemView) {
            super(itemView);
            PlayerArticleTitleView playerArticleTitleView = (PlayerArticleTitleView) itemView;
            titleText = playerArticleTitleView.getTitle();

        }
    }


    /**
     * Caches the photo, name and info views of a PlayerAuthorView. convert binds this row by
     * passing the author info to setAuthorInfo on the view.
     */
    public class AuthorViewHolder extends BaseViewHolder {

        public ImageLoadView userPhoto;//头像
        public TextView userName;//用户名
        public TextView infoMsg;//消息

        public AuthorViewHolder(View itemView) {
            super(itemView);
            PlayerAuthorView playerAuthorView = (PlayerAuthorView) itemView;
            userPhoto = playerAuthorView.getUserPhoto();
            userName = playerAuthorView.getUserName();
            infoMsg = playerAuthorView.getInfoMsg();

        }
    }

    /**
     * Caches every child view a comment row writes: author photo and name, like count, time,
     * comment body, and the first reply's name and text. Visibility of the reply area and
     * see-history control stays on PlayerCommentView.
     */
    public class CommentViewHolder extends BaseViewHolder {
        public ImageLoadView userPhoto;//头像
        public TextView userName;//用户名
        public TextView likeCountTitle;//赞的个数
        public TextView timeTitle;//时间
        public TextView messageText;//评论内容
        public TextView contentName;//回复用户名
        public TextView contentMessage;//回复内容

        public CommentViewHolder(View itemView) {
            super(itemView);
            PlayerCommentView playerCommentView = (PlayerCommentView) itemView;
            userPhoto = playerCommentView.getUserPhotoImg();
            userName = playerCommentView.getUserName();
            likeCountTitle = playerCommentView.getLikeCountTitle();
            messageText = playerCommentView.getMessageTv();
            contentName = playerCommentView.getContentName();
            contentMessage = playerCommentView.getContentMessage();
            timeTitle = playerCommentView.getTimeTitle();
        }
    }

}
