/*
 * Asks the server to start a live session through getMemberLive and shows the returned info.
 * requestStartLive shows a loading indicator and hands the result to showLiveStart.
 * requestStartLiveAgain sends the same request silently and hands the result to appendLiveStart.
 * In both, an empty result puts the view in its content state, and a failure shows the error state
 * and the API error.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.LiveStartActivity;
import com.calrelia.app.ui.view.LiveStartView;

import io.reactivex.disposables.Disposable;

public class LiveStartPresenter extends BasePresenter<LiveStartView, LiveStartActivity> {

    private static final String TAG = "n";

    public LiveStartPresenter(LiveStartView view, LiveStartActivity host) {
        super(view, host);
    }

    /**
     * 开始直播
     */
    public void requestStartLive(int id, String name) {
        // The id and name are passed unchanged to getMemberLive. The response is handled by
        // startLiveCallback.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getMemberLive(id, name), getHost()).subscribe(startLiveCallback);
    }

    public void requestStartLiveAgain(int id, String name) {
        // Same request as requestStartLive. Its callback shows no loading indicator and appends
        // the result rather than showing it.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getMemberLive(id, name), getHost()).subscribe(startLiveRetryCallback);
    }

    /**
     * 开始直播
     */
    private ApiObserver startLiveCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() != null) {
                // Loading is shown only on this path. The matching hideLoading runs in both
                // onFailure and onSuccess.
                getView().showLoading();
            }

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // Loading is hidden before the error state so the two indicators do not overlap.
            getView().hideLoading();
            getView().showError();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().hideLoading();
                LiveStartInfoEntity entity = gson.fromJson(data.toString(), LiveStartInfoEntity.class);
                // A missing or empty result leaves the view in the content state.
                if (entity == null || entity.getResult() == null || entity.getResult().size() == 0) {
                    getView().showContent();
                    return;
                }

                getView().showLiveStart(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 开始直播
     */
    private ApiObserver startLiveRetryCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // No hideLoading here, since this path never shows loading.
            getView().showError();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                LiveStartInfoEntity entity = gson.fromJson(data.toString(), LiveStartInfoEntity.class);
                if (entity == null || entity.getResult().size() == 0) {
                    getView().showContent();
                    return;
                }

                // The result is appended rather than replacing what showLiveStart displayed.
                getView().appendLiveStart(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
