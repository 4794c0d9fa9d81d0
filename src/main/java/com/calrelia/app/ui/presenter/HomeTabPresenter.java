/*
 * Loads a home channel tab in two chained requests and hands the combined rows to the view. The
 * channel's recommend slots are fetched first, and that observer then requests page 1 of the
 * channel's info feed. That second observer appends one row per feed item after the single
 * recommend row and passes the list to setHomeTabItemData. Refresh runs the same chain again.
 * Load-more requests a given page and sends only that page's rows to loadmoreTabList. All
 * observers share dataSources and read the channel from mHomeColumnsEntity, so the public methods
 * set that field before starting any request.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.constant.ApiService;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.observer.HttpRxObservable;
import com.calrelia.app.service.http.observer.HttpRxObserver;
import com.calrelia.app.service.http.retrofit.RetrofitManager;
import com.calrelia.app.ui.fragment.HomeTabFragment;
import com.calrelia.app.ui.view.IHomeTabView;
import com.calrelia.app.util.StringUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPresenter extends BasePresenter<IHomeTabView, HomeTabFragment> {

    private static final String TAG = HomeTabPresenter.class.getSimpleName();
    /**
     * Rows for the view. After a full load, index 0 holds the recommend row (if any) and the feed
     * rows follow. Each observer reuses or creates this same list.
     */
    private List<ColumnsRecommendEntity> dataSources;
    /**
     * Channel whose getColumnsId() is sent with each request. While it is null, the recommend and
     * first-page requests return without calling the server.
     */
    private HomeColumnsEntity mHomeColumnsEntity;

    public HomeTabPresenter(IHomeTabView view, HomeTabFragment activity) {
        super(view, activity);
    }

    /**
     * 初始化频道列表
     */
    public void initHomeTabListData(HomeColumnsEntity entity) {
        // Only the recommend request starts here. Its observer always goes on to request the info
        // list.
        this.mHomeColumnsEntity = entity;
        // Unlike refresh, dataSources is not reset here. If the recommend list comes back empty,
        // the feed rows are added to whatever the list already holds.
        getColumnsRecommendList();
    }

    /**
     * 频道列表刷新
     */
    public void refreshHomeTabList(HomeColumnsEntity entity) {
        // Dropping the old list means the rows from this refresh are not appended to the previous
        // ones.
        dataSources = null;
        this.mHomeColumnsEntity = entity;
        refreshColumnInfoList();
    }

    /**
     * 频道列表加载更多
     */
    public void loadMoreHomeTabList(HomeColumnsEntity entity,int pages) {
        // With the list dropped, the load-more observer builds a list that holds only the
        // requested page.
        dataSources = null;
        this.mHomeColumnsEntity = entity;
        loadMoreInfoList(this.mHomeColumnsEntity,pages);
    }


    /**
     * 获取频道推荐位数据
     */
    private void getColumnsRecommendList() {
        if (mHomeColumnsEntity == null) {
            return;
        }
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getColumnsRecommendList(mHomeColumnsEntity.getColumnsId())
                , (LifecycleProvider) getActivity()).subscribe(columnsRecommendObserver);
    }

    /**
     * 获取频道信息流数据
     */
    private void getColumnInfoList() {
        if (mHomeColumnsEntity == null) {
            return;
        }
        // The first feed page is always page 1 with 20 items.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getColumnInfoList(mHomeColumnsEntity.getColumnsId(), 1, 20)
                , (LifecycleProvider) getActivity()).subscribe(columnInfoListObserver);
    }


    /**
     * 刷新频道信息流数据
     */
    private void refreshColumnInfoList() {
        if (mHomeColumnsEntity == null) {
            return;
        }
        // Refresh repeats the full chain, so the recommend row is loaded again before page 1.
        getColumnsRecommendList();

    }


    /**
     * 加载频道信息流更多数据
     */
    private void loadMoreInfoList(HomeColumnsEntity entity, int page) {
        // The page number is passed through as given, with the same page size of 20 as the
        // first-page request.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getColumnInfoList(entity.getColumnsId(), page, 20)
                , (LifecycleProvider) getActivity()).subscribe(loadMoreColumnListObserver);
    }

    /**
     * 频道列表加载更多
     */
    private HttpRxObserver loadMoreColumnListObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {

        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().loadError();
            getView().errorAction(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null) {
                    return;
                }
                // The same JSON body is parsed twice: once for the item list and once for the
                // paging fields.
                ColumnContentEntity entity = gson.fromJson(object.toString(), ColumnContentEntity.class);
                PageEntity pageEntity = gson.fromJson(object.toString(), PageEntity.class);
                entity.setPageEntity(pageEntity);
                if (dataSources == null) {
                    dataSources = new ArrayList<>();
                }
                // Clearing the list keeps this callback's output to the new page's rows. The view
                // merges them with its existing rows.
                if (dataSources.size() != 0) {
                    dataSources.clear();
                }
                List<HomeColumnInfoEntity> list = entity.getList();

                // For an empty page the view gets an empty list and a null page entity.
                if (list == null || list.size() == 0) {
                    getView().loadmoreTabList(dataSources, null);
                    return;
                }

                for (HomeColumnInfoEntity result : list) {
                    ColumnsRecommendEntity entity1 = new ColumnsRecommendEntity();
                    entity1.setListInfo(result);
                    dataSources.add(entity1);
                }
                getView().loadmoreTabList(dataSources, pageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 获取频道推荐位数据
     */
    private HttpRxObserver columnsRecommendObserver = new HttpRxObserver() {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            // The loading indicator is skipped while the view reports that a refresh is in
            // progress.
            if (!getView().getRefreshing()) {
                getView().showLoading();
            }
        }

        @Override
        protected void onError(ApiException e) {
            // A failed recommend request still leads on to the feed request, so the tab can show
            // its feed without recommend slots.
            getColumnInfoList();
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null) {
                    return;
                }
                ArrayList<HomeColumnInfoEntity> list = StringUtil.jsonToArrayList(object.toString(), HomeColumnInfoEntity.class);
                // Example: 3 recommend items give dataSources one row wrapping all 3. A 20-item
                // feed page then adds 20 more, so the view receives 21 rows.
                if (list == null || list.size() == 0) {
                    getColumnInfoList();
                } else {
                    if (dataSources == null) {
                        dataSources = new ArrayList<>();
                    }
                    if (dataSources.size() != 0) {
                        dataSources.clear();
                    }
                    ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
                    entity.setRecommendLists(list);
                    dataSources.add(entity);
                    getColumnInfoList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is handled like an empty recommend list: the feed is still
                // requested.
                getColumnInfoList();
            }

        }
    };

    /**
     * 频道信息流数据
     */
    private HttpRxObserver columnInfoListObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            if (!getView().getRefreshing()) {
                getView().showLoading();
            }
        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            // When not refreshing, the full-screen loading is closed and the network-error state
            // is shown. During a refresh, only loadError is called.
            if (!getView().getRefreshing()) {
                getView().closeLoading();
                getView().netErrorAction();
                getView().errorAction(e);
            } else {
                getView().loadError();
            }

        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().closeLoading();
                ColumnContentEntity entity = gson.fromJson(object.toString(), ColumnContentEntity.class);
                PageEntity pageEntity = gson.fromJson(object.toString(), PageEntity.class);
                entity.setPageEntity(pageEntity);
                if (dataSources == null) {
                    dataSources = new ArrayList<>();
                }
                List<HomeColumnInfoEntity> list = entity.getList();
                // An empty feed page still hands the view dataSources, which may contain only the
                // recommend row, with a null page entity.
                if (list == null || list.size() == 0) {
                    getView().setHomeTabItemData(dataSources, null);
                } else {
                    for (HomeColumnInfoEntity result : list) {
                        ColumnsRecommendEntity entity1 = new ColumnsRecommendEntity();
                        entity1.setListInfo(result);
                        dataSources.add(entity1);
                    }
                    getView().setHomeTabItemData(dataSources, pageEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or view exception is reported the same way as a network error:
                // netErrorAction when not refreshing, loadError during a refresh.
                if (!getView().getRefreshing()) {
                    getView().netErrorAction();
                } else {
                    getView().loadError();
                }
            }

        }
    };

}
