/*
 * Sends profile edits for the user-info screen and shows the member record the server returns.
 * Both edit methods send sex, nikeName and brief as strings and share editCallback. editUserInfo()
 * also sends a picture id, while editUserInfoWithAvatar() attaches a picture file as multipart
 * form data. editCallback calls onComplete2 when a request starts and onStart2 on success or
 * failure, and on success shows the parsed record.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.UserInfoActivity;
import com.calrelia.app.ui.view.UserCenterView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserCenterView, UserInfoActivity> {
    private static final String TAG = "y";

    private ApiObserver editCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                UserInfoEntity entity = gson.fromJson(data.toString(), UserInfoEntity.class);
                if (isNull(entity)) {
                    // A null record is reported through onSuccess with the edit-error string, not
                    // through onFailure.
                    getView().onSuccess(getHost().getString(R.string.userinfo_eidt_error));
                    return;
                }
                getView().showUserCenter(entity);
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

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onComplete2();
            }
        }

    };

    public UserInfoPresenter(UserCenterView view, UserInfoActivity host) {
        super(view, host);
    }

    /**
     * imgId is sent as its decimal string under "picId"; name and des are put in as given.
     */
    public void editUserInfo(int sex, String name, String des, int imgId) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(sex));
        params.put("nikeName", name);
        params.put("brief", des);
        params.put("picId", String.valueOf(imgId));
        RxHelper.bind(RetrofitClient.create(ApiService.class).editMember(params), getHost()).subscribe(editCallback);
    }

    /**
     * A null file falls back to editMember with the same three fields and no picId.
     */
    public void editUserInfoWithAvatar(int sex, String name, String des, File file) {
        MultipartBody.Part body = null;
        if (file != null) {
            // The file is sent with media type image/jpg under form field "file" and the fixed
            // filename crop_image.jpg, whatever its real name is.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            body = MultipartBody.Part.createFormData("file", "crop_image.jpg", requestFile);
        }
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(sex));
        params.put("nikeName", name);
        params.put("brief", des);
        if (body != null) {
            RxHelper.bind(RetrofitClient.create(ApiService.class).uploadMemberProfile(params, body), getHost()).subscribe(editCallback);
        } else {
            RxHelper.bind(RetrofitClient.create(ApiService.class).editMember(params), getHost()).subscribe(editCallback);
        }
    }
}
