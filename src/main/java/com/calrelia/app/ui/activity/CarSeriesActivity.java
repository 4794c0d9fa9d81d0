/*
 * Shows a brand's car series in one scroll view built in code: a swipeable poster pager, a
 * horizontal tab strip, the current series' slogan, name and guide price, and a list of its car
 * types. initData reads the intent into selectedCar, and loadSelectedCar asks CarSeriesPresenter
 * for the series. The presenter answers through the CarSeriesListView callbacks, and
 * showSeriesList builds the pager, tab adapter, drop-down popup and type list from that one list.
 * After that the ViewPager's current page drives everything: tab taps, event-bus messages and
 * swipes all set the page, and onPageSelected pushes it into the texts, the tab strip and
 * sizeInfoList. A LoadSir service wraps the activity for loading, error and empty states, and its
 * retry resends currentCar to the presenter.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiConstants;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.BrandIdInfoEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.CarSeriesSelectAdapter;
import com.calrelia.app.ui.adapter.CarTypeAdapter;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.ui.presenter.CarSeriesPresenter;
import com.calrelia.app.ui.view.CarSeriesListView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.SpacesVertialItemDecoration;
import com.calrelia.app.view.HorizontalRecyclerView;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.calrelia.app.view.selectedcar.CarSeriesListItemView;
import com.calrelia.app.view.selectedcar.CarSeriesPopupListView;
import com.calrelia.app.view.selectedcar.SeriesListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description : 车系详情
 */
public class CarSeriesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CarSeriesListView, TitleView.TitleListener, SeriesListView.ExpandListener {
    private TextView sloganView;
    private TextView priceView, nameView;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private TitleView titleView;
    private HorizontalRecyclerView horizontalList;                                      //tab列表
    private CarSeriesSelectAdapter tabAdapter;                               //tab适配器
    private RecyclerView sizeList;                                         //车型参数列表
    private CarTypeAdapter sizeAdapter;                           //车型参数适配器
    /**
     * Rows of the type list below the tab strip. CarTypeAdapter receives this instance when it is
     * created, and again through setNewData after onPageSelected clears and refills it.
     */
    private List<CarSeriesSizeInfoEntity> sizeInfoList = new ArrayList<CarSeriesSizeInfoEntity>();           //车辆配置参数
    /**
     * Assigned only in showSeriesList and null until the presenter delivers data, which is why
     * getCurrentSeries and onPageSwitchMessage check it before indexing.
     */
    private List<CarSeriesEntity> seriesList;                                          //车系列表
    private PopupWindow popupWindow;
    private SeriesListView seriesListView;
    private CarSeriesPopupListView popupListView;
    /**
     * Page whose car types were last copied into sizeInfoList. It changes only when that series
     * has at least one car type.
     */
    private int currentIndex = 0;
    private LinearLayout rootLayout, contentLayout, menuLayout;
    /**
     * Car built from the launching intent. showSeriesList may later fill in its picture and name
     * from the first series' brand.
     */
    private SelectedCarEntity selectedCar;
    private com.kingja.loadsir.core.LoadService loadService;
    private CarSeriesPresenter presenter;
    /**
     * Set to the same object as selectedCar in loadSelectedCar, so names and pictures filled in
     * later also reach the retry request.
     */
    private SelectedCarEntity currentCar;
    /**
     * Model id to preselect when the activity is opened with source 1 to 4. The value -1 means
     * none, and showSeriesList then starts on page 0.
     */
    private int selectedModelId = -1;                       //默认选中车系

