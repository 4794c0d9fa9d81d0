/*
 * Holds one name/info line of a car's short specification and passes it through a Parcel as two
 * strings, name then info.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A name/info pair of a car's short specification (simpleDetailArray of car/list).
 */
public class SimpleDetailArrayBean extends BaseMarker implements Parcelable {
    /**
     * Either string may be null; writeString and readString carry a null through unchanged.
     */
    private String name;
    private String info;

    public SimpleDetailArrayBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name is written before info, and the constructor reads them in that order. Since both
        // are strings, changing the order on one side would not fail but would exchange label and
        // value.
        dest.writeString(this.name);
        dest.writeString(this.info);
    }

    protected SimpleDetailArrayBean(Parcel in) {
        this.name = in.readString();
        this.info = in.readString();
    }

    /**
     * Used by the platform, and by any list read with createTypedArrayList, to rebuild instances.
     */
    public static final Creator<SimpleDetailArrayBean> CREATOR = new Creator<SimpleDetailArrayBean>() {
        @Override
        public SimpleDetailArrayBean createFromParcel(Parcel source) {
            return new SimpleDetailArrayBean(source);
        }

        @Override
        public SimpleDetailArrayBean[] newArray(int size) {
            return new SimpleDetailArrayBean[size];
        }
    };
}
