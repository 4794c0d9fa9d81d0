/*
 * Lets the user drag a full-screen layout downward to shrink it toward the centre and, once it is
 * small enough, asks the listener to finish. onInterceptTouchEvent takes over a gesture only when
 * dragging is enabled and the finger has moved down past the touch slop with little sideways
 * movement. onTouchEvent then resizes the view on each move. Lifting or cancelling starts a
 * scroller whose next computeScroll restores full size. The view's params, cast to
 * FrameLayout.LayoutParams, and parentView, taken from onLayout, must both be ready before a drag.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calrelia.app.util.ScreenAdapter;

public class TopToBottomFinishLayout extends RelativeLayout {

    private int touchSlop;
    private boolean dragging;

    private int downX;
    private int downY;

    private int currentY;

    private Scroller scroller;
    private boolean dragEnabled;

    private OnFinishListener finishListener;
    private ScreenAdapter screenAdapter;

    private ViewGroup parentView;

    public interface OnFinishListener {
        void onFinish();

        void onDrag();
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        screenAdapter = new ScreenAdapter(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                currentY = downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // onDrag fires on every intercepted move event, before the drag checks, even when
                // the gesture is not taken over.
                if (finishListener != null) {
                    finishListener.onDrag();
                }
                int tempY = (int) event.getRawY();
                int yMove = Math.abs(tempY - downY);
                int xMove = Math.abs((int) event.getRawX() - downX);
                // Raw screen coordinates are used so the view's own resizing does not shift the
                // measured finger position.
                if (tempY > downY && yMove > touchSlop && xMove < touchSlop
                        && dragEnabled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN lets this layout receive the rest of the gesture
                // when no child consumed the down event.
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getRawY();
                currentY = tempY;
                int yMove = Math.abs(tempY - downY);
                int xMove = Math.abs((int) event.getRawX() - downX);
                // Once set, dragging stays true until ACTION_UP or ACTION_CANCEL, even if the finger
                // drifts sideways.
                if (tempY > downY && yMove > touchSlop && xMove < touchSlop) {
                    dragging = true;
                }
                int yOffset = tempY - downY;
                if (yOffset >= 0 && dragging) {
                    // Example: a 1920-high, 1080-wide screen and a 480 drag give scale 0.75, so
                    // the view becomes 810 by 1440 with 240 margins above and below.
                    float scale = (screenAdapter.getScreenHeight() - yOffset) * 1.0f / screenAdapter.getScreenHeight() * 1.0f;
                    // Below this width limit the view is no longer resized and onFinish is called
                    // instead, on each further move event of the drag.
                    if (screenAdapter.getScreenWidth() * scale > screenAdapter.toPxWidth(660)) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                        layoutParams.width = (int) (screenAdapter.getScreenWidth() * scale);
                        layoutParams.height = (int) (screenAdapter.getScreenHeight() * scale);
                        layoutParams.gravity = Gravity.CENTER;
                        float marginTop = screenAdapter.getScreenHeight() * (1.0f - scale) / 2;
                        layoutParams.bottomMargin = (int) marginTop;
                        layoutParams.topMargin = (int) marginTop;
                        setLayoutParams(layoutParams);
                    } else {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetScroll();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // parentView is refreshed only on layouts that changed size or position, and resetScroll
        // reads its scroll offset.
        if (changed) {
            parentView = (ViewGroup) getParent();
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    private void resetScroll() {
        int yOffset = parentView.getScrollY();
        // The duration equals the distance in pixels. With a zero offset the duration is 0, yet
        // computeScrollOffset still returns true once, so the next computeScroll restores full
        // size.
        scroller.startScroll(0, parentView.getScrollY(), 0, -yOffset,
                Math.abs(yOffset));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the params are reset to full size with no margins; the
        // scroller's position itself is not used.
        if (scroller.computeScrollOffset()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            setLayoutParams(layoutParams);
        }
    }

    public void setDrag(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
}
