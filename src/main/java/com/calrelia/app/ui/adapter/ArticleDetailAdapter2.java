/*
 * Binds a list of ArticleDetailEntity rows to custom article views: author, text, full-width
 * photo, title, recommendation lists, comment, section header, audio, two kinds of video and
 * consecutive photos. For each row the base adapter asks getDefItemViewType(...) for a kind, calls
 * onCreateDefViewHolder(...) to build the matching view and holder, then calls convert(...) to
 * fill that view from the entity. Each holder constructor caches child views through its view's
 * getters, and convert(...) writes to those cached children or to the view itself. The
 * AliyunPlayerManager set through setPlayerManager(...) is only passed to audio and video views
 * during convert(...), so a row bound before it is set stays without it until it binds again.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.service.entity.comments.CommentAuthorEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.article.ArticleContinuePhotoView;
import com.calrelia.app.view.article.ArticlePhotoView;
import com.calrelia.app.view.article.ArticleTitleView;
import com.calrelia.app.view.article.ArticleView;
import com.calrelia.app.view.article.AuthorView;
import com.calrelia.app.view.article.AutioView;
import com.calrelia.app.view.article.CommentView;
import com.calrelia.app.view.article.RecommendMessageView;
import com.calrelia.app.view.article.RecommendSeriesView;
import com.calrelia.app.view.article.SectionView;
import com.calrelia.app.view.article.VideoView;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

/**
 * Article detail list with twelve row kinds. Entity type, the view type from
 * getDefItemViewType(...), and the switches in onCreateDefViewHolder(...) and convert(...) all use
 * the same numbers 1 to 12. A new kind needs a case in all three, or the holder casts in
 * convert(...) throw ClassCastException.
 */
public class ArticleDetailAdapter2 extends BaseTurboAdapter<ArticleDetailEntity, BaseViewHolder> {

    /**
     * Shared by every audio and video row. It stays null until setPlayerManager(...) runs, and
     * while it is null convert(...) does not pass it on.
     */
    private AliyunPlayerManager playerManager;

    public ArticleDetailAdapter2(Context context, List<ArticleDetailEntity> placeList) {
        super(context, placeList);
    }

