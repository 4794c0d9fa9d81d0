/*
 * Fetches what a playback screen needs and sends user actions from it, passing results to a
 * VideoTokenView. Each public method builds a request through RetrofitClient, binds it to the
 * host's lifecycle with RxHelper.bindLifecycle, and subscribes one dedicated observer. The
 * observers parse the body with gson and call the matching view method. Two pairs send identical
 * requests and differ only in the view method reached. loadVideoToken leads to showVideoToken and
 * reloadVideoToken to refreshVideoToken, while loadLiveDetail leads to showLiveDetail and
 * loadLiveDetailForPlay to refreshLiveDetail. Barrage loading also parses each entry's embedded
 * message JSON before the page reaches the view.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.service.entity.live.mqtt.PlayBackDanmuDetailEntity;
import com.calrelia.app.service.entity.live.mqtt.PlayBackDanmuEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.PlayBackPlayerActivity;
import com.calrelia.app.ui.view.VideoTokenView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PlayBackPresenter extends BasePresenter<VideoTokenView, PlayBackPlayerActivity> {
    private static final String TAG = "t";

    /**
     * Observer for loadVideoToken. After a failure or a null parse, the view receives
     * showVideoToken(null), so it must handle a null token.
     */
    private ApiObserver videoTokenObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
            getView().showVideoToken(null);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                VideoTokenInfoEntity videoToken = gson.fromJson(object.toString(), VideoTokenInfoEntity.class);
                if (videoToken == null) {
                    getView().showVideoToken(null);
                    return;
                }
                getView().showVideoToken(videoToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for sendMessage. onStart makes no view call, so the onComplete2 on success has no
     * matching onStart2 from this presenter.
     */
    private ApiObserver sendObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null)
                return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for reloadVideoToken. Success goes to refreshVideoToken, but failure and a null
     * parse still go to showVideoToken(null).
     */
    private ApiObserver liveTokenObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
            getView().showVideoToken(null);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                VideoTokenInfoEntity videoToken = gson.fromJson(object.toString(), VideoTokenInfoEntity.class);
                if (videoToken == null) {
                    getView().showVideoToken(null);
                    return;
                }
                getView().refreshVideoToken(videoToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for like. Only failures reach the view, and success is ignored.
     */
    private ApiObserver likeObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {

        }
    };

    /**
     * Observer for loadLiveDetail. isNull, which is inherited, decides whether the parsed detail
     * is usable.
     */
    private ApiObserver liveDetailObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null)
                return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                LiveInfoDetailEntity liveInfo = gson.fromJson(object.toString(), LiveInfoDetailEntity.class);
                if (isNull(liveInfo)) {
                    // When no usable detail is parsed, the view is told to show loading and not
                    // given any detail.
                    getView().showLoading();
                    return;
                }
                getView().showLiveDetail(liveInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for loadLiveDetailForPlay. Unlike liveDetailObserver, it returns without any view
     * call when the detail is unusable.
     */
    private ApiObserver liveDetailPlayObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null)
                return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                LiveInfoDetailEntity liveInfo = gson.fromJson(object.toString(), LiveInfoDetailEntity.class);
                if (isNull(liveInfo)) {
                    return;
                }
                getView().refreshLiveDetail(liveInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //弹幕
    private ApiObserver danmuObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null)
                return;
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                PlayBackDanmuEntity info = gson.fromJson(object.toString(), PlayBackDanmuEntity.class);
                // A null entity, a null list or an empty list ends here after onComplete2, and
                // showPlaybackDanmu is not called.
                if (info == null || info.getList() == null || info.getList().size() == 0)
                    return;
                // Each entry's msg is itself a JSON string, parsed again into DanmuEntity and
                // attached with setMsgInfo. Null entries, and messages that parse to null, are
                // skipped and keep no msgInfo. One malformed message throws, and the catch then
                // drops the whole page.
                for (int i = 0; i < info.getList().size(); i++) {
                    PlayBackDanmuDetailEntity detail = info.getList().get(i);
                    if (detail != null) {
                        String msg = info.getList().get(i).getMsg();
                        DanmuEntity danmuEntity = gson.fromJson(msg, DanmuEntity.class);
                        if (danmuEntity != null)
                            detail.setMsgInfo(danmuEntity);
                    }
                }
                // Paging fields come from a second parse of the outer body and are attached after
                // the entries are filled.
                info.setmPage(gson.fromJson(object.toString(), PageEntity.class));
                getView().showPlaybackDanmu(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public PlayBackPresenter(VideoTokenView view, PlayBackPlayerActivity activity) {
        super(view, activity);
    }

    public void sendMessage(int liveId, int time, String msg) {
        // liveId, time and msg are passed through unchanged, and only failures and the onComplete2
        // on success reach the view.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .sendBarrage(liveId, time, msg), getHost()).subscribe(sendObserver);
    }

    public void loadVideoToken() {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getVideoToken(), getHost()).subscribe(videoTokenObserver);
    }

    public void reloadVideoToken() {
        // This sends the same request as loadVideoToken, but liveTokenObserver sends the result to
        // refreshVideoToken.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getVideoToken(), getHost()).subscribe(liveTokenObserver);
    }

    public void like(int contentId) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("contentId", String.valueOf(contentId));
        // The contentId is sent with fixed values 3 for type and 1 for flag, all as strings.
        postParams.put("type", String.valueOf(3));
        postParams.put("flag", String.valueOf(1));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .likeItem(postParams), getHost()).subscribe(likeObserver);
    }

    public void loadLiveDetail(int liveId) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getLiveInfo(liveId), getHost()).subscribe(liveDetailObserver);
    }

    public void loadLiveDetailForPlay(int liveId) {
        // This sends the same getLiveInfo request as loadLiveDetail, but the result goes to
        // refreshLiveDetail.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getLiveInfo(liveId), getHost()).subscribe(liveDetailPlayObserver);
    }

    public void loadDanmu(int liveId, int time) {
        // liveId and time are sent with a fixed third argument of 8000.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getBarrageList(liveId, time, 8000), getHost()).subscribe(danmuObserver);
    }
}
