/*
 * Vertical RecyclerView that starts, pauses and releases list videos and pauses or resumes the
 * recommend carousel row as the list scrolls. setData creates the ColumnAdapter on first use and
 * replaces its data on each call. The scroll listener records visible positions in onScrolled and
 * releases the shared PlayerManager player once its row leaves the visible range. When scrolling
 * goes idle it calls playVisibleVideo, which pauses the first fully visible video row. When a
 * HomeTabListRecommendItemView is fully visible at row 0, its auto-scroll resumes and a message
 * delivered one second later calls its checkAutoPlayVideo; item clicks open a screen chosen by
 * bizType and report the click.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cc.solart.turbo.OnItemClickListener;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseFragmentActivity;
import com.calrelia.app.service.stats.EventReporter;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.ui.adapter.ColumnAdapter;
import com.calrelia.app.ui.activity.HomeActivity;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.player.PlayerManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自动播放视频的TabList列表
 */
public class AutoPlayVideoRecyclerView extends RecyclerView {
    /**
     * Handler message that calls stopPlay 1000 ms after it is sent; each send first removes any
     * pending copy, so the delay restarts on every send.
     */
    private static final int MSG_AUTO_PLAY = 1;
    private static final int DELAY_MILLIS = 1000;
    private ScreenAdapter viewHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at -1 and is only updated in onScrolled, so before the first scroll callback the
     * row-0 checks in the idle handler and in playVisibleVideo do not match.
     */
    private int firstCompletelyVisiblePosition = -1;
    private int lastCompletelyVisiblePosition;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Last visible minus first visible position, which is one less than the number of visible
     * rows. For first 3 and last 6 it is 3, so the scans check four children, 0 to 3.
     */
    private int visibleCount;
    /**
     * Set only when scrolling goes idle; together with lastCompletelyVisiblePosition it tells
     * playVisibleVideo whether the list's last item is fully shown.
     */
    private int itemCount;
    private ColumnAdapter adapter;
    /**
     * Used only to report clicks, where it is cast to HomeActivity; when it is null, navigation
     * still happens but no click is reported.
     */
    private BaseFragmentActivity activity;

    /**
     * The HomeTabListRecommendItemView last found as child 0; it is kept after that row scrolls
     * away, so later pause and resume calls still reach it.
     */
    private HomeTabListRecommendItemView recommendItemView;

    private AutoPlayHandler handler = new AutoPlayHandler(this);


    /**
     * Holds the view only weakly, so a delayed MSG_AUTO_PLAY still in the queue does not keep a
     * detached view in memory; once the view is collected, the message is dropped.
     */
    private static class AutoPlayHandler extends Handler {
        private WeakReference<AutoPlayVideoRecyclerView> viewRef;

        public AutoPlayHandler(AutoPlayVideoRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }

