/*
 * Hands a collection list to a screen, with separate show and append calls for the same entity and
 * loading, content and empty states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CollectionListInfoEntity;

public interface CollectionListView extends ApiCallback {
    void showCollectionList(CollectionListInfoEntity collectionListInfoEntity);

    void appendCollectionList(CollectionListInfoEntity collectionListInfoEntity);

    void showLoading();

    void showContent();

    void showEmpty();
}
