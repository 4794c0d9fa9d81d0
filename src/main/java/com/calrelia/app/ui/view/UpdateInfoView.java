/*
 * Two calls that each take an UpdateInfoEntity: one for update info, one for an update result.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.UpdateInfoEntity;

public interface UpdateInfoView extends ApiCallback {
    void showUpdateInfo(UpdateInfoEntity updateInfoEntity);

    void showUpdateResult(UpdateInfoEntity updateInfoEntity);
}
