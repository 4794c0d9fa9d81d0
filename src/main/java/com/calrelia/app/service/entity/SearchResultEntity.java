/*
 * Bundles the two result pages of one search, cars and articles, beside the reply message. Each
 * page carries its own pageNo and totalPage.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

/**
 * Result of search/so: {"message","modelPage":{...},"articlePage":{...}}.
 */
public class SearchResultEntity extends BaseMarker {
    private String message;
    /**
     * Null until set, like articlePage.
     */
    private SearchResultCarEntity modelPage;
    private SearchArticleResultEntity articlePage;

    public SearchResultEntity() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SearchResultCarEntity getModelPage() {
        return modelPage;
    }

    public void setModelPage(SearchResultCarEntity modelPage) {
        this.modelPage = modelPage;
    }

    public SearchArticleResultEntity getArticlePage() {
        return articlePage;
    }

    public void setArticlePage(SearchArticleResultEntity articlePage) {
        this.articlePage = articlePage;
    }

}
