/*
 * Carries one article-detail record as plain mutable fields with getters and setters, and lets it
 * pass between Android components as a Parcel. writeToParcel writes every field in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. Those two sequences are the whole contract between writer and reader, so adding, removing
 * or reordering a field means editing both in step. The nested author, content, comment, audio and
 * video objects and the two recommendation lists are Parcelable themselves and write their own
 * contents inside this same stream.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.article.AudioEntity;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;

import java.util.List;

public class ArticleDetailEntity extends BaseMarker implements Parcelable {

   private int type;
   private String message;
   private String photoPic;
   private boolean aboutSelected;
   private String photoMessage;
   private int browseCount;
   private AuthorInfoEntity authorInfo;
   private ContentDetailBean contentInfo;
   private List<ModelListBean> recommendSeriesList;
   private String title;
   private List<RecommendArtcleListBean> articleRecommendList;
   private CommentEntity commentInfo;
   private AudioEntity audioInfo;
   private VideoEntity videoInfo;

   private String playerTitle;
   private String createPushTime;
   private String wikiSource;
   private String playerContentMessage;
    /**
     * The no-argument constructor leaves the ints at 0, the boolean false and every reference
     * null; writeToParcel accepts null strings, nested objects and lists, so an empty instance can
     * still be parcelled.
     */
    public ArticleDetailEntity(){
    }



   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public String getMessage() {
      return message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public String getPhotoPic() {
      return photoPic;
   }

   public void setPhotoPic(String photoPic) {
      this.photoPic = photoPic;
   }

   public boolean isAboutSelected() {
      return aboutSelected;
   }

   public void setAboutSelected(boolean aboutSelected) {
      this.aboutSelected = aboutSelected;
   }

   public String getPhotoMessage() {
      return photoMessage;
   }

   public void setPhotoMessage(String photoMessage) {
      this.photoMessage = photoMessage;
   }

   public AuthorInfoEntity getAuthorInfo() {
      return authorInfo;
   }

   public void setAuthorInfo(AuthorInfoEntity authorInfo) {
      this.authorInfo = authorInfo;
   }

   public ContentDetailBean getContentInfo() {
      return contentInfo;
   }

   public void setContentInfo(ContentDetailBean contentInfo) {
      this.contentInfo = contentInfo;
   }

   public List<ModelListBean> getRecommendSeriesList() {
      return recommendSeriesList;
   }

   public void setRecommendSeriesList(List<ModelListBean> recommendSeriesList) {
      this.recommendSeriesList = recommendSeriesList;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public List<RecommendArtcleListBean> getArticleRecommendList() {
      return articleRecommendList;
   }

   public void setArticleRecommendList(List<RecommendArtcleListBean> articleRecommendList) {
      this.articleRecommendList = articleRecommendList;
   }

   public CommentEntity getCommentInfo() {
      return commentInfo;
   }

   public void setCommentInfo(CommentEntity commentInfo) {
      this.commentInfo = commentInfo;
   }

   public AudioEntity getAudioInfo() {
      return audioInfo;
   }

   public void setAudioInfo(AudioEntity audioInfo) {
      this.audioInfo = audioInfo;
   }

   public String getPlayerTitle() {
      return playerTitle;
   }

   public void setPlayerTitle(String playerTitle) {
      this.playerTitle = playerTitle;
   }

   public String getCreatePushTime() {
      return createPushTime;
   }

   public void setCreatePushTime(String createPushTime) {
      this.createPushTime = createPushTime;
   }

   public String getWikiSource() {
      return wikiSource;
   }

   public void setWikiSource(String wikiSource) {
      this.wikiSource = wikiSource;
   }

   public String getPlayerContentMessage() {
      return playerContentMessage;
   }

   public void setPlayerContentMessage(String playerContentMessage) {
      this.playerContentMessage = playerContentMessage;
   }

   public VideoEntity getVideoInfo() {
      return videoInfo;
   }

   public void setVideoInfo(VideoEntity videoInfo) {
      this.videoInfo = videoInfo;
   }

   public int getBrowseCount() {
      return browseCount;
   }

   public void setBrowseCount(int browseCount) {
      this.browseCount = browseCount;
   }

   @Override
   public int describeContents() {
      // Returning 0 declares that this object writes no file descriptors into the Parcel.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The order of these writes is the stream layout and must match the constructor below one
      // for one; a single shifted line makes every later value read from the wrong position.
      dest.writeInt(this.type);
      dest.writeString(this.message);
      dest.writeString(this.photoPic);
      // A boolean goes out as one byte, 1 for true and 0 for false, and the reader takes any
      // nonzero byte as true.
      dest.writeByte(this.aboutSelected ? (byte) 1 : (byte) 0);
      dest.writeString(this.photoMessage);
      dest.writeInt(this.browseCount);
      // writeParcelable stores the object's class name ahead of its data so the reader can find
      // its CREATOR; a null reference is written as a null marker and reads back as null.
      dest.writeParcelable(this.authorInfo, flags);
      dest.writeParcelable(this.contentInfo, flags);
      // writeTypedList writes the count and then each element with no class name, so the reader
      // has to name the element CREATOR itself; a null list is written as -1 and reads back null,
      // and an empty list reads back as an empty ArrayList.
      dest.writeTypedList(this.recommendSeriesList);
      dest.writeString(this.title);
      dest.writeTypedList(this.articleRecommendList);
      dest.writeParcelable(this.commentInfo, flags);
      dest.writeParcelable(this.audioInfo, flags);
      dest.writeParcelable(this.videoInfo, flags);
      dest.writeString(this.playerTitle);
      dest.writeString(this.createPushTime);
      dest.writeString(this.wikiSource);
      dest.writeString(this.playerContentMessage);
   }

   /**
    * Rebuilds an instance from a Parcel positioned at data produced by writeToParcel; CREATOR
    * calls it, and each read must mirror the write above in both order and width.
    */
   protected ArticleDetailEntity(Parcel in) {
      this.type = in.readInt();
      this.message = in.readString();
      this.photoPic = in.readString();
      this.aboutSelected = in.readByte() != 0;
      this.photoMessage = in.readString();
      this.browseCount = in.readInt();
      // Each nested type's own class loader is passed so readParcelable can resolve the class name
      // that writeParcelable stored.
      this.authorInfo = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
      this.contentInfo = in.readParcelable(ContentDetailBean.class.getClassLoader());
      // createTypedArrayList rebuilds every element with ModelListBean.CREATOR, which matches the
      // untagged writeTypedList on the writing side.
      this.recommendSeriesList = in.createTypedArrayList(ModelListBean.CREATOR);
      this.title = in.readString();
      this.articleRecommendList = in.createTypedArrayList(RecommendArtcleListBean.CREATOR);
      this.commentInfo = in.readParcelable(CommentEntity.class.getClassLoader());
      this.audioInfo = in.readParcelable(AudioEntity.class.getClassLoader());
      this.videoInfo = in.readParcelable(VideoEntity.class.getClassLoader());
      this.playerTitle = in.readString();
      this.createPushTime = in.readString();
      this.wikiSource = in.readString();
      this.playerContentMessage = in.readString();
   }

   /**
    * This is the static factory Android looks up by name to rebuild this type from a Parcel;
    * newArray only allocates an array of nulls of the requested size.
    */
   public static final Parcelable.Creator<ArticleDetailEntity> CREATOR = new Parcelable.Creator<ArticleDetailEntity>() {
      @Override
      public ArticleDetailEntity createFromParcel(Parcel source) {
         return new ArticleDetailEntity(source);
      }

      @Override
      public ArticleDetailEntity[] newArray(int size) {
         return new ArticleDetailEntity[size];
      }
   };
}
