/*
 * Carries the title, source path and playback state of one article audio block, and is Parcelable.
 * Its setters are updated from outside as playback moves, and the entity does no timing or
 * checking of its own, so progress, currentPosition and durationPosition hold whatever the caller
 * last stored. writeToParcel and the Parcel constructor mirror each other field by field: two
 * strings followed by four ints.
 */
package com.calrelia.app.service.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Playback state of an audio block of an article.
 */
public class AudioEntity extends BaseMarker implements Parcelable {
    private String title;
    private String path;
    private int state;
    private int progress;
    private int currentPosition;
    private int durationPosition;

    public AudioEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is title, path, state, progress, currentPosition, durationPosition. A new field
     * must be added at the same place in the Parcel constructor, or every later value is read into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeInt(this.state);
        dest.writeInt(this.progress);
        dest.writeInt(this.currentPosition);
        dest.writeInt(this.durationPosition);
    }

    protected AudioEntity(Parcel in) {
        this.title = in.readString();
        this.path = in.readString();
        this.state = in.readInt();
        this.progress = in.readInt();
        this.currentPosition = in.readInt();
        this.durationPosition = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to unparcel this type; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel source) {
            return new AudioEntity(source);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };
}
