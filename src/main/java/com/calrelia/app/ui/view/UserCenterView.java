/*
 * Declares the single call that hands a UserInfoEntity to this screen.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.UserInfoEntity;

/**
 * 用户个人中心
 */

public interface UserCenterView extends ApiCallback {
    void showUserCenter(UserInfoEntity userInfoEntity);
}
