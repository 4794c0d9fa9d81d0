package com.calrelia.app.base;

import com.calrelia.app.service.exception.ApiException;

/**
 * View contract: loading indicator, API error handling and toast messages.
 */
public interface IBaseView {

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 关闭加载动画
     */
    void closeLoading();

    /**
     * 错误动作
     * @param e
     */
    void errorAction(ApiException e);

    /**
     * 显示toast
     * @param res
     */
    void showToast(String res);

}
