/*
 * Builds the home screen view in code: a title bar with a menu button, a search button and a
 * sliding tab strip, above a ViewPager whose pages are HomeTabFragment instances, one per
 * HomeColumnsEntity. Pages appear only after setHomeColumnsDatas runs, and until then the menu
 * button stays hidden and unclickable. Tapping the menu opens a category screen for a result. On
 * return, the columns are reloaded from HomeColumnsDaoOpen and pushed into the existing pages, and
 * the pager jumps to the returned or previously current column. Each page selection releases the
 * shared player and, after a 500 ms handler delay, asks the current page to play video.
 */
package com.calrelia.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseFragment;
import com.calrelia.app.service.db.HomeColumnsDaoOpen;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.adapter.FragAdapter;
import com.calrelia.app.util.DialogUtil;
import com.calrelia.app.util.IntentUtil;
import com.calrelia.app.view.dialog.SharedDialogListener;
import com.calrelia.app.view.player.PlayerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joor.Reflect;

/**
 * Implements OnClickListener for the two title-bar buttons, telling them apart by the view ids set
 * in getContentView.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private ImageView menu_tab, recommend_search;
    private RelativeLayout menu_tab_layout;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewpager;

    /**
     * Columns backing the pager; after setHomeColumnsDatas, tab i, page i of viewLists and
     * datas.get(i) all describe the same column.
     */
    private List<HomeColumnsEntity> datas;

    private FragAdapter mAdapter;
    private List<Fragment> viewLists;
    private List<String> titles;

    /**
     * Extra key under which the category screen returns the chosen column as a Parcelable in its
     * result Intent.
     */
    public static final String REQUEST_POSITION_INFO = "REQUEST_POSITION_INFO";
    /**
     * Request code passed when opening the category screen; onActivityResult reloads only for this
     * code combined with RESULT_CODE_OK.
     */
    public static final int REQUEST_CODE = 300;
    public static final int RESULT_CODE_OK = 301;
    /**
     * The what value queued by onPageSelected and consumed by MyHander; pending copies are removed
     * before each send, so only the latest selection leads to playback.
     */
    public static final int PLAYVIDEO_MESSAGE = 1;

    /**
     * Column that was current when the menu was tapped; used as the jump target when the returned
     * Intent carries no column.
     */
    private HomeColumnsEntity defaultJumpPositionInfo;

    /**
     * Handler that holds this fragment only weakly; see MyHander.
     */
    private MyHander hander = new MyHander(HomeFragment.this);

    /**
     * Handles taps in the share dialog: each listed action code shows a short toast and then
     * dismisses the dialog, 202 dismisses without a toast, and any other code leaves the dialog
     * open.
     */
    private SharedDialogListener mSharedDialogListener = new SharedDialogListener() {
        @Override
        public void actionType(int actionType) {
            switch (actionType) {
                case 205:
                    ToastUtils.showShort("朋友圈..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 206:
                    ToastUtils.showShort("QQ..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 203:
                    ToastUtils.showShort("微博..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 204:
                    ToastUtils.showShort("微信..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 202:
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 201:
                    ToastUtils.showShort("不感兴趣..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
                case 200:
                    ToastUtils.showShort("关注..");
                    DialogUtil.getInstance().dismissSharedDialog();
                    break;
            }
        }
    };

    @Override
    protected void initBundleData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so onMessageEvent fires only while the
        // fragment is started; EventBus rejects a second register of the same subscriber, which is
        // why the unregister in onStop is needed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
    }

    @Override
    protected View getContentView() {

        LogUtils.eTag("测试", "getContentView");

        //整体布局
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        //title布局
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        // The ViewPager's BELOW rule refers to this id, so changing it breaks the layout below the
        // title bar.
        titleLayout.setId(R.id.hoem_recommend_top);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(96));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayout.setLayoutParams(params1);
        rootLayout.addView(titleLayout);

        //title左侧tab布局
        menu_tab_layout = new RelativeLayout(getContext());
        // This id is also the case label in onClick that opens the category screen.
        menu_tab_layout.setId(R.id.home_recommend_menu);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(90), resolution.px2dp2pxWidth(96));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.leftMargin = resolution.px2dp2pxWidth(10);
        menu_tab_layout.setLayoutParams(params2);
        titleLayout.addView(menu_tab_layout);

        menu_tab = new ImageView(getContext());
        menu_tab.setBackgroundResource(R.drawable.icon_menu);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(48), resolution.px2dp2pxWidth(48));
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.leftMargin = resolution.px2dp2pxWidth(20);
        menu_tab.setLayoutParams(params6);
        menu_tab_layout.addView(menu_tab);


        //title右侧tab布局
        RelativeLayout tab = new RelativeLayout(getContext());
        // This id is the case label in onClick that opens search.
        tab.setId(R.id.home_recommend_search);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(90), resolution.px2dp2pxWidth(96));
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        params3.rightMargin = resolution.px2dp2pxWidth(10);
        tab.setLayoutParams(params3);
        titleLayout.addView(tab);

        recommend_search = new ImageView(getContext());
        recommend_search.setBackgroundResource(R.drawable.icon_search);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(48), resolution.px2dp2pxWidth(48));
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params7.addRule(RelativeLayout.CENTER_VERTICAL);
        params7.rightMargin = resolution.px2dp2pxWidth(20);
        recommend_search.setLayoutParams(params7);
        tab.addView(recommend_search);


        //中间tab栏
        mSlidingTabLayout = (SlidingTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_slidingtablayout, null, false);
        mSlidingTabLayout.setTextsize(resolution.px2sp2px(28));

        // jOOR writes the library's private fields directly; the field names must match
        // SlidingTabLayout's internals, or Reflect throws at runtime.
        Reflect.on(mSlidingTabLayout).set("mIndicatorWidth", resolution.px2dp2pxWidth(20));//指示器宽度

        mSlidingTabLayout.setIndicatorColor(Color.rgb(255, 196, 0));//指示器颜色

        Reflect.on(mSlidingTabLayout).set("mIndicatorHeight", resolution.px2dp2pxHeight(5));//指示器高度

        mSlidingTabLayout.setTextSelectColor(Color.rgb(50, 50, 50));

        mSlidingTabLayout.setTextUnselectColor(Color.rgb(161, 161, 161));

        // Reads the library's TEXT_BOLD_BOTH constant through reflection and passes it back to
        // setTextBold.
        mSlidingTabLayout.setTextBold(Reflect.on(mSlidingTabLayout).get("TEXT_BOLD_BOTH"));

        Reflect.on(mSlidingTabLayout).set("mTabPadding", resolution.px2dp2pxWidth(25));//tab内边距

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(530), resolution.px2dp2pxHeight(60));
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);

        mSlidingTabLayout.setLayoutParams(params4);

        titleLayout.addView(mSlidingTabLayout);


        RelativeLayout line = new RelativeLayout(getContext());
        line.setBackgroundColor(Color.rgb(224, 224, 224));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(1));
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(params5);

        titleLayout.addView(line);

        //viewpager
        mViewpager = new ViewPager(getContext());//底部viewpager布局
        mViewpager.setId(R.id.home_tab_view_pager);
        RelativeLayout.LayoutParams mViewpagerparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the pager under the title bar, which is found by the id set on titleLayout.
        mViewpagerparams.addRule(RelativeLayout.BELOW, R.id.hoem_recommend_top);
        mViewpager.setLayoutParams(mViewpagerparams);

        rootLayout.addView(mViewpager);

        // Keeps the menu hidden until setHomeColumnsDatas supplies datas, because
        // getPositionItemInfo and the category flow depend on it.
        menu_tab_layout.setVisibility(View.INVISIBLE);
        menu_tab_layout.setClickable(false);

        menu_tab_layout.setOnClickListener(this);
        tab.setOnClickListener(this);

        // Page changes drive video autoplay through onPageSelected.
        mViewpager.addOnPageChangeListener(onPageChangeListener);


        // Each call to getContentView binds the shared PlayerManager to the activity lifecycle and
        // gives it a fresh AliyunVodPlayer and the activity as context.
        PlayerManager.getInstance().bindLifecycle(getActivity().getLifecycle());
        PlayerManager.getInstance().setVodPlayer(new AliyunVodPlayer(getActivity()));
        PlayerManager.getInstance().setContext(getActivity());

        return rootLayout;
    }

    public List<HomeColumnsEntity> getDatas() {
        return datas;
    }

    /**
     * 给viewpager添加数据
     */
    public void setHomeColumnsDatas(List<HomeColumnsEntity> datas) {
        // Re-enables the menu button that getContentView hid, now that columns exist.
        menu_tab_layout.setVisibility(View.VISIBLE);
        menu_tab_layout.setClickable(true);
        this.datas = datas;
        // Creates one page and one title per column, in list order, so tab, page and column
        // indices stay aligned.
        viewLists = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            HomeTabFragment fragment = new HomeTabFragment(datas.get(i));
            String data = datas.get(i).getName();
            viewLists.add(fragment);
            titles.add(data);
        }
        // Uses the activity's fragment manager, so the pages are hosted by the activity rather
        // than as children of this fragment.
        mAdapter = new FragAdapter(getActivity().getSupportFragmentManager(), viewLists, this.datas);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);//初始设置ViewPager选中第一帧

        // Binds the tab strip to the pager; the titles array has exactly one entry per page.
        mSlidingTabLayout.setViewPager(mViewpager, titles.toArray(new String[titles.size()]));

    }

    /**
     * Records the current column in defaultJumpPositionInfo, and leaves the earlier value
     * untouched when datas is empty or the pager index lies outside it.
     */
    private void getPositionItemInfo() {
        int currentItem = mViewpager.getCurrentItem();
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (currentItem >= datas.size()) {
            return;
        }
        defaultJumpPositionInfo = datas.get(currentItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_recommend_menu:
                getPositionItemInfo();
                // The category screen's answer comes back through onActivityResult under
                // REQUEST_CODE.
                IntentUtil.jumpCategorySortActivity(getActivity(), REQUEST_CODE);
                break;
            case R.id.home_recommend_search:
                IntentUtil.jumpSearchActivity(getActivity());
                break;
        }
    }

    /**
     * 返回需要显示的条目，默认0
     */
    private int getIndexForList(HomeColumnsEntity item) {
        int index = 0;
        if (item == null) {
            return index;
        }
        for (int i = 0; i < datas.size(); i++) {
            HomeColumnsEntity itemColumns = datas.get(i);
            LogUtils.d("info : \n" + itemColumns.toString());
            // Null entries are skipped, so a null in datas cannot match.
            if (itemColumns == null) {
                continue;
            }
            if (item.getColumnsId() == itemColumns.getColumnsId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 修改列表显示内容
     */
    private void changeAdapter() {
        // Reloads the stored columns and, when their count equals the page count, hands each page
        // its new column in place rather than rebuilding fragments; for pages [A, B, C] and stored
        // [A, C, B], page 1 switches to C and page 2 to B, each refreshing, while page 0 keeps A
        // without a refresh.
        if (mAdapter == null) {
            return;
        }
        List<HomeColumnsEntity> columnsEntities = HomeColumnsDaoOpen.queryAll(getActivity());
        if (columnsEntities == null || columnsEntities.size() == 0) {
            return;
        }
        // From here on datas holds the stored list, even when the checks below return early.
        datas = columnsEntities;
        titles = new ArrayList<>();
        if (viewLists == null || viewLists.size() == 0) {
            return;
        }
        if (viewLists.size() != columnsEntities.size()) {
            return;
        }
        for (int i = 0; i < viewLists.size(); i++) {
            HomeColumnsEntity itemColumns = datas.get(i);
            String title = itemColumns.getName();
            titles.add(title);
            HomeTabFragment fragment = (HomeTabFragment) viewLists.get(i);
            if (fragment != null) {
                // checkHomeDatas refreshes the page only if the column id differs from the one it
                // already shows.
                fragment.checkHomeDatas(itemColumns);
            }
        }
        // The adapter and the tab strip both receive the new order, so titles follow the reordered
        // columns.
        mAdapter.replaceAll(datas);
        mSlidingTabLayout.setViewPager(mViewpager, titles.toArray(new String[titles.size()]));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode != RESULT_CODE_OK) {
                    break;
                }
                // Runs before the lookup so that getIndexForList searches the reloaded column
                // list.
                changeAdapter();
                // A missing extra falls back to the column remembered when the menu was tapped;
                // without either, the pager is left where it is.
                HomeColumnsEntity item = data.getParcelableExtra(REQUEST_POSITION_INFO);
                if (item == null) {
                    if (defaultJumpPositionInfo == null) {
                        return;
                    }
                    item = defaultJumpPositionInfo;
                }
                int index = getIndexForList(item);
                mViewpager.setCurrentItem(index);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.what) {
            case 201:
                ToastUtils.showShort("add about .. ");
                break;
            case 200:
                ToastUtils.showShort("home fragment recommend title action .. ");
                break;
            case 100:
                DialogUtil.getInstance().showSharedAndAuthDialog(getActivity(), mSharedDialogListener);
                break;
        }
    }

    /**
     * Static and holding a WeakReference, so a delayed play message cannot keep a destroyed
     * fragment alive; if the fragment was collected, the message is dropped.
     */
    public static class MyHander extends Handler {
        private WeakReference<HomeFragment> weakReference;

        public MyHander(HomeFragment fragment) {
            weakReference = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears any other queued play messages, so a single playVideo call results.
            removeMessages(PLAYVIDEO_MESSAGE);
            HomeFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.playVideo();
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.eTag("自动播放视频测试", "onPageSelected");
            PlayerManager.getInstance().releasePlayer();
            hander.removeMessages(PLAYVIDEO_MESSAGE);
            hander.sendEmptyMessageDelayed(PLAYVIDEO_MESSAGE, 500);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Asks the current page to play with type 1; the cast relies on every page being a
     * HomeTabFragment, as setHomeColumnsDatas creates them.
     */
    public void playVideo() {
        if (mViewpager == null || viewLists == null || viewLists.size() <= 0) {
            return;
        }
        LogUtils.eTag("自动播放视频测试", "playVideo");
        int index = mViewpager.getCurrentItem();
        HomeTabFragment fragment2 = (HomeTabFragment) viewLists.get(index);
        fragment2.playVideo(1);
    }

    /**
     * Stops the shared player, but only when pages exist; with no pages it does nothing.
     */
    public void stopVideo() {
        if (mViewpager == null || viewLists == null || viewLists.size() <= 0) {
            return;
        }
        LogUtils.eTag("自动播放视频测试", "stopVideo");
        PlayerManager.getInstance().stop();
    }


}
