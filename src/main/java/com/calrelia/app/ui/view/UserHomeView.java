/*
 * Declares the single call that delivers a UserInfoEntity for the user home page.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.UserInfoEntity;

/**
 * 用户主页
 */

public interface UserHomeView extends ApiCallback {
    void showUserHome(UserInfoEntity userInfoEntity);
}
