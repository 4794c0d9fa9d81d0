/*
 * Drives the search screen: it records each submitted keyword in local history, requests paged
 * results from the API, and turns each response into typed list rows for the view. search() stores
 * the keyword in a field that loadMoreResults(), searchCarModels() and the "more" row in
 * buildListEntities() all reuse, so search() must succeed first or those calls return without
 * requesting anything. The idle screen comes from clearView(), which shows hot keywords cached
 * from an earlier fetch or fetches them, and then merges them with stored history in
 * showSearchHome(). Each request is bound to the host through RxHelper and answered by one of four
 * ApiObserver fields, which first check that a view is still attached.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.db.SearchHistoryStore;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchHistoryEntity;
import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;
import com.calrelia.app.service.entity.SearchResultEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.SearchActivity;
import com.calrelia.app.ui.view.SearchArticleView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenter<SearchArticleView, SearchActivity> {
    private static final String TAG = "w";
    /**
     * Hot keywords from the last getHotKeys response; clearView() reuses them when non-empty
     * instead of fetching again. Each hot-keyword success resets it to a new empty list before
     * parsing, so a response with no usable entries leaves it empty and the next clearView()
     * fetches again.
     */
    private ArrayList<String> hotKeywords;
    /**
     * Latest suggestion list, replaced wholesale by each suggest response.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Keyword of the last accepted search(). Later pages and the car-model query reuse it, and
     * buildListEntities() puts it on the "more" row.
     */
    private String keyword;

    /**
     * Handles car-model pages from searchCarModels(). Rows go to appendArticleSearchResult rather
     * than the replacing path. A null entity, an empty row list or any exception while parsing all
     * end in showNetworkError(). onStart is empty, so no loading state is shown for these pages.
     */
    private ApiObserver loadMoreCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                SearchResultEntity entity = gson.fromJson(data.toString(), SearchResultEntity.class);
                if (isNull(entity)) {
                    getView().showNetworkError();
                    return;
                }
                List<SearchListEntity> list = buildListEntities(entity);
                if (isEmpty(list)) {
                    getView().showNetworkError();
                    return;
                }
                SearchArticleResultEntity articleResultEntity = entity.getArticlePage();
                getView().appendArticleSearchResult(list, articleResultEntity);
            } catch (Exception e) {
                e.printStackTrace();
                getView().showNetworkError();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().onFailure(e);
            getView().showNetworkError();
        }

        @Override
        protected void onStart(Disposable disposable) {
        }
    };
    /**
     * Handles keyword pages from search() and loadMoreResults(). onStart shows loading, success
     * passes the built rows to showArticleSearchResult, and a null entity or empty row list falls
     * back to showContent(). A failed request shows the empty state.
     */
    private ApiObserver searchCallback = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
            getView().showLoading();
        }

        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                // Runs on every success that reaches the view, before any parsing, so it is called
                // even when the result turns out empty.
                getView().onStart2();
                SearchResultEntity entity = gson.fromJson(data.toString(), SearchResultEntity.class);
                if (isNull(entity)) {
                    getView().showContent();
                    return;
                }
                List<SearchListEntity> list = buildListEntities(entity);
                if (!isEmpty(list)) {
                    SearchArticleResultEntity articleResultEntity = entity.getArticlePage();
                    getView().showArticleSearchResult(list, articleResultEntity);
                } else {
                    getView().showContent();
                    return;
                }
            } catch (Exception e) {
                // Parsing errors are only printed, so the view keeps whatever state onStart left
                // it in.
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().onFailure(e);
            getView().showEmpty();
        }

    };
    /**
     * Loads hot keywords for the idle screen. onStart calls onComplete2, and both success and
     * failure call onStart2, so each started request gets onStart2 on either path. Failure and
     * empty responses still call showSearchHome(null), so history is shown without the hot
     * section.
     */
    private ApiObserver hotKeywordsCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                hotKeywords = new ArrayList<>();
                JSONArray array = new JSONArray(data.toString());
                if (array == null || array.length() == 0) {
                    showSearchHome(null);
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject ob = array.optJSONObject(i);
                    if (ob == null) {
                        continue;
                    }
                    // Entries that are not JSON objects are skipped above; each remaining object
                    // contributes its "key" value.
                    String key = ob.optString("key");

                    hotKeywords.add(key);
                }
                if (isEmpty(hotKeywords)) {
                    showSearchHome(null);
                    return;
                }
                showSearchHome(hotKeywords);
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
            showSearchHome(null);
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
            getView().onComplete2();
        }
    };
    /**
     * Feeds showKeywords() with a list parsed from a JSON string array. Failure and start do
     * nothing beyond the view check, so earlier suggestions stay on screen.
     */
    private ApiObserver suggestCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object data) {
            try {
                if (getView() == null) {
                    return;
                }
                suggestions.clear();
                // The field is reassigned to the list Gson creates, so the clear() above only
                // empties the previous list object.
                suggestions = gson.fromJson(data.toString(), new TypeToken<List<String>>() {
                }.getType());
                getView().showKeywords(suggestions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) {
                return;
            }
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
        }
    };

    public SearchPresenter(SearchArticleView view, SearchActivity host) {
        super(view, host);
    }

    /**
     * A null or empty keyword is ignored. Otherwise the keyword is saved in the field and in
     * history through insertWithLimit before the request is made, so it appears in history even if
     * the request fails. The request asks for 20 per page with a final argument of 1, while
     * searchCarModels passes 3.
     */
    public void search(String keyword, int page) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setMessage(keyword);
        SearchHistoryStore.insertWithLimit(getHost(), entity);
        getView().showMessage(keyword);

        RxHelper.bind(RetrofitClient.create(ApiService.class).search(page, 20, keyword, 1), getHost()).subscribe(searchCallback);

    }

    /**
     * Repeats the query for another page with the stored keyword and writes no history. Results go
     * through searchCallback, so they reach showArticleSearchResult like a fresh search rather
     * than the append path.
     */
    public void loadMoreResults(int page) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        getView().showMessage(keyword);

        RxHelper.bind(RetrofitClient.create(ApiService.class).search(page, 20, keyword, 1), getHost()).subscribe(searchCallback);

    }

    /**
     * Same query with a final argument of 3, answered by loadMoreCallback, so its rows are
     * appended.
     */
    public void searchCarModels(int page) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        RxHelper.bind(RetrofitClient.create(ApiService.class).search(page, 20, keyword, 3), getHost()).subscribe(loadMoreCallback);
    }

    /**
     * Cached hot keywords are shown directly. Only when none are cached is getHotKeys requested,
     * and its callback then calls showSearchHome().
     */
    public void clearView() {
        if (hotKeywords != null && hotKeywords.size() != 0) {
            showSearchHome(hotKeywords);
        } else {
            RxHelper.bind(RetrofitClient.create(ApiService.class).getHotKeys(), getHost()).subscribe(hotKeywordsCallback);
        }

    }

    /**
     * Skips the idle-screen rebuild when no view is attached.
     */
    public void clearHost() {
        if (getView() == null) {
            return;
        }
        clearView();
    }

    /**
     * Builds the idle-screen rows. A type 1 title and a type 2 keyword block are added only when
     * the list is non-empty. When history exists, a type 4 title and one type 3 row per stored
     * entry follow. Example: 3 hot keywords and 2 history entries give 5 rows typed 1, 2, 4, 3, 3;
     * null with no history gives an empty list, which is still passed to showHotSearches.
     */
    private void showSearchHome(List<String> list) {
        if (getView() == null) {
            return;
        }
        getView().onStart2();
        List<SearchHotEntity> data = new ArrayList<>();
        if (list != null && list.size() != 0) {
            SearchHotEntity title = new SearchHotEntity();
            title.setType(1);
            title.setTitle(getHost().getString(R.string.search_hot_title));
            data.add(title);
            SearchHotEntity content = new SearchHotEntity();
            content.setType(2);
            content.setHotList(list);
            data.add(content);
        }
        List<SearchHistoryEntity> list1 = SearchHistoryStore.queryAll(getHost());
        if (list1 != null && list1.size() > 0) {
            SearchHotEntity title = new SearchHotEntity();
            title.setType(4);
            title.setTitle(getHost().getString(R.string.history_message_search_title));
            data.add(title);
            for (SearchHistoryEntity entity : list1) {
                SearchHotEntity ketywords = new SearchHotEntity();
                ketywords.setType(3);
                ketywords.setKeyWords(entity.getMessage());
                data.add(ketywords);
            }
        }

        getView().showHotSearches(data);
    }

    // More than two car models shows the first two plus a "more" entry; articles follow.
    private List<SearchListEntity> buildListEntities(SearchResultEntity entity) {
        // Null input gives null; otherwise the result is a list, possibly empty.
        if (entity == null) {
            return null;
        }
        List<SearchListEntity> list = new ArrayList<>();

        SearchResultCarEntity carPage = entity.getModelPage();
        if (carPage != null) {
            int count = carPage.getCount();
            List<CarSeriesEntity> cars = carPage.getList();
            if (cars != null && cars.size() > 0) {
                // The cutoff uses the server's count, not the size of the returned list. Count 5
                // with 3 cars gives two type 5 rows and a type 6 row carrying the keyword. Count 2
                // gives one type 5 row per car and no type 6 row.
                if (count > 2) {
                    for (int i = 0; i < 2; i++) {
                        SearchListEntity carListEntity = new SearchListEntity();
                        carListEntity.setType(5);
                        // If the page holds fewer than two cars while count exceeds 2, a type 5
                        // row is still added, just without car info.
                        if (i < cars.size()) {
                            carListEntity.setCarInfo(cars.get(i));
                        }
                        list.add(carListEntity);
                    }
                    SearchListEntity moreEntity = new SearchListEntity();
                    moreEntity.setType(6);
                    moreEntity.setTitle(keyword);
                    list.add(moreEntity);
                } else {
                    for (int i = 0; i < cars.size(); i++) {
                        SearchListEntity carListEntity = new SearchListEntity();
                        carListEntity.setType(5);
                        carListEntity.setCarInfo(cars.get(i));
                        list.add(carListEntity);
                    }
                }
            }
        }

        SearchArticleResultEntity articleResultEntity = entity.getArticlePage();
        if (articleResultEntity != null) {
            List<HomeColumnInfoEntity> articleList = articleResultEntity.getList();
            // An empty or missing article list returns early with only the car rows.
            if (articleList == null || articleList.size() == 0) {
                return list;
            }
            // Articles follow the car rows, one type 7 row each, in response order.
            for (HomeColumnInfoEntity articleInfoEntity : articleList) {
                SearchListEntity articleListEntity = new SearchListEntity();
                articleListEntity.setType(7);
                articleListEntity.setArticleInfo(articleInfoEntity);
                list.add(articleListEntity);
            }
        }


        return list;
    }

    /**
     * Fixed sample rows in the same type layout that showSearchHome() builds: type 1 and type 2
     * for the hot section, a type 4 title, then twenty type 3 keyword rows made of four names
     * repeated five times.
     */
    private List<SearchHotEntity> buildDefaultHotEntities() {
        List<SearchHotEntity> list = new ArrayList<>();
        list.add(new SearchHotEntity("热门搜索", 1, null, null));
        list.add(new SearchHotEntity("热门搜索", 2, sampleCarNames(), null));
        list.add(new SearchHotEntity("历史搜索", 4, null, null));
        list.add(new SearchHotEntity(null, 3, null, "528Li旅行车"));
        list.add(new SearchHotEntity(null, 3, null, "凯迪拉克"));
        list.add(new SearchHotEntity(null, 3, null, "环球汽色"));
        list.add(new SearchHotEntity(null, 3, null, "牧马人"));

        list.add(new SearchHotEntity(null, 3, null, "528Li旅行车"));
        list.add(new SearchHotEntity(null, 3, null, "凯迪拉克"));
        list.add(new SearchHotEntity(null, 3, null, "环球汽色"));
        list.add(new SearchHotEntity(null, 3, null, "牧马人"));

        list.add(new SearchHotEntity(null, 3, null, "528Li旅行车"));
        list.add(new SearchHotEntity(null, 3, null, "凯迪拉克"));
        list.add(new SearchHotEntity(null, 3, null, "环球汽色"));
        list.add(new SearchHotEntity(null, 3, null, "牧马人"));

        list.add(new SearchHotEntity(null, 3, null, "528Li旅行车"));
        list.add(new SearchHotEntity(null, 3, null, "凯迪拉克"));
        list.add(new SearchHotEntity(null, 3, null, "环球汽色"));
        list.add(new SearchHotEntity(null, 3, null, "牧马人"));

        list.add(new SearchHotEntity(null, 3, null, "528Li旅行车"));
        list.add(new SearchHotEntity(null, 3, null, "凯迪拉克"));
        list.add(new SearchHotEntity(null, 3, null, "环球汽色"));
        list.add(new SearchHotEntity(null, 3, null, "牧马人"));
        return list;
    }

    /**
     * Six names repeated four times, 24 entries in all, used as the type 2 hot list above.
     */
    private List<String> sampleCarNames() {
        List<String> list = new ArrayList<>();
        list.add("奥迪A3");
        list.add("宝马X5");
        list.add("雷克萨斯");
        list.add("奔驰");
        list.add("布加迪威龙");
        list.add("宝马X1");
        list.add("奥迪A3");
        list.add("宝马X5");
        list.add("雷克萨斯");
        list.add("奔驰");
        list.add("布加迪威龙");
        list.add("宝马X1");
        list.add("奥迪A3");
        list.add("宝马X5");
        list.add("雷克萨斯");
        list.add("奔驰");
        list.add("布加迪威龙");
        list.add("宝马X1");
        list.add("奥迪A3");
        list.add("宝马X5");
        list.add("雷克萨斯");
        list.add("奔驰");
        list.add("布加迪威龙");
        list.add("宝马X1");
        return list;
    }

    /**
     * Unlike search(), there is no empty-keyword check here. Each call starts a request whose
     * answer goes to suggestCallback.
     */
    public void suggest(String keyword) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getSearchSuggest(keyword), getHost()).subscribe(suggestCallback);
    }
}
