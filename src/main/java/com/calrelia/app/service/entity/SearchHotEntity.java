/*
 * Describes one row of the search home screen. The type code says what kind of row it is, and the
 * four-argument constructor fills all fields at once.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A row of the search home: type 1 hot title, 2 hot keywords, 3 history keyword, 4 history title.
 */
public class SearchHotEntity extends BaseMarker {
    private String title;
    /**
     * Row kind, 1 to 4 as listed in the class note; nothing here checks the range.
     */
    private int type;
    /**
     * Keywords of a hot-keywords row; null until set.
     */
    private List<String> hotList;
    private String keyWords;

    public SearchHotEntity() {
    }

    public SearchHotEntity(String title, int type, List<String> hotList, String keyWords) {
        this.title = title;
        this.type = type;
        this.hotList = hotList;
        this.keyWords = keyWords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getHotList() {
        return hotList;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

}