    /**
     * Only stores the reference. Rows already on screen get the manager only when they next bind,
     * for example after notifyDataSetChanged().
     */
    public void setPlayerManager(AliyunPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type that none of the cases below handle, and that null is what
        // gets returned.
        BaseViewHolder b = null;
        switch (viewType) {
            case 1:
                // 作者item
                AuthorView authorView = new AuthorView(mContext);
                AuthorHolder authorHolder = new AuthorHolder(authorView);
                b = authorHolder;

                break;
            case 2:
                // 文章item
                ArticleView articleView = new ArticleView(mContext);
                ArticleHolder articleHolder = new ArticleHolder(articleView);
                b = articleHolder;

                break;
            case 3:

                // 撑满屏幕宽度的图片
                ArticlePhotoView articlePhotoView = new ArticlePhotoView(mContext);
                PhotoHolder photoHolder = new PhotoHolder(articlePhotoView);
                b = photoHolder;

                break;
            case 4:
                // 标题
                ArticleTitleView articleTitleView = new ArticleTitleView(mContext);
                TitleHolder textHolder = new TitleHolder(articleTitleView);
                b = textHolder;

                break;
            case 5:
                // 推荐车系
                RecommendSeriesView recommendSeriesItemView = new RecommendSeriesView(mContext);
                RecommendSeriesHolder recommendSeriesHolder = new RecommendSeriesHolder(recommendSeriesItemView);
                b = recommendSeriesHolder;

                break;
            case 6:
                // 大家都在看
                RecommendMessageView recommendMessageView = new RecommendMessageView(mContext);
                RecommendMessageHolder recommendMessageHolder = new RecommendMessageHolder(recommendMessageView);
                b = recommendMessageHolder;

                break;
            case 7:
                // 评论
                CommentView commentView = new CommentView(mContext);
                CommentHolder commentHolder = new CommentHolder(commentView);
                b = commentHolder;

                break;
            case 8:
                // 小节
                SectionView sectionView = new SectionView(mContext);
                SectionHolder sectionHolder = new SectionHolder(sectionView);
                b = sectionHolder;

                break;
            case 9:
                // 音频
                AutioView autioView = new AutioView(mContext);
                AudioHolder audioHolder = new AudioHolder(autioView);
                b = audioHolder;

                break;
            case 10:
                // 视频
                VideoView videoView = new VideoView(mContext);
                VideoHolder videoHolder = new VideoHolder(videoView);
                b = videoHolder;

                break;
            case 11:
                // 连续图片
                ArticleContinuePhotoView articleContinuePhotoView = new ArticleContinuePhotoView(mContext);
                ContinuePhotoHolder continuePhotoHolder = new ContinuePhotoHolder(articleContinuePhotoView);
                b = continuePhotoHolder;

                break;
            case 12:
                // 视频
                VideoView smallVideoView = new VideoView(mContext, true);
                VideoHolder smallVideoHolder = new VideoHolder(smallVideoView);
                b = smallVideoHolder;

                break;

        }
        return b;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleDetailEntity t) {


        // The current layout position is written to the row view's tag on every bind, so a
        // recycled view carries its new position rather than the one from its last use.
        int position = holder.getLayoutPosition();
        holder.itemView.setTag(position);
        // The switch uses the entity type, not the holder's view type. The casts below match only
        // because getDefItemViewType(...) maps each entity type to the same number.
        switch (t.getType()) {
            case 1:
                // 作者item
                AuthorView authorView = (AuthorView) ((AuthorHolder) holder).itemView;
                authorView.setAuthorInfo(t.getAuthorInfo());

                break;
            case 2:
                // 文章item
                ArticleHolder articleHolder = (ArticleHolder) holder;
                ArticleView articleView = (ArticleView) articleHolder.itemView;
                ContentDetailBean contentInfo = t.getContentInfo();
                // Types 2, 3, 8 and 11 need a non-null getContentInfo(). A null one throws
                // NullPointerException when its fields are read.
                articleHolder.message.setText(contentInfo.getData());

                break;
            case 3:
                // 撑满屏幕宽度的图片
                PhotoHolder photoHolder = (PhotoHolder) holder;
                ArticlePhotoView articlePhotoView = (ArticlePhotoView) photoHolder.itemView;
                contentInfo = t.getContentInfo();
                // resizePhoto(...) supplies the height. The width is the screen width minus 60
                // units converted by toPxWidth. For example, on a 1080-pixel screen where
                // toPxWidth(60.0F) gives 90, the image loads at 990 by the returned height.
                int height = articlePhotoView.resizePhoto(contentInfo);
                int width = new ScreenAdapter(mContext).getScreenWidth() - new ScreenAdapter(mContext).toPxWidth(60.0F);

                photoHolder.photo.loadResized(mContext, contentInfo.getPic(), width, height);

                photoHolder.title.setText(contentInfo.getF());

                // Visibility is set in both branches because holders are recycled, and a row
                // without a caption may have hidden this title earlier.
                if (TextUtils.isEmpty(contentInfo.getF())) {
                    photoHolder.title.setVisibility(View.GONE);
                } else {
                    photoHolder.title.setVisibility(View.VISIBLE);
                }

                break;
            case 4:
                // 标题
                TitleHolder textHolder = (TitleHolder) holder;
                ArticleTitleView articleTitleView = (ArticleTitleView) textHolder.itemView;
                textHolder.title.setText(t.getTitle());

                break;
            case 5:
                // 推荐车系
                RecommendSeriesHolder recommendSeriesHolder = (RecommendSeriesHolder) holder;
                RecommendSeriesView recommendSeriesItemView = (RecommendSeriesView) recommendSeriesHolder.itemView;

                recommendSeriesItemView.setRecommendSeries(t.getRecommendSeriesList());

                break;
            case 6:
                // 大家都在看
                RecommendMessageHolder recommendMessageHolder = (RecommendMessageHolder) holder;
                RecommendMessageView recommendMessageView = (RecommendMessageView) recommendMessageHolder.itemView;

                recommendMessageView.setAricleLists(t.getArticleRecommendList());

                break;
            case 7:
                // 评论
                CommentHolder commentHolder = (CommentHolder) holder;
                CommentView commentView = (CommentView) commentHolder.itemView;
                CommentEntity commentInfo = t.getCommentInfo();
                // A missing comment clears the row. A missing member clears only the name and photo.
                if (commentInfo == null) {
                    // INVISIBLE rather than GONE keeps the photo's space, so the row keeps its
                    // layout while blank.
                    commentHolder.userPhoto.setVisibility(View.INVISIBLE);
                    commentHolder.userName.setText(null);
                    commentHolder.commentText.setText(null);
                    commentHolder.likeCount.setText(null);
                    commentHolder.likeCount.setTag(null);
                    commentHolder.timeText.setText(null);
                    commentView.setLikeState(false);
                    commentView.setContentVisible(false);
                    break;
                }
                CommentAuthorEntity commentAuthorEntity = commentInfo.getMember();
                if (commentAuthorEntity == null) {
                    commentHolder.userPhoto.setVisibility(View.INVISIBLE);
                    commentHolder.userName.setText(null);
                } else {
                    commentHolder.userPhoto.setVisibility(View.VISIBLE);
                    commentHolder.userPhoto.loadUserPhoto(mContext, commentAuthorEntity.getPic());
                    commentHolder.userName.setText(commentAuthorEntity.getNikeName());
                }
                commentHolder.commentText.setText(commentInfo.getComments());

                int up = commentInfo.getUp();
                // The text shows the formatted count, while the tag keeps the raw int so code that
                // reads the tag gets the exact number.
                commentHolder.likeCount.setText(TextFormatUtil.formatWanRounded(up));
                commentHolder.likeCount.setTag(up);
                commentView.setLikeState(commentInfo.isLike());
                commentHolder.timeText.setText(commentInfo.getcTimeStr());

                List<CommentEntity> subCommentsList = commentInfo.getSubCommentsList();
                // A null or empty reply list hides the reply area and ends binding for this row.
                if (subCommentsList == null || subCommentsList.size() == 0) {
                    commentView.setContentVisible(false);
                    break;
                }
                // The history control appears only when there is more than one reply. With 3
                // replies the first is shown plus the control, and with 1 reply only that reply is
                // shown.
                if (subCommentsList.size() > 1) {
                    commentView.setSeeHistoryVisible(true);
                } else {
                    commentView.setSeeHistoryVisible(false);
                }
                commentView.setContentVisible(true);
                // Only the first reply is displayed. If it is null, the reply area stays visible
                // but both of its texts are cleared.
                CommentEntity commentEntity = subCommentsList.get(0);
                if (commentEntity == null) {
                    commentHolder.replyContent.setText(null);
                    commentHolder.replyName.setText(null);
                    break;
                }
                commentHolder.replyContent.setText(commentEntity.getComments());
                CommentAuthorEntity member = commentEntity.getMember();
                // A reply without a member shows an empty name but still shows its text.
                commentHolder.replyName.setText(member == null ? null : member.getNikeName());

                break;
            case 8:
                // 小节
                SectionHolder sectionHolder = (SectionHolder) holder;
                ContentDetailBean sectionDetailBean = t.getContentInfo();
                // The section header takes its text from the content's getData(), the same field
                // the text row uses.
                sectionHolder.title.setText(sectionDetailBean.getData());

                break;
            case 9:
                // 音频
                AudioHolder audioHolder = (AudioHolder) holder;
                AutioView autioView = (AutioView) audioHolder.itemView;
                autioView.setAudioInfo(t.getAudioInfo());
                // The audio info is set on every bind, but the manager is passed only once one
                // exists.
                if (playerManager != null)
                    autioView.setPlayerManager(playerManager);

                break;
            case 10:
                // 视频
                VideoHolder videoHolder = (VideoHolder) holder;
                VideoView videoView = (VideoView) videoHolder.itemView;
                videoView.setVideoInfo(t.getVideoInfo());
                if (playerManager != null)
                    videoView.setPlayerManager(playerManager);
                break;
            case 11:
                // 连续图片
                ContinuePhotoHolder continuePhotoHolder = (ContinuePhotoHolder) holder;
                ArticleContinuePhotoView articleContinuePhotoView = (ArticleContinuePhotoView) continuePhotoHolder.itemView;
                contentInfo = t.getContentInfo();
                // Same width rule as type 3, minus 60 units converted to pixels, but this row has
                // no caption to set or hide.
                height = articleContinuePhotoView.resizePhoto(contentInfo);
                width = new ScreenAdapter(mContext).getScreenWidth() - new ScreenAdapter(mContext).toPxWidth(60.0F);
                continuePhotoHolder.photo.loadResized(mContext, contentInfo.getPic(), width, height);
                break;
            case 12:
                // 视频
                VideoHolder smallVideoHolder = (VideoHolder) holder;
                VideoView smallVideoView = (VideoView) smallVideoHolder.itemView;
                smallVideoView.setVideoInfo(t.getVideoInfo());
                if (playerManager != null)
                    smallVideoView.setPlayerManager(playerManager);
                break;

        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Maps entity types 1 to 12 to the same view type numbers. Any other type falls back to
        // super.getDefItemViewType(position).
        ArticleDetailEntity t = getItem(position);
        // The 0 is never returned, because every listed case assigns a type and default returns
        // early.
        int type = 0;
        switch (t.getType()) {
            case 1:
                // 作者item
                type = 1;
                break;
            case 2:
                // 文章item
                type = 2;
                break;
            case 3:
                // 撑满屏幕宽度的图片
                type = 3;
                break;
            case 4:
                // 标题
                type = 4;
                break;
            case 5:
                // 推荐车系
                type = 5;
                break;
            case 6:
                // 大家都在看
                type = 6;
                break;
            case 7:
                // 评论
                type = 7;
                break;
            case 8:
                // 小节标题
                type = 8;
                break;
            case 9:
                // 音频
                type = 9;
                break;
            case 10:
                // 视频
                type = 10;
                break;
            case 11:
                // 连续图片
                type = 11;
                break;
            case 12:
                // 视频
                type = 12;
                break;

            default:
                // Unknown entity types defer to the base adapter's view type, which this class's
                // onCreateDefViewHolder(...) does not handle.
                return super.getDefItemViewType(position);
        }
        return type;
    }

    /**
     * Caches the author view's photo, name and info children. convert(...) binds type 1 through
     * AuthorView.setAuthorInfo(...) on itemView instead.
     */
    public class AuthorHolder extends BaseViewHolder {

        public ImageLoadView userPhoto;
        public TextView userName;
        public TextView infoMsg;

        public AuthorHolder(View itemView) {
            super(itemView);
            AuthorView authorItemView = (AuthorView) itemView;
            userPhoto = authorItemView.getUserPhoto();
            userName = authorItemView.getUserName();
            infoMsg = authorItemView.getInfoMsg();
        }

    }


    /**
     * Holds the text view that type 2 fills with the content's getData().
     */
    public class ArticleHolder extends BaseViewHolder {

        private TextView message;

        public ArticleHolder(View itemView) {
            super(itemView);
            ArticleView articleItemView = (ArticleView) itemView;
            message = articleItemView.getMessage();
        }

    }


    /**
     * Holds the image and caption views of a full-width photo row. Type 3 loads the image resized
     * and hides the caption when it is empty.
     */
    public class PhotoHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;

        public PhotoHolder(View itemView) {
            super(itemView);
            ArticlePhotoView photoItemView = (ArticlePhotoView) itemView;
            photo = photoItemView.getPhoto();
            title = photoItemView.getTitle();
        }

    }


