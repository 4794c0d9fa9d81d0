/*
 * Holds one page of article results from a search, with its page number and page count, as a plain
 * data holder without Parcel support.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * "articlePage" of search/so: a page of articles.
 */
public class SearchArticleResultEntity extends BaseMarker {
    private int pageNo;
    private int totalPage;
    /**
     * Article rows of this page; null until set.
     */
    private List<HomeColumnInfoEntity> list;

    public SearchArticleResultEntity() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<HomeColumnInfoEntity> getList() {
        return list;
    }

    public void setList(List<HomeColumnInfoEntity> list) {
        this.list = list;
    }

}
