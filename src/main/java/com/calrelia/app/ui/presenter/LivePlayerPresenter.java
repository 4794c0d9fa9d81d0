/*
 * Drives the live-player screen through four separate requests, each with its own callback field:
 * live details, sending a comment, liking the live item, and room info. Details can be loaded two
 * ways. loadLiveDetail shows them through showLiveDetail and shows the error state when parsing
 * yields null. reloadLiveDetail appends them through appendLiveDetail and ignores a null result.
 * Every callback returns early when the view is gone, and exceptions thrown inside onSuccess are
 * printed rather than passed on.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.RoomInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.LivePlayerActivity;
import com.calrelia.app.ui.view.LiveDetailView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class LivePlayerPresenter extends BasePresenter<LiveDetailView, LivePlayerActivity> {

    private static final String TAG = "l";

    public LivePlayerPresenter(LiveDetailView view, LivePlayerActivity host) {
        super(view, host);
    }

    /**
     * First load of the details: the result goes to showLiveDetail, and a null entity switches the
     * view to its error state.
     */
    public void loadLiveDetail(int id) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getLiveInfo(id), getHost()).subscribe(playerDetailCallback);
    }

    public void reloadLiveDetail(int id) {
        // Same request as loadLiveDetail, but the result goes to appendLiveDetail and a null
        // entity leaves the view as it is.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getLiveInfo(id), getHost()).subscribe(liveDetailCallback);
    }

    /**
     * 重新请求数据
     */
    private ApiObserver liveDetailCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // hideLoading runs before parsing, so the indicator is hidden even if the JSON
                // cannot be parsed.
                getView().hideLoading();
                LiveInfoDetailEntity entity = gson.fromJson(data.toString(), LiveInfoDetailEntity.class);
                if (isNull(entity)) {
                    return;
                }
                getView().appendLiveDetail(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取数据
     */
    private ApiObserver playerDetailCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // Loading is hidden first, so even the null-entity path ends without a loading
                // indicator.
                getView().hideLoading();
                LiveInfoDetailEntity entity = gson.fromJson(data.toString(), LiveInfoDetailEntity.class);
                if (isNull(entity)) {
                    getView().showError();
                    return;
                }
                getView().showLiveDetail(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void loadComments(int liveId, int page, String text) {
        // Sends text through sendBarrage together with liveId and page. No response data reaches
        // the view; success only hides loading.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).sendBarrage(liveId, page, text), getHost()).subscribe(commentCallback);
    }

    /**
     * 发送弹幕
     */
    private ApiObserver commentCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // Every failure in this class goes to showApiError, with no other state change.
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void favoriteLive(int liveId) {
        // Builds the form for likeItem: contentId carries the live id, and type 3 and flag 1 are
        // sent as fixed strings.
        Map<String, String> map = new HashMap<>();
        map.put("contentId", String.valueOf(liveId));
        map.put("type", String.valueOf(3));
        map.put("flag", String.valueOf(1));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).likeItem(map), getHost()).subscribe(favoriteCallback);
    }

    /**
     * 点赞直播
     */
    private ApiObserver favoriteCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showApiError(e);
        }

        // Success leaves the view unchanged; only failures are reported.
        @Override
        protected void onSuccess(Object data) {
        }
    };

    public void loadRoomInfo(int id) {
        // Requests room info for the given id; roomInfoCallback hands the parsed RoomInfoEntity to
        // showRoomInfo.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getLiveRoomInfo(id), getHost()).subscribe(roomInfoCallback);
    }

    /**
     * 获取房间信息
     */
    private ApiObserver roomInfoCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // Loading is hidden before parsing, as in the details callbacks.
                getView().hideLoading();

                RoomInfoEntity entity = gson.fromJson(data.toString(), RoomInfoEntity.class);
                if (isNull(entity)) {
                    getView().showContent();
                }

                getView().showRoomInfo(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
