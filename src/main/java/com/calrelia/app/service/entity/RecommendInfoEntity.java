package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * A tab or row of the category pages: name, row type and background colour.
 */
public class RecommendInfoEntity extends BaseMarker {
    private String name;
    private int type;
    private int bgColor;

    public RecommendInfoEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

}
