/*
 * Loads one home column in two chained requests and gives the view a list of
 * ColumnsRecommendEntity rows. loadColumns and refreshColumns first request the column's focus
 * list. If that list is not empty, it becomes a single header row. Then page 1 of the column (20
 * items) is always requested, and each item is appended as its own row. loadColumnPage instead
 * requests one given page and rebuilds the list from that page alone. All three callbacks share
 * the field recommendList, so each response reuses and rewrites the list the previous one built.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.column.HomeTabFragment;
import com.calrelia.app.ui.view.ColumnsRecommendView;
import com.calrelia.app.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * @desction： 首页内容Presenter
 */
public class HomeColumnsPresenter extends BasePresenter<ColumnsRecommendView, HomeTabFragment> {

    private static final String TAG = "k";
    /**
     * Rows handed to the view. It is created lazily by whichever callback first needs it.
     * refreshColumns and loadColumnPage reset it to null, so their results start from an empty
     * list.
     */
    private List<ColumnsRecommendEntity> recommendList;
    /**
     * Column whose id every request sends. While it is null, clearView, clearHost and
     * reloadColumns send nothing.
     */
    private HomeColumnsEntity columnsEntity;

    public HomeColumnsPresenter(ColumnsRecommendView view, HomeTabFragment host) {
        super(view, host);
    }

    /**
     * Starts the focus-then-page-1 chain without resetting recommendList, so earlier rows remain
     * unless a non-empty focus result clears them.
     */
    public void loadColumns(HomeColumnsEntity entity) {
        columnsEntity = entity;
        clearView();
    }

    /**
     * Same chain as loadColumns, but the old rows are dropped first, so the list is rebuilt from
     * scratch.
     */
    public void refreshColumns(HomeColumnsEntity entity) {
        recommendList = null;
        columnsEntity = entity;
        reloadColumns();
    }

    /**
     * Requests page id of the column at 20 items per page. The result replaces the list rather
     * than extending it.
     */
    public void loadColumnPage(HomeColumnsEntity entity, int id) {
        recommendList = null;
        columnsEntity = entity;
        fetchColumnPage(columnsEntity, id);
    }

    /**
     * 栏目分页数据
     */
    private ApiObserver columnPageCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
        }

        @Override
        protected void onFailure(ApiException e) {
            // The view is switched to its empty state before the error is reported.
            if (getView() == null) return;
            getView().showEmpty();
            getView().showApiError(e);
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                // Both the content and its paging info are parsed from the same JSON text. The
                // PageEntity is attached to the content and also passed to the view.
                ColumnContentEntity entity = gson.fromJson(data.toString(), ColumnContentEntity.class);
                PageEntity pageEntity = gson.fromJson(data.toString(), PageEntity.class);
                entity.setPageEntity(pageEntity);
                if (recommendList == null) {
                    recommendList = new ArrayList<>();
                }
                // Clearing here means the view always gets only this page's rows. For example,
                // page 3 yields at most 20 rows, not the rows of pages 1 to 3.
                if (recommendList.size() != 0) {
                    recommendList.clear();
                }

                List<HomeColumnInfoEntity> list = entity.getList();
                if (list == null || list.size() == 0) {
                    // An empty page still reaches the view, as an empty list with no page info.
                    getView().appendRecommendColumns(recommendList, null);
                    return;
                }

                for (HomeColumnInfoEntity colu : list) {
                    ColumnsRecommendEntity recommendEntity = new ColumnsRecommendEntity();
                    recommendEntity.setListInfo(colu);
                    recommendList.add(recommendEntity);
                }

                getView().appendRecommendColumns(recommendList, pageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Handles the focus-list response. Success, failure and a thrown parse error all end in
     * clearHost, so the page-1 request always follows this one.
     */
    private ApiObserver columnInfoCallback = new ApiObserver() {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            // The loading indicator appears only when the view's hasMoreData() returns false.
            if (!getView().hasMoreData()) {
                getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            clearHost();
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;

                // A non-empty focus list replaces any old rows with one row that holds the whole
                // list. For example, five focus items become a single row at index 0.
                List<HomeColumnInfoEntity> list = TextFormatUtil.parseJsonList(data.toString(), HomeColumnInfoEntity.class);
                if (list != null && list.size() != 0) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    if (recommendList.size() != 0) {
                        recommendList.clear();
                    }
                    ColumnsRecommendEntity entity = new ColumnsRecommendEntity();
                    entity.setRecommendLists(list);
                    recommendList.add(entity);
                }
                // Page 1 is requested next, and recommendCallback adds its items after the focus
                // row.
                clearHost();
            } catch (Exception e) {
                // If parsing throws, page 1 is still requested, as on failure.
                e.printStackTrace();
                clearHost();
            }
        }
    };

    /**
     * 获取推荐数据
     */
    private ApiObserver recommendCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            if (!getView().hasMoreData()) {
                getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            // When hasMoreData() is false, the loading and refresh indicators are hidden and the
            // error is reported. Otherwise the view only shows its empty state.
            if (getView() == null) return;
            if (!getView().hasMoreData()) {
                getView().hideLoading();
                getView().hideRefresh();
                getView().showApiError(e);
            } else {
                getView().showEmpty();
            }
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) return;
                getView().hideLoading();
                ColumnContentEntity entity = gson.fromJson(data.toString(), ColumnContentEntity.class);
                PageEntity pageEntity = gson.fromJson(data.toString(), PageEntity.class);
                entity.setPageEntity(pageEntity);
                // This callback never clears the list, so page items go after whatever rows are
                // there. For example, one focus row plus 20 items gives 21 rows.
                if (recommendList == null) {
                    recommendList = new ArrayList<>();
                }

                List<HomeColumnInfoEntity> list = entity.getList();
                if (list == null || list.size() == 0) {
                    // An empty page still passes the current rows, with no page info, so a focus
                    // row alone can be shown.
                    getView().showRecommendColumnsPage(recommendList, null);
                    return;
                }

                for (HomeColumnInfoEntity colu : list) {
                    ColumnsRecommendEntity recommendEntity = new ColumnsRecommendEntity();
                    recommendEntity.setListInfo(colu);
                    recommendList.add(recommendEntity);
                }

                getView().showRecommendColumnsPage(recommendList, pageEntity);
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception hides the refresh indicator when hasMoreData() is false, and
                // shows the empty state otherwise.
                if (!getView().hasMoreData()) {
                    getView().hideRefresh();
                } else {
                    getView().showEmpty();
                }
            }
        }
    };

    private void clearView() {
        if (columnsEntity == null) {
            return;
        }
        // Requests the column's focus list. The call is wrapped by RxHelper.bindLifecycle with the
        // host fragment before columnInfoCallback subscribes.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).focusColumn(columnsEntity.getColumnsId()), getHost()).subscribe(columnInfoCallback);
    }

    private void clearHost() {
        if (columnsEntity == null) {
            return;
        }
        // Always asks for page 1 with 20 items, the same page size fetchColumnPage uses.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getColumnInfo(columnsEntity.getColumnsId(), 1, 20), getHost()).subscribe(recommendCallback);
    }

    /**
     * Adds only a null check in front of clearView, which makes the same check again.
     */
    private void reloadColumns() {
        if (columnsEntity == null) {
            return;
        }
        clearView();
    }

    private void fetchColumnPage(HomeColumnsEntity entity, int id) {
        // Reads the entity's id directly, so entity must not be null. The id parameter is the page
        // number, with 20 items per page.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getColumnInfo(entity.getColumnsId(), id, 20), getHost()).subscribe(columnPageCallback);
    }
}
