/*
 * Lays out a fixed-width vertical list on the left and, beside it, a horizontal scroll view that
 * holds a second vertical list. Touch routing follows the scroll view's intercept flag. When the
 * flag is true, this view takes the whole gesture and hands each event to both the scroll view and
 * the left list, so one drag can move both sides. When it is false, touches go to the children
 * normally.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.selectedcar.detail.listener.MyRecyclerView;

public class CarContentView extends LinearLayout {
    private AnimateScrollView scrollView;
    private MyRecyclerView leftRecyclerView;
    private MyRecyclerView rightRecyclerView;
    private ScreenAdapter dimen;

    public CarContentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        setOrientation(HORIZONTAL);
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new LayoutParams(-1, -1));
        leftRecyclerView = new MyRecyclerView(getContext());
        // 150 units is the same width as CarDetailLeftTitleView and CarDetailLeftView, the rows
        // this list is sized to hold.
        LayoutParams params = new LayoutParams(dimen.toPxWidth(150), ViewGroup.LayoutParams.MATCH_PARENT);
        leftRecyclerView.setLayoutParams(params);
        addView(leftRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(layoutManager);//设置布局管理器

        scrollView = new AnimateScrollView(getContext());
        // In this horizontal row, match-parent width leaves the scroll view the space that remains
        // after the 150-unit left list.
        LayoutParams params1 = new LayoutParams(-1, -1);
        scrollView.setLayoutParams(params1);
        addView(scrollView);

        rightRecyclerView = new MyRecyclerView(getContext());
        // HorizontalScrollView is a FrameLayout, so its child takes FrameLayout parameters.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
        rightRecyclerView.setLayoutParams(params2);
        scrollView.addView(rightRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setLayoutManager(manager);//设置布局管理器
    }

    public AnimateScrollView getScrollView() {
        return scrollView;
    }

    public MyRecyclerView getLeftRecyclerView() {
        return leftRecyclerView;
    }

    public MyRecyclerView getRightRecyclerView() {
        return rightRecyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts exactly when the scroll view's flag is set, because that method only returns
        // the flag.
        return scrollView.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //事件分发
        scrollView.dispatchTouchEvent(event);
        // Both children get the same event object, still in this view's coordinates. The scroll
        // view routes it by its own flag, either to its horizontal scrolling or down to the right
        // list.
        leftRecyclerView.dispatchTouchEvent(event);
        // Returning true keeps the later events of the gesture coming here even when neither child
        // consumed this one.
        return true;
    }
}
