/*
 * Holds one page of car series found by a search, with the total match count and the paging
 * numbers.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * "modelPage" of search/so: a page of car series; count is the number of matches.
 */
public class SearchResultCarEntity extends BaseMarker {
    /**
     * Total matches across all pages, which can be larger than the size of this page's list.
     */
    private int count;
    private int pageNo;
    private int totalPage;
    private List<CarSeriesEntity> list;

    public SearchResultCarEntity() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public List<CarSeriesEntity> getList() {
        return list;
    }

    public void setList(List<CarSeriesEntity> list) {
        this.list = list;
    }

}
