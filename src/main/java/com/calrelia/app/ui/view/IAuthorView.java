/*
 * Callbacks for an author page: the author's info, first and later pages of works sharing one
 * entity type, and separate empty, error and load-failure states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.AuthorWorkListEntity;

public interface IAuthorView extends IBaseView {
    void loadError();

    void showEmpty();

    void showError();

    void initData(AuthorWorkListEntity result);

    void loadMoreData(AuthorWorkListEntity result);


    void setAuthInfo(AuthorInfoEntity result);
}