    public class TitleHolder extends BaseViewHolder {

        private TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            ArticleTitleView titleItemView = (ArticleTitleView) itemView;
            title = titleItemView.getTitle();
        }

    }


    /**
     * Holds no children. Type 5 binds by passing the whole recommendation list to the view through
     * itemView.
     */
    public class RecommendSeriesHolder extends BaseViewHolder {

        public RecommendSeriesHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Holds no children. Type 6 passes the article recommendation list straight to the view
     * through itemView.
     */
    public class RecommendMessageHolder extends BaseViewHolder {

        public RecommendMessageHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Cached children that convert(...) writes directly. Like state and reply-area visibility go
     * through CommentView methods on itemView instead.
     */
    public class CommentHolder extends BaseViewHolder {
        public ImageLoadView userPhoto;
        public TextView userName;
        public TextView likeCount;
        public TextView commentText;
        public TextView timeText;
        public TextView replyName;
        public TextView replyContent;

        public CommentHolder(View itemView) {
            super(itemView);
            CommentView commentView = (CommentView) itemView;
            userPhoto = commentView.getUserPhotoImg();
            userName = commentView.getUserName();
            likeCount = commentView.getLikeCountTitle();
            commentText = commentView.getMessageTv();
            replyName = commentView.getContentName();
            replyContent = commentView.getContentMessage();
            timeText = commentView.getTimeTitle();
        }

    }

    public class SectionHolder extends BaseViewHolder {
        private TextView title;

        public SectionHolder(View itemView) {
            super(itemView);
            SectionView sectionView = (SectionView) itemView;
            title = sectionView.getTitle();
        }

    }

    /**
     * Holds no children. Type 9 reaches AutioView through itemView to set the audio info and the
     * manager.
     */
    public class AudioHolder extends BaseViewHolder {

        public AudioHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Used by both type 10 and type 12. convert(...) casts itemView to VideoView in both cases.
     */
    public class VideoHolder extends BaseViewHolder {

        public VideoHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the image, because consecutive photo rows have no caption.
     */
    public class ContinuePhotoHolder extends BaseViewHolder {
        private ImageLoadView photo;

        public ContinuePhotoHolder(View itemView) {
            super(itemView);
            ArticleContinuePhotoView photoItemView = (ArticleContinuePhotoView) itemView;
            photo = photoItemView.getPhoto();
        }
    }


}
