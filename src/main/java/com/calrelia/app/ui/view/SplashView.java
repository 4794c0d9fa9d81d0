/*
 * Declares the calls that hand splash info to a screen and show loading.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.SplashInfoEntity;

public interface SplashView extends ApiCallback {

    void showSplash(SplashInfoEntity splashInfoEntity);

    void showLoading();
}
