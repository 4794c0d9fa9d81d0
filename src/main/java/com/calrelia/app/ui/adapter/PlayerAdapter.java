/*
 * Builds the video detail page as one RecyclerView of mixed rows, where each ArticleDetailEntity's
 * type picks its layout: 0 video info, 1 author, 4 title, 5 recommended series, 6 recommended
 * articles, 7 a comment. getDefItemViewType passes these types through as view types, and
 * onCreateDefViewHolder builds the matching custom view and holder. convert casts the holder back
 * and fills it from the entity's fields for that type. The series and article rows pass whole
 * lists to views that manage their own inner lists. Every bound row carries its position as its
 * view tag.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.util.StringUtil;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.recycler.PlayerArticleTitleView;
import com.calrelia.app.view.player.recycler.PlayerAuthorView;
import com.calrelia.app.view.player.recycler.PlayerCommentView;
import com.calrelia.app.view.player.recycler.PlayerInfoView;
import com.calrelia.app.view.player.recycler.PlayerRecommendMessageView;
import com.calrelia.app.view.player.recycler.PlayerRecommendSeriesView;

import java.util.List;

/**
 * 视频模块适配器
 */
public class PlayerAdapter extends BaseTurboAdapter<ArticleDetailEntity, BaseViewHolder> {

    public PlayerAdapter(Context context, List<ArticleDetailEntity> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder myBaseViewHolder = null;
        // The case numbers are the ArticleDetailEntity.getType values, so each case here pairs
        // with the case of the same number in convert.
        switch (i) {
            case 0:
                PlayerInfoView playerInfoView = new PlayerInfoView(mContext);
                myBaseViewHolder = new PlayerInfoViewHolder(playerInfoView);
                break;
            case 1:
                PlayerAuthorView playerAuthorView = new PlayerAuthorView(mContext);
                myBaseViewHolder = new AuthorViewHolder(playerAuthorView);
                break;
            case 4:
                PlayerArticleTitleView playerArticleTitleView = new PlayerArticleTitleView(mContext);
                myBaseViewHolder = new ArticleTitleViewHolder(playerArticleTitleView);
                break;
            case 5:
                PlayerRecommendSeriesView playerRecommendSeriesView = new PlayerRecommendSeriesView(mContext);
                myBaseViewHolder = new RecommendSeriesViewHolder(playerRecommendSeriesView);
                break;
            case 6:
                PlayerRecommendMessageView playerRecommendMessageView = new PlayerRecommendMessageView(mContext);
                myBaseViewHolder = new RecommendMessageViewHolder(playerRecommendMessageView);
                break;
            case 7:
                PlayerCommentView playerCommentView = new PlayerCommentView(mContext);
                myBaseViewHolder = new CommentViewHolder(playerCommentView);
                break;
        }
        return myBaseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArticleDetailEntity dateItem) {
        int position = baseViewHolder.getLayoutPosition();
        // The Integer position tag is set again on every bind, because recycled rows change
        // position.
        baseViewHolder.itemView.setTag(position);
        switch (dateItem.getType()) {
            case 0://视频信息
                PlayerInfoViewHolder playerInfoViewHolder = (PlayerInfoViewHolder) baseViewHolder;
                ((PlayerInfoView)playerInfoViewHolder.itemView).setMessage(dateItem.getPlayerContentMessage());
                playerInfoViewHolder.title.setText(dateItem.getPlayerTitle());
                // The time and the source share one line, separated by four spaces, as "time
                // source".
                playerInfoViewHolder.timer.setText(dateItem.getCreatePushTime()+"    "+dateItem.getWikiSource());
                break;
            case 4://标题
                ArticleTitleViewHolder articleTitleViewHolder = (ArticleTitleViewHolder) baseViewHolder;
                PlayerArticleTitleView articleTitleView = (PlayerArticleTitleView) articleTitleViewHolder.itemView;
                articleTitleViewHolder.title.setText(dateItem.getTitle());
                break;
            case 1://作者信息
                AuthorViewHolder authorViewHolder = (AuthorViewHolder) baseViewHolder;
                PlayerAuthorView authorView = (PlayerAuthorView)authorViewHolder.itemView;
                // PlayerAuthorView fills its own children from the author info object.
                authorView.setAuthorInfo(dateItem.getAuthorInfo());

                break;
            case 7://评论
                CommentViewHolder playerCommentViewHolder = (CommentViewHolder) baseViewHolder;
                PlayerCommentView detailView = (PlayerCommentView) playerCommentViewHolder.itemView;
                CommentEntity commentEntity = dateItem.getCommentInfo();
                // A comment without data or without a member hides the row and returns here.
                if (commentEntity == null) {
                    detailView.setVisibility(View.INVISIBLE);
                    return;
                }
                CommentAuthorEntity entity = commentEntity.getMember();
                if (entity == null) {
                    detailView.setVisibility(View.INVISIBLE);
                    return;
                }
                // VISIBLE is set again because a recycled row may have been hidden by one of the
                // early returns above.
                detailView.setVisibility(View.VISIBLE);
                playerCommentViewHolder.userPhotoImg.loadUserPhoto(mContext, entity.getPic());
                playerCommentViewHolder.userName.setText(entity.getNikeName());
                playerCommentViewHolder.messageTv.setText(commentEntity.getComments());
                int likeCount = commentEntity.getUp();
                // The text shows the count as formatted by StringUtil.formCommentCount, while the
                // raw int goes into the tag, so the number can be read back without parsing the
                // text.
                playerCommentViewHolder.likeCountTitle.setText(StringUtil.formCommentCount(likeCount));
                playerCommentViewHolder.likeCountTitle.setTag(likeCount);
                // The like icon state follows the comment's isLike flag.
                detailView.setLikeState(commentEntity.isLike());
                playerCommentViewHolder.timeTitle.setText(commentEntity.getcTimeStr());
                // Only the first reply is shown; with 3 replies, for example, the see-history
                // control is shown and reply 0 fills the reply fields.
                List<CommentEntity> list = commentEntity.getSubCommentsList();
                // With no replies the reply area is hidden and the bind ends normally.
                if (list == null || list.size() == 0) {
                    detailView.setContentVisible(false);
                    break;
                }
                // A single reply is shown in full, so the see-history control appears only when
                // there is more than one.
                if (list.size() > 1) {
                    detailView.setSeeHistoryVisible(true);
                } else {
                    detailView.setSeeHistoryVisible(false);
                }
                detailView.setContentVisible(true);
                CommentEntity commentEntityChild = list.get(0);
                // A null first reply hides the reply area again after it was made visible above.
                if (commentEntityChild == null) {
                    detailView.setContentVisible(false);
                    return;
                }
                playerCommentViewHolder.contentMessage.setText(commentEntityChild.getComments());
                CommentAuthorEntity replyAuthor = commentEntityChild.getMember();
                // A reply with no author clears the name, so a recycled row shows no earlier name.
                if (replyAuthor == null) {
                    playerCommentViewHolder.contentName.setText("");
                    return;
                }
                playerCommentViewHolder.contentName.setText(replyAuthor.getNikeName());
                break;
            case 5://推荐车系
                RecommendSeriesViewHolder recommendSeriesViewHolder = (RecommendSeriesViewHolder) baseViewHolder;
                PlayerRecommendSeriesView recommendSeriesView = (PlayerRecommendSeriesView) recommendSeriesViewHolder.itemView;
                // The series view takes the whole list and fills its own inner list from it.
                recommendSeriesView.setRecommendLists(dateItem.getRecommendSeriesList());
                break;
            case 6://推荐文章
                RecommendMessageViewHolder recommendMessageViewHolder = (RecommendMessageViewHolder) baseViewHolder;
                PlayerRecommendMessageView recommendMessageView = (PlayerRecommendMessageView) recommendMessageViewHolder.itemView;
                recommendMessageView.setDatas(dateItem.getArticleRecommendList());
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every item must be non-null here, because getType is called on it directly.
        ArticleDetailEntity detailEntity = getItem(position);
        int type = detailEntity.getType();
        // Known types pass through unchanged; any other value takes the base adapter's default.
        switch (type) {
            case 0:
                return 0;
            case 4:
                return 4;
            case 7:
                return 7;
            case 5:
                return 5;
            case 6:
                return 6;
            case 1:
                return 1;
            default:
                return super.getDefItemViewType(position);
        }
    }


    /**
     * Holder for the video info row; it caches the title, timer, message and extra info text views
     * taken from PlayerInfoView.
     */
    public class PlayerInfoViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView timer;
        private TextView message;
        private TextView messageInfoText;
        public PlayerInfoViewHolder(View view) {
            super(view);
            PlayerInfoView playerInfoView = (PlayerInfoView) view;

           title =  playerInfoView.getTitle();
           timer =  playerInfoView.getTimer();
           message =  playerInfoView.getMessage();
           messageInfoText = playerInfoView.getMessageInfoText();

        }
    }

