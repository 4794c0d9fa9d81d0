/*
 * Holds one instruction row (type, menu name, name, price, index and title id) together with a
 * list of CarDetailInfoEntity, a list of CarDetailInfoItemEntity and one CarDetailInfoItemEntity,
 * and can be flattened into an Android Parcel and rebuilt from it. writeToParcel and the Parcel
 * constructor form a strict pair. The constructor must read values in exactly the order they were
 * written: type, menuName, name, price, index, titleId, menuLists, titleInfoList, menuItemInfo. A
 * new field therefore has to be added at the same position in both. Android rebuilds instances
 * through CREATOR, which calls that constructor.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class InstructionEntity extends BaseMarker implements Parcelable {
    private int titleId;
    private int type;
    private String name;
    private String price;

    private String menuName;
    private int index;
    private List<CarDetailInfoEntity> menuLists;
    private CarDetailInfoItemEntity menuItemInfo;

    public InstructionEntity() {
    }

    /**
     * Builds a row in one call. titleId stays 0, and menuLists, titleInfoList and menuItemInfo
     * stay null until their setters are used.
     */
    public InstructionEntity(int type, String menuName, String name, String price, int index) {
        this.type = type;
        this.menuName = menuName;
        this.name = name;
        this.price = price;
        this.index = index;
    }

    /**
     * Although declared after the constructors, this list is part of the parcel layout, written
     * and read between menuLists and menuItemInfo.
     */
    private List<CarDetailInfoItemEntity> titleInfoList;

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<CarDetailInfoEntity> getMenuLists() {
        return menuLists;
    }

    public void setMenuLists(List<CarDetailInfoEntity> menuLists) {
        this.menuLists = menuLists;
    }

    public CarDetailInfoItemEntity getMenuItemInfo() {
        return menuItemInfo;
    }

    public void setMenuItemInfo(CarDetailInfoItemEntity menuItemInfo) {
        this.menuItemInfo = menuItemInfo;
    }

    public List<CarDetailInfoItemEntity> getTitleInfoList() {
        return titleInfoList;
    }

    public void setTitleInfoList(List<CarDetailInfoItemEntity> titleInfoList) {
        this.titleInfoList = titleInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.menuName);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeInt(this.index);
        dest.writeInt(this.titleId);
        // writeTypedList writes a marker for a null list, so the reading side gets null back
        // rather than an empty list. Elements are written without class names, so they are rebuilt
        // strictly as CarDetailInfoEntity.
        dest.writeTypedList(this.menuLists);
        dest.writeTypedList(this.titleInfoList);
        // writeParcelable records the object's class name before its contents, which lets the
        // reader locate the matching CREATOR.
        dest.writeParcelable(this.menuItemInfo, flags);
    }

    protected InstructionEntity(Parcel in) {
        // Reads mirror the write order exactly; swapping two int reads would not fail, it would
        // silently swap their values.
        this.type = in.readInt();
        this.menuName = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.index = in.readInt();
        this.titleId = in.readInt();
        this.menuLists = in.createTypedArrayList(CarDetailInfoEntity.CREATOR);
        this.titleInfoList = in.createTypedArrayList(CarDetailInfoItemEntity.CREATOR);
        // The class loader is used to resolve the class name that writeParcelable stored.
        this.menuItemInfo = in.readParcelable(CarDetailInfoItemEntity.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one entity and newArray to allocate typed arrays.
     */
    public static final Creator<InstructionEntity> CREATOR = new Creator<InstructionEntity>() {
        @Override
        public InstructionEntity createFromParcel(Parcel source) {
            return new InstructionEntity(source);
        }

        @Override
        public InstructionEntity[] newArray(int size) {
            return new InstructionEntity[size];
        }
    };
}
