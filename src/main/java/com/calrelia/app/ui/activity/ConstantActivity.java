/*
 * Runs a car comparison screen built around a list whose adapter has two modes. In browse mode,
 * tapping a row marks or unmarks that car for comparison, up to 10 cars. In edit mode, tapping
 * marks rows for deletion, and a select-all and delete bar replaces the add and compare buttons.
 * Cars are picked in a selection dialog that hands brand, series and model choices to the
 * presenter, while the CarBrandView callbacks pass lists back into the dialog and insert new cars
 * at the top. After each change, updateButtons recomputes the compare button and the select-all
 * checkbox from the adapter's data.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.ConstantListAdapter;
import com.calrelia.app.ui.presenter.ConstantPresenter;
import com.calrelia.app.ui.view.CarBrandView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.dialog.selectedcar.SelectedCarDialog;
import com.calrelia.app.view.dialog.selectedcar.SelectedCarListener;
import com.calrelia.app.view.loadsir.callback.ConstantCarEmptyCallback;
import com.calrelia.app.view.selectedcar.ConstantListItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 车型对比
 */
public class ConstantActivity extends BaseActivity implements View.OnClickListener, CarBrandView {
    /** 全选状态 */
    public static final int STATE_ALL_SELECTED = 1;
    /** 未选状态 */
    public static final int STATE_NONE_SELECTED = 2;

    private TitleView titleView;
    private RecyclerView recyclerView;
    private ConstantListAdapter adapter;
    /**
     * Holds the add and compare buttons; it is visible in browse mode and hidden in edit mode, and
     * it takes the same bottom spot as checkLayout.
     */
    private LinearLayout bottomLayout;
    /**
     * Select-all and delete bar shown only in edit mode; it starts invisible and lies on top of
     * bottomLayout at the bottom of the content area.
     */
    private RelativeLayout checkLayout;
    /**
     * Its tag holds STATE_ALL_SELECTED or STATE_NONE_SELECTED and onClick reads it to decide
     * whether a tap selects or clears every row, so every place that changes the drawable also
     * sets the tag.
     */
    private ImageView checkImage;
    private RelativeLayout deleteLayout;
    /**
     * The compare button; it is greyed and made unclickable whenever the list is empty or fewer
     * than two cars are marked for comparison.
     */
    private TextView bottomButton;
    /**
     * Created on the first add tap and reused after that; each dialog-forwarding callback checks
     * it for null and visibility before passing data in.
     */
    private SelectedCarDialog selectCarDialog;
    /**
     * Registered on the RecyclerView in initLoadService so that showLoading can swap the list for
     * the empty-list callback view and onStart2 can swap it back.
     */
    private LoadService loadService;

    private ConstantPresenter presenter;

    /**
     * 点击事件监听
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // The row view is taken straight from the holder so only its check icon is redrawn,
            // without notifying the adapter.
            ConstantListItemView view = (ConstantListItemView)(((ConstantListAdapter.ConstantViewHolder)holder).itemView);
            ConstantInfoEntity info = adapter.getItem(position);
            // 选中变化值
            boolean oldSelected = info.isSelected();
            // 对比选中变化值
            boolean oldContrast = info.isContrastSelected();

            // 编辑模式
            if (adapter.isContrastMode()) {
                // Edit mode flips only the delete selection and leaves the contrast flag untouched
                // here; the icon follows the new value, so a row that was selected goes back to
                // the normal icon.
                info.setSelected(!oldSelected);
                if (oldSelected) {
                    view.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
                } else {
                    view.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
                }
                // 浏览模式
            } else {
                // 如果没有选中，且对比的车型达到最大数量，则给出提示，最多对比10辆车
                if (!oldContrast && (countContrastSelected() >= 10)) {
                    // Only additions are blocked: with 10 cars already marked, tapping an unmarked
                    // row shows the limit message through onSuccess and returns without any
                    // change, while tapping a marked row still unmarks it because oldContrast is
                    // true.
                    onSuccess(String.format(getString(R.string.car_constant_list_max_error), String.valueOf(10)));
                    return;
                }

                info.setContrastSelected(!oldContrast);
                if (oldContrast) {
                    view.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
                } else {
                    view.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
                }
            }

            // 更新按钮状态
            updateButtons();
        }
    };

    /**
     * 点击事件
     */
    private TitleView.TitleListener titleClickListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onEditClick() {
            // 没有对比车型
            if (adapter.getItemCount() == 0) {
                // Edit mode is never entered on an empty list, so the select-all bar never shows
                // with nothing to select.
                return;
            }

            // 编辑模式切换
            toggleEditMode();
            // Every toggle, in either direction, resets the select-all checkbox to unselected,
            // because toggleEditMode does not touch it.
            checkImage.setTag(STATE_NONE_SELECTED);
            checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }

