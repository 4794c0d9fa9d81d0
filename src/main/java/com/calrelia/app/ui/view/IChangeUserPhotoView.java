/*
 * Callbacks for choosing a user photo from default photos, or an empty state.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;

import java.util.List;

public interface IChangeUserPhotoView extends IBaseView {


    void showEmpty();

    /**
     * selectPosition marks which photo in the list starts selected.
     */
    void setUserPhotoLists(List<UserDefaultPhotoEntity> result, int selectPosition);
}
