/*
 * Shows a paged list of collected cars with an edit mode for selecting and deleting entries. The
 * presenter loads pages and reports back through the CollectionView methods: a first page builds a
 * new adapter, and later pages are appended to it. Item clicks and single-item removals arrive as
 * EventBus Messages on the main thread, but only while the activity is started. In edit mode a
 * bottom bar appears, and the check image's tag records whether the next tap selects or clears
 * every row. Deletions remove rows locally before the presenter is asked to delete them on its
 * side.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.carcollection.CollectionDetailEntity;
import com.calrelia.app.service.entity.carcollection.CollectionInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.CarCollectionAdapter;
import com.calrelia.app.ui.presenter.CarCollectionPresenter;
import com.calrelia.app.ui.view.CollectionView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 车款收藏页面
 */
public class CarCollectionActivity extends BaseActivity implements View.OnClickListener, CollectionView, OnLoadmoreListener {
    private TitleView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout deleteLayout;
    private ImageView checkImage;
    private RelativeLayout bottomLayout;
    private CarCollectionAdapter adapter;

    /**
     * Number of the last page shown. It is reset to 1 on a first load or reload, and is raised
     * only when appendCollectionInfo receives a page.
     */
    private int pageNo;
    private CarCollectionPresenter presenter;
    /**
     * Wraps refreshLayout so that the empty, error, loading and success states replace the list
     * area, not the whole screen.
     */
    private com.kingja.loadsir.core.LoadService loadService;