        @Override
        public void onMenuClick() {

        }
    };

    // 出现错误或者空数据页面，点击刷新
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {

        }
    };

    /**
     * 筛选车型监听回调
     */
    private SelectedCarListener selectCarListener = new SelectedCarListener() {
        @Override
        public void onBack() {
            // 关闭选择车型对话框
            if (selectCarDialog != null && selectCarDialog.isShowing()) {
                selectCarDialog.dismiss();
            }
        }

        @Override
        public void onModelSelected(SelectedModelEntity selectedModelEntity) {
            // A pick with no model or no car info is dropped, so addContrast is never called with
            // null.
            if (selectedModelEntity == null) {
                return;
            }
            if (selectedModelEntity.getCarInfo() == null) {
                return;
            }

            // 添加对比
            presenter.addContrast(selectedModelEntity.getCarInfo());
        }

        @Override
        public void loadBrandList() {
            presenter.clearHost();
        }

        @Override
        public void onEntitySelected(SelectedCarEntity carBrandEntity) {
            // 该品牌下的车系
            presenter.loadSeriesOfBrand(carBrandEntity);
        }

        @Override
        public void onSeriesSelected(CarSeriesEntity seriesItem) {
            // 车系下的车型
            presenter.loadSizeInfo(seriesItem);
        }
    };

    @Override
    protected View createContentView() {

        // The whole layout is built in code: a vertical root holds the title and then a
        // RelativeLayout, where the list sits above bottomLayout and the two bottom bars overlap
        // at the parent bottom.
        LinearLayout constantLayout = new LinearLayout(this);
        constantLayout.setOrientation(LinearLayout.VERTICAL);
        constantLayout.setBackgroundColor(Color.WHITE);
        constantLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 标题
        titleView = new TitleView(this);
        titleView.setTitleType(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        constantLayout.addView(titleView);

        // 内容部分
        RelativeLayout contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        constantLayout.addView(contentLayout);

        // 对比列表
        recyclerView = new RecyclerView(this);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list is anchored above bottomLayout, not checkLayout; both bars are 108 scaled units
        // tall, so one anchor fits both modes, and the negative margin lets the list run 2 scaled
        // units under the bar.
        relativeLayoutParams.addRule(RelativeLayout.ABOVE, R.id.constant_bottom_layout);
        relativeLayoutParams.bottomMargin = -densityUtil.scaleHeight(2);
        recyclerView.setLayoutParams(relativeLayoutParams);
        contentLayout.addView(recyclerView);

        // 全选布局
        checkLayout = new RelativeLayout(this);
        checkLayout.setId(R.id.constant_check_layout);
        checkLayout.setBackgroundColor(Color.rgb(250, 250, 250));
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, densityUtil.scaleHeight(108));
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(checkParams);
        contentLayout.addView(checkLayout);
        // Hidden at the start because the screen opens in browse mode; toggleEditMode and
        // refreshAfterDelete swap it with bottomLayout.
        checkLayout.setVisibility(View.INVISIBLE);

        checkImage = new ImageView(this);
        // This id is used by the title's RIGHT_OF rule and is also matched in onClick.
        checkImage.setId(R.id.my_collection_check_img);
        // The starting tag matches the normal icon, so the first select-all tap selects every row.
        checkImage.setTag(STATE_NONE_SELECTED);
        checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        RelativeLayout.LayoutParams checkImageParams = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(48), densityUtil.scaleWidth(48));
        checkImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        checkImageParams.leftMargin = densityUtil.scaleWidth(30);
        checkImage.setLayoutParams(checkImageParams);
        checkLayout.addView(checkImage);

        TextView title = new TextView(this);
        title.setId(R.id.my_collection_all_check_title);
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(densityUtil.scaleTextSize(28));
        title.setText(R.string.my_collection_all_check_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.my_collection_check_img);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = densityUtil.scaleWidth(15);
        title.setLayoutParams(titleParams);
        checkLayout.addView(title);

        // 删除布局
        deleteLayout = new RelativeLayout(this);
        // onClick matches this id to delete the marked rows.
        deleteLayout.setId(R.id.my_collection_del);
        deleteLayout.setBackgroundResource(R.drawable.my_collection_menu_bg);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(125), densityUtil.scaleWidth(62));
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuParams.rightMargin = densityUtil.scaleWidth(30);
        deleteLayout.setLayoutParams(menuParams);
        checkLayout.addView(deleteLayout);

        ImageView menu = new ImageView(this);
        menu.setBackgroundResource(R.drawable.icon_my_collection_item_delete);
        RelativeLayout.LayoutParams menuImgParams = new RelativeLayout.LayoutParams(densityUtil.scaleWidth(48), densityUtil.scaleWidth(48));
        menuImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menu.setLayoutParams(menuImgParams);
        deleteLayout.addView(menu);

        // 底部按钮布局
        bottomLayout = new LinearLayout(this);
        // The RecyclerView's ABOVE rule refers to this id, so it has to stay unique within
        // contentLayout.
        bottomLayout.setId(R.id.constant_bottom_layout);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, densityUtil.scaleHeight(108));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.leftMargin = densityUtil.scaleWidth(30);
        bottomParams.rightMargin = densityUtil.scaleWidth(30);
        bottomLayout.setLayoutParams(bottomParams);
        contentLayout.addView(bottomLayout);

        // 添加按钮
        TextView addButton = new TextView(this);
        addButton.setId(R.id.constant_add_list);
        addButton.setTextColor(Color.rgb(33, 33, 33));
        addButton.setTextSize(densityUtil.scaleTextSize(32));
        addButton.setText(R.string.constant_add_title);
        addButton.setBackgroundResource(R.drawable.constant_add_button_bg);
        addButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams addButtonParams = new LinearLayout.LayoutParams(densityUtil.scaleWidth(320), densityUtil.scaleHeight(88));
        addButtonParams.topMargin = densityUtil.scaleHeight(10);
        addButton.setLayoutParams(addButtonParams);
        bottomLayout.addView(addButton);

        // 立即比较按钮
        bottomButton = new TextView(this);
        bottomButton.setId(R.id.constant_bt);
        bottomButton.setTextColor(Color.WHITE);
        bottomButton.setTextSize(densityUtil.scaleTextSize(32));
        bottomButton.setText(R.string.constant_now_title);
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setBackgroundResource(R.drawable.constant_button_bg);
        LinearLayout.LayoutParams bottomButtonParams = new LinearLayout.LayoutParams(densityUtil.scaleWidth(320), densityUtil.scaleHeight(88));
        bottomButtonParams.topMargin = densityUtil.scaleHeight(10);
        bottomButtonParams.leftMargin = densityUtil.scaleWidth(20);
        bottomButton.setLayoutParams(bottomButtonParams);
        bottomLayout.addView(bottomButton);

        // 布局参数
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 添加点击监听
        addButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        title.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        return constantLayout;
    }

    /**
     * 处理数据库中新增的车型
     */
    @Override
    protected void onResume() {
        // Adds cars that are stored in the database but not yet shown, and only when the list
        // already has entries; an empty list is left alone here.
        super.onResume();
        if (adapter == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }

        // 数据库中数据
        List<CarSeriesStructureEntity> dbMyCars = CarSeriesStructureStore.queryAll(this);
        if (dbMyCars == null) {
            return;
        }

        // adapter中的数据
        List<ConstantInfoEntity> myCars = adapter.getData();
        if (myCars == null) {
            return;
        }

        // 没有多出来的数据时不处理
        if (dbMyCars.size() <= myCars.size()) {
            return;
        }

        // 去掉这部分数据中的重复新车
        for (ConstantInfoEntity info : myCars) {
            CarSeriesStructureEntity carInfo = info.getCarInfo();
            if (carInfo == null) {
                continue;
            }

            // Removes matches from dbMyCars in place, so after the loop that list holds only cars
            // missing from the adapter.
            removeDuplicateCar(dbMyCars, carInfo);
        }

        if (dbMyCars == null || dbMyCars.size() == 0) {
            return;
        }

        // 处理新增的数据
        Collections.reverse(dbMyCars);
        for (CarSeriesStructureEntity temp : dbMyCars) {
            showSeriesStructure(temp);
        }
    }

    // 去掉这部分数据中的重复新车
    private void removeDuplicateCar(List<CarSeriesStructureEntity> dbCars, CarSeriesStructureEntity car) {
        // Removes only the first entry with a matching car id and then stops, so the index never
        // shifts mid-scan after a removal.
        for (int i = 0; i < dbCars.size(); i++) {
            CarSeriesStructureEntity temp = dbCars.get(i);
            if (temp.getCarId() == car.getCarId()) {
                dbCars.remove(i);
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // Order matters here: titleView and recyclerView come from createContentView, the load
        // service must be registered on the RecyclerView before showLoading uses it, and the
        // adapter is created before presenter.clearView so that any view callback it triggers
        // finds the adapter set.
        initStatusBar();

        // 标题点击事件
        titleView.setListener(titleClickListener);

        // 初始化loadsir
        initLoadService();

        // presenter初始化
        presenter = new ConstantPresenter(this, this);

        // 对比列表
        adapter = new ConstantListAdapter(this, new ArrayList<ConstantInfoEntity>());
        adapter.addOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        presenter.clearView();
    }

    // 删除选中数据，并相应刷新界面
    private void refreshAfterDelete() {
        // Removes the rows marked in edit mode. If that empties the list, it puts up the empty
        // view and restores the title, the bars and the checkbox to their browse-mode look.
        adapter.deleteSelected();

        // 判断data是否为空
        if (adapter.getItemCount() == 0) {
            // showLoading also greys and disables the compare button.
            showLoading();
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            bottomLayout.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.INVISIBLE);
            checkImage.setTag(STATE_NONE_SELECTED);
            checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
        }

        // 按钮状态更新
        updateButtons();
    }

    // 切换编辑状态
    private void toggleEditMode() {
        // Entering edit mode clears any earlier delete selection so that no row starts marked;
        // leaving it only restores the title and swaps the bars back.
        if (adapter == null) {
            return;
        }

        // 判断是否为编辑状态
        if (adapter.isContrastMode()) {
            adapter.exitContrastMode();
            titleView.setEditTitle(getString(R.string.my_collection_edit_title));
            bottomLayout.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.INVISIBLE);
        } else {
            adapter.clearSelection();
            titleView.setEditTitle(getString(R.string.my_collection_edit_cancle_title));
            bottomLayout.setVisibility(View.INVISIBLE);
            checkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.constant_add_list:
                // 展开筛选车型对话框
                showSelectCarDialog();
                break;
            case R.id.constant_bt:
                // 用户点击“立即对比”
                showCompareCars();
                break;
            case R.id.my_collection_check_img:
            case R.id.my_collection_all_check_title:
                // 全选
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }

                // The tag decides the direction: from the none state every row is selected, and
                // from the all state every row is cleared. Tag and icon change together so the
                // next tap reverses the action, and updateButtons resets the tag to none when a
                // single row is later unmarked by hand.
                switch((int)checkImage.getTag()) {
                    case STATE_ALL_SELECTED:
                        adapter.clearSelection();
                        checkImage.setTag(STATE_NONE_SELECTED);
                        checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
                        break;
                    case STATE_NONE_SELECTED:
                        adapter.selectAll();
                        checkImage.setTag(STATE_ALL_SELECTED);
                        checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
                        break;
                }
                break;
            case R.id.my_collection_del:
                // 删除对比
                refreshAfterDelete();
                break;
        }
    }

    // 弹出筛选车型对话框
    private void showSelectCarDialog() {
        // The dialog is built once and keeps selectCarListener; a tap while it is already showing
        // does nothing.
        if (selectCarDialog == null) {
            selectCarDialog = new SelectedCarDialog(this, R.style.Theme_Light_Dialog_Menu, selectCarListener);
        }

        if (selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.show();
    }

    // 更新按钮状态
    private void updateButtons() {
        // In edit mode the compare button is hidden, so only an empty list touches it there.
        // Otherwise edit mode just syncs the select-all checkbox; for example, marking the last
        // unmarked row by hand flips the checkbox to the all state.
        boolean isEditMode = adapter.isContrastMode();
        List<ConstantInfoEntity> data = adapter.getData();

        // 编辑模式
        if (isEditMode) {
            // 无数据
            if (data == null || data.size() == 0) {
                bottomButton.setBackgroundResource(R.drawable.constant_button_empty_bg);
                bottomButton.setClickable(false);
                return;
            }

            // 判断是否全部选中
            if (isAllSelected()) {
                checkImage.setTag(STATE_ALL_SELECTED);
                checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_selected);
            } else {
                checkImage.setTag(STATE_NONE_SELECTED);
                checkImage.setBackgroundResource(R.drawable.icon_my_collection_check_normal);
            }

            return;
        }

        // 非编辑模式下：无数据时不可点击
        if (data == null || data.size() == 0) {
            bottomButton.setBackgroundResource(R.drawable.constant_button_empty_bg);
            bottomButton.setClickable(false);
            return;
        }

        // 非编辑模式下：必须选中两项以上，才可开启对比按钮
        boolean isCompare = hasMultipleContrastSelected();
        if (isCompare) {
            bottomButton.setBackgroundResource(R.drawable.constant_button_bg);
            bottomButton.setClickable(true);
        } else {
            bottomButton.setBackgroundResource(R.drawable.constant_button_empty_bg);
            bottomButton.setClickable(false);
        }
    }

    // 统计选中的对比车型数目
    private int countContrastSelected() {
        // Counts rows whose contrast flag is set; both the tap handler and showSeriesStructure use
        // this count for the 10-car cap.
        List<ConstantInfoEntity> data = adapter.getData();
        if (data == null || data.size() == 0) {
            return 0;
        }

        int result = 0;
        for (ConstantInfoEntity selected : data) {
            if (selected.isContrastSelected()) {
                result++;
            }
        }

        return result;
    }

    // 判断list是否全部选中
    private boolean isAllSelected() {
        // An empty list counts as not all selected, so the checkbox never shows the all state with
        // no rows.
        List<ConstantInfoEntity> data = adapter.getData();
        if (data == null || data.size() == 0) {
            return false;
        }

        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSelected()) {
                return false;
            }
        }

        return true;
    }

    // 判断列表中对比选中的车辆是否大于等于两辆
    private boolean hasMultipleContrastSelected() {
        List<ConstantInfoEntity> data = adapter.getData();
        if (data == null || data.size() == 0) {
            return false;
        }

        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isContrastSelected()) {
                count++;
            }
        }

        // count > 1 means at least two marked cars, the fewest this screen allows for a
        // comparison.
        return (count > 1) ? true : false;
    }

    // 初始化loadsir
    private void initLoadService(){
        // Registering on the RecyclerView lets LoadSir replace the list with a callback view;
        // showSuccess starts with the list visible.
        loadService = LoadSir.getDefault().register(recyclerView, reloadListener);
        loadService.showSuccess();
    }

    @Override
    public void onStart2() {
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String result) {
        // Also used by the row tap handler to show the 10-car limit message as a toast.
        ToastUtils.showShort(result);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    @Override
    public void showLoading() {
        // Shows the empty-list callback rather than a spinner and disables the compare button;
        // refreshAfterDelete calls it when the last row is deleted.
        loadService.showCallback(ConstantCarEmptyCallback.class);
        bottomButton.setBackgroundResource(R.drawable.constant_button_empty_bg);
        bottomButton.setClickable(false);
    }

    @Override
    public void showContent() {
        // Like the other dialog-forwarding callbacks below, this does nothing unless the dialog
        // exists and is showing, so results that arrive after it is dismissed are dropped.
        if (selectCarDialog == null) {
            return;
        }
        if (!selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.showEmpty();
    }

    @Override
    public void showEmpty() {
        if (selectCarDialog == null) {
            return;
        }
        if (!selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.showError();
    }

    // 显示对比列表
    @Override
    public void showConstants(List<ConstantInfoEntity> data) {
        // Appends the batch; the check that follows looks at the size of the incoming batch, so a
        // batch of one car greys the compare button.
        if (data == null || data.size() == 0) {
            return;
        }

        adapter.addData(data);
        if (data.size() < 2) {
            bottomButton.setBackgroundResource(R.drawable.constant_button_empty_bg);
            bottomButton.setClickable(false);
        }
    }

    // 品牌列表
    @Override
    public void showBrands(List<CarBrandEntity> data) {
        if (selectCarDialog == null) {
            return;
        }
        if (!selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.setBrandDataLists(data);
    }

    // 某个品牌下的车系列表
    @Override
    public void showSeriesList(List<CarSeriesEntity> data) {
        if (selectCarDialog == null) {
            return;
        }
        if (!selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.setSeriesDataLists(data);
    }

    // 某个车系下的所有车型列表
    @Override
    public void showSelectedModels(List<SelectedModelEntity> data) {
        if (selectCarDialog == null) {
            return;
        }
        if (!selectCarDialog.isShowing()) {
            return;
        }

        selectCarDialog.setSelectedCarList(data);
    }

    // 展示新添加的车型
    @Override
    public void showSeriesStructure(CarSeriesStructureEntity info) {
        // Each new car is marked for comparison unless 10 are already marked, so an 11th car is
        // still added, just unmarked.
        if (adapter == null) {
            return;
        }

        List<ConstantInfoEntity> data = adapter.getData();
        // lastCount is read before the insert, so an empty list is handed to setNewData while a
        // non-empty one gets an insert notification for row 0.
        int lastCount = data.size();
        ConstantInfoEntity tempInfo = new ConstantInfoEntity();
        tempInfo.setContrastSelected(true);
        if (countContrastSelected() >= 10) {
            tempInfo.setContrastSelected(false);
        }
        tempInfo.setCarInfo(info);

        // 添加车型
        data.add(0, tempInfo);
        if (lastCount == 0) {
            adapter.setNewData(data);
        } else {
            adapter.notifyItemInserted(0);
        }

        // Set before updateButtons, which may grey the button again in browse mode, for example
        // when only one car is marked; in edit mode with data, updateButtons leaves it as set
        // here.
        bottomButton.setBackgroundResource(R.drawable.constant_button_bg);
        // Scrolls to the top so the newly inserted row is visible.
        recyclerView.smoothScrollToPosition(0);

        // 更新按钮状态
        updateButtons();
    }

    // 车型对比
    private void showCompareCars() {
        // Joins the car ids of marked rows that have car info into a comma-separated string and
        // opens the detail page with them.
        if (adapter == null) {
            return;
        }

        // 选中的车型id
        StringBuilder sb = new StringBuilder();
        List<ConstantInfoEntity> data = adapter.getData();
        if (data == null ||data.size() == 0) {
            return;
        }

        for (ConstantInfoEntity temp : data) {
            if (!temp.isContrastSelected()) {
                continue;
            }

            // 获取carId
            CarSeriesStructureEntity car = temp.getCarInfo();
            if (car == null) {
                continue;
            }

            sb.append(car.getCarId()).append(",");
        }

        // 没有选中的车型时不处理
        if (sb.length() == 0) {
            return;
        }

        // 打开车型对比参数页面
        String ids = sb.toString().substring(0, sb.toString().lastIndexOf(","));
        ActivityNavigator.openCarDetailValue(this, ids, -1);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onComplete2() {

    }
}
