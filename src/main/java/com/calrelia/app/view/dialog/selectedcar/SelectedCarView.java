/*
 * Drives a three-step car picker: a non-swipeable pager with the brand page at 0, the series page
 * at 1 and the model page at 2, under a title bar. Picking a brand or series moves the pager
 * forward one page, shows a loading overlay and asks the SelectedCarListener to fetch the next
 * level. The fetched data comes back through the setXxxDataLists methods, which clear the overlay.
 * The back button steps back one page. The reload callback repeats the request for the current
 * page, using the last brand or series that was picked. Picking a model reports back and then
 * reports the model.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.NotScrollViewPager;
import com.calrelia.app.view.TitleView;
import com.calrelia.app.view.loadsir.callback.EmptyCallback;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页选择车型
 */
public class SelectedCarView extends LinearLayout implements TitleView.TitleListener {
    /**
     * Scales the fixed design sizes used in this view to the screen, such as the 984 pager height.
     */
    private ScreenAdapter screenUtil;
    private TitleView titleView;
    private NotScrollViewPager viewPager;
    private SelectedCarListener listener;

    // 品牌选择界面
    private SelectedCarBrandView brandView;
    // 车系选择界面
    private SelectedSeriesView seriesView;
    // 车型选择界面
    private SelectedModelView modelView;

    /**
     * Holds the three child pages in pager order: brand, series, model. Page indexes used in this
     * class depend on that order.
     */
    private ViewPagerAdapter pagerAdapter;
    // 正在加载界面
    private com.kingja.loadsir.core.LoadService loadService;

    // 当前选中的品牌
    private SelectedCarEntity selectedEntity;

    /**
     * Remembered so that a reload on page 2 can repeat the model request.
     */
    private CarSeriesEntity selectedSeries;

    public SelectedCarView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        titleView = new TitleView(getContext());
        titleView.setTitleType(15);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        this.addView(titleView);

        viewPager = new NotScrollViewPager(getContext());
        LinearLayout.LayoutParams viewpagerLayoutParams = new LinearLayout
                .LayoutParams(LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(984));
        // The pager gets a fixed scaled height. Because the dialog window wraps its content, this
        // height sets the size of the dialog.
        viewPager.setLayoutParams(viewpagerLayoutParams);
        this.addView(viewPager);

