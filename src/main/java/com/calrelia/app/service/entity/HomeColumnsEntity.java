/*
 * Describes one home column: a boxed Long pid, a column id, an isMove int, a name, a picture
 * string, a sort value seq and a list position. It can be built empty, from all seven values, or
 * from a Parcel. toString prints every field for logging. The fields are parcelled in declaration
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class HomeColumnsEntity extends BaseMarker implements Parcelable {
    /**
     * pid is a boxed Long, so it can be null, unlike the int fields, which default to 0.
     */
    private Long pid;
    /**
     * 栏目Id
     */
    private int columnsId;
    private int isMove;
    /**
     * 栏目名称
     */
    private String name;
    /**
     * 图标
     */
    private String pic;
    /**
     * 排序
     */
    private int seq;

    /**
     * 列表显示顺序
     */
    private int position;

    public HomeColumnsEntity() {
    }

    public int getColumnsId() {
        return columnsId;
    }

    public void setColumnsId(int columnsId) {
        this.columnsId = columnsId;
    }

    public int getIsMove() {
        return isMove;
    }

    public void setIsMove(int isMove) {
        this.isMove = isMove;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as 'null' and can be
        // told apart from other values.
        return "HomeColumnsEntity{" +
                "pid=" + pid +
                ", columnsId=" + columnsId +
                ", isMove=" + isMove +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                ", seq=" + seq +
                ", position=" + position +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used here because pid may be null. It writes a type tag before the value,
        // so both null and a Long survive the round trip.
        dest.writeValue(this.pid);
        dest.writeInt(this.columnsId);
        dest.writeInt(this.isMove);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(this.seq);
        dest.writeInt(this.position);
    }

    protected HomeColumnsEntity(Parcel in) {
        // readValue returns an Object, and the cast turns it back into a Long. A null written
        // earlier reads back as null, and casting null is allowed.
        this.pid = (Long) in.readValue(Long.class.getClassLoader());
        this.columnsId = in.readInt();
        this.isMove = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.seq = in.readInt();
        this.position = in.readInt();
    }

    /**
     * Sets all seven fields, taking them in declaration order. pid is boxed, so a caller can pass
     * null for it.
     */
    public HomeColumnsEntity(Long pid, int columnsId, int isMove, String name, String pic, int seq,
                             int position) {
        this.pid = pid;
        this.columnsId = columnsId;
        this.isMove = isMove;
        this.name = name;
        this.pic = pic;
        this.seq = seq;
        this.position = position;
    }

    public static final Creator<HomeColumnsEntity> CREATOR = new Creator<HomeColumnsEntity>() {
        @Override
        public HomeColumnsEntity createFromParcel(Parcel source) {
            return new HomeColumnsEntity(source);
        }

        @Override
        public HomeColumnsEntity[] newArray(int size) {
            return new HomeColumnsEntity[size];
        }
    };
}
