/*
 * Hands recommended columns to a screen as a bare list or with a PageEntity, plus refresh, empty
 * and paging calls.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public interface ColumnsRecommendView extends ApiCallback {
    void showRecommendColumns(List<ColumnsRecommendEntity> recommendColumnsList);

    void showRecommendColumnsPage(List<ColumnsRecommendEntity> recommendColumnsList, PageEntity pageEntity);

    void appendRecommendColumns(List<ColumnsRecommendEntity> recommendColumnsList, PageEntity pageEntity);

    void hideRefresh();

    void showEmpty();

    /**
     * The one call here that returns a value, letting the caller ask the screen whether further
     * pages remain.
     */
    boolean hasMoreData();


}
