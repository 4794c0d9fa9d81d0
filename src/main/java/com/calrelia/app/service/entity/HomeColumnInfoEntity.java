/*
 * Represents one content item shown in a home column. It holds an article id, a biz type, text,
 * poster and cover fields, an author, like and collection counts with their flags, member
 * pictures, layout ints and a DefinitionUrlEntity of video URLs. writeToParcel writes all
 * twenty-two fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order, so adding or moving a field means editing both in step. The nested author and mutiUrlVo
 * objects are written and rebuilt through their own Parcelable code.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class HomeColumnInfoEntity extends BaseMarker implements Parcelable {
    private int articleId;
    private int bizType;
    private String brief;
    /**
     * duration is kept as a string rather than a number and is passed through unchanged.
     */
    private String duration;
    private String posters;
    private String title;
    private String shareLink;
    private AuthorInfoEntity author;


    /**
     * The like count and the like flag are separate fields with separate setters. Each is
     * parcelled on its own, so changing one leaves the other as it was.
     */
    private int likeCount;
    private boolean isLike;

    private int collectionCount;
    private boolean isCollection;

    /**
     * memberPic is written with writeStringList and rebuilt as an ArrayList by
     * createStringArrayList.
     */
    private List<String> memberPic;

    /**
     * selected is public, so code can change it directly as well as through setSelected. Either
     * way, it is parcelled as one byte.
     */
    public boolean selected;

    private int isTop;
    private int coverType;
    private String coverUrl;
    private String coverVid;
    private int templetType;
    private String carouselPic;

    /**
     * custom is a plain string that this class only stores and parcels; it never parses it.
     */
    private String custom;

    /**
     * 多清晰度视频的url
     */
    private DefinitionUrlEntity mutiUrlVo;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AuthorInfoEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfoEntity author) {
        this.author = author;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public List<String> getMemberPic() {
        return memberPic;
    }

    public void setMemberPic(List<String> memberPic) {
        this.memberPic = memberPic;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverVid() {
        return coverVid;
    }

    public void setCoverVid(String coverVid) {
        this.coverVid = coverVid;
    }

    public int getTempletType() {
        return templetType;
    }

    public void setTempletType(int templetType) {
        this.templetType = templetType;
    }

    public String getCarouselPic() {
        return carouselPic;
    }

    public void setCarouselPic(String carouselPic) {
        this.carouselPic = carouselPic;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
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

    /**
     * The write order here is the contract with the Parcel constructor. A Parcel carries no field
     * names, so ints, strings, nested Parcelables, flag bytes and the string list must appear in
     * the same sequence there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeInt(this.bizType);
        dest.writeString(this.brief);
        dest.writeString(this.duration);
        dest.writeString(this.posters);
        dest.writeString(this.title);
        // writeParcelable stores the class name before the author's own fields. A null author is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.author, flags);
        // The parcel order differs from the declaration order: the collection flag and count come
        // before the like flag and count. The constructor follows this parcel order.
        dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collectionCount);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeCount);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareLink);
        // writeStringList writes a marker for a null list, and createStringArrayList turns that
        // marker back into null.
        dest.writeStringList(this.memberPic);
        dest.writeInt(this.isTop);
        dest.writeInt(this.coverType);
        dest.writeString(this.coverUrl);
        dest.writeString(this.coverVid);
        dest.writeInt(this.templetType);
        dest.writeString(this.carouselPic);
        dest.writeString(this.custom);
        dest.writeParcelable(this.mutiUrlVo, flags);
    }

    public HomeColumnInfoEntity() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. For example, the seventh item
     * is author, so any misordered read before it would make readParcelable consume bytes meant
     * for another field.
     */
    protected HomeColumnInfoEntity(Parcel in) {
        this.articleId = in.readInt();
        this.bizType = in.readInt();
        this.brief = in.readString();
        this.duration = in.readString();
        this.posters = in.readString();
        this.title = in.readString();
        // The class loader lets readParcelable locate the CREATOR of AuthorInfoEntity.
        this.author = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
        // Flag bytes are decoded so that any nonzero byte means true.
        this.isCollection = in.readByte() != 0;
        this.collectionCount = in.readInt();
        this.isLike = in.readByte() != 0;
        this.likeCount = in.readInt();
        this.selected = in.readByte() != 0;
        this.shareLink = in.readString();
        this.memberPic = in.createStringArrayList();
        this.isTop = in.readInt();
        this.coverType = in.readInt();
        this.coverUrl = in.readString();
        this.coverVid = in.readString();
        this.templetType = in.readInt();
        this.carouselPic = in.readString();
        this.custom = in.readString();
        this.mutiUrlVo = in.readParcelable(DefinitionUrlEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances.
     * ColumnsRecommendEntity also passes it to createTypedArrayList.
     */
    public static final Creator<HomeColumnInfoEntity> CREATOR = new Creator<HomeColumnInfoEntity>() {
        @Override
        public HomeColumnInfoEntity createFromParcel(Parcel source) {
            return new HomeColumnInfoEntity(source);
        }

        @Override
        public HomeColumnInfoEntity[] newArray(int size) {
            return new HomeColumnInfoEntity[size];
        }
    };
}
