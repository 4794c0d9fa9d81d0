/*
 * Holds a profile from a third-party sign-in and carries it between screens in a Parcel, as two
 * ints followed by three strings in a fixed order. The class only stores values: the loginType and
 * gender codes are not checked here, so any int is accepted.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Profile from a third-party sign-in (loginType 2 WeChat, 3 Weibo, 4 QQ; gender 1, 2, 3), sent
 * to member/login and handed to the bind-phone page.
 */
public class OuthorUserInfo extends BaseMarker implements Parcelable {
    /**
     * Plain int code; 0 until set, which is none of the listed sign-in types.
     */
    private int loginType;
    private int gender;
    private String nikeName;
    private String uid;
    private String pic;

    public OuthorUserInfo() {
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order loginType, gender, nikeName, uid, pic must match the constructor.
        // loginType and gender are both ints, so swapping them would pass without error but mix up
        // the values.
        dest.writeInt(this.loginType);
        dest.writeInt(this.gender);
        dest.writeString(this.nikeName);
        dest.writeString(this.uid);
        dest.writeString(this.pic);
    }

    /**
     * Reads back in the same order, one value per call.
     */
    protected OuthorUserInfo(Parcel in) {
        this.loginType = in.readInt();
        this.gender = in.readInt();
        this.nikeName = in.readString();
        this.uid = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<OuthorUserInfo> CREATOR = new Creator<OuthorUserInfo>() {
        @Override
        public OuthorUserInfo createFromParcel(Parcel source) {
            return new OuthorUserInfo(source);
        }

        @Override
        public OuthorUserInfo[] newArray(int size) {
            return new OuthorUserInfo[size];
        }
    };
}
