/*
 * Splash-screen callbacks: one receives the splash info, the other handles empty content.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.SplashInfoEntity;

public interface ISplashView extends IBaseView {

    /**
     * 内容为空时逻辑
     */
    void emptyAction();

    void setInitData(SplashInfoEntity infoEntity);

}
