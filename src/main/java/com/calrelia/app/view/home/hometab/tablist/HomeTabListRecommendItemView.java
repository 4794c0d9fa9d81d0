/*
 * Shows a looping, auto-advancing banner carousel of HomeBannerPageItem pages with a dot indicator
 * under it, and asks the settled page to play video. setPagerDatas builds one page per entity and
 * hands the pages to a LoopPagerAdapter. It starts the pager near the middle of a huge virtual
 * range, so it can scroll both ways, and maps virtual positions back to pages with modulo
 * pageCount. A RecommendHandler runs delayed messages: scroll-next every 10 seconds, a pause that
 * clears pending scrolls, and a video check one second after each page change. Dragging cancels
 * the pending scroll, and returning to idle schedules another.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.ui.adapter.LoopPagerAdapter;
import com.calrelia.app.view.player.PlayerManager;
import com.calrelia.app.view.selectedcar.HomeBannerIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabListRecommendItemView extends AbsHomeTabListItem implements
        ViewPager.OnPageChangeListener {

    //自动切换延时
    private static final int AUTO_SCROLL_DELAY = 10000;
    /**
     * Delay in ms between a page change or a pause request and the follow-up message it posts.
     */
    private static final int PLAY_CHECK_DELAY = 1000;

    private static final int MSG_SCROLL_NEXT = 1;
    private static final int MSG_PAUSE_SCROLL = 2;
    private static final int MSG_RESUME_SCROLL = 3;
    private static final int MSG_CHECK_VIDEO = 4;

    private LoopPagerAdapter pagerAdapter;//适配器
    private ViewPager pager;//viewpager
    private HomeBannerIndicatorView indicator;
    private boolean autoScrollEnabled = true;//是否自动滚动
    private RecommendHandler handler;//handler 处理器
    private int pageCount = 0;
    /**
     * Virtual pager position, not a page index; reduce it modulo pageCount before indexing
     * pageViews.
     */
    private int currentPosition = 0;

    private List<View> pageViews = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * -1 means no page has been selected since the last setPagerDatas; the first selection only
     * records its position, so it neither releases the player nor schedules a video check.
     */
    private int lastPosition = -1;

    public HomeTabListRecommendItemView(Context context, LinearLayoutManager layoutManager) {
        super(context);
        // Created here so delayed messages can be posted before any data or scroll event arrives.
        handler = new RecommendHandler(this);
        if (layoutManager != null) {
            this.layoutManager = layoutManager;
        }
    }

    @Override
    protected void initView() {
        // Turning off child clipping on both the row and the pager lets neighbouring pages draw
        // outside the pager's bounds, into its side margins.
        contentLayout.setClipChildren(false);
        pager = new ViewPager(getContext());
        // The id is required because the indicator is placed with RelativeLayout.BELOW this pager.
        pager.setId(R.id.recommend_view_pager);
        pager.setClipChildren(false);
        // Keeps one page on each side of the current one attached, so neighbours are ready to show
        // in the unclipped margins.
        pager.setOffscreenPageLimit(1);
        // Height uses the width scale (640 units), matching the square page cards.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                viewHelper.toPxWidth(640));
        layoutParams.topMargin = viewHelper.toPxHeight(40);
        layoutParams.leftMargin = viewHelper.toPxWidth(40);
        layoutParams.rightMargin = viewHelper.toPxWidth(40);
        pager.setLayoutParams(layoutParams);
        contentLayout.addView(pager);
        pager.setPageMargin(viewHelper.toPxWidth(20));

        indicator = new HomeBannerIndicatorView(getContext());
        RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.topMargin = viewHelper.toPxHeight(40);
        indicatorLayoutParams.bottomMargin = viewHelper.toPxHeight(60);
        indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayoutParams.addRule(RelativeLayout.BELOW, R.id.recommend_view_pager);
        indicator.setLayoutParams(indicatorLayoutParams);
        contentLayout.addView(indicator);
        pager.addOnPageChangeListener(this);
    }

    /**
     * 设置数据源列表
     *
     * @param mList 数据源列表
     */
    public void setPagerDatas(List<HomeColumnInfoEntity> mList) {
        // Null or empty input leaves the previous pages, adapter and timers untouched, so an
        // adapter is never installed with zero pages and the modulo by pageCount in onPageSelected
        // and checkAutoPlayVideo has a non-zero divisor.
        if (mList == null || mList.size() == 0) {
            return;
        }
        pageViews.clear();
        for (int i = 0; i < mList.size(); i++) {
            HomeBannerPageItem homeBannerPageItem = new HomeBannerPageItem(getContext());
            homeBannerPageItem.setTag(i - mList.size() - 1);
            homeBannerPageItem.setData(mList.get(i));
            pageViews.add(homeBannerPageItem);
        }
        // Reset so that the selection made by setCurrentItem below counts as the first one.
        lastPosition = -1;
        pageCount = pageViews.size();
        pagerAdapter = new LoopPagerAdapter
                (pageViews);
        pager.setAdapter(pagerAdapter);

        indicator.reset();
        indicator.setCount(pageViews.size());
        indicator.setSelected(0);

        // With several pages, the start is the largest multiple of pageCount not above
        // Integer.MAX_VALUE / 2, so it maps to page 0. For 4 pages: 1073741823 - 1073741823 % 4 =
        // 1073741823 - 3 = 1073741820, and 1073741820 % 4 = 0.
        if (pageViews != null && pageViews.size() > 1) {
            //从中间位置开始，便于双向循环滚动
            pager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % pageCount);
        } else {
            pager.setCurrentItem(0);
        }
        scheduleAutoScroll();
    }

    /**
     * Posts one scroll-next message 10 seconds out without clearing earlier ones; when one fires,
     * the handler drops any duplicates still queued.
     */
    private void scheduleAutoScroll() {
        if (autoScrollEnabled && pageViews.size() > -1) {
            handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Maps the virtual position to a dot; for example, position 1073741821 with 4 pages
        // selects dot 1.
        indicator.setSelected(position % pageCount);
        if(lastPosition == -1){
            lastPosition = position;
            return;
        }
        // On a real page change, stops the current video and restarts the one-second wait;
        // removing the pending check first means rapid swipes end in a single check, for the page
        // that finally stays selected.
        PlayerManager.getInstance().releasePlayer();
        handler.removeMessages(MSG_CHECK_VIDEO);
        handler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO, PLAY_CHECK_DELAY);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0://---->SCROLL_STATE_IDLE 空闲
                scheduleAutoScroll();
                break;
            case 1://---->SCROLL_STATE_DRAGGING 拖拽
                // Dragging cancels the pending auto-scroll so it can't move the page under the
                // user's finger; the idle state reschedules it.
                handler.removeMessages(MSG_SCROLL_NEXT);
                break;
            case 2://---->SCROLL_STATE_SETTLING 正在滚动
                break;
            default:
                break;
        }
    }

    /**
     * Advances one virtual position and re-arms the 10-second timer, so the carousel keeps moving
     * until something removes MSG_SCROLL_NEXT.
     */
    private void scrollToNext() {
        int currentItem = pager.getCurrentItem();
        pager.setCurrentItem(currentItem + 1);
        scheduleAutoScroll();
    }

    /**
     * Clears all pending scrolls before scheduling, so a resume leaves exactly one timer queued.
     */
    public void resumeAutoScroll() {
        handler.removeMessages(MSG_SCROLL_NEXT);
        scheduleAutoScroll();
    }

    /**
     * Clears pending scrolls now and again one second later through MSG_PAUSE_SCROLL; the second
     * pass also catches a scroll scheduled in between, for example by the pager returning to idle.
     */
    public void pauseAutoScroll(){
        handler.removeMessages(MSG_SCROLL_NEXT);
        handler.sendEmptyMessageDelayed(MSG_PAUSE_SCROLL, PLAY_CHECK_DELAY);
    }

    /**
     * Runs one second after a page change: takes the selected page's item and calls its
     * onVideoPause hook only when its entity has cover type 1 and the enclosing list shows row 0
     * first. Needs the layoutManager passed to the constructor.
     */
    public void checkAutoPlayVideo() {
        HomeBannerPageItem item = (HomeBannerPageItem) pageViews.get(currentPosition % pageCount);
        HomeColumnInfoEntity columnInfo = item.getData();
        if(columnInfo == null){
            return;
        }
        if(columnInfo.getCoverType() == 1 && layoutManager.findFirstVisibleItemPosition() == 0){
            item.onVideoPause();
        }
    }

    private void stopAllPageItems() {
        for (int i = 0; i < pageViews.size(); i++) {
            HomeBannerPageItem itemView = (HomeBannerPageItem) pageViews.get(i);
            itemView.onVideoStart();
        }
    }

    /**
     * Static with a weak reference, so messages delayed up to 10 seconds don't keep a detached
     * view alive; after the view is collected, messages are ignored. Bound to the looper of the
     * thread that constructs the view.
     */
    public static class RecommendHandler extends Handler {

        private WeakReference<HomeTabListRecommendItemView> viewRef;

        public RecommendHandler(HomeTabListRecommendItemView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }
            HomeTabListRecommendItemView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL_NEXT:
                    // Removing other queued scroll messages before scrolling collapses repeated
                    // scheduling into a single advance.
                    if (hasMessages(MSG_SCROLL_NEXT)) {
                        removeMessages(MSG_SCROLL_NEXT);
                    }
                    view.scrollToNext();
                    break;
                case MSG_RESUME_SCROLL:
                    view.resumeAutoScroll();
                    break;
                case MSG_PAUSE_SCROLL:
                    if (hasMessages(MSG_SCROLL_NEXT)) {
                        removeMessages(MSG_SCROLL_NEXT);
                    }
                    break;
                case MSG_CHECK_VIDEO:
                    if (hasMessages(MSG_CHECK_VIDEO)) {
                        removeMessages(MSG_CHECK_VIDEO);
                    }
                    view.checkAutoPlayVideo();
                    break;
            }
        }
    }
}
