/*
 * Callback that hands the logged-in user's info to the phone-binding screen.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.UserInfoEntity;

public interface ILoginBingPhoneView extends IBaseView {
    void userLogin(UserInfoEntity userInfoEntity);
}
