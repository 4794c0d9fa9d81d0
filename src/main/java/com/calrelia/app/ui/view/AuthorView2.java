/*
 * Declares the calls that hand author details and an author's work list to a screen, on top of
 * those inherited from ApiCallback.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.AuthorWorkListEntity;

/**
 * 作者经历,作者作品
 */

public interface AuthorView2 extends ApiCallback {
    void showAuthorInfo(AuthorInfoEntity authorInfoEntity);

    void showAuthorWorkList(AuthorWorkListEntity authorWorkListEntity);

    void appendAuthorWorkList(AuthorWorkListEntity authorWorkListEntity);

    void showLoading();

    void showContent();

    void showEmpty();
}
