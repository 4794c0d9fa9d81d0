/*
 * Declares the calls behind a car search screen: a keyword history, car results given as a first
 * set or an appended one, and three display states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;

import java.util.List;

public interface SearchResultView extends ApiCallback {
    void showHistoryKeywords(List<String> searchKeywordList);

    /**
     * Pairs the entry list with a SearchResultCarEntity, the same pairing appendCarSearchResult
     * takes.
     */
    void showCarSearchResult(List<SearchListEntity> searchListEntityList, SearchResultCarEntity searchResultCarEntity);

    void appendCarSearchResult(List<SearchListEntity> searchListEntityList, SearchResultCarEntity searchResultCarEntity);

    void showLoading();

    void showContent();

    void showEmpty();
}