    /**
     * Created together with the activity. Its handleMessage only resolves the weak reference and
     * returns.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected View createContentView() {
        // Root is a vertical stack with the title bar first and a NestedScrollView second, so the
        // title stays in place while everything below it scrolls.
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutLP);
        // titleView
        titleView = new TitleView(this);
        titleView.setTitleType(7);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleLP);
        rootLayout.addView(titleView);
        // nestedScrollView
        NestedScrollView nestedScrollView = new NestedScrollView(this);
        LinearLayout.LayoutParams nestedScrollViewLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nestedScrollView.setLayoutParams(nestedScrollViewLP);
        rootLayout.addView(nestedScrollView);
        // content
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params are used because NestedScrollView is a FrameLayout subclass that
        // accepts a single child; every other section is stacked inside this contentLayout.
        FrameLayout.LayoutParams contentLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLP);
        nestedScrollView.addView(contentLayout);
        // 车系列表
        seriesListView = new SeriesListView(this);
        contentLayout.addView(seriesListView);
        // Expanding or collapsing this view calls onExpandChanged, which shows or dismisses the
        // popup list created in showSeriesList.
        seriesListView.setListener(this);
        // 标语栏
        RelativeLayout linearLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(116));
        linearLayout.setLayoutParams(linearLayoutLP);
        contentLayout.addView(linearLayout);
        // TextView(介绍)
        sloganView = new TextView(this);
        sloganView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        sloganView.setTextSize(DensityUtil.scaleTextSize(36));
        sloganView.setSingleLine();
        sloganView.setGravity(Gravity.CENTER_VERTICAL);
        // The slogan takes the full height of its bar and is centred vertically, so the text sits
        // in the middle of the scaled 116-unit strip.
        RelativeLayout.LayoutParams sloganViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.scaleHeight(116));
        sloganViewLP.leftMargin = DensityUtil.scaleWidth(30);
        sloganViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
        sloganView.setLayoutParams(sloganViewLP);
        linearLayout.addView(sloganView);
        sloganView.getPaint().setFakeBoldText(true);
        // viewPager
        viewPager = new ViewPager(this);
        // Each pager page is an ImageLoadView created per series in createPageViews, and the page
        // index equals the series index in seriesList.
        LinearLayout.LayoutParams viewPagerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(480));
        viewPager.setLayoutParams(viewPagerLP);
        contentLayout.addView(viewPager);
        // 车系介绍LinearLayout
        LinearLayout priceLayout = new LinearLayout(this);
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        priceLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams priceLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(115));
        priceLayout.setLayoutParams(priceLayoutLP);
        contentLayout.addView(priceLayout);
        // 分割线
        ImageView lineView = new ImageView(this);
        lineView.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
        LinearLayout.LayoutParams lineViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(2));
        lineViewLP.leftMargin = DensityUtil.scaleWidth(30);
        lineViewLP.rightMargin = DensityUtil.scaleWidth(30);
        lineView.setLayoutParams(lineViewLP);
        contentLayout.addView(lineView);
        // 车系介绍名称
        nameView = new TextView(this);
        nameView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        nameView.setTextSize(DensityUtil.scaleTextSize(30));
        nameView.setSingleLine();
        LinearLayout.LayoutParams nameViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameViewLP.leftMargin = DensityUtil.scaleWidth(30);
        nameView.setLayoutParams(nameViewLP);
        priceLayout.addView(nameView);
        nameView.getPaint().setFakeBoldText(true);
        // 价格栏
        LinearLayout priceValueLayout = new LinearLayout(this);
        priceValueLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams priceValueLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceValueLayoutLP.leftMargin = DensityUtil.scaleWidth(30);
        priceValueLayout.setLayoutParams(priceValueLayoutLP);
        // The guide-price label and the price value sit side by side in this horizontal row, under
        // the series name.
        priceLayout.addView(priceValueLayout);
        TextView priceKeyView = new TextView(this);
        priceKeyView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        priceKeyView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        priceKeyView.setTextSize(DensityUtil.scaleTextSize(24));
        priceKeyView.setText(R.string.car_series_guide_price_title);
        priceKeyView.setSingleLine();
        LinearLayout.LayoutParams priceKeyViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceKeyViewLP.topMargin = DensityUtil.scaleHeight(5);
        priceKeyViewLP.gravity = Gravity.CENTER_VERTICAL;
        priceKeyView.setLayoutParams(priceKeyViewLP);
        priceValueLayout.addView(priceKeyView);
        // 车系介绍价格
        priceView = new TextView(this);
        priceView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        priceView.setTextSize(DensityUtil.scaleTextSize(24));
        priceView.setSingleLine();
        LinearLayout.LayoutParams priceViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceViewLP.topMargin = DensityUtil.scaleHeight(5);
        priceViewLP.gravity = Gravity.CENTER_VERTICAL;
        priceView.setLayoutParams(priceViewLP);
        priceValueLayout.addView(priceView);
        //查看更多车型信息(隐藏)
        TextView clickView = new TextView(this);
        clickView.setId(R.id.click_more_car_info);
        clickView.setTextColor(Color.rgb(0x1c, 0x68, 0xd4));
        clickView.setTextSize(DensityUtil.scaleTextSize(24));
        clickView.setText(R.string.car_selected_click_more_info_title);
        clickView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams clickViewLP = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(292), DensityUtil.scaleHeight(50));
        clickViewLP.gravity = Gravity.CENTER_VERTICAL;
        clickViewLP.leftMargin = DensityUtil.scaleWidth(20);
        clickView.setLayoutParams(clickViewLP);
        priceValueLayout.addView(clickView);
        // Stays hidden, and its branch in onClick performs no action.
        clickView.setVisibility(View.GONE);
        // horizontalList
        horizontalList = new HorizontalRecyclerView(this);
        LinearLayout.LayoutParams horizontalListLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(180));
        horizontalListLP.topMargin = DensityUtil.scaleHeight(30);
        horizontalList.setLayoutParams(horizontalListLP);
        // The tab strip holds one CarSeriesListItemView per series. scrollToSeries and the scroll
        // listener keep the selected item's mask in sync with the pager.
        contentLayout.addView(horizontalList);
        // LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalList.setLayoutManager(layoutManager);
        // lineView
        ImageView lineView2 = new ImageView(this);
        lineView2.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
        LinearLayout.LayoutParams lineView2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(2));
        lineView2.setLayoutParams(lineView2LP);
        contentLayout.addView(lineView2);
        // sizeList
        sizeList = new RecyclerView(this);
        LinearLayout.LayoutParams sizeListLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sizeListLP.topMargin = DensityUtil.scaleHeight(31);
        sizeListLP.gravity = Gravity.CENTER_HORIZONTAL;
        sizeList.setLayoutParams(sizeListLP);
        LinearLayoutManager sizeManager = new LinearLayoutManager(this);
        sizeManager.setOrientation(LinearLayoutManager.VERTICAL);
        sizeList.setLayoutManager(sizeManager);
        // Each type row is separated by a scaled 30-unit gap through the item decoration.
        sizeList.addItemDecoration(new SpacesVertialItemDecoration(DensityUtil.scaleHeight(30)));
        sizeList.setHasFixedSize(true);
        // Nested scrolling is turned off and the height is WRAP_CONTENT, so the list is laid out
        // at full height and the outer NestedScrollView does all the scrolling.
        sizeList.setNestedScrollingEnabled(false);
        contentLayout.addView(sizeList);
        // 菜单栏
        menuLayout = new LinearLayout(this);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        LinearLayout.LayoutParams menuLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.scaleHeight(72));
        menuLayout.setLayoutParams(menuLayoutLP);
        contentLayout.addView(menuLayout);
        // The three menu items share the row equally through weight 1. Only the last one passes
        // false, so no divider line follows the final item.
        RelativeLayout menu1 = createMenuItem(R.drawable.icon_series_car_position, getString(R.string.series_car_local_title), true);
        menu1.setId(R.id.series_car_local);
        menuLayout.addView(menu1);
        RelativeLayout menu2 = createMenuItem(R.drawable.icon_series_car_info, getString(R.string.series_car_info_title), true);
        menu2.setId(R.id.series_car_info);
        menuLayout.addView(menu2);
        RelativeLayout menu3 = createMenuItem(R.drawable.icon_series_car_detail_info,
                getString(R.string.series_car_detail_info_title), false);
        menu3.setId(R.id.series_car_detail_value);
        menuLayout.addView(menu3);
        // 底部信息
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setBackgroundColor(Color.rgb(0x26, 0x26, 0x26));
        LinearLayout.LayoutParams bottomLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bottomLayout.setLayoutParams(bottomLayoutLP);
        contentLayout.addView(bottomLayout);
        // 底部信息文字
        LinearLayout bottomLayoutValue = new LinearLayout(this);
        bottomLayoutValue.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bottomLayoutValueLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutValueLP.gravity = Gravity.CENTER;
        bottomLayoutValue.setLayoutParams(bottomLayoutValueLP);
        bottomLayout.addView(bottomLayoutValue);
        TextView bottomView2 = new TextView(this);
        bottomView2.setTextColor(Color.WHITE);
        bottomView2.setTextSize(DensityUtil.scaleTextSize(24));
        bottomView2.setText(R.string.company_weibo_title);
        LinearLayout.LayoutParams bottomView2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomView2LP.gravity = Gravity.CENTER_HORIZONTAL;
        bottomView2.setLayoutParams(bottomView2LP);
        bottomLayoutValue.addView(bottomView2);
        TextView bottomView3 = new TextView(this);
        bottomView3.setTextColor(Color.WHITE);
        bottomView3.setTextSize(DensityUtil.scaleTextSize(24));
        bottomView3.setText(R.string.company_website_title);
        LinearLayout.LayoutParams bottomView3LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomView3LP.gravity = Gravity.CENTER_HORIZONTAL;
        bottomView3LP.topMargin = DensityUtil.scaleHeight(10);
        bottomView3.setLayoutParams(bottomView3LP);
        bottomLayoutValue.addView(bottomView3);
        // bind listener
        clickView.setOnClickListener(this);
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        viewPager.setOnClickListener(this);
        // Keeps the mask state of tab items at the visible edges consistent while the strip
        // scrolls.
        horizontalList.addOnScrollListener(scrollListener);
        // 初始化隐藏
        seriesListView.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        return rootLayout;
    }

    /**
     * 单个Item
     */
    private RelativeLayout createMenuItem(int resId, String title, boolean showLine) {
        // MATCH_PARENT width combined with weight 1 lets the parent LinearLayout split the menu
        // row evenly among the items added to it.
        RelativeLayout rootView = new RelativeLayout(this);
        LinearLayout.LayoutParams rootViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootViewLP.weight = 1;
        rootView.setLayoutParams(rootViewLP);
        ImageView lineView1 = new ImageView(this);
        lineView1.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        RelativeLayout.LayoutParams lineView1LP = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(1), RelativeLayout.LayoutParams.MATCH_PARENT);
        // A 1-unit vertical divider pinned to the right edge, which separates an item from the
        // next one.
        lineView1LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lineView1.setLayoutParams(lineView1LP);
        rootView.addView(lineView1);
        if (!showLine) {
            lineView1.setVisibility(View.GONE);
        }
        // 图标和标题
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams contentLayoutLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon and title are grouped and centred together, so the pair stays centred whatever
        // the length of the title.
        contentLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutLP);
        rootView.addView(contentLayout);
        ImageView icon1 = new ImageView(this);
        icon1.setBackgroundResource(resId);
        LinearLayout.LayoutParams icon1LP = new LinearLayout.LayoutParams(DensityUtil.scaleWidth(32), DensityUtil.scaleWidth(32));
        icon1LP.gravity = Gravity.CENTER_VERTICAL;
        icon1.setLayoutParams(icon1LP);
        contentLayout.addView(icon1);
        TextView textView1 = new TextView(this);
        textView1.setTextSize(DensityUtil.scaleTextSize(24));
        textView1.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        textView1.setSingleLine();
        textView1.setText(title);
        LinearLayout.LayoutParams textView1LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView1LP.gravity = Gravity.CENTER_VERTICAL;
        textView1LP.leftMargin = DensityUtil.scaleWidth(12);
        textView1.setLayoutParams(textView1LP);
        contentLayout.addView(textView1);
        textView1.getPaint().setFakeBoldText(true);
        return rootView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop, so page-switch messages never
        // reach a stopped activity. Registration and unregistration must stay paired, because
        // EventBus throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // SOURCE defaults to 0. Source 0 expects a full SelectedCarEntity parcel; sources 1 to 4
        // build a car holding only the brand id and remember MODELID for preselection. Any other
        // value leaves selectedCar null, so loadSelectedCar closes the page.
        int source = getIntent().getIntExtra("SOURCE", 0);
        switch (source) {
            case 0:
                selectedCar = (SelectedCarEntity) getIntent().getParcelableExtra("SELECTED_CAR_INFO");
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                int brandId = getIntent().getIntExtra("BRANDID", -1);
                selectedModelId = getIntent().getIntExtra("MODELID", -1);
                selectedCar = new SelectedCarEntity();
                selectedCar.setBrandId(brandId);
                break;
            default:
                break;
        }
        // This depends on presenter and titleView already existing; they are set up in
        // initListeners and createContentView.
        loadSelectedCar();
    }

    @Override
    public void finish() {
        super.finish();
        // The report runs after super.finish, so every path that closes the page logs it,
        // including closePage and the early exit when no car was passed.
        LogReporter.reportShare(null, "X10", getPageName(), null);
    }

    private void loadSelectedCar() {
        // A missing car means there is nothing to request, so the page closes immediately.
        if (selectedCar == null) {
            finish();
            return;
        }
        currentCar = selectedCar;
        // The title shows a picture and name only when the intent supplied them; otherwise
        // showSeriesList fills them from the brand.
        if (!TextUtils.isEmpty(selectedCar.getPic())) {
            titleView.setCarSeriesImg(selectedCar.getPic());
        }
        if (!TextUtils.isEmpty(selectedCar.getName())) {
            titleView.setSeriesTitle(selectedCar.getName());
        }
        titleView.setListener(this);
        // Starts the request. Its results return asynchronously through showLoading,
        // showSeriesList, showError and the other view callbacks.
        presenter.selectCar(selectedCar);
    }

    @Override
    protected void initListeners() {
        // The load service is registered before the presenter is created, so the presenter's first
        // showLoading call already has a service to switch.
        initStatusBar();
        initLoadService();
        presenter = new CarSeriesPresenter(this, this);
    }

    /**
     * 加载中布局
     */
    private void initLoadService() {
        // Registering with this activity lets LoadSir swap the content area for its loading, error
        // and empty screens. A tap on the retry view calls reloadListener.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(this, reloadListener);
    }

    /**
     * 创建轮播图页面
     */
    private List<View> createPageViews(List<CarSeriesEntity> list) {
        // Returns one poster view per series, in list order, so pager positions line up with
        // seriesList indices. A null list yields null.
        if (list == null) {
            return null;
        }
        List<View> views = new ArrayList<View>();
        for (int index = 0; index < list.size(); index++) {
            CarSeriesEntity carSeriesEntity = list.get(index);
            ImageLoadView imageView = new ImageLoadView(this);
            views.add(imageView);
            // Tags each page with its entity so a click handler can recover the series from the
            // view alone.
            imageView.setTag(R.id.view_page_load_id, carSeriesEntity);
            imageView.setOnClickListener(pageClickListener);
            imageView.loadArticle(CarSeriesActivity.this, carSeriesEntity.getPosters());
        }
        return views;
    }

    /**
     * 关闭页面
     */
    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        // The popup exists only after showSeriesList has run, and it drops down directly beneath
        // the series list view.
        if (expanded) {
            popupWindow.showAsDropDown(seriesListView);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so queued messages do
     * not keep a destroyed activity in memory.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<CarSeriesActivity> activityRef;

        public ActivityHandler(CarSeriesActivity activity) {
            activityRef = new WeakReference<CarSeriesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity is gone, so the message is dropped.
            if (activityRef == null) {
                return;
            }
            final CarSeriesActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against positions beyond the current list, for example while the adapter is being
        // replaced.
        if (position >= seriesList.size()) {
            return;
        }
        CarSeriesEntity curentSeriesEntity = seriesList.get(position);
        sloganView.setText(curentSeriesEntity.getSlogan());
        nameView.setText(curentSeriesEntity.getName());
        priceView.setText(curentSeriesEntity.getPrice());

        // Moves and highlights the matching tab before the type list is rebuilt, so the strip and
        // the pager agree.
        scrollToSeries(position);

        List<CarSeriesSizeInfoEntity> carTypeList = curentSeriesEntity.getCarTypeList();
        // Only a non-empty type list replaces the rows. A null or empty one leaves the previous
        // rows and currentIndex in place.
        if (carTypeList != null && carTypeList.size() > 0) {
            sizeInfoList.clear();
            for (int j = 0; j < carTypeList.size(); j++) {
                CarSeriesSizeInfoEntity sizeInfoEntity = carTypeList.get(j);
                sizeInfoList.add(sizeInfoEntity);
            }
            // sizeAdapter is still null while showSeriesList preselects a page; in that case only
            // sizeInfoList is filled, and the adapter is created from it right afterwards.
            if (sizeAdapter != null) {
                sizeAdapter.setNewData(sizeInfoList);
                sizeList.clearAnimation();
                // Reapplies the fall-down layout animation so the new rows animate in.
                LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
                sizeList.setLayoutAnimation(lac);
            }
            currentIndex = position;
        }
    }

    /**
     * 滚动到车系条目
     *
     * @param position
     */
    private void scrollToSeries(final int position) {
        // Marks the tab as selected in the adapter; the mask on the on-screen views is updated
        // separately by updateItemSelection.
        tabAdapter.setSelectedPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) horizontalList.getLayoutManager();
        int firstLastPosition = layoutManager.findFirstVisibleItemPosition();
        int endLastPosition = layoutManager.findLastVisibleItemPosition();
        // A tab outside the visible range is jumped to with no animation, so that the item before
        // it sits at the left edge. For example, position 5 scrolls item 4 to the start and shows
        // 5 second; position 0 would give -1, so showPosition becomes 1 and item 0 is placed
        // first. A visible tab is smoothly centred instead.
        if (position < firstLastPosition || position > endLastPosition) {
            int showPosition = position == 0 ? position + 1 : position;
            layoutManager.scrollToPositionWithOffset(showPosition - 1, 0);
        } else {
            horizontalList.smoothScrollToCenter(position);
        }
        // 延迟更新列表item选中状态
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateItemSelection(position);
            }
        }, 200);
    }

    /**
     * 更新子item选中状态
     *
     * @param position
     */
    private void updateItemSelection(int position) {
        // Walks only the currently attached children and compares each child's Integer tag with
        // the selected adapter position. Each item view must carry that tag, because unboxing a
        // null tag throws.
        int count = horizontalList.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = horizontalList.getChildAt(index);
            if (view instanceof CarSeriesListItemView) {
                CarSeriesListItemView itemView = (CarSeriesListItemView) view;
                int currentTag = (Integer) itemView.getTag();
                if (currentTag == position) {
                    itemView.setMaskVisible(true);
                } else {
                    itemView.setMaskVisible(false);
                }
            } else {
                // Stops at the first child that is not a series item view, and leaves any later
                // children unchanged.
                return;
            }
        }
    }

    /**
     * 刷新选中item(滚动回调)
     *
     * @param holder
     */
    private void refreshItemState(CarSeriesSelectAdapter.CarSeriesSelectHolder holder) {
        // Called for the views at the first and last visible positions, which are where items
        // enter while scrolling. A holder is null when nothing is laid out at that position.
        if (holder != null) {
            CarSeriesListItemView itemView = (CarSeriesListItemView) holder.itemView;
            int currentTag = (Integer) itemView.getTag();
            if (currentTag != tabAdapter.getSelectedPosition()) {
                // For an item that is not selected, setMaskVisible(false) is applied only when
                // isMaskHidden reports true.
                if (itemView.isMaskHidden() == true) {
                    itemView.setMaskVisible(false);
                }
            }
        }
    }

    /**
     * 点击图片
     */
    private View.OnClickListener pageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }

    };

    private OnItemClickListener tabClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // Changing the page fires onPageSelected, which updates the texts, the tab highlight
            // and the type list. Tapping a tab therefore follows the same path as swiping.
            viewPager.setCurrentItem(position);
        }

    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // With an empty strip both positions are RecyclerView.NO_POSITION, the lookups return
            // null, and refreshItemState ignores the null holders.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstLastPosition = layoutManager.findFirstVisibleItemPosition();
            int endLastPosition = layoutManager.findLastVisibleItemPosition();
            CarSeriesSelectAdapter.CarSeriesSelectHolder seriesSelectHolder = (CarSeriesSelectAdapter.CarSeriesSelectHolder)
                    recyclerView.findViewHolderForLayoutPosition(firstLastPosition);
            refreshItemState(seriesSelectHolder);

            CarSeriesSelectAdapter.CarSeriesSelectHolder seriesSelectHolderEnd = (CarSeriesSelectAdapter.CarSeriesSelectHolder)
                    recyclerView.findViewHolderForLayoutPosition(endLastPosition);
            refreshItemState(seriesSelectHolderEnd);
        }

    };

    /**
     * 刷新重试
     */
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            // No car means no request was ever made, so retry does nothing.
            if (currentCar == null) {
                return;
            }
            presenter.selectCar(currentCar);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.series_car_local) {
            // The store-locator screen opens only after the permission check.
            checkLocationPermission();
        } else if (id == R.id.series_car_info) {// 车系信息
            // Both detail entries act on the series of the current pager page and do nothing
            // before data has arrived.
            CarSeriesEntity curentSeriesEntity = getCurrentSeries();
            if (curentSeriesEntity == null) {
                return;
            }
            ActivityNavigator.openCarSeriesInfo(this, curentSeriesEntity, seriesList);

        } else if (id == R.id.series_car_detail_value) {// 车款详情
            CarSeriesEntity curentSeriesEntity = getCurrentSeries();
            if (curentSeriesEntity == null) {
                return;
            }
            // Opens the detail page using only the model id of the current series.
            ActivityNavigator.openCarDetailValue(this, null, curentSeriesEntity.getModelId());
        } else if (id == R.id.click_more_car_info) {

        }
    }

    /**
     * 当前选中的车系
     */
    private CarSeriesEntity getCurrentSeries() {
        if (seriesList == null || seriesList.size() == 0) {
            return null;
        }
        // The series is read from the pager's current item rather than from currentIndex, so it
        // matches the visible page even when that series has no car types.
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition >= seriesList.size()) {
            return null;
        }
        return seriesList.get(currentPosition);
    }

    /**
     * 检查权限
     */
    private void checkLocationPermission() {
        // With every permission in the group already granted, the store screen opens at once;
        // otherwise the system permission dialog is shown.
        if (EasyPermissions.hasPermissions(this, ApiConstants.PermissionGroups.FULL_PERMISSIONS)) {
            ActivityNavigator.openLocationStore(CarSeriesActivity.this);
        } else {
            // Request code 300 must match the value in @AfterPermissionGranted, so that the
            // annotated method runs once the permissions are granted.
            ActivityCompat.requestPermissions(CarSeriesActivity.this, ApiConstants.PermissionGroups.FULL_PERMISSIONS,
                    300);
        }
    }

    @AfterPermissionGranted(300)
    public void afterGetPermission() {
        // Runs when the permissions requested with code 300 have been granted, and continues to
        // the store screen.
        ActivityNavigator.openLocationStore(CarSeriesActivity.this);
    }

    /**
     * 展示车系列表
     *
     * @param list
     */
    @Override
    public void showSeriesList(List<CarSeriesEntity> list) {
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            // A car opened from sources 1 to 4 carries only a brand id. The first series' brand
            // then supplies the title picture and name, which are also stored on selectedCar and
            // therefore on currentCar for retries.
            if (TextUtils.isEmpty(selectedCar.getName())) {
                // 品牌信息
                BrandIdInfoEntity brandIdInfoEntity = list.get(0).getBrand();
                if (!TextUtils.isEmpty(brandIdInfoEntity.getPic())) {
                    titleView.setCarSeriesImg(brandIdInfoEntity.getPic());
                    selectedCar.setPic(brandIdInfoEntity.getPic());
                }
                if (!TextUtils.isEmpty(brandIdInfoEntity.getName())) {
                    titleView.setSeriesTitle(brandIdInfoEntity.getName());
                    selectedCar.setName(brandIdInfoEntity.getName());
                }
            }
        }
        // From here the page is rebuilt from this list: popup, pager, tabs and type list.
        seriesList = list;
        menuLayout.setVisibility(View.VISIBLE);
        int choosePosition = 0;
        // Scans every series for the requested model id without stopping early, so the last match
        // wins; with no match the pager starts at page 0.
        if (selectedModelId != -1) {
            for (int i = 0; i < seriesList.size(); i++) {
                CarSeriesEntity carSeriesEntity = seriesList.get(i);
                int modelId = carSeriesEntity.getModelId();
                if (modelId == selectedModelId) {
                    choosePosition = i;
                }
            }
        }
        // 弹出列表
        popupListView = new CarSeriesPopupListView(this);
        popupListView.setDatas(seriesList);
        // The popup is 85 scaled units per series and is capped at six rows. For example, 4 series
        // give 340 and 9 series give 510.
        int height = 85 * seriesList.size();
        if (seriesList.size() > 6) {
            height = 510;
        }
        // The popup is created non-focusable, and it is only shown when the series list view
        // expands.
        popupWindow = new PopupWindow(popupListView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.scaleHeight(height), false);
        popupWindow.setAnimationStyle(R.style.popupAnimTranslate);
        // 轮播图
        pagerAdapter = new ViewPagerAdapter(createPageViews(seriesList));
        viewPager.setAdapter(pagerAdapter);
        // The page listener is attached before the preselected page is set. A non-zero
        // choosePosition therefore fires onPageSelected, which fills sizeInfoList for that series.
        viewPager.addOnPageChangeListener(this);
        // 适配器
        tabAdapter = new CarSeriesSelectAdapter(this, seriesList);
        tabAdapter.addOnItemClickListener(tabClickListener);
        horizontalList.setAdapter(tabAdapter);
        // Setting page 0 on a new adapter that is already at 0 fires no page change, which is why
        // the texts are also set directly below.
        viewPager.setCurrentItem(choosePosition);
        tabAdapter.setSelectedPosition(viewPager.getCurrentItem());
        CarSeriesEntity curentSeriesEntity = list.get(choosePosition);
        sloganView.setText(curentSeriesEntity.getSlogan());
        nameView.setText(curentSeriesEntity.getName());
        priceView.setText(curentSeriesEntity.getPrice());
        if (list == null || list.size() == 0) {
            return;
        }
        // The type rows for page 0 come from the first series here, because for that page
        // onPageSelected was not triggered.
        CarSeriesEntity carSeriesEntity = list.get(0);
        List<CarSeriesSizeInfoEntity> carTypeList = carSeriesEntity.getCarTypeList();
        if (carTypeList == null || carTypeList.size() == 0) {
            carTypeList = new ArrayList<CarSeriesSizeInfoEntity>();
        }
        for (int j = 0; j < carTypeList.size(); j++) {
            CarSeriesSizeInfoEntity sizeInfoEntity = carTypeList.get(j);
            // For a preselected page other than 0 nothing is added, since onPageSelected has
            // already copied that series' types into sizeInfoList.
            if (choosePosition == 0) {
                sizeInfoList.add(sizeInfoEntity);
            }
        }
        // The adapter wraps sizeInfoList, which already holds the rows of the chosen page, and its
        // rows open the instructions screen.
        sizeAdapter = new CarTypeAdapter(this, sizeInfoList);
        sizeAdapter.addOnItemClickListener(sizeClickListener);
        sizeList.setAdapter(sizeAdapter);
        sizeList.clearAnimation();
        LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        sizeList.setLayoutAnimation(lac);
    }

    public OnItemClickListener sizeClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // The position indexes the adapter's current data, which is the type list of the page
            // last loaded.
            CarSeriesSizeInfoEntity carSeriesSizeInfoEntity = sizeAdapter.getData().get(position);
            ActivityNavigator.openCarInstructions(CarSeriesActivity.this, null, carSeriesSizeInfoEntity.getCarId());
            // Logs the move from this page to the instructions page, with the car id as a string.
            LogReporter.reportShare("X10", "X11", getPageName(),
                    String.valueOf(carSeriesSizeInfoEntity.getCarId()));
        }

    };

    /**
     * Delivered on the main thread, so the pager and the series list view can be changed directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSwitchMessage(Message msg) {
        // Only messages with what equal to 200 are handled, and arg1 carries the target page.
        // Out-of-range positions, or messages arriving before data has loaded, are ignored.
        if (msg.what == 200) {
            int position = msg.arg1;
            if (seriesList == null || seriesList.size() == 0) {
                return;
            }
            if (position >= seriesList.size()) {
                return;
            }
            viewPager.setCurrentItem(position);
            // After switching pages, the expanded series list is collapsed, which also dismisses
            // the popup through onExpandChanged.
            seriesListView.collapse();
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showContent() {
        // Removes the loading, error or empty overlay and shows the activity's own content.
        loadService.showSuccess();
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onFailure(ApiException exception) {
        // Error handling is left to BaseActivity's handleApiException.
        handleApiException(exception);
    }

    @Override
    public void onSuccess(String successMsg) {
        ToastUtils.showShort(successMsg);
    }

    @Override
    public void showError() {
        // Shows the error screen; a tap on it runs reloadListener, which repeats the request.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

}
