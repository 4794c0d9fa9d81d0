/*
 * Describes one selectable definition option: a display name, a selected flag, an int type and a
 * qualityType string, with Parcel support so it can travel between Android components. The fields
 * are written in the order name, selected, type, qualityType. The Parcel constructor reads them
 * back in exactly that order, so reordering one side without the other would put values into the
 * wrong fields.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class DefinitionEntity extends BaseMarker implements Parcelable {
    /**
     * 清晰度
     */
    public String name;
    /**
     * 是否选中
     */
    private boolean selected;

    private int type;

    private String qualityType;

    public DefinitionEntity() {
    }

    /**
     * Builds an option directly in code from its name, selected state and type. qualityType is
     * left null here and has to be set separately with setQualityType.
     */
    public DefinitionEntity(String name, boolean selected, int type) {
        this.name = name;
        this.selected = selected;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.qualityType);
    }

    protected DefinitionEntity(Parcel in) {
        this.name = in.readString();
        // selected was written as one byte, so any nonzero byte restores it as true.
        this.selected = in.readByte() != 0;
        this.type = in.readInt();
        // readString returns null when null was written, so an unset qualityType stays null after
        // the round trip.
        this.qualityType = in.readString();
    }

    public static final Creator<DefinitionEntity> CREATOR = new Creator<DefinitionEntity>() {
        @Override
        public DefinitionEntity createFromParcel(Parcel source) {
            return new DefinitionEntity(source);
        }

        @Override
        public DefinitionEntity[] newArray(int size) {
            return new DefinitionEntity[size];
        }
    };
}
