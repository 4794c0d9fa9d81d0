/*
 * Show and append calls for live-start info, both taking the same entity, plus loading and content
 * states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.LiveStartInfoEntity;

public interface LiveStartView extends ApiCallback {
    void showLiveStart(LiveStartInfoEntity liveStartInfoEntity);

    void appendLiveStart(LiveStartInfoEntity liveStartInfoEntity);

    void showLoading();

    void showContent();

}
