/*
 * Carries one article record as mutable fields and passes it between Android components as a
 * Parcel. That record includes author, times, media strings, content blocks, two related lists,
 * flags and a nested DefinitionUrlEntity. writeToParcel and the Parcel constructor form a matched
 * pair, and the stream order comes from them rather than from the field declarations. For example,
 * pushTimeStr travels right after pushTime even though it is declared much later. Nested
 * Parcelable objects and three typed lists write themselves inside this stream, and CREATOR is the
 * entry point Android uses to rebuild an instance.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;

import java.util.List;

public class ArticleSourceEntity extends BaseMarker implements Parcelable {

    private int articleId;
    private AuthorInfoEntity author;
    private int bizType;
    private String brief;
    /**
     * cTime has two getter/setter pairs, getCTime/setCTime and getcTime/setcTime, and both pairs
     * read and write this one field.
     */
    private long cTime;
    private String duration;
    private int isDelayPush;
    private int isTop;
    private String posters;
    private long pushTime;
    private String source;
    private int state;
    private int sysUserId;
    private String title;
    private int up;
    private String videoUrl;
    private List<ContentDetailBean> contentDetail;
    private List<ModelListBean> modelList;
    private List<RecommendArtcleListBean> recommendArtcleList;
    /**
     * Although declared here, this field is serialized directly after pushTime; its place in the
     * parcel is fixed by writeToParcel and the constructor, not by this declaration.
     */
    private String pushTimeStr;
    private boolean isCollection;
    private boolean isLike;
    private String vid;
    private String shareLink;
    private String videoSize;
    private int coverType;
    private int templetType;
    private int browseCount;
    /**
     * Nested Parcelable that is written last in the stream and may be null, in which case it also
     * reads back null.
     */
    private DefinitionUrlEntity mutiUrlVo;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public AuthorInfoEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfoEntity author) {
        this.author = author;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getCTime() {
        return cTime;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIsDelayPush() {
        return isDelayPush;
    }

    public void setIsDelayPush(int isDelayPush) {
        this.isDelayPush = isDelayPush;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<ContentDetailBean> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<ContentDetailBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }

    public List<RecommendArtcleListBean> getRecommendArtcleList() {
        return recommendArtcleList;
    }

    public void setRecommendArtcleList(List<RecommendArtcleListBean> recommendArtcleList) {
        this.recommendArtcleList = recommendArtcleList;
    }

    /**
     * This is a second accessor for the same cTime field as getCTime, so a value set through
     * either setter shows up through both getters.
     */
    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    public String getPushTimeStr() {
        return pushTimeStr;
    }

    public void setPushTimeStr(String pushTimeStr) {
        this.pushTimeStr = pushTimeStr;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public int getTempletType() {
        return templetType;
    }

    public void setTempletType(int templetType) {
        this.templetType = templetType;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public DefinitionUrlEntity getMutiUrlVo() {
        return mutiUrlVo;
    }

    public void setMutiUrlVo(DefinitionUrlEntity mutiUrlVo) {
        this.mutiUrlVo = mutiUrlVo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the stream layout and must stay identical to the read order
        // in the Parcel constructor; one shifted or missing line misaligns every field after it.
        dest.writeInt(this.articleId);
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.bizType);
        dest.writeString(this.brief);
        // The timestamps are longs written with writeLong and must be read with readLong; reading
        // one with readInt would leave four bytes behind and corrupt everything that follows.
        dest.writeLong(this.cTime);
        dest.writeString(this.duration);
        dest.writeInt(this.isDelayPush);
        dest.writeInt(this.isTop);
        dest.writeString(this.posters);
        dest.writeLong(this.pushTime);
        // pushTimeStr is written here, between pushTime and source and out of declaration order,
        // and the constructor reads it at the same point.
        dest.writeString(this.pushTimeStr);
        dest.writeString(this.source);
        dest.writeInt(this.state);
        dest.writeInt(this.sysUserId);
        dest.writeString(this.title);
        dest.writeInt(this.up);
        dest.writeString(this.videoUrl);
        // The three typed lists are written back to back without element class names; a null list
        // reads back null and an empty list reads back empty.
        dest.writeTypedList(this.contentDetail);
        dest.writeTypedList(this.modelList);
        dest.writeTypedList(this.recommendArtcleList);
        // Each boolean becomes one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.vid);
        dest.writeString(this.shareLink);
        dest.writeString(this.videoSize);
        dest.writeInt(this.coverType);
        dest.writeInt(this.templetType);
        dest.writeInt(this.browseCount);
        // mutiUrlVo comes last, so a field appended after it needs matching new lines at the end
        // of both this method and the constructor.
        dest.writeParcelable(this.mutiUrlVo, flags);
    }

    /**
     * The default constructor leaves numbers at 0, booleans false and references null, and
     * writeToParcel can serialize every one of those values.
     */
    public ArticleSourceEntity() {
    }

    /**
     * CREATOR calls this with a Parcel positioned at data from writeToParcel; the reads must run
     * in the same order and with the same widths, int, long, string, list or byte.
     */
    protected ArticleSourceEntity(Parcel in) {
        this.articleId = in.readInt();
        this.author = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
        this.bizType = in.readInt();
        this.brief = in.readString();
        this.cTime = in.readLong();
        this.duration = in.readString();
        this.isDelayPush = in.readInt();
        this.isTop = in.readInt();
        this.posters = in.readString();
        this.pushTime = in.readLong();
        this.pushTimeStr = in.readString();
        this.source = in.readString();
        this.state = in.readInt();
        this.sysUserId = in.readInt();
        this.title = in.readString();
        this.up = in.readInt();
        this.videoUrl = in.readString();
        // Each list is rebuilt with its own element type's CREATOR, because writeTypedList stored
        // no class names.
        this.contentDetail = in.createTypedArrayList(ContentDetailBean.CREATOR);
        this.modelList = in.createTypedArrayList(ModelListBean.CREATOR);
        this.recommendArtcleList = in.createTypedArrayList(RecommendArtcleListBean.CREATOR);
        this.isCollection = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.vid = in.readString();
        this.shareLink = in.readString();
        this.videoSize = in.readString();
        this.coverType = in.readInt();
        this.templetType = in.readInt();
        this.browseCount = in.readInt();
        // DefinitionUrlEntity's class loader lets readParcelable resolve the class name that
        // writeParcelable wrote.
        this.mutiUrlVo = in.readParcelable(DefinitionUrlEntity.class.getClassLoader());
    }

    /**
     * This is the static factory Android finds by name to unparcel this type; newArray just
     * allocates an array of nulls.
     */
    public static final Creator<ArticleSourceEntity> CREATOR = new Creator<ArticleSourceEntity>() {
        @Override
        public ArticleSourceEntity createFromParcel(Parcel source) {
            return new ArticleSourceEntity(source);
        }

        @Override
        public ArticleSourceEntity[] newArray(int size) {
            return new ArticleSourceEntity[size];
        }
    };
}