    /**
     * STATE_NORMAL and STATE_EDIT are stored as checkImage tags. STATE_NORMAL means every row is
     * selected, so the next tap clears them all. STATE_EDIT means not every row is selected, so
     * the next tap selects them all.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_EDIT = 2;

    @Override
    protected View createContentView() {
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);
        // The title sits at the top and the bottom bar is pinned to the bottom. The refresh layout
        // is placed between them through the BELOW and ABOVE rules on their ids, so both of those
        // ids must be set before layout.
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        titleView = new TitleView(this);
        titleView.setId(R.id.car_collection_title);
        titleView.setTitleType(24);
        LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewLp);
        root.addView(titleView);

        refreshLayout = new SmartRefreshLayout(this);
        // Pull-to-refresh stays off, and load-more starts off. updatePaging turns load-more on
        // only when the page info reports further pages. Auto load-more then requests the next
        // page when the list reaches its end.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        RelativeLayout.LayoutParams refreshLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshLayoutLp.addRule(RelativeLayout.BELOW, R.id.car_collection_title);
        refreshLayoutLp.addRule(RelativeLayout.ABOVE, R.id.my_collection_bottom_layout);
        refreshLayout.setLayoutParams(refreshLayoutLp);
        root.addView(refreshLayout);

        recyclerView = new RecyclerView(this);
        SmartRefreshLayout.LayoutParams recyclerLp = new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerLp);
        refreshLayout.addView(recyclerView);

        bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(R.id.my_collection_bottom_layout);
        bottomLayout.setBackgroundColor(Color.rgb(250, 250, 250));
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(95));
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLp);
        root.addView(bottomLayout);

        checkImage = new ImageView(this);
        checkImage.setId(R.id.my_collection_check_img);
        // The bar starts with nothing selected, so the first tap on the check selects all rows.
        checkImage.setTag(STATE_EDIT);
        checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        RelativeLayout.LayoutParams checkImageLp = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48),
                DensityUtil.scaleWidth(48));
        checkImageLp.addRule(RelativeLayout.CENTER_VERTICAL);
        checkImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        checkImageLp.leftMargin = DensityUtil.scaleWidth(30);
        checkImage.setLayoutParams(checkImageLp);
        bottomLayout.addView(checkImage);

        TextView checkTitle = new TextView(this);
        checkTitle.setId(R.id.my_collection_all_check_title);
        checkTitle.setTextColor(Color.rgb(33, 33, 33));
        checkTitle.setTextSize(DensityUtil.scaleTextSize(28));
        checkTitle.setText(R.string.my_collection_all_check_title);
        RelativeLayout.LayoutParams checkTitleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        checkTitleLp.addRule(RelativeLayout.RIGHT_OF, R.id.my_collection_check_img);
        checkTitleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        checkTitleLp.leftMargin = DensityUtil.scaleWidth(15);
        checkTitle.setLayoutParams(checkTitleLp);
        bottomLayout.addView(checkTitle);

        deleteLayout = new RelativeLayout(this);
        deleteLayout.setId(R.id.my_collection_del);
        deleteLayout.setBackgroundResource(R.drawable.my_collection_menu_bg);
        RelativeLayout.LayoutParams delLp = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(125), DensityUtil.scaleWidth(62));
        delLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delLp.addRule(RelativeLayout.CENTER_VERTICAL);
        delLp.rightMargin = DensityUtil.scaleWidth(30);
        deleteLayout.setLayoutParams(delLp);
        bottomLayout.addView(deleteLayout);

        ImageView ivDelete = new ImageView(this);
        ivDelete.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
        RelativeLayout.LayoutParams ivDeleteLp = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(48),
                DensityUtil.scaleWidth(48));
        ivDeleteLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivDelete.setLayoutParams(ivDeleteLp);
        deleteLayout.addView(ivDelete);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnLoadmoreListener(this);
        deleteLayout.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        // The check image and its label share one handler, so tapping either one toggles
        // select-all.
        checkTitle.setOnClickListener(this);

        // The bar is hidden until edit mode is entered.
        bottomLayout.setVisibility(View.GONE);
        return root;
    }

    @Override
    protected void initData() {
        initStatusBar();
        titleView.setListener(titleListener);
        initLoadSir();

        presenter = new CarCollectionPresenter(this, this);
        pageNo = 1;
        // Requests page 1. The result comes back through showCollectionInfo, or through
        // showLoading when nothing was returned.
        presenter.loadCarCollection(pageNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onMessage receives events only while
        // the activity is visible.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            // A message carrying a CollectionDetailEntity removes that single entry. A null
            // payload is ignored.
            case 535:
                CollectionDetailEntity entity = (CollectionDetailEntity) msg.obj;
                if (entity == null) {
                    return;
                }
                refreshDetail(entity);
                break;
            case 536: //处理item 点击事件
                handleItemClick(msg);
                break;
        }
    }

    private void refreshDetail(CollectionDetailEntity entity) {
        // Removal is skipped while a page request is in flight, so an append cannot race with the
        // list being shortened.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // The row is removed from the adapter first and the delete request is sent afterwards. If
        // the list then becomes empty, the empty state is shown and the edit bar is hidden.
        adapter.removeEntity(entity);
        presenter.deleteCollection(entity);
        if (adapter.getItemCount() == 0) {
            showLoading();
            setEditBarVisible(false);
        }
        updateSelectAll();
    }

    @Override
    public void showLoading() { //暂无收藏
        // Shows the EmptyCallback state, which is also used when a first load returns null.
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showContent() { //错误页面
        // Shows the ErrorCallback state.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        // Only ends any pending load-more or refresh animation. The list and adapter are left as
        // they are.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    public void updatePaging(PageEntity pageEntity) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // Worked example: with pageNo 3 and totalPage 3, the footer switches to "no more data".
        // With pageNo 2 and totalPage 3, load-more is enabled for the next request. A null page
        // entity is treated as the last page.
        if (pageEntity == null) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else if (pageEntity.getPageNo() >= pageEntity.getTotalPage()) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showCollectionInfo(CollectionInfoEntity collectionInfoEntity) {
        if (collectionInfoEntity == null) {
            showLoading();
            return;
        }
        updatePaging(collectionInfoEntity.getPageEntity());
        // Each first-page result replaces the adapter, so any edit-mode state or selection held by
        // the previous adapter is dropped.
        adapter = new CarCollectionAdapter(this, collectionInfoEntity.getList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void appendCollectionInfo(CollectionInfoEntity collectionInfoEntity) {
        if (collectionInfoEntity == null) {
            showEmpty();
            return;
        }
        // pageNo advances only here, after a page has arrived. As a result, onLoadmore keeps
        // asking for pageNo + 1 until a request succeeds.
        pageNo++;
        updatePaging(collectionInfoEntity.getPageEntity());
        adapter.addData(collectionInfoEntity.getList());
    }

    @Override
    public void onComplete2() {
        // Shows LoadingCallback over the list area.
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        // Shows the list content itself.
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String response) {
        ToastUtils.showShort(response);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the page-leave event after the activity has been told to finish.
        LogReporter.reportEvent(null, "X17", getPageName(), null);
    }

    /**
     * 初始化加载状态
     */
    private void initLoadSir() {
        // Registers refreshLayout as the area whose state loadService swaps. Its retry action is
        // reloadListener. onStart2 is called immediately so the list is visible at first.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(refreshLayout, reloadListener);
        onStart2();
    }