            AutoPlayVideoRecyclerView recyclerView = viewRef.get();
            if (recyclerView == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    if (hasMessages(MSG_AUTO_PLAY)) {
                        //取消消息队列
                        removeMessages(MSG_AUTO_PLAY);
                    }
                    recyclerView.stopPlay();
                    break;
            }
        }
    }

    public AutoPlayVideoRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayVideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewHelper = new ScreenAdapter(context);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        // scrollListener is an instance field initializer, which Java runs after super() returns
        // and before this body continues, so it is already set here.
        addOnScrollListener(scrollListener);
    }

    /**
     * Returns null until the first setData call creates the adapter.
     */
    public ColumnAdapter getmHomeTabListAdapter() {
        return adapter;
    }

    public void setActivity(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * When rows already exist, the current player is released first because the rows it played in
     * are being replaced. The adapter is created once, with the click listener; each call then
     * sets the new list and scrolls back to the top.
     */
    public void setData(List<ColumnsRecommendEntity> listData, boolean isRefresh) {
        if (adapter != null && adapter.getData().size() > 0) {
            PlayerManager.getInstance().releasePlayer();
        }
        if (adapter == null) {
            adapter = new ColumnAdapter(getContext(), listData, layoutManager);
            adapter.addOnItemClickListener(clickListener);
            setAdapter(adapter);
        }
        adapter.setNewData(listData);
        scrollToPosition(0);
        if (isRefresh) {
            // Posted so it runs after this call returns. It pauses a cover-type-1 video in the
            // first row, or resumes a first-row carousel and remembers it. It reads
            // listData.get(0), so a first child is expected to mean a non-empty list.
            post(() -> {
                if (getChildCount() > 0) {
                    if (getChildAt(0) instanceof AutoPlayVideoListener) {
                        AutoPlayVideoListener autoPlayListener = (AutoPlayVideoListener) getChildAt(0);
                        if (listData.get(0).getListInfo().getCoverType() == 1) {
                            autoPlayListener.onVideoPause();
                        }
                    }
                    if (getChildAt(0) instanceof HomeTabListRecommendItemView) {
                        recommendItemView = (HomeTabListRecommendItemView) getChildAt(0);
                        recommendItemView.resumeAutoScroll();
                    }
                }
            });
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle the end-of-list fields are refreshed and PlayerManager is marked not ready
            // before any row is acted on.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                itemCount = layoutManager.getItemCount();
                LogUtils.e("自动播放视频测试", "visibleCount:" + visibleCount);
                PlayerManager.getInstance().setReady(false);
                // A carousel fully visible at row 0 is handled by the delayed MSG_AUTO_PLAY from
                // onScrolled instead of by playVisibleVideo.
                if (firstCompletelyVisiblePosition == 0 && getChildAt(0) instanceof HomeTabListRecommendItemView) {
                    return;
                }
                playVisibleVideo(recyclerView, 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            visibleCount = lastVisiblePosition - firstVisiblePosition;
            lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int playingPosition = PlayerManager.getInstance().getPlayingPosition();
            LogUtils.e("自动播放视频测试", "visibleCount:" + visibleCount);
            // The player is released when the playing row is anywhere outside the visible range,
            // however far it moved in a single step.
            if (playingPosition >= 0 && (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition)) {
                if (playingPosition >= 0 && (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition)) {
                    PlayerManager.getInstance().releasePlayer();
                }
            }
            if (firstCompletelyVisiblePosition == 0) {
                // Each scroll step with the carousel fully shown removes the pending message and
                // sends a new one, so stopPlay runs 1000 ms after the last such step; steps at 0
                // and 300 ms give a call near 1300 ms.
                if (getChildAt(0) instanceof HomeTabListRecommendItemView) {
                    recommendItemView = (HomeTabListRecommendItemView) getChildAt(0);
                    recommendItemView.resumeAutoScroll();
                    handler.removeMessages(MSG_AUTO_PLAY);
                    handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, DELAY_MILLIS);
                }

            } else {
                // Pauses the carousel only once row 0 has left the screen entirely; while it is
                // partly visible, neither branch acts. A player with no playing position is also
                // released here.
                if (recommendItemView != null && firstVisiblePosition != 0) {
                    recommendItemView.pauseAutoScroll();
                    if (PlayerManager.getInstance().getPlayingPosition() < 0)
                        PlayerManager.getInstance().releasePlayer();
                }
            }
        }

    };

    OnItemClickListener clickListener = new OnItemClickListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // Returns silently when the list, the clicked entry or its listInfo is missing.
            List<ColumnsRecommendEntity> recommendList = adapter.getData();
            if (recommendList == null) {
                return;
            }
            // position indexes adapter.getData(), the adapter's current list.
            ColumnsRecommendEntity recommendEntity = recommendList.get(position);
            if (recommendEntity == null) {
                return;
            }
            HomeColumnInfoEntity entity = recommendEntity.getListInfo();
            if (entity == null) {
                return;
            }
            // Clicking any row other than the playing one releases the player before leaving the
            // list; the playing row keeps it.
            if (position != PlayerManager.getInstance().getPlayingPosition()) {
                PlayerManager.getInstance().releasePlayer();
            }
            //跳转到详情页
            switch (entity.getBizType()) {
                // Article detail: template type 5 gives article type 3 even when a cover vid
                // exists, a non-empty cover vid gives 2, otherwise 1.
                case 1:
                    int articleType;
                    if (entity.getTempletType() == 5) {
                        articleType = 3;
                    } else if (!TextUtils.isEmpty(entity.getCoverVid())) {
                        articleType = 2;
                    } else {
                        articleType = 1;
                    }
                    ActivityNavigator.openArticleDetailWithVid(getContext(), entity.getArticleId(), articleType, entity.getCoverVid(), 1);
                    // The activity must be a HomeActivity here, since the page code and layout id
                    // are read through that cast.
                    if (activity != null) {
                        EventReporter.reportClick(((HomeActivity) activity).getPageCode(), "X4" , ((HomeActivity) activity).getLayoutId()
                                , String.valueOf(entity.getArticleId()));
                    }
                    break;
                // Player screen with the entry's posters; any bizType other than 1 or 2 opens
                // nothing and reports nothing.
                case 2:
                    ActivityNavigator.openPlayerWithType(getContext(), entity.getArticleId(), entity.getPosters(), 1);
                    if (activity != null) {
                        EventReporter.reportClick(((HomeActivity) activity).getPageCode(), "X5" , ((HomeActivity) activity).getLayoutId()
                                , String.valueOf(entity.getArticleId()));
                    }
                    break;

            }
        }

    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindColumn(RecyclerView.ViewHolder holder, HomeColumnInfoEntity columnInfo) {
    }

    //播放当前可见的视频
    public void playVisibleVideo(RecyclerView recyclerView, int type) {
        // Scans the visible children in layout order and acts on the first one that implements
        // AutoPlayVideoListener, has a cover type other than 0 and shows its home_tab_list_video
        // view in full. Type 0 pauses that row, and type 1 releases the current player, then
        // starts and pauses it. Finding such a row returns early and skips the end-of-list check.
        for (int i = 0; i < visibleCount + 1; i++) {
            if (recyclerView != null) {
                if (recyclerView.getChildAt(i) != null) {
                    if (recyclerView.getChildAt(i) instanceof AutoPlayVideoListener) {
                        //遍历寻找当前显示的所有子类能播放视频的item
                        AutoPlayVideoListener videoItem = (AutoPlayVideoListener) recyclerView.getChildAt(i);
                        if (videoItem == null) {
                            continue;
                        }
                        HomeColumnInfoEntity entity = videoItem.getData();
                        if (entity == null) {
                            continue;
                        }
                        if (entity.getCoverType() == 0) {
                            continue;
                        }
                        //下面这个option是获取视频控件距离窗口的距离
                        View target = recyclerView.getChildAt(i).findViewById(R.id.home_tab_list_video);
                        if (target == null) {
                            continue;
                        }

                        //能完整显示视频( 横向的就用left 跟 right，纵向则用top 跟 bottom)
                        Rect rect = new Rect();
                        target.getLocalVisibleRect(rect);
                        int targetHeight = target.getHeight();
                        LogUtils.e("自动播放视频测试", "rect top:" + rect.top);
                        // getLocalVisibleRect gives the visible part in the view's own
                        // coordinates, so top 0 and bottom equal to the height mean no vertical
                        // clipping; with height 400, a rect from 0 to 400 passes while one from 50
                        // to 400 does not.
                        if (rect.top == 0 && rect.bottom == targetHeight) {
                            //要在父控件在屏幕上完全显示的时候去调用播放
                            if (recyclerView.getChildAt(i) instanceof AutoPlayVideoListener) {
                                switch (type) {
                                    case 0:
                                        ((AutoPlayVideoListener) recyclerView.getChildAt(i)).onVideoPause();
                                        break;
                                    case 1:
                                        PlayerManager.getInstance().releasePlayer();
                                        AutoPlayVideoListener listener = (AutoPlayVideoListener) recyclerView.getChildAt(i);
                                        listener.onVideoStart();
                                        listener.onVideoPause();
                                        break;
                                }
                            }
                            return;
                        }
                    } else if (!(recyclerView.getChildAt(i) instanceof HomeTabListRecommendItemView)) {
                        // Each plain row that is neither a video listener nor the carousel
                        // triggers a full pauseOffscreenVideos scan of the visible rows.
                        pauseOffscreenVideos(recyclerView);
                    } else {
                        HomeTabListRecommendItemView recommendItemView = (HomeTabListRecommendItemView) recyclerView.getChildAt(i);
                        // Only a carousel sitting fully visible at row 0 is told to check its
                        // video and resume scrolling.
                        if (firstCompletelyVisiblePosition == 0 && getChildAt(0) instanceof HomeTabListRecommendItemView) {
                            recommendItemView.checkAutoPlayVideo();
                            recommendItemView.resumeAutoScroll();
                        }
                    }
                }
            }
        }
        // Reached only when no fully visible video row was found above. If the last item is fully
        // shown, for example item 9 of 10, and the last child is a cover-type-1 video row, that
        // row is paused.
        if (lastCompletelyVisiblePosition == itemCount - 1 && getChildCount() > 0) {
            if (getChildAt(getChildCount() - 1) instanceof AutoPlayVideoListener) {
                AutoPlayVideoListener autoPlayListener = (AutoPlayVideoListener)
                        getChildAt(getChildCount() - 1);
                if (autoPlayListener.getData().getCoverType() == 1) {
                    autoPlayListener.onVideoPause();
                }
            }
        }

    }

    /**
     * 可见的非自动播放条目中视频区域完整显示时释放播放器
     */
    public void pauseOffscreenVideos(RecyclerView recyclerView) {
        // Loops over visibleCount + 1 children, the same rows as playVisibleVideo, so the last
        // visible row is checked. Listener rows are skipped. Any other row whose home_tab_list_video
        // view is fully visible releases the player.
        for (int i = 0; i < visibleCount + 1; i++) {
            if (recyclerView != null) {
                if (recyclerView.getChildAt(i) != null) {
                    if (recyclerView.getChildAt(i) instanceof AutoPlayVideoListener) {
                        continue;
                    }
                    //下面这个option是获取视频控件距离窗口的距离
                    View target = recyclerView.getChildAt(i).findViewById(R.id.home_tab_list_video);
                    if (target == null) {
                        continue;
                    }
                    //能完整显示视频( 横向的就用left 跟 right，纵向则用top 跟 bottom)
                    Rect rect = new Rect();
                    target.getLocalVisibleRect(rect);
                    int targetHeight = target.getHeight();
                    if (rect.top == 0 && rect.bottom == targetHeight) {
                        PlayerManager.getInstance().releasePlayer();
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a carousel row has been seen; otherwise it resumes the carousel and
     * restarts the one-second timer that ends in stopPlay.
     */
    public void startAutoPlay() {
        if (recommendItemView != null) {
            recommendItemView.resumeAutoScroll();
            handler.removeMessages(MSG_AUTO_PLAY);
            handler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, DELAY_MILLIS);
        }

    }

    /**
     * Pauses only the carousel's scrolling and leaves the player as it is.
     */
    public void pauseAutoPlay() {
        if (recommendItemView != null) {
            recommendItemView.pauseAutoScroll();
        }
    }

    /**
     * Called only from AutoPlayHandler; it asks the remembered carousel to re-check its auto-play
     * video.
     */
    private void stopPlay() {
        if (recommendItemView != null) {
            recommendItemView.checkAutoPlayVideo();
        }
    }
}
