/*
 * Callbacks for a paged collection list: initial and appended pages share one entity, with empty,
 * error and load-more failure states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CollectionListInfoEntity;

public interface IMyCollectionView extends IBaseView {

    void setCollectionInfo(CollectionListInfoEntity onUserDataNew);

    void setLoadCollectionInfo(CollectionListInfoEntity onUserDataNew);

    void showLoadMoreError();

    void showEmpty();

    void showError();
}
