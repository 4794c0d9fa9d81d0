/*
 * Handles the login screen's two requests: login() posts the caller's parameter map, and
 * sendCode() asks for a registration code for a phone number. loginCallback calls onComplete2 when
 * the request starts and onStart2 when it ends either way, then passes the parsed UserInfoEntity
 * to showUserHome(). sendCodeCallback reports only the outcome: success just calls onStart2, and
 * failure calls onStart2 and then onFailure.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.UserLoginActivity;
import com.calrelia.app.ui.view.UserHomeView;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class UserLoginPresenter extends BasePresenter<UserHomeView, UserLoginActivity> {
    private static final String TAG = "z";
    private ApiObserver loginCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                UserInfoEntity userInfoEntity = gson.fromJson(data.toString(), UserInfoEntity.class);
                getView().showUserHome(userInfoEntity);
            } catch (Exception e) {
                // Parsing errors are only printed, so onStart2 has run but showUserHome is never
                // reached.
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().onStart2();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onComplete2();
            }
        }

    };

    private ApiObserver sendCodeCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().onStart2();
            getView().onFailure(e);
        }

        // onStart does nothing here, so code requests get no onComplete2 call, unlike login.
        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    public UserLoginPresenter(UserHomeView view, UserLoginActivity host) {
        super(view, host);
    }

    /**
     * The map is sent unchanged; its keys are whatever the caller builds.
     */
    public void login(Map<String, String> params) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).login(params), getHost()).subscribe(loginCallback);
    }

    public void sendCode(String mPhoneNum) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).sendRegisterCode(mPhoneNum), getHost()).subscribe(sendCodeCallback);
    }
}
