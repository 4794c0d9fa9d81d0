/*
 * The followed list reaches a screen through show and append calls on one entity, plus loading,
 * content, empty and network-error states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.MyFollowListInfoEntity;

/**
 * 我的关注
 */

public interface MyFollowView extends ApiCallback {
    void showFollowList(MyFollowListInfoEntity myCommentInfoEntity);

    void appendFollowList(MyFollowListInfoEntity myCommentInfoEntity);

    void showLoading();

    void showContent();

    void showEmpty();

    void showNetworkError();
}
