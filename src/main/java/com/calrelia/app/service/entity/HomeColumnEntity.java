/*
 * Groups a list of HomeColumnInfoEntity items under one int showType and makes the group
 * Parcelable. showType is written before the list and is read back first.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.ArrayList;
import java.util.List;

public class HomeColumnEntity extends BaseMarker implements Parcelable {
    private int showType;

    private List<HomeColumnInfoEntity> data;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<HomeColumnInfoEntity> getData() {
        return data;
    }

    public void setData(List<HomeColumnInfoEntity> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showType);
        // writeList writes each element through the generic value path, tagging it with its class
        // name, unlike the typed list used in ColumnsRecommendEntity. That is why the constructor
        // must pass a class loader that can find HomeColumnInfoEntity.
        dest.writeList(this.data);
    }

    public HomeColumnEntity() {
    }

    protected HomeColumnEntity(Parcel in) {
        this.showType = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first. After
        // reading, data is this new list, possibly empty, and not null.
        this.data = new ArrayList<HomeColumnInfoEntity>();
        in.readList(this.data, HomeColumnInfoEntity.class.getClassLoader());
    }

    public static final Creator<HomeColumnEntity> CREATOR = new Creator<HomeColumnEntity>() {
        @Override
        public HomeColumnEntity createFromParcel(Parcel source) {
            return new HomeColumnEntity(source);
        }

        @Override
        public HomeColumnEntity[] newArray(int size) {
            return new HomeColumnEntity[size];
        }
    };
}
