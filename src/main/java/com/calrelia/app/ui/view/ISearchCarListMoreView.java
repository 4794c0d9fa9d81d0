/*
 * Callbacks for a "more cars" search list with initial and paged loads and error and empty states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;

import java.util.List;

public interface ISearchCarListMoreView extends IBaseView {
    void showLoadError();

    void showError();

    void showEmpty();

    void initData(List<SearchListEntity> result, SearchResultCarEntity searchResultCarEntity);

    void loadData(List<SearchListEntity> result, SearchResultCarEntity searchResultCarEntity);

    /**
     * Refresh passes only strings, unlike the entity-based initial and paged loads.
     */
    void refreshData(List<String> result);
}
