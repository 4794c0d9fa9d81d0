/*
 * Builds a screen whose collapsing photo header sits above a four-page pager with a sliding tab
 * strip, and fades the header's colors as the bar collapses. onCreate sets the status bar color
 * and inflates the layout. initViews then finds and sizes the views, adds a divider and the tab
 * strip to the tab container, and calls initPages to fill the pager and bind the tabs. The offset
 * listener runs on each app bar scroll. Between onStart and onStop, an event bus message with what
 * 100 opens a login dialog, and the dialog listener handles the chosen action.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.ui.adapter.ViewPagerAdapter;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.categorydetail.CategoryInfoView;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joor.Reflect;

public class HomeTabActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout photoBgContainer;
    private RelativeLayout tabContainer;
    private TextView titleView;
    private ImageView backIcon;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageLoadView imageLoadView;
    private ViewPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager pager;
    private List<View> views;
    private List<String> titles;
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The collapse fraction is rounded to hundredths and inverted into 0..255. The offset
            // runs from 0 down to minus the scroll range. With range 500 and offset -250:
            // 250/500*100 = 50, rounded to 50, /100 = 0.5, (1-0.5)*255 = 127.5, cast to 127. At
            // offset 0 alpha is 255, and when fully collapsed it is 0.
            int alpha = (int) ((1 - Math.round(Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange() * 100f) / 100f) * 255);
            // All three colors use 255 - alpha. The background, toolbar and title therefore go
            // together from transparent when expanded to opaque when collapsed; with the example
            // above each gets 128.
            photoBgContainer.setBackgroundColor(Color.argb(255 - alpha, 0, 0, 0));
            toolbar.setBackgroundColor(Color.argb(255 - alpha, 255, 255, 255));
            titleView.setTextColor(Color.argb(255 - alpha, 0, 0, 0));
            // The gray scrim is shown only when fully collapsed; any partial offset resets it to 0
            // (transparent) so the photo stays visible.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                collapsingToolbar.setContentScrimColor(Color.rgb(116, 116, 116));
            } else {
                collapsingToolbar.setContentScrimColor(0);
            }
        }
    };

    @Override
    protected View createContentView() {
        // Returns no view; the screen's content is set by setContentView in onCreate instead.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.BLACK, 50);
        setContentView(R.layout.home_tab_activity);
        // Must follow setContentView, because initViews looks up views in the inflated layout.
        initViews();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, since EventBus
        // rejects registering the same subscriber twice; events are delivered only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    private void initViews() {
        toolbar = findViewById(R.id.appbar_layout_toolbar);
        toolbar.setTitle("");
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // The listener writes to toolbar, collapsingToolbar, photoBgContainer and titleView, all
        // of which this method assigns.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        collapsingToolbar = findViewById(R.id.collapse_layout);
        // Starts transparent to match the expanded state the offset listener expects.
        collapsingToolbar.setContentScrimColor(0);
        imageLoadView = findViewById(R.id.img_load_view);
        photoBgContainer = findViewById(R.id.img_photo_bg);
        tabContainer = findViewById(R.id.tab_container);
        titleView = findViewById(R.id.tool_bar_title);
        titleView.setTextColor(Color.rgb(33, 33, 33));
        // Sizes in this method are design-unit numbers passed through DensityUtil's scale methods
        // rather than raw pixels.
        titleView.setTextSize(DensityUtil.scaleTextSize(35));
        titleView.setSingleLine();
        backIcon = findViewById(R.id.tool_bar_icon);
        backIcon.getLayoutParams().width = DensityUtil.scaleWidth(48);
        backIcon.getLayoutParams().height = DensityUtil.scaleWidth(48);
        ((RelativeLayout.LayoutParams) backIcon.getLayoutParams()).leftMargin = DensityUtil.scaleWidth(30);
        backIcon.setBackgroundResource(R.drawable.icon_back);
        // The collapsing header is 600 scaled units high; the toolbar and tab container are each
        // 90.
        collapsingToolbar.getLayoutParams().height = DensityUtil.scaleHeight(600);
        toolbar.getLayoutParams().height = DensityUtil.scaleHeight(90);
        // The toolbar is then pushed down by the status bar height so it does not sit under the
        // bar.
        tabContainer.getLayoutParams().height = DensityUtil.scaleHeight(90);
        ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight();


        // A 662 by 2 divider is centered along the top edge of the tab container. It is added
        // before the tab strip, so it is drawn beneath it.
        ImageView lineView = new ImageView(this);
        lineView.setBackgroundColor(Color.rgb(231, 231, 231));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(662), DensityUtil.scaleHeight(2));
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineView.setLayoutParams(lineParams);
        tabContainer.addView(lineView);
        tabLayout = new SlidingTabLayout(this);
        tabLayout.setTextsize(DensityUtil.scaleTextSize(22));
        // SlidingTabLayout exposes no setters for these, so they are set reflectively
        Reflect.on(tabLayout).set("mIndicatorWidth", Integer.valueOf(DensityUtil.scaleWidth(20)));
        tabLayout.setIndicatorColor(Color.rgb(255, 196, 0));
        Reflect.on(tabLayout).set("mIndicatorHeight", Integer.valueOf(DensityUtil.scaleHeight(5)));
        tabLayout.setTextSelectColor(Color.rgb(50, 50, 50));
        tabLayout.setTextUnselectColor(Color.rgb(161, 161, 161));
        // The bold-mode constant is also read reflectively and cast to Integer; a missing field
        // makes Reflect throw here.
        tabLayout.setTextBold((Integer) Reflect.on(tabLayout).get("TEXT_BOLD_BOTH"));
        Reflect.on(tabLayout).set("mTabPadding", Integer.valueOf(DensityUtil.scaleWidth(40)));
        // The 546 by 50 tab strip is centered in the 90-high container.
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.scaleWidth(546), DensityUtil.scaleHeight(50));
        tabLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabLayout.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tabLayout);
        pager = findViewById(R.id.home_tab_pager);

        backIcon.setOnClickListener(this);
        titleView.setText("哈哈");
        // Must run last, because it needs pager and tabLayout to be assigned.
        initPages();
    }

    private void initPages() {
        CategoryInfoView infoView1 = new CategoryInfoView(this);
        CategoryInfoView infoView2 = new CategoryInfoView(this);
        CategoryInfoView infoView3 = new CategoryInfoView(this);
        CategoryInfoView infoView4 = new CategoryInfoView(this);
        views = new ArrayList<>();
        views.add(infoView1);
        views.add(infoView2);
        views.add(infoView3);
        views.add(infoView4);
        // Title i labels page i, so views and titles must keep the same order and the same size of
        // four.
        titles = new ArrayList<>();
        titles.add("界面1");
        titles.add("界面2");
        titles.add("界面3");
        titles.add("界面4");
        pagerAdapter = new ViewPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Binding after setAdapter lets the tab strip read the pages it mirrors.
        tabLayout.setViewPager(pager, titles.toArray(new String[titles.size()]));
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; clicks from other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.tool_bar_icon:
                finish();
                break;
        }
    }

    /**
     * MAIN mode delivers on the UI thread, so the dialog can be shown whatever thread posted the
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // Messages with any other what value are ignored.
        if (message.what == 100) {
            DialogManager.getInstance().showLoginDialog(this, dialogListener);
        }
    }

    /**
     * Action codes 200 to 206 each dismiss the dialog; all of them except 202 first show a toast.
     * Any other code leaves the dialog open.
     */
    private DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            switch (action) {
                case 200:
                    ToastUtils.showShort("关注..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 201:
                    ToastUtils.showShort("不感兴趣..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    ToastUtils.showShort("微博..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 204:
                    ToastUtils.showShort("微信..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 205:
                    ToastUtils.showShort("朋友圈..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 206:
                    ToastUtils.showShort("QQ..");
                    DialogManager.getInstance().dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
