/*
 * A tree node of administrative regions. Each entity holds its own code, name, centre and level
 * plus a list of child regions of the same type, so a whole hierarchy nests under one root. It is
 * not Parcelable, so it is passed by reference.
 */
package com.calrelia.app.service.entity.local;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A region of amap/list: {adcode,name,center:"lng,lat",level,districts:[...]}; type is the
 * picker row type.
 */
public class RegionEntity extends BaseMarker {
    private String adcode;
    private String name;
    private String center;
    private String level;
    /**
     * Recursion ends where this list is null or empty, so code that walks the tree must check for
     * both.
     */
    private List<RegionEntity> districts;
    private int type;

    public RegionEntity() {
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<RegionEntity> getDistricts() {
        return districts;
    }

    public void setDistricts(List<RegionEntity> districts) {
        this.districts = districts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
