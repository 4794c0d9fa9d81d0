/*
 * Builds the home recommend screen in code: a top bar with a menu button, a search button and a
 * sliding tab strip, and below it a ViewPager with one HomeTabFragment per column. The pager stays
 * empty until setColumnsList supplies the columns. When the column sort screen returns
 * RESULT_CODE_REFRESH, refreshColumns reloads the columns from HomeColumnsStore and updates the
 * existing tabs in place. Selecting a page releases all players and posts a delayed message to
 * RecommendHandler, which asks the current tab to play. Clicks open search or the sort screen, and
 * EventBus messages received while started show toasts or a login dialog.
 */
package com.calrelia.app.ui.column;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.db.HomeColumnsStore;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.ui.adapter.HomeFragmentPagerAdapter;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.player.PlayerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joor.Reflect;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView menuIcon;
    private ImageView searchIcon;
    private RelativeLayout menuLayout;

    /**
     * Columns in pager order; each index matches the same index in fragments and titles.
     */
    private List<HomeColumnsEntity> columnsList;
    private List<String> titles;

    private HomeFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Request code for the column sort screen; onActivityResult only acts on this code.
     */
    public final static int REQUEST_CODE_MENU = 300;
    /**
     * Result code from the sort screen that makes onActivityResult reload the columns.
     */
    public final static int RESULT_CODE_REFRESH = 301;
    /**
     * Intent extra holding the column the pager should move to after a refresh.
     */
    public final static String POSITION_INFO_KEY = "REQUEST_POSITION_INFO";

    /**
     * The column under the pager when the menu was clicked. It is the fallback selection when the
     * sort result carries no column.
     */
    private HomeColumnsEntity currentColumn;

    /**
     * Message id for the delayed auto-play posted on each page selection.
     */
    public static final int WHAT_PLAY_VIDEO = 0x0001;

    private RecommendHandler handler = new RecommendHandler(this);

    /**
     * Static and holding only a weak reference, so a queued message does not keep the fragment
     * reachable. A message that arrives after the fragment is gone is dropped.
     */
    public static class RecommendHandler extends Handler {
        private WeakReference<RecommendFragment> fragmentRef;

        public RecommendHandler(RecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears any other queued play messages, so a burst of messages leads to one play.
            removeMessages(WHAT_PLAY_VIDEO);
            RecommendFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.playCurrentVideo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onMessageEvent gets nothing while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View getContentView() {
        LogUtils.eTag("测试", new Object[]{"getContentView"});
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        RelativeLayout topLayout = new RelativeLayout(getContext());
        // This id lets the ViewPager be placed under the top bar through RelativeLayout.BELOW.
        final int topLayoutId = R.id.hoem_recommend_top;
        topLayout.setId(topLayoutId);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(96));
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        rootLayout.addView(topLayout);

        //menu layout
        menuLayout = new RelativeLayout(getContext());
        menuLayout.setId(R.id.home_recommend_menu);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
                sizeHelper.toPxWidth(90), sizeHelper.toPxWidth(96));
        menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        menuLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        menuLayoutParams.leftMargin = sizeHelper.toPxWidth(10);
        menuLayout.setLayoutParams(menuLayoutParams);
        topLayout.addView(menuLayout);

        menuIcon = new ImageView(getContext());
        menuIcon.setBackgroundResource(R.drawable.icon_menu);
        RelativeLayout.LayoutParams menuIconParams = new RelativeLayout.LayoutParams(
                sizeHelper.toPxWidth(48), sizeHelper.toPxWidth(48));
        menuIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        menuIconParams.leftMargin = sizeHelper.toPxWidth(20);
        menuIcon.setLayoutParams(menuIconParams);
        menuLayout.addView(menuIcon);

        //search layout
        RelativeLayout searchLayout = new RelativeLayout(getContext());
        searchLayout.setId(R.id.home_recommend_search);
        RelativeLayout.LayoutParams searchLayoutParams = new RelativeLayout.LayoutParams(
                sizeHelper.toPxWidth(90), sizeHelper.toPxWidth(96));
        searchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        searchLayoutParams.rightMargin = sizeHelper.toPxWidth(10);
        searchLayout.setLayoutParams(searchLayoutParams);
        topLayout.addView(searchLayout);

        searchIcon = new ImageView(getContext());
        searchIcon.setBackgroundResource(R.drawable.icon_search);
        RelativeLayout.LayoutParams searchIconParams = new RelativeLayout.LayoutParams(
                sizeHelper.toPxWidth(48), sizeHelper.toPxWidth(48));
        searchIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        searchIconParams.rightMargin = sizeHelper.toPxWidth(20);
        searchIcon.setLayoutParams(searchIconParams);
        searchLayout.addView(searchIcon);

        // sliding tab layout
        tabLayout = (SlidingTabLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.home_slidingtablayout, null, false);
        //设置字体大小
        tabLayout.setTextsize(sizeHelper.toPxFont(28));
        // Writes SlidingTabLayout private fields by name through jOOR reflection. If a name does
        // not match a field in the library, Reflect throws at runtime.
        Reflect.on(tabLayout).set("mIndicatorWidth", sizeHelper.toPxWidth(20));
        //设置字体选中和未选中时候的颜色
        tabLayout.setIndicatorColor(Color.rgb(0xff, 196, 0));
        Reflect.on(tabLayout).set("mIndicatorHeight", sizeHelper.toPxHeight(5));
        tabLayout.setTextSelectColor(Color.rgb(50, 50, 50));
        tabLayout.setTextUnselectColor(Color.rgb(0xa1, 0xa1, 0xa1));
        //设置字体是否加粗
        tabLayout.setTextBold((Integer) Reflect.on(tabLayout).get("TEXT_BOLD_BOTH"));
        //设置字体padding
        Reflect.on(tabLayout).set("mTabPadding", sizeHelper.toPxWidth(25));

        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                sizeHelper.toPxWidth(530), sizeHelper.toPxHeight(60));
        // Centered in the top bar, between the menu and search areas on either side.
        tabParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabLayout.setLayoutParams(tabParams);
        topLayout.addView(tabLayout);

        final RelativeLayout dividerView = new RelativeLayout(getContext());
        dividerView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(1));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView.setLayoutParams(dividerParams);
        topLayout.addView(dividerView);

        //view pager
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.home_tab_view_pager);
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the space under the top bar.
        pageParams.addRule(RelativeLayout.BELOW, topLayoutId);
        viewPager.setLayoutParams(pageParams);
        rootLayout.addView(viewPager);

        //----init
        menuLayout.setVisibility(View.INVISIBLE);
        menuLayout.setClickable(false);
        menuLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Each time the content view is built, the shared player manager is bound to the activity
        // lifecycle and given a new AliyunVodPlayer.
        PlayerManager.getInstance().bindLifecycle(getActivity().getLifecycle());
        PlayerManager.getInstance().setVodPlayer(new AliyunVodPlayer(getActivity()));
        PlayerManager.getInstance().setContext(getActivity());
        return rootLayout;
    }

    public List<HomeColumnsEntity> getColumnsList() {
        return columnsList;
    }

    /**
     * getContentView must have run first, because this uses menuLayout, viewPager and tabLayout.
     * It builds one new tab fragment and one title for each column in order, replaces the adapter
     * and selects the first page.
     */
    public void setColumnsList(List<HomeColumnsEntity> list) {
        //show menu view
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.setClickable(true);
        columnsList = list;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int index = 0; index < list.size(); index++){
            // The host activity must be a BaseFragmentActivity, or this cast throws.
            HomeTabFragment fragment = new HomeTabFragment((BaseFragmentActivity) getActivity(), list.get(index));
            String title =  list.get(index).getName();
            fragments.add(fragment);
            titles.add(title);
        }
        //给ViewPager设置适配器
        pagerAdapter = new HomeFragmentPagerAdapter(getActivity()
                .getSupportFragmentManager(), fragments, columnsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        //将tabLayout与ViewPager绑定在一起
        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    /**
     * If the list is empty or the page index is out of range, currentColumn keeps its earlier
     * value.
     */
    private void selectCurrentColumn() {
        int position = viewPager.getCurrentItem();
        if (columnsList == null || columnsList.size() == 0){
            return;
        }
        if (position >= columnsList.size()){
            return;
        }
        currentColumn = columnsList.get(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.home_recommend_menu:
                selectCurrentColumn();
                ActivityNavigator.openCategorySortForResult(getActivity(), REQUEST_CODE_MENU);
                // Reports the click with the host's page code and layout id; the host must be a
                // HomeActivity.
                LogReporter.reportProgress(((HomeActivity) getActivity()).getPageCode(),
                        "X20", ((HomeActivity) getActivity()).getLayoutId(), null);
                break;
            case R.id.home_recommend_search:
                ActivityNavigator.openSearch(getActivity());
                LogReporter.reportProgress(((HomeActivity) getActivity()).getPageCode(),
                        "X3", ((HomeActivity) getActivity()).getLayoutId(), null);
                break;
        }
    }

    /**
     * Returns the index of the first column with the same columns id, or 0 when info is null or
     * nothing matches. Example: ids 5, 9, 12 with info id 9 gives 1, and id 7 gives 0. columnsList
     * must be non-null.
     */
    private int findColumnPosition(HomeColumnsEntity info){
        if(info == null){
            return 0;
        }
        int position = 0;
        for(int index = 0; index < columnsList.size(); index++){
            HomeColumnsEntity columnsEntity = columnsList.get(index);
            LogUtils.d(new Object[]{"info : \n"+ columnsEntity.toString()});
            if(columnsEntity == null){
                continue;
            }
            if(info.getColumnsId() == columnsEntity.getColumnsId()){
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Returns with no changes when there is no adapter yet or the store holds no columns. Tabs are
     * only updated in place: when the stored count differs from the number of fragments, the tabs,
     * adapter and tab strip are not touched.
     */
    private void refreshColumns(){
        if(pagerAdapter == null){
            return;
        }
        List<HomeColumnsEntity> list = HomeColumnsStore.queryAll(getActivity());
        if(list == null || list.size() == 0){
            return;
        }
        this.columnsList = list;
        titles = new ArrayList<>();
        if(fragments == null || fragments.size() == 0){
            return;
        }
        if(fragments.size() != list.size()){
            return;
        }
        for (int index = 0; index < fragments.size(); index++){
            HomeColumnsEntity info = columnsList.get(index);
            String title =  info.getName();
            titles.add(title);
            HomeTabFragment fragment = (HomeTabFragment) fragments.get(index);
            if(fragment != null){
                // Each tab reloads only if its column id has changed.
                fragment.updateColumns(info);
            }
        }
        pagerAdapter.setColumns(columnsList);
        //将tabLayout与ViewPager绑定在一起
        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    /**
     * 获取Activity传递过来的信息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: the sort screen returns RESULT_CODE_REFRESH with a column under
        // POSITION_INFO_KEY. The columns are reloaded and the pager moves to that column's index.
        // With no column in the extra, the column recorded on the menu click is used. Other result
        // codes are ignored.
        if(requestCode == REQUEST_CODE_MENU){
            switch (resultCode){
                case RESULT_CODE_REFRESH:
                    refreshColumns();
                    HomeColumnsEntity info = data.getParcelableExtra(POSITION_INFO_KEY);
                    if(info == null){
                        if (currentColumn == null){
                            return;
                        }
                        info = currentColumn;
                    }
                    int position = findColumnPosition(info);
                    viewPager.setCurrentItem(position);
                    break;
            }
        }
    }

    //----------------------消息回调 ---------------------

    private DialogActionListener shareDialogListener = new DialogActionListener() {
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
            }
        }
    };

    /**
     * Receives Message objects posted on EventBus on the main thread. Codes 200 and 201 show
     * toasts, 100 opens the login dialog with shareDialogListener, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 200:
                ToastUtils.showShort("home fragment recommend title action .. ");
                break;
            case 201:
                ToastUtils.showShort("add about .. ");
                break;
            case 100:
                DialogManager.getInstance().showLoginDialog(getActivity(), shareDialogListener);
                break;
            default:
                break;
        }
    }

    public void playCurrentVideo(){
        if(viewPager == null || fragments == null || fragments.size() <= 0){
            return;
        }
        LogUtils.eTag("自动播放视频测试", new Object[]{"playVideo"});
        int currentItem = viewPager.getCurrentItem();
        // The pager index is used as an index into fragments, so both must stay in the same order.
        HomeTabFragment currentFragment = (HomeTabFragment) fragments.get(currentItem);
        // Asks the visible tab to play at list position 1.
        currentFragment.playVideoAt(1);
    }

    public void stopCurrentVideo(){
        if(viewPager == null || fragments == null || fragments.size() <= 0){
            return;
        }
        LogUtils.eTag("自动播放视频测试", new Object[]{"stopVideo"});
        // Releases the shared player; the guard only checks that tabs exist.
        PlayerManager.getInstance().releasePlayer();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.eTag("自动播放视频测试", new Object[]{"onPageSelected"});
            // Every selection releases all players and restarts the 500 ms timer. Example: swiping
            // across three pages quickly cancels the first two pending plays, so only the last
            // page plays.
            PlayerManager.getInstance().releaseAll();
            handler.removeMessages(WHAT_PLAY_VIDEO);
            handler.sendEmptyMessageDelayed(WHAT_PLAY_VIDEO, 500);
            // The play message is already posted; the page-view report below needs a valid index
            // and a non-null column.
            if(columnsList == null || columnsList.size() == 0){
                return;
            }
            if(columnsList.size() <= position){
                return;
            }
            HomeColumnsEntity columnsEntity = columnsList.get(position);
            if (columnsEntity == null) {
                return;
            }
            LogReporter.reportPageView(String.valueOf(columnsEntity.getColumnsId()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {

    }
}
