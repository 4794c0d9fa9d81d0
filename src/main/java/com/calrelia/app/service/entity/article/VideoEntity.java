/*
 * Holds the playback state of one video (image, URL, title, positions, two flags and a nested
 * DefinitionUrlEntity), with getters and setters, and moves it between components as an Android
 * Parcel. Field defaults apply only to the no-arg constructor. An instance rebuilt from a Parcel
 * through CREATOR takes every value, defaults included, from what writeToParcel wrote. Reading
 * mirrors writing field by field, so the two must change together.
 */
package com.calrelia.app.service.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.DefinitionUrlEntity;

public class VideoEntity extends BaseMarker implements Parcelable {
    /**
     * Starts at 1, and isFirstPlayer starts at true, for new instances; the Parcel constructor
     * overwrites both with the written values.
     */
    private int videoState = 1;
    private String videoImg;//默认图或预览图
    private String videoUrl;//视频播放地址
    private String title;//视频标题
    private int currentPosition;//视频播放位置
    /**
     * Nothing here ties durationPosition or progress to currentPosition; each one is stored
     * exactly as set.
     */
    private int durationPosition;
    private int progress;
    private String vid;
    private boolean isContinue = false; //是否继续播放

    private boolean isFirstPlayer = true;

    private DefinitionUrlEntity mutiUrlVo;

    public VideoEntity() {
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getDurationPosition() {
        return durationPosition;
    }

    public void setDurationPosition(int durationPosition) {
        this.durationPosition = durationPosition;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public boolean isFirstPlayer() {
        return isFirstPlayer;
    }

    public void setFirstPlayer(boolean firstPlayer) {
        isFirstPlayer = firstPlayer;
    }

    public DefinitionUrlEntity getMutiUrlVo() {
        return mutiUrlVo;
    }

    public void setMutiUrlVo(DefinitionUrlEntity mutiUrlVo) {
        this.mutiUrlVo = mutiUrlVo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoState);
        dest.writeString(this.videoImg);
        dest.writeString(this.videoUrl);
        dest.writeString(this.title);
        dest.writeInt(this.currentPosition);
        dest.writeInt(this.durationPosition);
        dest.writeInt(this.progress);
        dest.writeString(this.vid);
        // The two booleans go as single bytes, isContinue before isFirstPlayer. Swapping them here
        // but not in the constructor would exchange their values.
        dest.writeByte(this.isContinue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstPlayer ? (byte) 1 : (byte) 0);
        // Written last, with its class name, so the reader can find the matching CREATOR; a null
        // mutiUrlVo is read back as null.
        dest.writeParcelable(this.mutiUrlVo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected VideoEntity(Parcel in) {
        this.videoState = in.readInt();
        this.videoImg = in.readString();
        this.videoUrl = in.readString();
        this.title = in.readString();
        this.currentPosition = in.readInt();
        this.durationPosition = in.readInt();
        this.progress = in.readInt();
        this.vid = in.readString();
        // A non-zero byte means true, which matches the 1 and 0 bytes written above.
        this.isContinue = in.readByte() != 0;
        this.isFirstPlayer = in.readByte() != 0;
        // The class loader of DefinitionUrlEntity resolves the class name that writeParcelable
        // recorded.
        this.mutiUrlVo = in.readParcelable(DefinitionUrlEntity.class.getClassLoader());
    }

    /**
     * Android needs this static field named CREATOR to rebuild VideoEntity objects and arrays from
     * a Parcel.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
