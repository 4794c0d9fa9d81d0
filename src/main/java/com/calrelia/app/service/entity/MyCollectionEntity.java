/*
 * Wraps a HomeColumnInfoEntity article with a selected flag. Because selected is public, it can be
 * changed directly or through setSelected, and both write the same field.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;

public class MyCollectionEntity extends BaseMarker {
    public boolean selected;
    private HomeColumnInfoEntity article;

    public HomeColumnInfoEntity getArticle() {
        return article;
    }

    public void setArticle(HomeColumnInfoEntity article) {
        this.article = article;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
