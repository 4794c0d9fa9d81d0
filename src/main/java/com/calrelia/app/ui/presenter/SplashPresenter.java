/*
 * Runs the splash screen's two startup requests. clearView() fetches init params and hands the
 * parsed SplashInfoEntity to the view, falling back to showLoading() when it parses to null.
 * clearHost() refreshes the member record only for a logged-in user and stores it on the App
 * singleton. The two requests are independent and share no state in this class.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.SplashInfoEntity;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.SplashActivity;
import com.calrelia.app.ui.view.SplashView;

import io.reactivex.disposables.Disposable;

public class SplashPresenter extends BasePresenter<SplashView, SplashActivity> {
    private static final String TAG = "x";


    /**
     * Stores the refreshed user globally. An empty body or a null parse leaves the current App
     * user unchanged and tells the view nothing.
     */
    private ApiObserver userInfoCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            if (getView() == null) {
                return;
            }
            if (TextUtils.isEmpty(data.toString())) {
                return;
            }
            UserInfoEntity user = gson.fromJson(data.toString(), UserInfoEntity.class);
            if (user == null) {
                return;
            }
            App.getInstance().setUser(user);

        }

        @Override
        protected void onFailure(ApiException e) {
            getView().onFailure(e);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };


    /**
     * Exceptions from parsing are only printed, so in that case the view gets neither showSplash
     * nor showLoading.
     */
    private ApiObserver splashCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                SplashInfoEntity splashInfo = gson.fromJson(data.toString(), SplashInfoEntity.class);
                if (isNull(splashInfo)) {
                    getView().showLoading();
                    return;
                }
                getView().showSplash(splashInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().onFailure(e);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    public SplashPresenter(SplashView view, SplashActivity host) {
        super(view, host);
    }

    public void clearView() {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getInitParams(), getHost()).subscribe(splashCallback);
    }

    /**
     * Guests are skipped, so refreshMember is only requested when App reports a logged-in user.
     */
    public void clearHost() {
        if (!App.getInstance().isLoggedIn()) {
            return;
        }
        RxHelper.bind(RetrofitClient.create(ApiService.class).refreshMember(), getHost()).subscribe(userInfoCallback);
    }
}
