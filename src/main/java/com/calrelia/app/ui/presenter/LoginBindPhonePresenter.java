/*
 * Drives phone binding at login. sendVerifyCode asks the server for a code for the phone number.
 * bindPhone posts the caller's form map to the login endpoint and shows the returned user info.
 * Both callbacks hide loading and pass failures to the view's onFailure.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.LoginBingPhoneActivity;
import com.calrelia.app.ui.view.UserInfoView;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class LoginBindPhonePresenter extends BasePresenter<UserInfoView, LoginBingPhoneActivity> {

    private static final String TAG = "p";

    public LoginBindPhonePresenter(UserInfoView view, LoginBingPhoneActivity host) {
        super(view, host);
    }

    public void bindPhone(Map<String, String> map) {
        // The caller builds the whole form; it is passed unchanged to login.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).login(map), getHost()).subscribe(bindPhoneCallback);
    }

    public void sendVerifyCode(String phone) {
        // Requests a code for the phone number through sendRegisterCode. No response data is used.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).sendRegisterCode(phone), getHost()).subscribe(sendCodeCallback);
    }

    private ApiObserver sendCodeCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // hideLoading is called even though onStart shows nothing for this request.
            getView().hideLoading();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // Success only hides loading; the view receives no data.
                getView().hideLoading();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ApiObserver bindPhoneCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() != null) {
                // Loading is shown only for the bind request. Both outcomes hide it again.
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
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().hideLoading();

                // The response is parsed with the shared gson instance into a UserInfoEntity,
                // which goes straight to showUserInfo.
                UserInfoEntity entity = gson.fromJson(data.toString(), UserInfoEntity.class);
                getView().showUserInfo(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
