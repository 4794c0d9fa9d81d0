/*
 * Shows a side-by-side comparison table of car models: a header strip with one item per car, a
 * left column of row labels and a right grid with one value per car in each row. The data comes
 * from CarDetailValuePresenter, which calls back through the CarSelectView methods; it is loaded
 * by a model string or by a model id. A Message event with what 400 asks the user to confirm, then
 * removes that car's header and its values. Cars picked in SelectedCarDialog are appended as a new
 * column. Two scroll views mirror each other's horizontal position.
 */
package com.calrelia.app.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.solart.wave.PinnedHeaderDecoration;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;
import com.calrelia.app.service.entity.detailcar.CarValueInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.adapter.CarDetailAdapter;
import com.calrelia.app.ui.adapter.CarDetailRightAdapter;
import com.calrelia.app.ui.view.CarSelectView;
import com.calrelia.app.ui.presenter.CarDetailValuePresenter;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.selectedcar.SelectedCarDialog;
import com.calrelia.app.view.dialog.selectedcar.SelectedCarListener;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.selectedcar.detail.AnimateScrollView;
import com.calrelia.app.view.selectedcar.detail.CarContentView;
import com.calrelia.app.view.selectedcar.detail.DetailValueTitleItemView;
import com.calrelia.app.view.selectedcar.detail.listener.MyRecyclerView;
import com.calrelia.app.view.selectedcar.detail.listener.MotionEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 汽车具体型号详情对比界面
 * </br>
 */
public class CarDetailValueActivity extends BaseActivity implements CarSelectView {

    //标题栏
    private TitleView titleView;
    //主要内容显示根区域
    private RelativeLayout contentLayout;
    //第一页车辆图像标题
    private DetailValueTitleItemView titleItemView;
    //左边标题项
    private MyRecyclerView leftRecyclerView;
    //右边内容区域
    private MyRecyclerView rightRecyclerView;
    //左边数据显示区域
    private CarDetailAdapter leftAdapter;
    //右边数据内容
    private CarDetailRightAdapter rightAdapter;
    //左边滚动视图
    private AnimateScrollView leftScrollView;
    //标题头部滚动视图
    private AnimateScrollView tabScrollView;
    //页面加载状态服务
    private LoadService loadService;
    //车辆型号选择对话框
    private SelectedCarDialog selectedCarDialog;
    //系列型号详情展示
    private CarDetailValuePresenter presenter;
    //当前选择删除的车辆详情值
    private CarDetailInfoEntity selectedCarDetail;

    /**
     * Builds a vertical root holding the title bar and a RelativeLayout content area. Inside the
     * content area a column stacks the car header strip above CarContentView. The -1 and -2 layout
     * values are MATCH_PARENT and WRAP_CONTENT.
     */
    @Override
    protected View createContentView() {
        //主体布局
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        //标题栏设置
        titleView = new TitleView(this);
        titleView.setTitleType(10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        titleView.setLayoutParams(lp);
        layout.addView(titleView);

        // contentLayout is the view later registered with LoadSir, so the loading, empty and error
        // pages cover only this area and leave the title bar usable.
        contentLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);
        contentLayout.setLayoutParams(contentParams);
        layout.addView(contentLayout);

        //主要内容布局
        LinearLayout lLayout = new LinearLayout(this);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -1);
        lLayout.setLayoutParams(rlp);
        contentLayout.addView(lLayout);

        /*
         *车辆型号标题区域
         */
        titleItemView = new DetailValueTitleItemView(this);
        lLayout.addView(titleItemView);

        /*
         *车辆详情内容区域
         */
        CarContentView carContentView = new CarContentView(this);
        lLayout.addView(carContentView);

