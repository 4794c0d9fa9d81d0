/*
 * Loads the data behind the home screen. Each public method sends one request through a service
 * made by RetrofitClient and ties it to the host activity's lifecycle with RxHelper. It then
 * subscribes one of the long-lived ApiObserver fields, which parses the JSON reply with gson or
 * TextFormatUtil and calls the matching HomeColumnsView method. Each observer callback that
 * touches the view checks getView() for null first, so replies that arrive after the view is gone
 * do nothing. The full column list is also merged with the rows held by HomeColumnsStore, and
 * every paged request asks for 20 items.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.db.HomeColumnsStore;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.ui.view.HomeColumnsView;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ColumnSettings;
import com.calrelia.app.util.TextFormatUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePresenter
        extends BasePresenter<HomeColumnsView, HomeActivity> {
    /**
     * The same tag is handed to all eighteen observer fields below.
     */
    private static final String TAG = "j";
    /**
     * Receives the reply to praiseContent; success is ignored, and only a failure reaches the
     * view, through onFailure, while a view is still attached.
     */
    private ApiObserver praiseObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onSuccess(Object object) {
        }
    };
    /**
     * Shared by likeArticle and unlikeArticle, so replies to both the flag 1 and the flag 0
     * requests land here; as with praise, only failures are reported.
     */
    private ApiObserver collectObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onSuccess(Object object) {
        }
    };

    /**
     * Handles the recommended-columns page requested by fetchColumnSection; an empty or missing
     * list and a failed request both end in showError rather than an empty state.
     */
    private ApiObserver columnTitleObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                // The same JSON string is parsed twice: here for the item list, and below once
                // more into PageEntity, so the paging fields of the reply travel with the list.
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                // A null entity, a null list and zero items all count as no data; the page entity
                // is built only when at least one item arrived.
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showError();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showColumnTitle(columncontententity);
            } catch (Exception e) {
                // Parse or view errors are printed and swallowed, so in that case the view is left
                // without any error state.
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    /**
     * Same parsing and empty handling as columnTitleObserver, but it is fed by
     * fetchLiveRefreshPage and delivers to showColumnBanner.
     */
    private ApiObserver columnBannerObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showError();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showColumnBanner(columncontententity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    /**
     * Handles the live-list page from fetchLiveFirst; a failed request and an empty page both show
     * the live empty state.
     */
    private ApiObserver liveListObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLiveEmpty();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                LiveListInfoEntity livelistinfoentity = HomePresenter.this.gson.fromJson(object.toString(), LiveListInfoEntity.class);
                if (livelistinfoentity == null || livelistinfoentity.getList() == null || livelistinfoentity.getList().size() == 0) {
                    HomePresenter.this.getView().showLiveEmpty();
                    return;
                }

                // PageEntity is read from the same reply string, as in the column observers.
                livelistinfoentity.setmPage(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showLiveList(livelistinfoentity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };
    /**
     * Paired with fetchColumnRefresh; like columnContentObserver, it shows loading when the
     * request starts and hides it on either outcome.
     */
    private ApiObserver columnFooterObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLoading();
        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().hideLoading();
            HomePresenter.this.getView().showNetError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {

                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                // An empty page is not treated as an error here; the view is only told to show its
                // content state.
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showContent();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showColumnFooter(columncontententity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every callback is empty, so the result of followAuthor, whether success or failure, never
     * reaches the view.
     */
    private ApiObserver followObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onSuccess(Object object) {

        }

        @Override
        protected void onFailure(ApiException apiexception) {

        }
    };

    /**
     * Used by fetchColumnPaging for followed columns; on an empty page it calls showEmpty and then
     * showContent, in that order.
     */
    private ApiObserver columnHeaderObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showEmpty();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showEmpty();
                    HomePresenter.this.getView().showContent();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showColumnHeader(columncontententity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Used by fetchColumnMore; a non-empty page is passed to appendColumnContent rather than to
     * one of the show methods.
     */
    private ApiObserver columnMoreObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showEmpty();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showEmpty();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().appendColumnContent(columncontententity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    /**
     * Used by fetchColumnHeader; it is the only column observer whose empty case calls
     * showColumnEmpty, and on failure it shows the network error state.
     */
    private ApiObserver columnContentObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() != null) {
                HomePresenter.this.getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().hideLoading();
            HomePresenter.this.getView().showNetError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                ColumnContentEntity columncontententity = HomePresenter.this.gson.fromJson(object.toString(), ColumnContentEntity.class);
                if (columncontententity == null || columncontententity.getList() == null || columncontententity.getList().size() == 0) {
                    HomePresenter.this.getView().showColumnEmpty();
                    return;
                }
                columncontententity.setPageEntity(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showColumnContent(columncontententity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the full column list requested by fetchHomeColumns and runs the local store merge
     * before the view sees the result.
     */
    private ApiObserver homeColumnsObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLoading();
        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().hideLoading();
            HomePresenter.this.getView().showNetError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                // The reply is read as a JSON array, so it is parsed as a list rather than through
                // gson into a wrapper entity.
                List<HomeColumnsEntity> list = TextFormatUtil.parseJsonList(object.toString(), HomeColumnsEntity.class);
                // An empty list is handled like a network failure, and mergeColumns is never
                // reached, so the stored columns stay unchanged.
                if (HomePresenter.this.isEmpty(list)) {
                    HomePresenter.this.getView().showNetError();
                    return;
                }
                // mergeColumns writes to HomeColumnsStore and may return the stored rows instead
                // of the server list; which list the view receives depends on the single-column
                // setting.
                List<HomeColumnsEntity> newlist = HomePresenter.this.mergeColumns(list);
                HomePresenter.this.getView().showHomeColumns(newlist);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other observers, a parse or merge failure here also puts the view
                // into the network error state.
                HomePresenter.this.getView().showNetError();
            }
        }
    };

    /**
     * Requested by fetchCarBrands; the parsed brand list goes to showBrands with no empty check,
     * so an empty result is passed on as it is.
     */
    private ApiObserver carBrandsObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().hideLoading();
            HomePresenter.this.getView().showNetError();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLoading();
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                List<CarBrandEntity> list = TextFormatUtil.parseJsonList(object.toString(), CarBrandEntity.class);
                HomePresenter.this.getView().showBrands(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replies to loadLiveStart; no loading indicator is shown or hidden, and a reply with an empty
     * result list reaches no view method.
     */
    private ApiObserver liveStartObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                LiveStartInfoEntity livestartinfoentity = HomePresenter.this.gson.fromJson(object.toString(), LiveStartInfoEntity.class);
                // Only a non-null entity with at least one result entry is passed on to the view.
                if (livestartinfoentity == null || livestartinfoentity.getResult().size() == 0) {
                    return;
                }
                HomePresenter.this.getView().showLiveStart(livestartinfoentity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes the parsed token entity straight to showVideoToken with no null or empty check.
     */
    private ApiObserver videoTokenObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                VideoTokenInfoEntity videotokeninfoentity = HomePresenter.this.gson.fromJson(object.toString(), VideoTokenInfoEntity.class);
                HomePresenter.this.getView().showVideoToken(videotokeninfoentity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles the next live-list page from fetchLiveMore; non-empty pages are added through
     * appendLiveList.
     */
    private ApiObserver liveMoreObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLiveEmpty();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                LiveListInfoEntity livelistinfoentity = HomePresenter.this.gson.fromJson(object.toString(), LiveListInfoEntity.class);
                if (livelistinfoentity == null || livelistinfoentity.getList() == null || livelistinfoentity.getList().size() == 0) {
                    HomePresenter.this.getView().showLiveEmpty();
                    return;
                }

                livelistinfoentity.setmPage(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().appendLiveList(livelistinfoentity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    /**
     * Paired with fetchLiveHeader; it shows loading on start, and an empty page shows the error
     * state while a failed request shows the live empty state.
     */
    private ApiObserver liveHeaderObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLoading();
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                LiveListInfoEntity livelistinfoentity = HomePresenter.this.gson.fromJson(object.toString(), LiveListInfoEntity.class);
                if (livelistinfoentity == null || livelistinfoentity.getList() == null || livelistinfoentity.getList().size() == 0) {
                    HomePresenter.this.getView().showError();
                    return;
                }

                livelistinfoentity.setmPage(HomePresenter.this.gson.fromJson(object.toString(), PageEntity.class));
                HomePresenter.this.getView().showLiveListHeader(livelistinfoentity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLiveEmpty();
            HomePresenter.this.getView().onFailure(apiexception);
        }
    };
    /**
     * Replies to loadRecommendList; a failure and an empty list both end in showRecommendEmpty,
     * and on failure onFailure is reported before it.
     */
    private ApiObserver recommendCarsObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().onFailure(apiexception);
            HomePresenter.this.getView().showRecommendEmpty();
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                List<CarRecommendInfoEntity> mlist = TextFormatUtil.parseJsonList(object.toString(), CarRecommendInfoEntity.class);
                if (mlist == null || mlist.size() == 0) {
                    HomePresenter.this.getView().showRecommendEmpty();
                    return;
                }

                HomePresenter.this.getView().showRecommendCars(mlist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().showLoading();
        }
    };
    /**
     * Compares the server's upgrade record with the installed version code and picks which update
     * view method or message to use.
     */
    private ApiObserver updateObserver = new ApiObserver(TAG) {
        @Override
        protected void onFailure(ApiException apiexception) {
            if (HomePresenter.this.getView() == null) {
                return;
            }
            HomePresenter.this.getView().hideLoading();
            HomePresenter.this.getView().onFailure(apiexception);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (HomePresenter.this.getView() == null) {
                    return;
                }
                HomePresenter.this.getView().hideLoading();
                UpdateInfoEntity updateinfoentity = HomePresenter.this.gson.fromJson(object.toString(), UpdateInfoEntity.class);
                // When the base class's isNull check holds for the parsed entity, the reply is
                // dropped without telling the view.
                if (HomePresenter.this.isNull(updateinfoentity)) {
                    return;
                }
                // Example: with an installed code of 41, an upgradesCode of 41 means no new
                // version and gives the no-update message, while 42 moves on to the type switch.
                if (!HomePresenter.this.hasNewVersion(updateinfoentity)) {
                    HomePresenter.this.getView().onSuccess(HomePresenter.this.getHost().getString(R.string.no_update_title));
                } else {
                    // Type 0 goes to showUpdateInfo and type 1 to showUpdateResult; any other type
                    // falls back to the same no-update message as an up-to-date install.
                    switch (updateinfoentity.getUpgradesType()) {
                        case 0:
                            HomePresenter.this.getView().showUpdateInfo(updateinfoentity);
                            break;
                        case 1:
                            HomePresenter.this.getView().showUpdateResult(updateinfoentity);
                            break;
                        default:
                            HomePresenter.this.getView().onSuccess(HomePresenter.this.getHost().getString(R.string.no_update_title));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }
    };

    /**
     * Passes both collaborators to BasePresenter unchanged; the presenter sets no other state
     * here, since every observer is created with the instance fields.
     */
    public HomePresenter(HomeColumnsView homecolumnsview, HomeActivity homeactivity) {
        super(homecolumnsview, homeactivity);
    }

    /**
     * Starts the full home column list request; its reply goes through homeColumnsObserver and
     * then mergeColumns.
     */
    public void clearView() {
        fetchHomeColumns();
    }

    /**
     * Requests page i1 of followed columns; the reply reaches showColumnContent after a loading
     * indicator.
     */
    public void loadColumnHeader(int i1) {
        fetchColumnHeader(i1);
    }

    /**
     * Requests page i1 of followed columns and appends it through columnMoreObserver.
     */
    public void loadColumnMore(int i1) {
        fetchColumnMore(i1);
    }

    /**
     * Requests page i1 of followed columns for showColumnHeader.
     */
    public void loadColumnPaging(int i1) {
        fetchColumnPaging(i1);
    }

    /**
     * Requests page i1 of recommended columns, handled by columnFooterObserver.
     */
    public void loadColumnRefresh(int i1) {
        fetchColumnRefresh(i1);
    }

    /**
     * Requests page i1 of the live list, handled by liveHeaderObserver with a loading indicator.
     */
    public void loadLiveHeader(int i1) {
        fetchLiveHeader(i1);
    }

    /**
     * Requests page i1 of recommended columns, not the live list, and hands the reply to
     * showColumnBanner.
     */
    public void loadLiveRefresh(int i1) {
        fetchLiveRefreshPage(i1);
    }

    /**
     * Requests page i1 of the live list, appended by liveMoreObserver.
     */
    public void loadLiveMore(int i1) {
        fetchLiveMore(i1);
    }

    /**
     * Requests page i1 of recommended columns and routes the reply to showColumnTitle.
     */
    public void loadLiveRecommend(int i1) {
        fetchColumnSection(i1);
    }

    /**
     * Requests page i1 of the live list and routes the reply to showLiveList.
     */
    public void loadColumnSection(int i1) {
        fetchLiveFirst(i1);
    }

    /**
     * Only starts the car brand request handled by carBrandsObserver; no other state is touched.
     */
    public void clearHost() {
        fetchCarBrands();
    }

    /**
     * Sends the same request as loadRecommendList.
     */
    public void refreshRecommend() {
        loadRecommendList();
    }

    /**
     * A null author sends nothing; otherwise the request always carries flag 1, and followObserver
     * discards its reply.
     */
    public void followAuthor(AuthorInfoEntity authorinfoentity) {
        if (authorinfoentity == null)
            return ;
        Map<String, String> map = new HashMap<String, String>();
        map.put("authorId", String.valueOf(authorinfoentity.getAuthorId()));
        map.put("flag", "1");
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .followMember(map), getHost())
                .subscribe(followObserver);
    }

    /**
     * Sends the installed version code; hasNewVersion later reads it again to compare with the
     * code in the reply.
     */
    public void loadUpdateInfo() {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getVersionUpgrade(AppUtils.getVersionCode(getHost())), getHost())
                .subscribe(updateObserver);
    }

    /**
     * contentId is i, type is fixed at 1, and j1 is passed on unchanged as flag, so the caller
     * decides its value.
     */
    public void praiseContent(int i, int j1) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contentId", String.valueOf(i));
        map.put("type", String.valueOf(1));
        map.put("flag", String.valueOf(j1));
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .likeItem(map), getHost())
                .subscribe(praiseObserver);
    }

    /**
     * Uses the same endpoint as unlikeArticle and differs only in flag 1 versus 0; the single id
     * is sent under the key articleIds.
     */
    public void likeArticle(int i) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("articleIds", String.valueOf(i));
        map.put("flag", "1");
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .addCollection(map), getHost())
                .subscribe(collectObserver);
    }

    public void unlikeArticle(int i) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("articleIds", String.valueOf(i));
        map.put("flag", "0");
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .addCollection(map), getHost())
                .subscribe(collectObserver);
    }

    /**
     * Both arguments are passed straight to getMemberLive.
     */
    public void loadLiveStart(int i, String s) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getMemberLive(i, s), getHost())
                .subscribe(liveStartObserver);
    }

    /**
     * Takes no parameters; the token arrives through showVideoToken.
     */
    public void loadVideoToken() {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getVideoToken(), getHost())
                .subscribe(videoTokenObserver);
    }

    private void fetchHomeColumns() {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getColumnList(), getHost())
                .subscribe(homeColumnsObserver);
    }

    /**
     * Page size is fixed at 20 here and in every other paged fetch below, and the page index is
     * passed through unchanged.
     */
    private void fetchColumnHeader(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getFollowedColumns(i, 20), getHost())
                .subscribe(columnContentObserver);
    }

    private void fetchColumnMore(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getFollowedColumns(i, 20), getHost())
                .subscribe(columnMoreObserver);
    }

    private void fetchColumnPaging(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getFollowedColumns(i, 20), getHost())
                .subscribe(columnHeaderObserver);
    }

    private void fetchCarBrands() {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getCarBrands(), getHost())
                .subscribe(carBrandsObserver);
    }

    private void fetchColumnRefresh(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getRecommendColumns(i, 20), getHost())
                .subscribe(columnFooterObserver);
    }

    private void fetchLiveHeader(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getLiveList(i, 20), getHost())
                .subscribe(liveHeaderObserver);
    }

    private void fetchLiveRefreshPage(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getRecommendColumns(i, 20), getHost())
                .subscribe(columnBannerObserver);
    }

    private void fetchLiveMore(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getLiveList(i, 20), getHost())
                .subscribe(liveMoreObserver);
    }

    private void fetchColumnSection(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getRecommendColumns(i, 20), getHost())
                .subscribe(columnTitleObserver);
    }

    private void fetchLiveFirst(int i) {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getLiveList(i, 20), getHost())
                .subscribe(liveListObserver);
    }

    /**
     * Public, unlike the fetch helpers, and refreshRecommend delegates here; recommendCarsObserver
     * shows loading when it starts.
     */
    public void loadRecommendList() {
        RxHelper.bindLifecycle(
                RetrofitClient
                        .create(ApiService.class)
                        .getRecommendCars(), getHost())
                .subscribe(recommendCarsObserver);
    }

    /**
     * Linear search for the first non-null entry in list with the same columnsId. It returns null
     * for a null target, a null or empty list, or no match; null entries are skipped, not treated
     * as a stop.
     */
    private HomeColumnsEntity findMatchingColumn(HomeColumnsEntity homecolumnsentity, List<HomeColumnsEntity> list) {
        if (homecolumnsentity == null) {
            return null;
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i1 = 0; i1 < list.size(); i1++) {
            HomeColumnsEntity homecolumnsentity1 = list.get(i1);
            if (homecolumnsentity1 != null && homecolumnsentity.getColumnsId() == homecolumnsentity1.getColumnsId()) {
                return homecolumnsentity1;
            }
        }

        return null;
    }

    /**
     * Writes the second (server) entity over the stored row only when the ids agree and the name,
     * picture or isMove value differs; equal rows cause no store write. The first entity's name
     * and pic are dereferenced, so they must be non-null.
     */
    private void updateColumnIfChanged(HomeColumnsEntity homecolumnsentity, HomeColumnsEntity homecolumnsentity1) {
        if (homecolumnsentity.getColumnsId() != homecolumnsentity1.getColumnsId()) {
            return;
        }
        // Example: stored name News against server name Top News, with the same pic and isMove,
        // calls updateInfo with the server entity.
        if (!homecolumnsentity.getName().equals(homecolumnsentity1.getName()) || !homecolumnsentity
                .getPic().equals(homecolumnsentity1.getPic()) || homecolumnsentity
                .getIsMove() != homecolumnsentity1.getIsMove()) {
            HomeColumnsStore.updateInfo(getHost(), homecolumnsentity1);
            return;
        } else {
            return;
        }
    }

    /**
     * For each stored row, finds the server column with the same id and refreshes the stored copy
     * if it changed. Stored rows with no server match and server columns with no stored row are
     * left alone here; adding and removing happen in saveColumnOrder or in the full rewrite in
     * mergeColumns.
     */
    private void updateLocalColumns(List<HomeColumnsEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Reads the store afresh, separately from the snapshot that mergeColumns already holds.
        List<HomeColumnsEntity> list1 = HomeColumnsStore.queryAll(getHost());
        if (list1 == null || list1.size() == 0) {
            return;
        }
        for (int i1 = 0; i1 < list1.size(); i1++) {
            HomeColumnsEntity homecolumnsentity = list1.get(i1);
            if (homecolumnsentity == null) {
                continue;
            }
            HomeColumnsEntity homecolumnsentity2 = findMatchingColumn(homecolumnsentity, list);
            if (homecolumnsentity2 != null) {
                updateColumnIfChanged(homecolumnsentity, homecolumnsentity2);
            }

        }
    }

    /**
     * Decides which column list the view shows and keeps HomeColumnsStore in step with the server
     * list.
     */
    private List<HomeColumnsEntity> mergeColumns(List<HomeColumnsEntity> list) {
        // Snapshot of the stored rows, taken before any write; saveColumnOrder compares against
        // it.
        List<HomeColumnsEntity> list1 = HomeColumnsStore.queryAll(getHost());
        // With an empty store the server list is stored as received and returned.
        if (list1 == null || list1.size() == 0) {
            HomeColumnsStore.insertList(getHost(), list);
            return list;
        }
        // The name, picture and isMove refresh runs in both modes, before the mode-specific step.
        updateLocalColumns(list);
        // In single-column mode the store is adjusted and then read again, and the view gets those
        // stored rows; the server list is returned only if that read comes back empty.
        if (ColumnSettings.getInstance().isSingleColumn(getHost())) {
            saveColumnOrder(list, list1);
            list1 = HomeColumnsStore.queryAll(getHost());
            if (list1 == null || list1.size() == 0)
                return list;
            else
                return list1;
        }
        // Otherwise the stored rows are replaced by the server list after deleteAll3, and the view
        // gets the server order.
        HomeColumnsStore.deleteAll3(getHost());
        HomeColumnsStore.insertList(getHost(), list);
        return list;
    }

    /**
     * list is the server list and list1 the stored snapshot. Stored rows whose id the server no
     * longer sends are deleted, then server columns absent from the snapshot are inserted with seq
     * values outside the snapshot's range, leaving existing rows' seq untouched.
     */
    private void saveColumnOrder(List<HomeColumnsEntity> list, List<HomeColumnsEntity> list1) {
        for (int i1 = 0; i1 < list1.size(); i1++) {
            HomeColumnsEntity homecolumnsentity1 = list1.get(i1);
            if (homecolumnsentity1 == null) {
                continue;
            }
            // isMissingColumn returns false as soon as it meets a null server entry, so a null
            // ahead of the match keeps the stored row.
            if (isMissingColumn(homecolumnsentity1, list)) {
                HomeColumnsStore.deleteByColumnsId(getHost(), homecolumnsentity1.getColumnsId());
            }
        }
        // Collects, in server order, the columns whose id is not in the snapshot.
        java.util.ArrayList<HomeColumnsEntity> arraylist = new java.util.ArrayList<HomeColumnsEntity>();
        for (int j1 = 0; j1 < list.size(); j1++) {
            HomeColumnsEntity homecolumnsentity = list.get(j1);
            if (isNewColumn(homecolumnsentity, list1)) {
                arraylist.add(homecolumnsentity);
            }
        }

        // With nothing new there is nothing to insert, but the deletions above still stand.
        if (arraylist.size() == 0)
            return;
        // New columns with position 0 go after the highest seq, the others before the lowest
        java.util.ArrayList<HomeColumnsEntity> topcolumns = new java.util.ArrayList<HomeColumnsEntity>();
        java.util.ArrayList<HomeColumnsEntity> bottomcolumns = new java.util.ArrayList<HomeColumnsEntity>();
        // Walking backwards reverses the server order within each group; bottomcolumns is flipped
        // back below, while topcolumns is not.
        for (int i = arraylist.size() - 1; i >= 0; i--) {
            HomeColumnsEntity homecolumnsentity = arraylist.get(i);
            if (homecolumnsentity != null) {
                if (homecolumnsentity.getPosition() == 0) {
                    topcolumns.add(homecolumnsentity);
                } else {
                    bottomcolumns.add(homecolumnsentity);
                }
            }
        }
        // Example: snapshot seqs 3, 5 and 7, and new columns A at position 0, B at position 2 and
        // C at position 0, in server order. The backward walk gives topcolumns [C, A] and
        // bottomcolumns [B]; C gets seq 8 and A gets 9.
        if (topcolumns.size() != 0) {
            int seq = 1;
            // The base seq comes from the store snapshot, so the new columns are placed above
            // every stored row.
            if (list1 != null && list1.size() != 0)
                seq = maxSeq(list1);
            for (int i1 = 0; i1 < topcolumns.size(); i1++) {
                HomeColumnsEntity homecolumnsentity = topcolumns.get(i1);
                if (homecolumnsentity != null) {
                    // Pre-increment gives the first new column max plus one, so no existing seq is
                    // reused.
                    homecolumnsentity.setSeq(++seq);
                    HomeColumnsStore.insert3(getHost(), homecolumnsentity);
                }
            }
        }
        // Continuing the example, bottomcolumns [B] starts from minSeq 3 and B gets seq 2; when
        // there are several, the first in server order gets the value nearest the existing rows.
        if (bottomcolumns.size() != 0) {
            Collections.reverse(bottomcolumns);
            int seq = 1;
            if (list1 != null && list1.size() != 0)
                seq = minSeq(list1);
            for (int i1 = 0; i1 < bottomcolumns.size(); i1++) {
                HomeColumnsEntity homecolumnsentity = bottomcolumns.get(i1);
                if (homecolumnsentity != null) {
                    // Pre-decrement counts down from one below the minimum, so values can reach
                    // zero or go negative.
                    homecolumnsentity.setSeq(--seq);
                    HomeColumnsStore.insert3(getHost(), homecolumnsentity);
                }
            }

        }
    }

    /**
     * Returns the largest seq among non-null entries, starting from Integer.MIN_VALUE, which is
     * also the result for an empty or all-null list.
     */
    private int maxSeq(List<HomeColumnsEntity> list) {
        int i1 = 0x80000000;
        HomeColumnsEntity homecolumnsentity;
        for (Iterator<HomeColumnsEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            homecolumnsentity = iterator.next();
            if (homecolumnsentity != null && i1 < homecolumnsentity.getSeq()) {
                i1 = homecolumnsentity.getSeq();
            }

        }
        return i1;
    }

    /**
     * Mirror of maxSeq: starts at Integer.MAX_VALUE, which is returned for an empty or all-null
     * list.
     */
    private int minSeq(List<HomeColumnsEntity> list) {
        int i1 = 0x7fffffff;
        HomeColumnsEntity homecolumnsentity;
        for (Iterator<HomeColumnsEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            homecolumnsentity = iterator.next();
            if (homecolumnsentity != null && i1 > homecolumnsentity.getSeq()) {
                i1 = homecolumnsentity.getSeq();
            }

        }

        return i1;
    }

    /**
     * True only when the entity is non-null, the list is non-empty, and the scan passes every
     * element without meeting a null or the same columnsId. A null element ends the scan with
     * false, so the column then counts as not new.
     */
    private boolean isNewColumn(HomeColumnsEntity homecolumnsentity, List<HomeColumnsEntity> list) {
        if (homecolumnsentity == null) {
            return false;
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        HomeColumnsEntity homecolumnsentity1;
        for (Iterator<HomeColumnsEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            homecolumnsentity1 = iterator.next();
            if (homecolumnsentity1 == null) {
                return false;
            }
            if (homecolumnsentity1.getColumnsId() == homecolumnsentity.getColumnsId()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The check is strictly greater, so equal codes mean up to date; the local code is read again
     * here rather than taken from loadUpdateInfo.
     */
    private boolean hasNewVersion(UpdateInfoEntity updateinfoentity) {
        int i1 = AppUtils.getVersionCode(getHost());
        return updateinfoentity.getUpgradesCode() > i1;
    }

    /**
     * Same scan as isNewColumn with the roles swapped: true only when no list entry shares the
     * stored column's id and no null entry comes first. A null or empty list gives false, so an
     * empty server list never deletes a row.
     */
    private boolean isMissingColumn(HomeColumnsEntity homecolumnsentity, List<HomeColumnsEntity> list) {
        if (homecolumnsentity == null) {
            return false;
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        HomeColumnsEntity homecolumnsentity1;
        for (Iterator<HomeColumnsEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            homecolumnsentity1 = iterator.next();
            if (homecolumnsentity1 == null) {
                return false;
            }
            if (homecolumnsentity.getColumnsId() == homecolumnsentity1.getColumnsId()) {
                return false;
            }
        }

        return true;
    }
}
