/*
 * Hosts a search screen built entirely in code: a search bar with cancel and clear controls above
 * a suggestion view and a paged RecyclerView. Typed text goes to SearchPresenter for suggestions.
 * A query starts at page 1 from the keyboard's search key, from an EventBus message, or from a
 * reload. The presenter answers through the SearchArticleView callbacks, which switch the
 * RecyclerView between the hot-search adapter and the result adapter. Requests ask for pageNo + 1,
 * appendArticleSearchResult advances pageNo, and finishLoading turns load-more on or off from the
 * page counts in each response.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.db.SearchHistoryStore;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.SearchHotAdapter;
import com.calrelia.app.ui.adapter.SearchListAdapter;
import com.calrelia.app.ui.presenter.SearchPresenter;
import com.calrelia.app.ui.view.SearchArticleView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.search.SearchCarInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchArticleView, OnLoadmoreListener {

    private RelativeLayout searchBarLayout;
    private ImageView deleteImageView;
    private EditText searchEditText;
    private SearchCarInfoView carInfoView;
    private SmartRefreshLayout refreshLayout;

    private SearchPresenter presenter;
    private SearchHotAdapter hotAdapter;
    /**
     * Created on the first non-empty result and reused afterwards, so the item click listener is
     * attached only once.
     */
    private SearchListAdapter searchResultAdapter;

    /**
     * Last loaded page of the current query, starting at 1. Each new query or reload resets it to
     * 1, and each appended page increments it; onLoadmore(RefreshLayout) asks for the page after it.
     */
    private int pageNo = 1;

    private RecyclerView recyclerView;

    /**
     * LoadSir wrapper around recyclerView, set in initLoadService; it must exist before any
     * presenter callback that shows a loading, empty or error state.
     */
    private com.kingja.loadsir.core.LoadService loadService;

    /**
     * Drives suggestions from the edit box: every non-empty change is sent to presenter.suggest,
     * and clearing the text empties the suggestion view with null and hides the keyboard.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            if (TextUtils.isEmpty(arg0.toString())) {
                carInfoView.setData(null);
                hideKeyboard();
            } else {
                presenter.suggest(arg0.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged, so for an edit that empties the box
            // clearHost is called before the suggestion view is cleared.
            if (TextUtils.isEmpty(s.toString())) {
                presenter.clearHost();
            }
        }

    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search key is handled: it hides the keyboard and starts the typed query
            // from page 1, returning true so the action is consumed; any other action returns
            // false and keeps the default handling.
            switch (actionId) {
                default:
                    return false;
                case EditorInfo.IME_ACTION_SEARCH:
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    // Reset before the request so that the next load-more asks for page 2.
                    pageNo = 1;
                    presenter.search(v.getText().toString(), pageNo);
                    LogReporter.reportVideoStop(v.getText().toString());
                    return true;
            }
        }
    };

    /**
     * Routes a tap by the holder type bound at that position; a null item or missing nested data
     * ends the tap without navigating.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            SearchListEntity entity = searchResultAdapter.getItem(position);
            if (entity == null) {
                return;
            }

            if (holder instanceof SearchListAdapter.CarInfoListViewHolder) {
                CarSeriesEntity info = entity.getCarInfo();
                if (info == null) {
                    return;
                }
                // A car series with a null or empty car type list is not opened.
                if ((info.getCarTypeList() == null) || (info.getCarTypeList().size() == 0)) {
                    return;
                }

                ActivityNavigator.openCarSeriesSource1(SearchActivity.this, info.getBrandId(), info.getModelId());
                LogReporter.reportShare("X3", "X10", getPageName(), String.valueOf(info.getBrandId()));
            } else if (holder instanceof SearchListAdapter.CarInfoMoreViewHolder) {
                String title = entity.getTitle();
                // When the more row carries no title, the text in the search box is used, so the
                // next screen still receives a query.
                if (TextUtils.isEmpty(title)) {
                    title = searchEditText.getText().toString();
                }
                ActivityNavigator.openSearchCarListMore(SearchActivity.this, title);
            } else if (holder instanceof SearchListAdapter.WikiViewHolder) {
                HomeColumnInfoEntity info = entity.getArticleInfo();
                if (info == null) {
                    return;
                }
                // Only bizType 1 and 2 navigate; any other value does nothing.
                switch (info.getBizType()) {
                    case 1://资讯
                        ActivityNavigator.openArticleDetail(SearchActivity.this, info.getArticleId());
                        LogReporter.reportShare("X3", "X4", getPageName(), String.valueOf(info.getArticleId()));
                        break;
                    case 2://视频
                        ActivityNavigator.openPlayer(SearchActivity.this, info.getArticleId(), info.getPosters());
                        LogReporter.reportShare("X3", "X5", getPageName(), String.valueOf(info.getArticleId()));
                        break;
                }
            }

        }
    };

    /**
     * Retry from the LoadSir overlay resets paging to page 1 and asks the presenter for that page.
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            pageNo = 1;
            presenter.loadMoreResults(pageNo);
        }
    };

    /**
     * Every size passes through densityUtil's scale methods instead of being used as a raw value.
     */
    @Override
    protected View createContentView() {
        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams paramContent = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setLayoutParams(paramContent);

        // Search bar row, 120 scaled units high, with the cancel text on the right and the rounded
        // edit box on the left.
        searchBarLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(MATCH_PARENT, densityUtil.scaleHeight(120));
        searchBarLayout.setLayoutParams(barParams);
        linearLayout.addView(searchBarLayout);

        TextView cancleTextView = new TextView(this);
        // The id lets onClick tell this view apart from the delete icon.
        cancleTextView.setId(R.id.home_search_cancle);
        cancleTextView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        cancleTextView.setTextSize(densityUtil.scaleTextSize(26));
        cancleTextView.setText(R.string.home_search_cancle_title);
        cancleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(100), densityUtil.scaleHeight(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = densityUtil.scaleWidth(20);
        cancleTextView.setLayoutParams(params);

        searchBarLayout.addView(cancleTextView);

        RelativeLayout searchEditLayout = new RelativeLayout(this);
        searchEditLayout.setBackgroundResource(R.drawable.home_seaerch_edit_bg);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(565), densityUtil.scaleHeight(75));
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editParams.leftMargin = densityUtil.scaleWidth(30);
        searchEditLayout.setLayoutParams(editParams);
        searchBarLayout.addView(searchEditLayout);

        deleteImageView = new ImageView(this);
        deleteImageView.setId(R.id.home_search_delete_img);
        deleteImageView.setBackgroundResource(R.drawable.iconmini_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(32), densityUtil.scaleWidth(32));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteParams.rightMargin = densityUtil.scaleWidth(20);
        deleteImageView.setLayoutParams(deleteParams);
        searchEditLayout.addView(deleteImageView);

        searchEditText = new EditText(this);
        searchEditText.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        searchEditText.setTextSize(densityUtil.scaleTextSize(25));
        searchEditText.setSingleLine();
        searchEditText.setHintTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        searchEditText.setHint(R.string.home_search_title);
        searchEditText.setBackgroundColor(Color.TRANSPARENT);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editTextParams.leftMargin = densityUtil.scaleWidth(20);
        // The 72-unit right margin keeps typed text clear of the 32-unit delete icon, which sits
        // 20 units from the box's right edge.
        editTextParams.rightMargin = densityUtil.scaleWidth(72);
        searchEditText.setLayoutParams(editTextParams);
        searchEditLayout.addView(searchEditText);

        carInfoView = new SearchCarInfoView(this);
        LinearLayout.LayoutParams carViewParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        carInfoView.setLayoutParams(carViewParams);
        linearLayout.addView(carInfoView);

        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setEnableAutoLoadmore(true);
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        refreshParams.leftMargin = densityUtil.scaleWidth(30);
        refreshParams.rightMargin = densityUtil.scaleWidth(30);
        refreshParams.topMargin = densityUtil.scaleHeight(5);
        refreshLayout.setLayoutParams(refreshParams);
        linearLayout.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams recyclerViewParams = new SmartRefreshLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewParams);
        refreshLayout.addView(recyclerView);

        // Registers this activity as the OnLoadmoreListener. The onLoadmore(RefreshLayout)
        // override below pages forward.
        refreshLayout.setOnLoadmoreListener(this);

        cancleTextView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);

        //修改光标颜色
        try {
            // Sets the cursor drawable through a private TextView field by reflection; if the
            // field is missing or cannot be set, the exception is caught and printed and the view
            // is still returned.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, R.drawable.editext_cursor);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return linearLayout;
    }

    /**
     * Registration is paired with the unregister in onStop, so onMessageEvent only receives events
     * posted while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. For what 500, obj must be a String, and it is searched from
     * page 1. For what 501, the stored history is deleted and hotAdapter.removeSpecialItems is
     * called, which needs hotAdapter, set only once showHotSearches has received a non-empty list.
     * Other values are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        switch (event.what) {
            case 500:
                String searchText = (String) event.obj;
                pageNo = 1;
                presenter.search(searchText, pageNo);
                break;
            case 501:
                SearchHistoryStore.deleteAll4(SearchActivity.this);
                hotAdapter.removeSpecialItems();
                break;
        }
    }

    /**
     * Uses the views built by createContentView. Refresh and load-more both start off, and only
     * finishLoading turns load-more on. initLoadService runs before presenter.clearView, so any
     * state callback the presenter makes already finds loadService set.
     */
    @Override
    protected void initListeners() {
        initStatusBar();
        presenter = new SearchPresenter(this, this);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        searchEditText.setOnEditorActionListener(editorActionListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        searchEditText.addTextChangedListener(searchTextWatcher);

        initLoadService();
        presenter.clearView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_cancle:
                // finish() only schedules closing, so trackBack still runs and logs the back
                // action.
                finish();
                trackBack();
                break;
            case R.id.home_search_delete_img:
                // Clearing the text passes through searchTextWatcher, which clears the suggestions
                // and hides the keyboard.
                searchEditText.setText("");
                break;
        }
    }

    /**
     * A null or empty list leaves the current adapter in place. Calling setAdapter again, even for
     * a reused adapter, switches the RecyclerView back from results to the hot list. Load-more is
     * turned off because this list is not paged.
     */
    @Override
    public void showHotSearches(List<SearchHotEntity> hots) {
        if (hots == null) {
            return;
        }
        if (hots.size() == 0) {
            return;
        }

        if (hotAdapter == null) {
            hotAdapter = new SearchHotAdapter(SearchActivity.this, hots);
            recyclerView.setAdapter(hotAdapter);
        } else {
            hotAdapter.setNewData(hots);
            recyclerView.setAdapter(hotAdapter);
        }

        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showArticleSearchResult(List<SearchListEntity> entities, SearchArticleResultEntity info) {
        // Runs before the empty checks so the refresh state is finished even when a page brings no
        // rows. A new search clears the last one's no-more-data mark first.
        refreshLayout.resetNoMoreData();
        finishLoading(info);
        if (entities == null) {
            return;
        }
        if (entities.size() == 0) {
            return;
        }

        // The first non-empty result creates the adapter and attaches the click listener. Later
        // results replace its data, and setAdapter is repeated so the list switches away from the
        // hot adapter if that was showing.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchListAdapter(SearchActivity.this, entities);
            searchResultAdapter.addOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(searchResultAdapter);
        } else {
            searchResultAdapter.setNewData(entities);
            recyclerView.setAdapter(searchResultAdapter);
        }

        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * Ends any running refresh or load-more spinner and leaves the list and the no-more-data state
     * unchanged.
     */
    @Override
    public void showNetworkError() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void appendArticleSearchResult(List<SearchListEntity> entities, SearchArticleResultEntity info) {
        // pageNo advances before the empty checks, so it counts every answered page even when that
        // page had no rows. For example, after page 1 onLoadmore asks for 2, and this sets pageNo
        // to 2.
        pageNo++;
        finishLoading(info);
        if (entities == null) {
            return;
        }
        if (entities.size() == 0) {
            return;
        }

        // Needs searchResultAdapter from an earlier showArticleSearchResult that had rows.
        searchResultAdapter.addData(entities);
    }

    /**
     * Stops any running spinner, then decides whether more pages exist. A null info, as passed by
     * showContent and showEmpty, ends paging. Otherwise page 2 of 3 enables load-more, while page
     * 3 of 3, or any page past the total, marks no more data.
     */
    private void finishLoading(@Nullable SearchArticleResultEntity info) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (info == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        if (info.getPageNo() >= info.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showKeywords(ArrayList<String> keywords) {
        carInfoView.setData(keywords);
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    /**
     * Fills the box without triggering searchTextWatcher. The watcher is removed around setText,
     * so no suggestion request or clearing runs, and a non-empty text gets its cursor placed at
     * the end. The suggestion view is hidden.
     */
    @Override
    public void showMessage(String msg) {
        carInfoView.setVisibility(View.GONE);
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.setText(msg);
        if (!TextUtils.isEmpty(msg)) {
            searchEditText.setSelection(msg.length());
        }
        searchEditText.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void showContent() {
        loadService.showCallback(EmptyCallback.class);
        finishLoading(null);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(ErrorCallback.class);
        finishLoading(null);
    }

    private void hideKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    private void initLoadService() {
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(recyclerView, reloadListener);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the page after pageNo; pageNo advances when that page arrives.
        presenter.searchCarModels(pageNo + 1);
    }

    /**
     * On key down, back first clears a non-empty search box and consumes the event so the screen
     * stays open. With an empty box, it logs the back action and passes the event to the default
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    searchEditText.setText("");
                    return true;
                } else {
                    trackBack();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Logs the back action with this page's name; called from both the cancel text and a back
     * press on an empty box.
     */
    private void trackBack() {
        LogReporter.reportShare(null, "X3", getPageName(), null);
    }
}
