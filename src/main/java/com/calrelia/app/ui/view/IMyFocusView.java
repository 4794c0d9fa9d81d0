/*
 * Callbacks for a paged follow list with initial and more data, empty and error states, and a
 * loading state for clearing.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.MyFollowListInfoEntity;

public interface IMyFocusView extends IBaseView {
    void showLoadListError();

    void focusClearLoadingShow();

    void showEmpty();

    void showError();

    void setDatas(MyFollowListInfoEntity userData);

    void loadMore(MyFollowListInfoEntity userData);
}
