/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout 1.0.4, not served by Maven Central). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Wraps one content view. Pulling down at the top calls the refresh listener, pulling up at the
 * bottom (or, with auto load-more, scrolling a RecyclerView to its end) calls the load-more
 * listener; the finish calls end those states.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private View mHeaderView;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollBounce = true;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener == null ? null : new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                listener.onLoadMore(refreshlayout);
            }
        };
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = (View) header;
        mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    public void setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public void finishRefresh() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    /**
     * There is no footer view in this stub, so ending a load-more only clears the flag, unlike the
     * real layout, which also shows and hides a footer.
     */
    public void finishLoadmore() {
        mLoading = false;
    }

    public void finishLoadmoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    private boolean startLoadmore() {
        if (!mEnableLoadmore || mNoMoreData || mLoading || mRefreshing) {
            return false;
        }
        mLoading = true;
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadmore && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (content == null) {
                    break;
                }
                if (dy > mTouchSlop && mEnableRefresh && !mRefreshing && !content.canScrollVertically(-1)) {
                    mDragDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadmore && !mLoading && !mNoMoreData && !content.canScrollVertically(1)) {
                    mDragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The content and header stay still while a drag is under way here, and the release distance
     * alone decides, unlike the real layout, which moves the content with the finger and animates
     * it back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragDirection == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            if (mDragDirection > 0 && dy >= mTriggerDistance) {
                autoRefresh();
            } else if (mDragDirection < 0 && -dy >= mTriggerDistance) {
                startLoadmore();
            }
            mDragDirection = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mDragDirection = 0;
        }
        return true;
    }
}