    /**
     * Holder for the author row; it keeps the avatar, name and info views, but convert fills that
     * row through PlayerAuthorView.setAuthorInfo.
     */
    public class AuthorViewHolder extends BaseViewHolder{
        public AuthorViewHolder(View view) {
            super(view);
            PlayerAuthorView playerAuthorView = (PlayerAuthorView) view;
            userPhoto = playerAuthorView.getUserPhoto();
            userName = playerAuthorView.getUserName();
            infoMsg = playerAuthorView.getInfoMsg();
        }

        public ImageLoadView userPhoto;
        public TextView userName;
        public TextView infoMsg;

    }
    /**
     * Holder for the title row, caching only the title TextView.
     */
    public class ArticleTitleViewHolder extends BaseViewHolder {
        public ArticleTitleViewHolder(View view) {
            super(view);
            PlayerArticleTitleView playerTitle = (PlayerArticleTitleView) view;
            title = playerTitle.getTitle();
        }

        private TextView title;

    }

    /**
     * Holder for comment rows; it caches the seven sub-views that convert fills for case 7.
     */
    public class CommentViewHolder extends BaseViewHolder {
        public CommentViewHolder(View view) {
            super(view);
            PlayerCommentView playerComment = (PlayerCommentView) view;
            userPhotoImg = playerComment.getUserPhotoImg();
            userName = playerComment.getUserName();
            likeCountTitle = playerComment.getLikeCountTitle();
            messageTv = playerComment.getMessageTv();
            contentName = playerComment.getContentName();
            contentMessage = playerComment.getContentMessage();
            timeTitle = playerComment.getTimeTitle();

        }

        public ImageLoadView userPhotoImg;
        public TextView userName;
        public TextView likeCountTitle;
        public TextView messageTv;
        public TextView contentName;
        public TextView contentMessage;
        public TextView timeTitle;

    }

    /**
     * Holds no fields; convert reaches the series view through itemView.
     */
    public class RecommendSeriesViewHolder extends BaseViewHolder {
        public RecommendSeriesViewHolder(View view) {
            super(view);

        }

    }

    /**
     * Holds no fields; convert reaches the article view through itemView.
     */
    public class RecommendMessageViewHolder extends BaseViewHolder {
        public RecommendMessageViewHolder(View view) {
            super(view);
        }
    }
}
