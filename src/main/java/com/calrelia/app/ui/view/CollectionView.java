/*
 * Collection info reaches a screen through showCollectionInfo and appendCollectionInfo, which take
 * the same entity, alongside loading, content and empty states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.carcollection.CollectionInfoEntity;

/**
 * 我的收藏
 */

public interface CollectionView extends ApiCallback {
    void showCollectionInfo(CollectionInfoEntity collectionInfoEntity);

    void appendCollectionInfo(CollectionInfoEntity collectionInfoEntity);

    void showLoading();

    void showContent();

    void showEmpty();
}
