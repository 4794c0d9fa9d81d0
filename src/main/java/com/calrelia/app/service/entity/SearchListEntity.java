/*
 * Holds one row of the search result list. type gives the row kind, and whichever of title,
 * carInfo and articleInfo is not set stays null.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * A row of the search result list: a car (carInfo), an article (articleInfo) or a title.
 */
public class SearchListEntity extends BaseMarker {
    /**
     * Row kind; nothing in this class ties a value to carInfo or articleInfo, so check type before
     * using either.
     */
    private int type;
    private String title;
    private CarSeriesEntity carInfo;
    private HomeColumnInfoEntity articleInfo;

    public SearchListEntity() {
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

    public CarSeriesEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarSeriesEntity carInfo) {
        this.carInfo = carInfo;
    }

    public HomeColumnInfoEntity getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(HomeColumnInfoEntity articleInfo) {
        this.articleInfo = articleInfo;
    }

}
