/*
 * Callbacks for a paged collection list, where initial data and appended pages share
 * CollectionInfoEntity, with empty, error and load-error states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.carcollection.CollectionInfoEntity;

public interface ICarCollectionView extends IBaseView {
    void loadError();

    void showEmpty();

    void showError();

    void setInitData(CollectionInfoEntity result);

    void loadMoreData(CollectionInfoEntity result);
}
