/*
 * Declares the calls behind a combined search screen: a keyword history, hot searches, and article
 * results given as a first set or an appended one.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.service.entity.SearchListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索
 */

public interface SearchArticleView extends ApiCallback {

    void showKeywords(ArrayList<String> searchHistoryList);

    void showHotSearches(List<SearchHotEntity> searchHotList);

    /**
     * Each result call pairs the list of entries with a SearchArticleResultEntity, as
     * appendArticleSearchResult does too.
     */
    void showArticleSearchResult(List<SearchListEntity> searchListEntityList, SearchArticleResultEntity searchArticleResultEntity);

    void appendArticleSearchResult(List<SearchListEntity> searchListEntityList, SearchArticleResultEntity searchArticleResultEntity);

    void showMessage(String msg);

    void showLoading();

    void showContent();

    void showEmpty();

    void showNetworkError();
}