        titleView.setListener(this);
        // 加载提示
        initLoadService();
        // initLoadService must come after the pager is created, because it registers on viewPager.
        initChildViews();
    }

    private void initChildViews() {
        List<View> viewLists = new ArrayList<>();
        brandView = new SelectedCarBrandView(getContext());
        brandView.setListener(childListener);
        seriesView = new SelectedSeriesView(getContext());
        seriesView.setListenr(childListener);
        modelView = new SelectedModelView(getContext());
        modelView.setListener(childListener);
        viewLists.add(brandView);
        viewLists.add(seriesView);
        viewLists.add(modelView);
        pagerAdapter = new ViewPagerAdapter(viewLists);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 重置选择车型dialog状态
     */
    public void reset() {
        if (brandView != null) {
            brandView.scrollToTop();
        }
        if (seriesView != null) {
            seriesView.scrollToTop();
        }
        if (modelView != null) {
            modelView.scrollToTop();
        }
        // Only the page and the scroll positions are reset. The lists keep their data and the
        // remembered selections are kept.
        viewPager.setCurrentItem(0);
        updateTitle(0);
    }

    @Override
    public void onBack() {
        // The overlay is cleared first, so a pending request's loading state does not stay over
        // the page the user goes back to.
        hideLoading();
        switch (viewPager.getCurrentItem()) {
            case 0:
                break;
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
        // The title is taken from the page actually reached. On page 0 that keeps the brand title
        // with the back button hidden.
        updateTitle(viewPager.getCurrentItem());
    }

    @Override
    public void onTitleAction() {

    }

    @Override
    public void onRightClick() {
        if (listener != null) {
            // The close action is handed to the outer listener. This view does not close itself.
            listener.onBack();
        }
    }

    public void setListener(SelectedCarListener listener) {
        this.listener = listener;
    }

    private ItemSelectListener childListener = new ItemSelectListener() {
        @Override
        public void onSeriesSelected(CarSeriesEntity mEntity) {
            // The pager moves to the next page before the request, so the loading overlay covers
            // the page that will show the results.
            switchPage(viewPager.getCurrentItem());
            selectSeries(mEntity);
        }

        @Override
        public void onEntitySelected(SelectedCarEntity mEntity) {
            switchPage(viewPager.getCurrentItem());
            selectEntity(mEntity);
        }

        @Override
        public void onModelSelected(SelectedModelEntity mEntity) {
            if (listener != null) {
                // onBack is sent before onModelSelected, so the outer listener sees the close
                // request before it receives the chosen model.
                listener.onBack();
            }
            if (listener != null) {
                listener.onModelSelected(mEntity);
            }
        }
    };

    /**
     * Moves forward one page: 0 goes to 1 and 1 goes to 2. On page 2 or any other index it does
     * nothing.
     */
    private void switchPage(int currentItem) {
        switch (currentItem) {
            case 0:
                viewPager.setCurrentItem(1);
                updateTitle(1);
                break;
            case 1:
                viewPager.setCurrentItem(2);
                updateTitle(2);
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title text, and shows the back button only on pages 1 and 2, since page 0 has
     * nowhere to go back to.
     */
    private void updateTitle(int page) {
        switch (page) {
            case 0:
                titleView.setSeriesTitle(getContext().getString(R.string.selected_car_brand));
                titleView.hideBackButton();
                break;
            case 1:
                titleView.setSeriesTitle(getContext().getString(R.string.selected_car_series));
                titleView.showBackButton();
                break;
            case 2:
                titleView.setSeriesTitle(getContext().getString(R.string.selected_car_model));
                titleView.showBackButton();
                break;
            default:
                break;
        }
    }

    /**
     * 显示获取品牌列表
     */
    public void showBrandList() {
        // If brands are already loaded the overlay is simply cleared. Only an empty brand page
        // triggers a loading state and a loadBrandList request.
        hideLoading();
        if (!brandView.isDataEmpty()) {
            return;
        }
        showLoading();
        if (listener != null) {
            listener.loadBrandList();
        }
    }

    public void selectEntity(SelectedCarEntity mEntity) {
        hideLoading();
        // A null entity only clears the overlay. It does not replace the remembered brand and
        // sends no request.
        if (mEntity == null) {
            return;
        }
        selectedEntity = mEntity;
        showLoading();
        if (listener != null) {
            listener.onEntitySelected(mEntity);
        }
    }

    public void selectSeries(CarSeriesEntity entity) {
        hideLoading();
        if (entity == null) {
            return;
        }
        // The series is stored before the request, so the reload callback can repeat it if the
        // request fails.
        selectedSeries = entity;
        showLoading();
        if (listener != null) {
            listener.onSeriesSelected(entity);
        }
    }

    /**
     * 设置品牌列表数据
     */
    public void setBrandDataLists(List<CarBrandEntity> dataLists) {
        // Every data setter clears the overlay before handing the list to its page, whichever page
        // is in front.
        hideLoading();
        brandView.setBrandDatas(dataLists);
    }

    public void setSeriesDataLists(List<CarSeriesEntity> seriesDataLists) {
        hideLoading();
        seriesView.setSeriesList(seriesDataLists);
    }

    public void setSelectedCarList(List<SelectedModelEntity> selectedCarList) {
        hideLoading();
        modelView.setSelectedCarList(selectedCarList);
    }

    public void showLoading() {
        // The loading, empty and error states each swap the overlay on the pager. hideLoading
        // restores the real content.
        loadService.showCallback(LoadingCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public void hideLoading() {
        loadService.showSuccess();
    }

    // 当加载出现问题时点击重新加载的回调
    private Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View view) {
            // Each page retries its own request. On pages 1 and 2 nothing happens if no brand or
            // series has been picked yet.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    showBrandList();
                    break;
                case 1:
                    if (selectedEntity != null) {
                        selectEntity(selectedEntity);
                    }
                    break;
                case 2:
                    if (selectedSeries != null) {
                        selectSeries(selectedSeries);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initLoadService() {
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(viewPager, reloadListener);
    }
}
