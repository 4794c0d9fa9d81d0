/*
 * Declares the single call that delivers a UserInfoEntity to the profile-editing screen.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.UserInfoEntity;

/**
 * 编辑个人页面
 */

public interface UserInfoView extends ApiCallback {
    void showUserInfo(UserInfoEntity userInfoEntity);
}
