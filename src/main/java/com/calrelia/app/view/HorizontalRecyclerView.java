/*
 * A RecyclerView with a Scroller-driven animation that slides a given item toward the horizontal
 * centre of the view. smoothScrollToCenter starts the Scroller from one edge of the child.
 * computeScroll then applies the change since the previous frame with scrollBy, keeping in
 * lastScrollX and lastScrollY the Scroller position already applied. The layout manager must be a
 * LinearLayoutManager.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.blankj.utilcode.util.LogUtils;

public class HorizontalRecyclerView extends RecyclerView {

    private Scroller scroller;

    private int lastScrollX;
    private int lastScrollY;


    public HorizontalRecyclerView(Context context) {
        super(context);
        initScroller();
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        this.scroller = new Scroller(getContext());
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller != null && scroller.computeScrollOffset()) {
            // scrollBy with a positive x moves the content left, so scrolling by last minus
            // current moves the child's edge by current minus last, the same step the Scroller
            // took.
            scrollBy(lastScrollX - scroller.getCurrX(), lastScrollY - scroller.getCurrY());
            lastScrollX = scroller.getCurrX();
            lastScrollY = scroller.getCurrY();
            postInvalidate();
        }
    }


    /**
     * 滚动中心参考
     * @param hor
     */
    public void smoothScrollToCenter(int hor) {

        int parentHeight = getWidth();//自身宽度
        LogUtils.dTag("lists", "parentHeight : " + parentHeight);

        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int checkPosition = Math.max(0, Math.min(getLayoutManager().getItemCount() - 1, hor));
        // getChildAt is indexed from the first visible item, so a target that is not on screen has
        // no child here and nothing scrolls.
        View child = getChildAt(checkPosition - firstPosition);
        if (child == null) {
            return;
        }
        int childTopPx = child.getLeft();

        LogUtils.dTag("lists", "childTopPx : " + childTopPx);

        int childBottomPx = child.getRight();
        LogUtils.dTag("lists", "childBottomPx : " + childBottomPx);

        int childHeight = child.getWidth();
        // parentHeight and childHeight hold widths. With a width of 1000 and a child 200 wide,
        // centerTop is 400 and centerBottom 600. A child whose left is 700 starts a scroll from
        // 700 by -300; over 400 ms computeScroll scrolls by 300 in total, moving its left edge to
        // 400.
        int centerTop = parentHeight / 2 - childHeight / 2;
        LogUtils.dTag("lists", "centerTop : " + centerTop);

        int centerBottom = parentHeight / 2 + childHeight / 2;
        LogUtils.dTag("lists", "centerBottom : " + centerBottom);


        if (childTopPx > centerTop) {
            LogUtils.dTag("lists", "childTopPx > centerTop");
            lastScrollX = childTopPx;
            scroller.startScroll(childTopPx, 0, centerTop - childTopPx, 0, 400);
            postInvalidate();
        } else if (childBottomPx < centerBottom) {
            LogUtils.dTag("lists", "childBottomPx < centerBottom");
            lastScrollX = childBottomPx;
            scroller.startScroll(childBottomPx, 0, centerBottom - childBottomPx, 0, 400);
            postInvalidate();
        }

        LogUtils.dTag("lists", "==================================");

    }

}
