/*
 * Callbacks that a search screen implements. They cover hot search terms, the first result page
 * with its result summary, the loading, error and empty states, appended pages with their own
 * load-more error, and showing a search for a keyword.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.service.entity.SearchListEntity;

import java.util.List;

public interface ISearchView extends IBaseView {
    void setHotDatas(List<SearchHotEntity> listEntityList);

    void setSearchList(List<SearchListEntity> listEntityList, SearchArticleResultEntity resultEntity);

    void showSearchLoading();

    void showSearchError();

    void showSearchEmpty();

    void loadMoreSearchLists(List<SearchListEntity> listEntityList, SearchArticleResultEntity resultEntity);

    void showSearch(String keyword);

    void loadMoreError();


}
