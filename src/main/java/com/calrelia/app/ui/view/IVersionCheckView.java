/*
 * Version-check callbacks split by outcome: one for an ordinary available update and one for a
 * forced update, both carrying an UpdateInfoEntity.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.UpdateInfoEntity;

public interface IVersionCheckView extends IBaseView {


    /**
     * 版本更新
     *
     * @param updateInfoEntity
     *                            更新请求成功
     */
    void updateInfoSuccess(UpdateInfoEntity updateInfoEntity);

    /**
     * 版本更新(强制更新)
     *
     * @param updateInfoEntity
     *                            强制更新请求成功
     */
    void updateForce(UpdateInfoEntity updateInfoEntity);
}
