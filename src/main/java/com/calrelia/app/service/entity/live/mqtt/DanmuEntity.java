/*
 * A single barrage message with its kind, text, replay position and sender name. toJson turns it
 * into a JSON string through Gson for sending, and Parcelable support lets it move between Android
 * components. The two forms are independent: Gson maps fields by name, while the Parcel form
 * depends on the order of writes and reads.
 */
package com.calrelia.app.service.entity.live.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.google.gson.Gson;

/**
 * A barrage message: type 1 live, 2 replay; timelost is the replay position (-1 live).
 * Sent as JSON text.
 */
public class DanmuEntity extends BaseMarker implements Parcelable {
    private int type;
    private String text;
    private int timelost;
    private String userName;

    public DanmuEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTimelost() {
        return timelost;
    }

    public void setTimelost(int timelost) {
        this.timelost = timelost;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a new Gson on each call and serialises the four fields by name. A null text or
     * userName is left out of the JSON, because Gson skips null fields by default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.timelost);
        dest.writeString(this.userName);
    }

    protected DanmuEntity(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.timelost = in.readInt();
        this.userName = in.readString();
    }

    public static final Creator<DanmuEntity> CREATOR = new Creator<DanmuEntity>() {
        @Override
        public DanmuEntity createFromParcel(Parcel source) {
            return new DanmuEntity(source);
        }

        @Override
        public DanmuEntity[] newArray(int size) {
            return new DanmuEntity[size];
        }
    };
}
