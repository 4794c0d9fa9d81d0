/*
 * Drives the phone-binding login screen through two server calls. sendCode requests a verification
 * code for a phone number. userLogin posts the caller's parameter map and returns the parsed user
 * to the view. Each call is tied to the hosting activity's lifecycle and has its own observer.
 * Both observers check that the view still exists before touching it, and both close loading when
 * a response arrives.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.constant.ApiService;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.observer.HttpRxObservable;
import com.calrelia.app.service.http.observer.HttpRxObserver;
import com.calrelia.app.service.http.retrofit.RetrofitManager;
import com.calrelia.app.ui.activity.LoginBingPhoneActivity;
import com.calrelia.app.ui.view.ILoginBingPhoneView;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginBingPhonePresenter extends BasePresenter<ILoginBingPhoneView, LoginBingPhoneActivity> {
    private static final String TAG = LoginBingPhonePresenter.class.getSimpleName();

    public LoginBingPhonePresenter(ILoginBingPhoneView view, LoginBingPhoneActivity activity) {
        super(view, activity);
    }

    /**
     * 用户登录
     */
    public void userLogin(Map<String, String> params) {
        // The params map goes to the API unchanged. The fields it needs are built by the caller.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).userLogin(params)
                , (LifecycleProvider) getActivity()).subscribe(userLoginObserver);
    }

    /**
     * 获取验证码
     */
    public void sendCode(String phone) {
        // The result goes to homeColumnListObserver, which carries the code-request callbacks.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).sendCode(phone)
                , (LifecycleProvider) getActivity()).subscribe(homeColumnListObserver);
    }

    /**
     * 发送验证码
     */
    private HttpRxObserver homeColumnListObserver = new HttpRxObserver(TAG) {
        // Nothing is shown when the code request starts, but both the success and error callbacks
        // call closeLoading.
        @Override
        protected void onStart(Disposable d) {

        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().closeLoading();
            getView().errorAction(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null) {
                    return;
                }
                // The response body is not read. A successful code request only closes loading.
                getView().closeLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 用户登录
     */
    private HttpRxObserver userLoginObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            // Loading shows for the whole login request and is closed in both onError and
            // onSuccess.
            getView().showLoading();
        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().closeLoading();
            getView().errorAction(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().closeLoading();
                // Loading is closed before parsing, so if parsing throws, only the stack trace is
                // printed and the view does not receive userLogin.
                UserInfoEntity entity = gson.fromJson(object.toString(), UserInfoEntity.class);
                getView().userLogin(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


}
