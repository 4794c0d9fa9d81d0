/*
 * Fetches the details of one live item for the push-flow screen and shows them through
 * showLiveInfo. A failure puts the view in its content state and reports the error. A null parse
 * result shows the error state instead. Nothing is stored between calls.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.LivePushFlowActivity;
import com.calrelia.app.ui.view.LiveInfoView;

import io.reactivex.disposables.Disposable;

public class LivePushPresenter extends BasePresenter<LiveInfoView, LivePushFlowActivity> {

    private static final String TAG = "m";

    public LivePushPresenter(LiveInfoView view, LivePushFlowActivity host) {
        super(view, host);
    }

    public void loadLiveDetail(int id) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getLiveInfo(id), getHost()).subscribe(liveDetailCallback);
    }

    /**
     * 获取数据
     */
    private ApiObserver liveDetailCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // On failure the view is moved to its content state first, then the API error is
            // reported.
            getView().showContent();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // hideLoading comes before parsing, so it runs even when the JSON cannot be
                // parsed.
                getView().hideLoading();
                LiveInfoDetailEntity entity = gson.fromJson(data.toString(), LiveInfoDetailEntity.class);
                if (isNull(entity)) {
                    // A null entity gives the error state, and showLiveInfo is not called.
                    getView().showError();
                    return;
                }
                getView().showLiveInfo(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
