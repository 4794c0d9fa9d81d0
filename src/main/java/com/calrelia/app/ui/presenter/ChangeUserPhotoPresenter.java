/*
 * Fetches the list of default profile pictures and shows it together with the picture type the
 * caller asked for. loadDefaultPhotos stores photoType before sending the request, and
 * photoObserver reads that field when the result arrives. Because the field is shared, if two
 * calls overlap, each response is shown with the type from the latest call.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.ChangeUserPhotoActivity;
import com.calrelia.app.ui.view.UserPhotoView;
import com.calrelia.app.util.TextFormatUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ChangeUserPhotoPresenter extends BasePresenter<UserPhotoView, ChangeUserPhotoActivity> {
    public static final String TAG = "h";
    /**
     * Written by loadDefaultPhotos and read in photoObserver's onSuccess; it stays 0 until the
     * first load.
     */
    private int photoType;

    public ChangeUserPhotoPresenter(UserPhotoView view, ChangeUserPhotoActivity host) {
        super(view, host);
    }

    /**
     * 加载默认的头像
     *
     * @param photoType 头像
     */
    public void loadDefaultPhotos(int photoType) {
        this.photoType = photoType;
        // The request takes no arguments; photoType is not sent and only goes with the result to
        // the view.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getMemberPics(), (LifecycleProvider) getHost()).subscribe(photoObserver);
    }


    /**
     * 处理默认头像列表
     */
    private ApiObserver photoObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                List<UserDefaultPhotoEntity> photoList = TextFormatUtil.parseJsonList(t.toString(), UserDefaultPhotoEntity.class);
                // An empty list goes to showLoading instead of showDefaultPhotos.
                if (isEmpty(photoList)) {
                    getView().showLoading();
                    return;
                }
                getView().showDefaultPhotos(photoList, photoType);
            } catch (Exception e) {
                // Only printed; after onStart2 the view gets no further call.
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
            getView().onComplete2();
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            // Failure calls onStart2, showLoading and onFailure, in that order.
            getView().onStart2();
            getView().showLoading();
            getView().onFailure(ex);
        }
    };
}
