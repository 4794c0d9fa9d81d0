/*
 * Lists the user's collected items in a RecyclerView inside a SmartRefreshLayout, fetching pages
 * through MyCollectionPresenter and rendering them with CollectionListAdapter. onResume requests
 * page 1 and showCollectionList replaces the rows; onLoadmore requests the next page and
 * appendCollectionList adds it, while finishLoading decides from the page entity whether more
 * pages exist. Edit mode, toggled from the title bar, shows a bottom bar. Its check icon keeps the
 * select-all state in its view tag, and its delete button sends the selected ids to the presenter
 * before removing those rows locally. LoadSir overlays, set together with errorType, decide what a
 * tap on an overlay does.
 */
package com.calrelia.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.CollectionListInfoEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.CollectionListAdapter;
import com.calrelia.app.ui.presenter.MyCollectionPresenter;
import com.calrelia.app.ui.view.CollectionListView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.MyCollectionListItemView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.listener.IndexChangeListener;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.loadsir.callback.MyAboutEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

/**
 * Shows the user's collected articles and topics, with an edit mode for single delete,
 * multi-select delete and select-all. The list reloads from page 1 on every resume.
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, CollectionListView, OnLoadmoreListener {

    /**
     * Values of getBizType(): tapping a type 1 row opens the article detail, tapping a type 2 row
     * opens the player, and tapping any other type does nothing.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_TOPIC = 2;
    /**
     * Passed to setResult when the reload listener runs in the empty state, just before the
     * activity finishes.
     */
    public static final int RESULT_CODE_CHANGED = 302;
    //选中状态
    private static final int CHECK_SELECTED = 1;
    //非选中状态
    private static final int CHECK_NORMAL = 2;
    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initData with no rows. It holds select mode, and each entity it holds carries its
     * own selected flag, which isAllChecked and collectSelectedIds read.
     */
    private CollectionListAdapter adapter;
    private RelativeLayout bottomLayout;
    /**
     * Its tag, CHECK_SELECTED or CHECK_NORMAL, is the select-all state that onClick reads. Each
     * place that changes the tag also swaps the drawable, so the two stay in step.
     */
    private ImageView checkImg;
    private RelativeLayout deleteLayout;
    private MyCollectionPresenter presenter;
    //加载服务
    private LoadService loadService;
    //标题监听
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onEditClick() {
            // With no rows there is nothing to edit, so the tap is ignored.
            if (adapter.getItemCount() == 0) {
                return;
            }

            // Also ignored while refreshLayout.isRefreshing() or isLoading() is true; removeItem
            // uses the same guard.
            if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
                return;
            }

            toggleEditMode();
        }

        @Override
        public void onExtraClick() {

        }
    };
    //条目监听
    private IndexChangeListener itemListener = new IndexChangeListener() {
        @Override
        public void onIndexSelected(int index) {
            // Taps are ignored until at least one row is loaded.
            if (adapter == null || adapter.getEntities() == null || adapter.getEntities().size() == 0) {
                return;
            }

            HomeColumnInfoEntity entity = adapter.getEntities().get(index);
            if (entity == null) {
                return;
            }

            switch (entity.getBizType()) {
                case TYPE_ARTICLE:
                    ActivityNavigator.openArticleDetail((Context) MyCollectionActivity.this, entity.getArticleId());
                    // Logs the open with the article id as a string; the topic branch logs the
                    // same way with a different code.
                    LogReporter.reportShare("X16", "X4", getPageName(), String.valueOf(entity.getArticleId()));
                    break;
                case TYPE_TOPIC:
                    ActivityNavigator.openPlayer(MyCollectionActivity.this, entity.getArticleId(), entity.getPosters());
                    LogReporter.reportShare("X16", "X5", getPageName(), String.valueOf(entity.getArticleId()));
                    break;
            }
        }

        @Override
        public void onIndexReset(int index) {
            // A single-row delete request from the adapter; removeItem checks the index and the
            // loading state.
            removeItem(index);
        }

        @Override
        public void onIndexChanged(int index) {
            // Flips the row's flag first so that isAllChecked below sees the new value. For
            // example, with three rows of which two are selected, checking the third sets the
            // select-all icon to selected.
            toggleItemCheck(index);

            if (isAllChecked()) {
                checkImg.setTag(CHECK_SELECTED);
                checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
            } else {
                checkImg.setTag(CHECK_NORMAL);
                checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
            }
        }
    };
    //页码
    private int pageNo = 1;
    //错误类型
    private int errorType;
    //重试监听
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // errorType is 1 after showLoading (the empty overlay) and 2 after showContent (the
            // error overlay). A tap on the empty overlay closes the page with RESULT_CODE_CHANGED,
            // while a tap on the error overlay refetches page 1.
            switch (errorType) {
                case 1://空状态
                    setResult(RESULT_CODE_CHANGED);
                    finish();
                    break;
                case 2://错误状态
                    pageNo = 1;
                    presenter.loadPage(pageNo);
                    break;
            }
        }
    };

    @Override
    protected View createContentView() {
        // Built in code as a white RelativeLayout holding the title, the refresh area and the
        // bottom bar; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        titleView = new TitleView(this);
        titleView.setId(R.id.my_collection_title_view);
        titleView.setTitleType(5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(lp);
        layout.addView(titleView);

        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setEnableAutoLoadmore(true);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -1);
        // Pinned between the title and the bottom bar by id. The bottom bar is added later, but
        // RelativeLayout resolves sibling rules by id at layout time.
        lp2.addRule(RelativeLayout.BELOW, R.id.my_collection_title_view);
        lp2.addRule(RelativeLayout.ABOVE, R.id.my_collection_bottom_layout);
        lp2.topMargin = DensityUtil.scaleHeight(10.0F);
        refreshLayout.setLayoutParams(lp2);
        layout.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams lp7 = new SmartRefreshLayout.LayoutParams(-1, -1);
        recyclerView.setLayoutParams(lp7);
        refreshLayout.addView(recyclerView);

        bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(R.id.my_collection_bottom_layout);
        bottomLayout.setBackgroundColor(Color.rgb(250, 250, 250));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-1, DensityUtil.scaleHeight(95.0F));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(lp3);
        layout.addView(bottomLayout);

        checkImg = new ImageView(this);
        checkImg.setId(R.id.my_collection_check_img);
        // Starts in the normal state. The tag must be an Integer, because onClick casts it to int.
        checkImg.setTag(CHECK_NORMAL);
        checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48.0F), DensityUtil.scaleWidth(48.0F));
        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.leftMargin = DensityUtil.scaleWidth(30.0F);
        checkImg.setLayoutParams(lp4);
        bottomLayout.addView(checkImg);

        TextView textView2 = new TextView(this);
        textView2.setId(R.id.my_collection_all_check_title);
        textView2.setTextColor(Color.rgb(33, 33, 33));
        textView2.setTextSize(DensityUtil.scaleTextSize(28.0F));
        textView2.setText(R.string.my_collection_all_check_title);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(-2, -2);
        lp5.addRule(RelativeLayout.RIGHT_OF, R.id.my_collection_check_img);
        lp5.addRule(RelativeLayout.CENTER_VERTICAL);
        lp5.leftMargin = DensityUtil.scaleWidth(15.0F);
        textView2.setLayoutParams(lp5);
        bottomLayout.addView(textView2);

        deleteLayout = new RelativeLayout(this);
        deleteLayout.setId(R.id.my_collection_del);
        deleteLayout.setBackgroundResource(R.drawable.my_collection_menu_bg);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(125.0F), DensityUtil.scaleWidth(62.0F));
        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp6.addRule(RelativeLayout.CENTER_VERTICAL);
        lp6.rightMargin = DensityUtil.scaleWidth(30.0F);
        deleteLayout.setLayoutParams(lp6);
        bottomLayout.addView(deleteLayout);

        ImageView imageView2 = new ImageView(this);
        imageView2.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48.0F), DensityUtil.scaleWidth(48.0F));
        lp8.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView2.setLayoutParams(lp8);
        deleteLayout.addView(imageView2);

        // Hidden until toggleEditMode enters edit mode.
        bottomLayout.setVisibility(View.GONE);

        // The label shares onClick with the check image, so tapping either one toggles select-all.
        textView2.setOnClickListener(this);

        return layout;
    }

    @Override
    protected void initData() {
        initStatusBar();
        titleView.setListener(titleListener);
        // Pull-to-refresh stays off. Load more stays off until finishLoading sees a page that is
        // not the last.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(this);
        bottomLayout.setOnClickListener(this);
        checkImg.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        adapter = new CollectionListAdapter(this, null);
        adapter.setListener(itemListener);
        recyclerView.setAdapter(adapter);
        presenter = new MyCollectionPresenter(this, this);
        initLoadService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts at page 1. resetNoMoreData clears any no-more-data state that
        // finishLoadmoreWithNoMoreData left from the previous pass.
        pageNo = 1;
        refreshLayout.resetNoMoreData();
        presenter.loadPage(pageNo);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back button and the reload-on-empty path.
        LogReporter.reportShare(null, "X16", getPageName(), null);
    }

    /**
     * 删除指定索引位置条目
     */
    private void removeItem(int index) {
        // Single delete is ignored while refreshLayout.isRefreshing() or isLoading() is true.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }

        // Out-of-range indexes are dropped before anything is sent.
        if (index < 0 || index >= adapter.getEntities().size()) {
            return;
        }

        HomeColumnInfoEntity entity = adapter.getEntities().get(index);
        if (entity != null) {
            // The server delete is requested and the row is removed locally without waiting for
            // the result; a null entity is still removed from the list.
            presenter.deleteArticle(entity.getArticleId());
        }

        adapter.removeEntity(index);
        // When the last row goes, edit mode is left the same way toggleEditMode leaves it, and
        // showLoading shows the empty overlay.
        if (adapter.getEntities().size() == 0) {
            adapter.exitSelectMode();
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            bottomLayout.setVisibility(View.GONE);
            checkImg.setTag(CHECK_NORMAL);
            checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
            showLoading();
        }
    }

    /**
     * 删除选中内容
     */
    private void deleteSelected() {
        // Ids must be gathered before removeSelectedEntities drops the selected rows, or nothing
        // would be sent.
        collectSelectedIds();
        adapter.removeSelectedEntities();
        if (adapter.getEntities().size() == 0) {
            // The delete button sits in the bottom bar, which only toggleEditMode's entering
            // branch shows, so emptying the list here switches edit mode off and hides that bar.
            toggleEditMode();
        }

        if (adapter == null || adapter.getEntities() == null || adapter.getEntities().size() == 0) {
            // An empty list ends in the empty overlay through showLoading.
            showLoading();
        }
    }

    /**
     * 汇总选中Id
     */
    private void collectSelectedIds() {
        if (adapter == null) {
            return;
        }

        if (adapter.getEntities() == null || adapter.getEntities().size() == 0) {
            return;
        }

        List<HomeColumnInfoEntity> list = adapter.getEntities();
        // Builds a comma-separated list from selected, non-null rows. For selected ids 5 and 9 the
        // buffer is 5,9, with a trailing comma, which the substring below cuts to give 5,9.
        StringBuffer sb = new StringBuffer();
        for (HomeColumnInfoEntity entity : list) {
            if (entity == null || !entity.isSelected()) {
                continue;
            }
            sb.append(String.valueOf(entity.getArticleId()));
            sb.append(",");
        }
        String idsStr = sb.toString();
        // With no selected rows the buffer is empty, so no request is made.
        if (TextUtils.isEmpty(idsStr)) {
            return;
        }

        String actualIds = idsStr.substring(0, idsStr.lastIndexOf(","));
        presenter.deleteArticles(actualIds);
    }

    /**
     * 切换条目选中状态
     *
     * @param index 索引位置
     */
    private void toggleItemCheck(int index) {
        // The holder is null when the row is not laid out. In that case notifyItemChanged lets the
        // next bind read the flipped flag; otherwise the icon is swapped in place without a
        // rebind.
        CollectionListAdapter.CollectionViewHolder holder = (CollectionListAdapter.CollectionViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        boolean selected = adapter.getEntities().get(index).isSelected();
        adapter.getEntities().get(index).setSelected(!selected);
        if (holder == null) {
            adapter.notifyItemChanged(index);
        } else {
            MyCollectionListItemView itemView = (MyCollectionListItemView) holder.itemView;
            if (selected) {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
            } else {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
            }
        }
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Leaving edit mode resets the bottom bar and the select-all icon. Entering clears all
        // selections first, so no earlier flags carry over.
        if (adapter.isSelectMode()) {
            adapter.exitSelectMode();
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            bottomLayout.setVisibility(View.GONE);
            checkImg.setTag(CHECK_NORMAL);
            checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        } else {
            adapter.deselectAll();
            titleView.setEditTitle(getString(R.string.my_collection_edit_cancle_title));
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否全部选中
     *
     * @return 是/否
     */
    private boolean isAllChecked() {
        // An empty list counts as not all checked. Null rows are skipped, so a list holding only
        // null rows counts as all checked.
        if (adapter == null || adapter.getEntities() == null || adapter.getEntities().size() == 0) {
            return false;
        }

        List<HomeColumnInfoEntity> list = adapter.getEntities();
        for (HomeColumnInfoEntity entity : list) {
            if (entity == null) {
                continue;
            }

            if (!entity.isSelected()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collection_all_check_title:
            case R.id.my_collection_check_img:
                // Select-all is ignored when there are no rows.
                if (adapter.getItemCount() == 0) {
                    return;
                }
                // The tag decides the direction: from selected it clears every row, from normal it
                // selects every row, and the icon follows.
                int checkedType = (int) checkImg.getTag();
                switch (checkedType) {
                    case CHECK_SELECTED:
                        adapter.deselectAll();
                        checkImg.setTag(CHECK_NORMAL);
                        checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
                        break;
                    case CHECK_NORMAL:
                        adapter.selectAll();
                        checkImg.setTag(CHECK_SELECTED);
                        checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
                        break;
                }
                break;
            case R.id.my_collection_del:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // New rows arrive unselected, so edit mode is left and the select-all icon reset before
        // the next page is requested.
        if (adapter.isSelectMode()) {
            toggleEditMode();
        }
        checkImg.setTag(CHECK_NORMAL);
        checkImg.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        // Advanced before the request, so pageNo names the page being asked for.
        pageNo++;
        presenter.loadNextPage(pageNo);
    }

    /**
     * 初始化加载服务
     */
    private void initLoadService() {
        // The overlays cover refreshLayout, and reloadListener receives taps on them.
        loadService = LoadSir.getDefault().register(refreshLayout, reloadListener);
    }

    @Override
    public void showLoading() {
        // Shows the empty overlay and sets errorType 1, which selects the closing branch of
        // reloadListener.
        errorType = 1;
        loadService.showCallback(MyAboutEmptyCallback.class);
    }

    @Override
    public void showContent() {
        // Shows the error overlay and sets errorType 2, so a tap on it refetches page 1.
        errorType = 2;
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        // Calls finishLoadmore() when isLoading() is true and finishRefresh() when isRefreshing()
        // is true. appendCollectionList uses this for a null or empty page, so the rows already
        // shown stay.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 下拉/上提加载结束
     */
    private void finishLoading(PageEntity pageEntity) {
        // Stops whichever indicator is running before deciding about further pages.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // A missing page entity is handled like the last page: finishLoadmoreWithNoMoreData() is
        // called.
        if (pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }

        // For example, pageNo 3 of totalPage 3 calls finishLoadmoreWithNoMoreData(), while pageNo
        // 2 of 3 calls setEnableLoadmore(true).
        if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showCollectionList(CollectionListInfoEntity result) {
        // A null result or an empty first page shows the empty overlay instead of rows.
        if (result == null) {
            showLoading();
            return;
        }

        List<HomeColumnInfoEntity> list = result.getList();
        if (list == null || list.size() == 0) {
            showLoading();
            return;
        }

        // Load-more state is settled before the new rows replace whatever the adapter held.
        finishLoading(result.getPageEntity());
        adapter.setEntities(list);
    }

    @Override
    public void appendCollectionList(CollectionListInfoEntity result) {
        // finishLoading is skipped on this path, so an empty next page does not set the
        // no-more-data state.
        if (result == null) {
            showEmpty();
            return;
        }

        List<HomeColumnInfoEntity> list = result.getList();
        if (list == null || list.size() == 0) {
            showEmpty();
            return;
        }

        finishLoading(result.getPageEntity());
        adapter.appendEntities(list);
    }

    @Override
    public void onStart2() {
        // Covers refreshLayout with LoadingCallback; onComplete2 brings the content back with
        // showSuccess.
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onComplete2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void onFailure(ApiException ex) {
        handleApiException(ex);
    }
}
