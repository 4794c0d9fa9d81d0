/*
 * Callbacks for a paged home tab list: initial data, appended pages with page info, refreshed data
 * without page info, and error states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public interface IHomeTabView extends IBaseView {
    void loadError();

    /**
     * The only member here that returns a value, reporting whether the view is refreshing.
     */
    boolean getRefreshing();

    void setHomeTabItemData(List<ColumnsRecommendEntity> result, PageEntity pageInfo);

    void netErrorAction();

    void loadmoreTabList(List<ColumnsRecommendEntity> result, PageEntity pageInfo);

    void setRefreshTabList(List<ColumnsRecommendEntity> result);
}
