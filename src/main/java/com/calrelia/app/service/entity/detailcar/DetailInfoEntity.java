/*
 * Combines several DetailInfoEntity objects, each holding a list of CarDetailEntity rows, into one
 * list of rows that line up the same row across all of them. getCarList walks the rows of the
 * first entity. For each row it asks getTitleList to collect the title and car id found at that
 * row index in every entity. It also gives each row a position from a counter that restarts after
 * rows of type 2. carDetail itself is parcelled as a plain list.
 */
package com.calrelia.app.service.entity.detailcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.CarDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细参数的整体实体
 */
public class DetailInfoEntity extends BaseMarker implements Parcelable {

    private List<CarDetailEntity> carDetail;

    public List<CarDetailEntity> getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(List<CarDetailEntity> carDetail) {
        this.carDetail = carDetail;
    }

    /**
     * 按第一个实体的条目生成每行的数据, 每行带有所有实体在该位置的标题
     */
    public List<CarDetailEntity> getCarList(List<DetailInfoEntity> entitys) {
        // Null input, empty input and a null first element all return null rather than an empty
        // list.
        if (entitys == null) {
            return null;
        }
        if (entitys.size() == 0) {
            return null;
        }
        List<CarDetailEntity> cars = new ArrayList<>();
        // Only the first entity decides how many rows there are and what type each one has. Extra
        // rows in later entities are dropped, and shorter entities add no title to rows past their
        // end.
        DetailInfoEntity info = entitys.get(0);
        if (info == null) {
            return null;
        }
        List<CarDetailEntity> fillCars = info.getCarDetail();
        // Counter for setPosition. A type-2 row takes the running count and the row after it
        // restarts at 2. For example, types 1,1,2,1,2,1 give positions 0,1,2,2,3,2.
        int offset = 0;
        if (fillCars != null && fillCars.size() != 0) {
            //外层轮询车辆数据
            for (int i = 0; i < fillCars.size(); i++) {
                CarDetailEntity car = fillCars.get(i);
                // A null row yields no item and does not advance the counter. Because i still
                // advances, later rows keep pairing with index i in the other entities.
                if (car != null) {
                    CarDetailEntity carItem = new CarDetailEntity();
                    //设置类型
                    carItem.setType(car.getType());
                    //添加标题
                    carItem.setDatas(getTitleList(i, entitys));
                    carItem.setPosition(offset);
                    if (car.getType() == 2) {
                        offset = 1;
                    }
                    offset++;
                    cars.add(carItem);
                }
            }
            // A first entity with no rows falls through to null, the same result callers get for
            // bad input.
            return cars;
        }
        return null;
    }

    /**
     * 得到标题层的对象
     */
    private List<CarValueInfoEntity> getTitleList(int index, List<DetailInfoEntity> carDetails) {
        if (carDetails == null) {
            return null;
        }
        if (carDetails.size() == 0) {
            return null;
        }
        // Adds one CarValueInfoEntity per entity whose list reaches index, in the order of
        // carDetails. For example, entities with 5, 2 and 5 rows and index 3 yield two titles.
        List<CarValueInfoEntity> titleLists = new ArrayList<>();
        for (DetailInfoEntity detail : carDetails) {
            List<CarDetailEntity> info = detail.getCarDetail();
            if (info == null) {
                continue;
            }
            if (info.size() == 0) {
                continue;
            }
            // Only the element at index is used, and an index past the end of this list adds
            // nothing.
            for (int i = 0; i < info.size(); i++) {
                if (i == index) {
                    CarValueInfoEntity valueMode = new CarValueInfoEntity();
                    // Only the title and car id are copied; the CarDetailEntity row itself is not
                    // kept.
                    valueMode.setName(info.get(i).getTitle());
                    valueMode.setCarId(info.get(i).getCarId());
                    titleLists.add(valueMode);
                }
            }
        }
        return titleLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, so the read side needs a class loader that
        // can find CarDetailEntity.
        dest.writeList(this.carDetail);
    }

    public DetailInfoEntity() {
    }

    protected DetailInfoEntity(Parcel in) {
        // readList appends into an existing list, so one has to be created before the read.
        this.carDetail = new ArrayList<CarDetailEntity>();
        in.readList(this.carDetail, CarDetailEntity.class.getClassLoader());
    }

    public static final Creator<DetailInfoEntity> CREATOR = new Creator<DetailInfoEntity>() {
        @Override
        public DetailInfoEntity createFromParcel(Parcel source) {
            return new DetailInfoEntity(source);
        }

        @Override
        public DetailInfoEntity[] newArray(int size) {
            return new DetailInfoEntity[size];
        }
    };
}
