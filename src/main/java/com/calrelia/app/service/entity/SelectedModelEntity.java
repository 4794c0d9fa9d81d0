/*
 * Holds one row of the model picker as a plain data holder: a type code plus either a title or a
 * car structure.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * A row of the model picker: a title (type 7) or a car (type 6, carInfo).
 */
public class SelectedModelEntity extends BaseMarker {
    private int type;
    private String title;
    /**
     * Null until set; the class note ties it to type 6 rows.
     */
    private CarSeriesStructureEntity carInfo;

    public SelectedModelEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CarSeriesStructureEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarSeriesStructureEntity carInfo) {
        this.carInfo = carInfo;
    }

}
