/*
 * A single callback through which an implementing view receives the UserInfoEntity obtained at
 * login.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.UserInfoEntity;

public interface IUserLoginView extends IBaseView {
    /**
     * 登录获取个人信息
     *
     * @param userInfoEntity
     *                        个人信息
     */
    void userLogin(UserInfoEntity userInfoEntity);
}
