/* Stand-in for AVLoadingIndicatorView (com.wang.avi 2.1.3, not served by Maven Central). */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

/**
 * Draws an Indicator centred in a square of its padded bounds. show() makes it visible and runs
 * the animation; hide() stops it and makes the view GONE.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator;
    private int mIndicatorColor = 0xFFFFFFFF;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are passed only to the View constructor here, so settings such as the
        // indicator name and colour are never read from layout files, unlike the real view, which
        // reads them from attrs.
        setIndicator(new BallSpinFadeLoaderIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator == indicator) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.stop();
            mIndicator.setCallback(null);
            unscheduleDrawable(mIndicator);
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setColor(mIndicatorColor);
            indicator.setCallback(this);
            updateBounds();
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                indicator.start();
            }
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) {
            mIndicator.setColor(color);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        if (mIndicator != null) {
            mIndicator.start();
        }
    }

    public void hide() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        if (mIndicator == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int side = Math.max(0, Math.min(w, h));
        int left = getPaddingLeft() + (w - side) / 2;
        int top = getPaddingTop() + (h - side) / 2;
        mIndicator.setBounds(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIndicator != null && getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        super.onDetachedFromWindow();
    }
}