        //获取内容区域的子视图
        leftRecyclerView = carContentView.getLeftRecyclerView();
        rightRecyclerView = carContentView.getRightRecyclerView();
        leftScrollView = carContentView.getScrollView();
        leftScrollView.setOnInterceptState(true);
        tabScrollView = titleItemView.getTabScrollView();
        return layout;
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits onCarDetailEvent to the
        // started period. EventBus throws if the same subscriber registers twice, so the two calls
        // must stay paired.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        String carDetails = getIntent().getStringExtra("CARDETAILVALUE_LIST");
        if (!TextUtils.isEmpty(carDetails)) {
            //车辆详情型号页面走的逻辑
            titleView.setSeriesTitle(getString(R.string.car_series_edit_title));
            titleView.setRightVisible(true);
            presenter.loadCarDetailByModel(carDetails);
        } else {
            // Defaults to -1 when the extra is absent, and that value is still passed to the
            // presenter.
            int modelId = getIntent().getIntExtra("CARDETAILVALUE_MODELID", -1);
            //车辆详情型号对比页面走的逻辑
            titleView.setSeriesTitle(getString(R.string.series_car_detail_info_title));
            titleView.setRightVisible(false);
            presenter.loadCarDetailById(modelId);
        }
    }

    @Override
    protected void initListeners() {
        initStatusBar();

        //标题栏操作监听
        titleView.setListener(titleListener);

        //左右滚动联动监听
        leftScrollView.setScrollView(tabScrollView);
        tabScrollView.setScrollView(leftScrollView);
        // Each listener is attached to the opposite view: leftScrollListener runs on
        // tabScrollView's touches and moves leftScrollView, and rightScrollListener does the
        // reverse.
        leftScrollView.setListener(rightScrollListener);
        tabScrollView.setListener(leftScrollListener);

        //添加列表项装饰
        PinnedHeaderDecoration itemDecoration = new PinnedHeaderDecoration();
        itemDecoration.registerTypePinnedHeader(2, decorationFilter);
        leftRecyclerView.addItemDecoration(itemDecoration);
        rightRecyclerView.addItemDecoration(itemDecoration);

        leftRecyclerView.setRecyclerView(rightRecyclerView);

        //车辆数据加载显示
        presenter = new CarDetailValuePresenter(this, this);

        //页面加载显示
        initLoadService();
    }

    /**
     * 标题栏操作监听
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            showCarSelectDialog();
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * 左右专两个ScrollView触摸滑动事件监听
     */
    private MotionEventListener leftScrollListener = new MotionEventListener(){
        // Only ACTION_MOVE is mirrored. On each move leftScrollView smoothly scrolls to
        // tabScrollView's current x and y, so the value grid follows a swipe on the header strip.
        @Override
        public void onMotionEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                leftScrollView.smoothScrollTo(tabScrollView.getScrollX(), tabScrollView.getScrollY());
            }
        }
    };

    /**
     * 左右专两个ScrollView触摸滑动事件监听
     */
    private MotionEventListener rightScrollListener = new MotionEventListener(){
        // The reverse mirror: a move on leftScrollView brings tabScrollView to the same offsets.
        @Override
        public void onMotionEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                tabScrollView.smoothScrollTo(leftScrollView.getScrollX(), leftScrollView.getScrollY());
            }
        }
    };


    /**
     * 列表项装饰回调
     */
    private PinnedHeaderDecoration.PinnedHeaderCreator decorationFilter = new PinnedHeaderDecoration.PinnedHeaderCreator() {
        @Override
        public boolean create(RecyclerView recyclerView, int i) {
            return true;
        }
    };


    /**
     * 删除指定的用户选择详情
     *
     * @param message 携带即将要被剔除的车辆详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarDetailEvent(Message message) {
        if (message.what == 400) {
            List<CarDetailInfoEntity> lists = titleItemView.getDataLists();
            if (lists == null) {
                finish();
                return;
            }

            // The header must hold at least three cars before one can be removed. For example,
            // with two cars the minimum-size text is shown as a toast and no dialog opens; with
            // three, the confirmation dialog appears.
            if (lists.size() <= 2) {
                onSuccess(getString(R.string.car_constant_min_size));
                return;
            }

            // Kept in a field because the removal runs later, when the dialog reports its action.
            selectedCarDetail = (CarDetailInfoEntity) message.obj;
            DialogManager.getInstance().showCancelDialog(this, dialogListener);
        }
    }

    private DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            switch (action) {
                case 207:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 208:
                    DialogManager.getInstance().dismissDialog();
                    submitSelectedDetail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交当前选中的数据信息
     */
    private void submitSelectedDetail() {
        if (selectedCarDetail == null)
            return;
        //移除选中的对象,并且刷新页面
        updateSelectedDetail(selectedCarDetail);
    }

    /**
     * 移除选中的车辆详情信息,同时刷新页面
     *
     * @param carDetail 当前选中的车辆详情值
     */
    private void updateSelectedDetail(CarDetailInfoEntity carDetail) {
        // Removes the car from the header and then rebuilds the right grid without its values.
        // With one car or fewer left, the page is closed instead.
        List<CarDetailInfoEntity> lists = titleItemView.getDataLists();
        if (lists == null) {
            finish();
            return;
        }
        //如果只剩下一个item的时候不允许剔除
        if (lists.size() <= 1) {
            //关闭当前车辆详情型号页面
            finish();
            return;
        }

        //移除车辆标题
        titleItemView.removeData(carDetail);

        //移除车辆详情值
        List<CarDetailEntity> rights = removeCarValues(carDetail);
        rightAdapter.setItems(rights);
    }

    /**
     * 合并数据源到右边现有的数据,每一行取新数据的第一个值追加到末尾
     *
     * @param lists 待合并的公用数据详情
     */
    private List<CarDetailEntity> mergeValueList(List<CarDetailEntity> lists) {
        // Appends one new column to the current grid. Row i of the current data takes the first
        // value of row i in the new list; only its name and carId are copied into a fresh entity.
        // Example: three current rows holding two values each and a new list of two rows give rows
        // 0 and 1 three values, while row 2 keeps two. Returns null when either input is empty.
        if (lists == null || lists.size() == 0)
            return null;

        if (rightAdapter == null || rightAdapter.getData() == null || rightAdapter.getData().size() == 0) {
            return null;
        }

        List<CarDetailEntity> rightDatas = new ArrayList<CarDetailEntity>();
        rightDatas.addAll(rightAdapter.getData());
        // Rows are paired by index, so the new list must use the same row order as the current
        // grid.
        for (int i = 0; i < rightDatas.size(); i++) {
            CarDetailEntity detailEntity = rightDatas.get(i);
            if (detailEntity == null)
                continue;

            List<CarValueInfoEntity> itemDatas = detailEntity.getDatas();
            if (itemDatas == null)
                continue;

            //只有当前索引小于数据源长度的时候才填充数据
            CarDetailEntity newDetailEntity = null;
            if (i < lists.size()) {
                newDetailEntity = lists.get(i);
            } else {
                continue;
            }

            if (newDetailEntity == null)
                continue;

            List<CarValueInfoEntity> newItemDatas = newDetailEntity.getDatas();
            if (newItemDatas == null || newItemDatas.size() == 0)
                continue;

            //填充新的数据
            CarValueInfoEntity infoEntityNew = newItemDatas.get(0);
            CarValueInfoEntity infoEntity = new CarValueInfoEntity();
            infoEntity.setName(infoEntityNew.getName());
            infoEntity.setCarId(infoEntityNew.getCarId());
            itemDatas.add(infoEntity);
        }

        return rightDatas;
    }

    /**
     * 根据用户选中的车辆删除对应的详情值
     *
     * @param carDetail 当前被指定选中的车辆
     */
    private List<CarDetailEntity> removeCarValues(CarDetailInfoEntity carDetail) {
        // For every row, removes each value whose carId equals the given car's id. Returns null
        // when the car is null or the grid is empty.
        if (carDetail == null)
            return null;

        if (rightAdapter == null || rightAdapter.getData() == null || rightAdapter.getData().size() == 0) {
            return null;
        }

        List<CarDetailEntity> rightDatas = new ArrayList<CarDetailEntity>();
        // The new list copies only row references, so the rows' value lists that are changed below
        // are the same objects the adapter already holds.
        rightDatas.addAll(rightAdapter.getData());
        for (CarDetailEntity carDetailEntity : rightDatas) {
            List<CarValueInfoEntity> carDetailValueInfoEntities = carDetailEntity.getDatas();
            if (carDetailValueInfoEntities == null || carDetailValueInfoEntities.size() == 0)
                continue;

            for (int i = 0; i < carDetailValueInfoEntities.size(); i++) {
                CarValueInfoEntity carDetailValueInfoEntity = carDetailValueInfoEntities.get(i);
                if (carDetailValueInfoEntity != null) {
                    if (carDetailValueInfoEntity.getCarId() == (carDetail.getCarId())) {
                        carDetailValueInfoEntities.remove(carDetailValueInfoEntity);
                    }
                }
            }
        }

        return rightDatas;
    }

    @Override
    public void showLoading() {
        //显示服务器连接错误显示布局
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        //显示数据为空的布局
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void hideLoading() {
        if (selectedCarDialog == null)
            return;

        if (!selectedCarDialog.isShowing())
            return;

        //显示没有网络或者错误的情况
        selectedCarDialog.showError();
    }

    @Override
    public void showNetworkError() {
        if (selectedCarDialog == null)
            return;

        if (!selectedCarDialog.isShowing())
            return;

        //显示数据为空的布局
        selectedCarDialog.showEmpty();
    }

    @Override
    public void showDetailTriple(List<CarDetailInfoEntity> infoEntities, List<CarDetailEntity> lefts, List<CarDetailEntity> rights) {
        if (infoEntities == null || infoEntities.size() == 0)
            return;

        //设置标题栏数据
        titleItemView.setDataList(infoEntities, true);

        //左边重新定义原始的列表数据显示
        if (lefts == null || lefts.size() == 0)
            return;

        //显示左边默认的标题数据
        leftAdapter = new CarDetailAdapter(this, lefts);
        // With no right rows, leftAdapter is built but neither list gets an adapter, and
        // rightAdapter keeps its previous value. While rightAdapter is null, showDetailPair,
        // mergeValueList and removeCarValues all return early.
        if (rights == null || rights.size() == 0)
            return;
        rightAdapter = new CarDetailRightAdapter(this, rights);

        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public void showSeriesStructure(CarSeriesStructureEntity struture) {
        if (struture == null)
            return;

        presenter.loadCarDetailBySeries(String.valueOf(struture.getCarId()));
    }

    @Override
    public void showBrands(List<CarBrandEntity> brands) {
        if (selectedCarDialog == null)
            return;

        if (!selectedCarDialog.isShowing())
            return;

        //设置品牌数据
        selectedCarDialog.setBrandDataLists(brands);
    }

    @Override
    public void showSeries(List<CarSeriesEntity> series) {
        if (selectedCarDialog == null)
            return;

        if (!selectedCarDialog.isShowing())
            return;

        selectedCarDialog.setSeriesDataLists(series);
    }

    @Override
    public void showSelectedModels(List<SelectedModelEntity> models) {
        if (selectedCarDialog == null)
            return;

        if (!selectedCarDialog.isShowing())
            return;

        selectedCarDialog.setSelectedCarList(models);
    }

    @Override
    public void showDetailPair(List<CarDetailInfoEntity> titleDetailInfo, List<CarDetailEntity> pairDetail) {
        if (rightAdapter == null)
            return;

        if (titleDetailInfo == null || titleDetailInfo.size() == 0)
            return;

        //取第一个元素添加到标题栏
        titleItemView.addData(titleDetailInfo.get(0), true);

        //合并数据,注意此时是合并右边当前有效的数据源
        List<CarDetailEntity> rightSelectedEntities = mergeValueList(pairDetail);
        rightAdapter.setItems(rightSelectedEntities);

        //对齐表格到末尾
        tabScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 300);
    }

    @Override
    public void onComplete2() {
        //显示加载的视图
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        //关闭加载视图
        loadService.showSuccess();
    }

    @Override
    public void onSuccess(String message) {
        //提示信息
        ToastUtils.showShort(message);
    }

    @Override
    public void onFailure(ApiException e) {
        //显示错误信息
        handleApiException(e);
    }

    /**
     * 车辆配置加载服务
     */
    private void initLoadService() {
        //针对当前view进行重新加载
        loadService = LoadSir.getDefault().register(contentLayout, reloadListener);
        onStart2();
    }

    /**
     * 重新加载当前页面数据
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            //重新加载数据
            presenter.clearView();
        }
    };


    /**
     * 用户选择车辆型号监听
     */
    private SelectedCarListener selectedCarDialogListener = new SelectedCarListener() {
        @Override
        public void onBack() {
            if (selectedCarDialog == null)
                return;

            if (!selectedCarDialog.isShowing())
                return;

            selectedCarDialog.dismiss();
        }

        @Override
        public void onModelSelected(SelectedModelEntity model) {
            if (model == null)
                return;

            CarSeriesStructureEntity carDetail = model.getCarInfo();
            if (carDetail == null)
                return;

            //加载待对比的车辆详情
            presenter.addCarToSelection(carDetail, titleItemView.getDataLists());
        }

        @Override
        public void loadBrandList() {
            presenter.loadBrands();
        }

        @Override
        public void onEntitySelected(SelectedCarEntity carSeries) {
            //获取当前品牌对应的系列信息
            presenter.loadSeriesByBrand(carSeries);
        }

        @Override
        public void onSeriesSelected(CarSeriesEntity carSeries) {
            //加载指定的系列配置
            presenter.loadSeriesSizes(carSeries);
        }
    };

    /**
     * 显示车辆选择对话框
     */
    private void showCarSelectDialog() {
        if (selectedCarDialog == null) {
            selectedCarDialog = new SelectedCarDialog(this, R.style.Theme_Light_Dialog_Menu, selectedCarDialogListener);
        }
        if (selectedCarDialog.isShowing())
            return;
        selectedCarDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //读取当前屏幕方向
        int orientation = newConfig.orientation;
    }
}
