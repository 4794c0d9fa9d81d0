/*
 * Asks the server whether a newer app build exists and passes the answer to a version-check view.
 * checkUpdateVersion sends the installed version code, ties the request to the activity's
 * lifecycle and subscribes the shared observer below. That observer shows loading on start and
 * closes it on error or success. On success, hasUpdateVersion and the upgrade type together choose
 * between an optional update, a forced update and a "no update" toast.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.constant.ApiService;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.observer.HttpRxObservable;
import com.calrelia.app.service.http.observer.HttpRxObserver;
import com.calrelia.app.service.http.retrofit.RetrofitManager;
import com.calrelia.app.ui.activity.VersionActivity;
import com.calrelia.app.ui.view.IVersionCheckView;
import com.calrelia.app.util.SysUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

public class VersionCheckPresenter extends BasePresenter<IVersionCheckView, VersionActivity> {
    private static final String TAG = VersionCheckPresenter.class.getSimpleName();

    public VersionCheckPresenter(IVersionCheckView view, VersionActivity activity) {
        super(view, activity);
    }

    /**
     * 检查是否有新版本
     */
    public void checkUpdateVersion() {
        // The activity is cast to LifecycleProvider for lifecycle binding, so VersionActivity must
        // implement it or this cast fails at run time.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).checkUpdateInfo(SysUtil.getVersionCode(getActivity())), (LifecycleProvider) getActivity()).subscribe(checkUpdateObserver);
    }

    //检查版本更新接口回调
    private HttpRxObserver checkUpdateObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            // The view may already be detached when a callback fires, so each callback checks it
            // before touching it.
            if (getView() != null) {
                getView().showLoading();
            }
        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) return;
            getView().closeLoading();
            getView().errorAction(e);
        }

        @Override
        protected void onSuccess(Object response) {
            try {
                if (getView() == null) return;
                getView().closeLoading();
                // The raw response object is turned back into text and parsed with the presenter's
                // gson into the update entity.
                UpdateInfoEntity updateInfoEntity = gson.fromJson(response.toString(), UpdateInfoEntity.class);
                if (isNull(updateInfoEntity)) {
                    return;
                }
                // Example: installed code 12 with server upgrade code 13 gives true, while a
                // server code of 12 or lower shows the toast in the else branch.
                boolean isUpdate = hasUpdateVersion(updateInfoEntity);
                if (isUpdate) {
                    // Only types 0 and 1 prompt an update; any other type shows the same toast as
                    // having no newer version.
                    switch (updateInfoEntity.getUpgradesType()) {
                        //返回0，不强制更新
                        case 0:
                            getView().updateInfoSuccess(updateInfoEntity);
                            break;
                        //返回1，代表强制更新
                        case 1:
                            getView().updateForce(updateInfoEntity);
                            break;
                        //其他情况，不更新
                        default:
                            getView().showToast(getActivity().getString(R.string.no_update_title));
                            break;
                    }
                } else {
                    getView().showToast(getActivity().getString(R.string.no_update_title));
                }
            } catch (Exception e) {
                // An exception from parsing or from the view is printed and swallowed, after
                // loading was already closed, so the user sees no message.
                e.printStackTrace();
            }
        }
    };

    private boolean hasUpdateVersion(UpdateInfoEntity updateInfo) {
        int versionCode = SysUtil.getVersionCode(getActivity());
        // The test is strictly greater, so equal codes count as already current.
        if (updateInfo.getUpgradesCode() > versionCode) {
            return true;
        }
        return false;
    }
}
