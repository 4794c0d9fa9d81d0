/*
 * Checks for an app update. clearView sends the installed version code to the checkUpdate
 * endpoint, and updateObserver shows loading until the answer arrives. It then compares the
 * returned code with the installed one and routes the result to the view as an update prompt, a
 * forced-update result or a no-update message.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.VersionActivity;
import com.calrelia.app.ui.view.UpdateInfoView;
import com.calrelia.app.util.AppUtils;

import io.reactivex.disposables.Disposable;

public class VersionPresenter extends BasePresenter<UpdateInfoView, VersionActivity> {

    private static final String TAG = "aa";

    public VersionPresenter(UpdateInfoView mView, VersionActivity mHost) {
        super(mView, mHost);
    }

    public void clearView() {
        // The installed version code is read from the host here and again in isUpdateAvailable
        // when the answer arrives.
        RxHelper.bind(RetrofitClient.create(ApiService.class).checkUpdate(AppUtils.getVersionCode(getHost())),
                getHost()).subscribe(updateObserver);
    }

    private ApiObserver updateObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().showLoading();

            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().hideLoading();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().hideLoading();
                UpdateInfoEntity info = gson.fromJson(result.toString(), UpdateInfoEntity.class);
                // A null entity is reported as no update rather than as a failure.
                if (isNull(info)) {
                    getView().onSuccess(getHost().getString(R.string.no_update_title));
                    return;
                }
                // Only a strictly higher server code reaches the switch, and an unknown
                // upgradesType also falls back to the no-update message. For example, local 12 and
                // server 13 with type 1 calls showUpdateResult, while server 12 gives the
                // no-update message.
                if (isUpdateAvailable(info)) {
                    switch (info.getUpgradesType()) {
                        case 0://普通更新
                            getView().showUpdateInfo(info);
                            break;
                        case 1://强制更新
                            getView().showUpdateResult(info);
                            break;
                        default:
                            getView().onSuccess(getHost().getString(R.string.no_update_title));
                            break;
                    }
                } else {
                    getView().onSuccess(getHost().getString(R.string.no_update_title));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 判断服务器版本是否高于本地版本
     */
    private boolean isUpdateAvailable(UpdateInfoEntity boot) {
        int localCode = AppUtils.getVersionCode(getHost());
        // The comparison is strict, so equal codes mean no update.
        if (boot.getUpgradesCode() > localCode) {
            return true;
        } else {
            return false;
        }
    }
}