    /**
     * 更新全选|全不选按钮显示
     */
    private void updateSelectAll() {
        // Keeps the check image in step with the rows. The tag is set along with the icon so that
        // toggleSelectAll picks the right branch on the next tap.
        if (isAllSelected()) {
            checkImage.setTag(STATE_NORMAL);
            checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
        } else {
            checkImage.setTag(STATE_EDIT);
            checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }
    }

    /**
     * 是否全部选中
     *
     * @return true :选中
     */
    private boolean isAllSelected() {
        // An empty list counts as not all selected, so the check never shows as checked with no
        // rows. Null items are skipped rather than counted as unselected.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CollectionDetailEntity detailEntity = (CollectionDetailEntity) adapter.getItem(i);
            if (detailEntity != null) {
                if (!detailEntity.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 处理item的点击事件
     */
    private void handleItemClick(Message msg) {
        if (msg == null) {
            return;
        }
        CollectionDetailEntity detailEntity = (CollectionDetailEntity) msg.obj;
        if (detailEntity == null) {
            return;
        }
        // indexOf finds the row by equality with the message's entity. Clicks on entities no
        // longer in the list, such as ones already removed, are ignored.
        int pos = adapter.getData().indexOf(detailEntity);
        if (pos == -1) {
            return;
        }
        if (adapter.isEditMode()) {
            // In edit mode a click toggles that row's selection. Only that row is redrawn, using
            // the "changed" payload, and then the select-all icon is recomputed.
            detailEntity.setSelected(!detailEntity.isSelected());
            adapter.notifyItemChanged(pos, "changed");
            updateSelectAll();
        } else {
            // Outside edit mode the collected entry is copied into a CarSeriesStructureEntity so
            // that the car detail screen can be opened. The click is then reported together with
            // the car id.
            CarSeriesStructureEntity entity = new CarSeriesStructureEntity();
            entity.setBrandId(detailEntity.getBrandId());
            entity.setCarId(detailEntity.getCarId());
            entity.setCarTypeId(detailEntity.getCarTypeId());
            entity.setModelId(detailEntity.getModelId());
            entity.setName(detailEntity.getName());
            entity.setPic(detailEntity.getPic());
            entity.setPrice(detailEntity.getPrice());
            ActivityNavigator.openCarInstructions(CarCollectionActivity.this, entity, 0);
            LogReporter.reportEvent("X17", "X11", getPageName(), String.valueOf(detailEntity.getCarId()));
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Adapter is used without a null check here. Load-more becomes enabled only inside
        // updatePaging, which showCollectionInfo calls just before it creates the adapter.
        if (adapter.isEditMode()) { //正在编辑，先退出编辑状态
            adapter.exitEditMode();
            setEditBarVisible(false);
        }
        // The following page is requested here, and pageNo only advances once that page has been
        // appended. Edit mode is left first, so no selection carries over into the appended items.
        presenter.loadMoreCarCollection(pageNo + 1);
    }

    private void toggleEditMode() {
        // Edit mode cannot be toggled while a page is loading or if there are no rows to edit.
        if (refreshLayout.isLoading() || refreshLayout.isRefreshing()) {
            return;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (adapter.isEditMode()) {
            adapter.exitEditMode();
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            setEditBarVisible(false);
        } else {
            adapter.enterEditMode();
            titleView.setEditTitle(getString(R.string.my_collection_edit_cancle_title));
            setEditBarVisible(true);
        }
    }

    /**
     * 显示/隐藏底部批量删除条
     */
    private void setEditBarVisible(boolean show) {
        // Showing the bar also sets the title to the cancel text. Hiding it resets the title, and
        // also resets the check tag and icon to "none selected", so a later edit session starts
        // unchecked.
        if (show) {
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            titleView.setEditTitle(getString(R.string.my_collection_edit_cancle_title));
        } else {
            if (bottomLayout.getVisibility() != View.GONE) {
                bottomLayout.setVisibility(View.GONE);
            }
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            checkImage.setTag(STATE_EDIT);
            checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }
    }

    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightImageClick() {

        }

        @Override
        public void onEditClick() {
            toggleEditMode();
        }
    };

    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // Retry from the error or empty state starts over from page 1 and rebuilds the adapter
            // through showCollectionInfo.
            pageNo = 1;
            presenter.loadCarCollection(pageNo);
        }
    };

    @Override
    protected void initListeners() {

    }

    private void toggleSelectAll() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Select-all works only while the edit bar is visible, meaning in edit mode.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // The tag holds an Integer, so the cast unboxes it. Worked example: with the tag at
        // STATE_EDIT, a tap marks every row selected, sets the tag to STATE_NORMAL and shows the
        // checked icon. The next tap reverses all three.
        switch ((int) checkImage.getTag()) {
            case STATE_NORMAL:
                checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
                checkImage.setTag(STATE_EDIT);
                adapter.setAllSelected(false);
                break;
            case STATE_EDIT:
                checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
                checkImage.setTag(STATE_NORMAL);
                adapter.setAllSelected(true);
                break;
        }
        // Every row is redrawn with the "changed" payload so that the selection marks update.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "changed");
    }

    private String getSelectedIds() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }
        // Builds a comma-separated list of car ids from the selected rows and then cuts off the
        // trailing comma. Worked example: if cars 12 and 40 are selected, the buffer holds
        // "12,40," and the result is "12,40". If nothing is selected, the result is null.
        StringBuffer sb = new StringBuffer();
        List<CollectionDetailEntity> list = adapter.getData();
        for (CollectionDetailEntity entity : list) {
            if (entity.isSelected()) {
                sb.append(String.valueOf(entity.getCarId()));
                sb.append(",");
            }
        }
        String result = sb.toString();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        result = result.substring(0, result.lastIndexOf(","));
        return result;
    }

    /**
     * 删除选中的item
     */
    private void deleteSelected() {
        String ids = getSelectedIds();
        // If nothing is selected, pressing delete just leaves edit mode, if the adapter is in it.
        if (TextUtils.isEmpty(ids)) {
            if (adapter.isEditMode()) {
                toggleEditMode();  //不退出编辑模式的情况下，如果没有选中的需要删除的，直接退出编辑模式
            }
            return;
        }
        // Rows are removed locally before the comma-separated ids are sent to the presenter. The
        // select-all icon is then recomputed from the remaining rows, and edit mode is left.
        adapter.removeSelected();
        presenter.deleteCollection(ids);
        if (adapter.getItemCount() == 0) {
            showLoading();
            setEditBarVisible(false);
        }
        updateSelectAll();
        if (adapter.isEditMode()) {
            toggleEditMode();  //退出编辑模式
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collection_check_img:
            case R.id.my_collection_all_check_title:
                toggleSelectAll();
                break;
            case R.id.my_collection_del:
                deleteSelected();

                break;
        }
    }
}
