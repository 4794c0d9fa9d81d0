/*
 * Default photos reach a screen together with an int selection status, and a separate call shows
 * loading.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;

import java.util.List;

public interface UserPhotoView extends ApiCallback {

    void showDefaultPhotos(List<UserDefaultPhotoEntity> photos, int selectedStatus);

    void showLoading();

}
