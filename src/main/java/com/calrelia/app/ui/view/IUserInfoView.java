/*
 * A single callback through which an implementing view receives the updated UserInfoEntity.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.UserInfoEntity;

public interface IUserInfoView extends IBaseView {
    /**
     * 用户信息更新完成
     *
     * @param userInfoEntity
     *                        用户信息
     */
    void updateUserInfo(UserInfoEntity userInfoEntity);
}
