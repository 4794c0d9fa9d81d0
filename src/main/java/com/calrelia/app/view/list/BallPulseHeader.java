/*
 * Draws three dots side by side and, while the header is attached and visible, animates them so
 * that one at a time grows and takes the pulse colour, from left to right, repeating. Attach,
 * detach and visibility changes start or stop one shared ValueAnimator. Each tick stores the
 * animator's value in fraction and asks for a redraw, and onDraw derives every dot's size and
 * colour from fraction alone.
 */
package com.calrelia.app.view.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header of the list: three balls that pulse one after another while the header
 * is shown.
 */
public class BallPulseHeader extends RelativeLayout implements RefreshHeader {

    private static final long PULSE_DURATION_MS = 750;

    /**
     * Shared by all three dots; onDraw sets its colour before each circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScreenAdapter screenAdapter;
    /**
     * Null whenever no pulse runs; startPulse and stopPulse use this to avoid a second animator
     * and a double cancel.
     */
    private ValueAnimator animator;
    /**
     * Runs from 0 to 3; each whole unit is one dot's turn.
     */
    private float fraction;
    /**
     * Colour of the ball at the top of its pulse, and of the balls at rest.
     */
    private int animatingColor = Color.GRAY;
    private int normalColor = Color.LTGRAY;

    public BallPulseHeader(Context context) {
        super(context);
        screenAdapter = new ScreenAdapter(context);
        // A RelativeLayout skips onDraw unless this is cleared, so without it no dots would
        // appear.
        setWillNotDraw(false);
        setMinimumHeight(screenAdapter.toPxHeight(100.0F));
    }

    /**
     * The first colour is the pulsing ball's, the second the resting balls'.
     */
    public void setPrimaryColors(int... colors) {
        // Missing colours keep their current value; an empty call only redraws.
        if (colors.length > 0) {
            animatingColor = colors[0];
        }
        if (colors.length > 1) {
            normalColor = colors[1];
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startPulse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed may belong to an ancestor, so any hide along the chain stops the
        // animation.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    private void startPulse() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 3f);
        // Three dots at 750 ms each make one full cycle of 2250 ms.
        animator.setDuration(PULSE_DURATION_MS * 3);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopPulse() {
        if (animator == null) {
            return;
        }
        animator.cancel();
        animator = null;
        // At fraction 0, dot 0 is at distance exactly 0.5, which is not below 0.5, so the next
        // draw shows all three dots at rest.
        fraction = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = screenAdapter.toPxWidth(8.0F);
        float spacing = screenAdapter.toPxWidth(12.0F);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            // Ball i is at the top of its pulse while fraction passes i + 0.5.
            float distance = Math.abs(fraction - i - 0.5f);
            // Pulsing scale runs from 0.5 at the edge of a turn to 1 at its middle. At fraction
            // 1.2, dot 1 is at distance 0.3 and gets scale 0.7 in the pulse colour; dot 0 is at
            // 0.7 and stays at 0.5.
            float scale = distance < 0.5f ? 1f - distance : 0.5f;
            paint.setColor(distance < 0.5f ? animatingColor : normalColor);
            // i - 1 puts dot 0 left of centre, dot 1 at centre and dot 2 to the right, one
            // diameter plus spacing apart.
            float x = centerX + (i - 1) * (radius * 2 + spacing);
            canvas.drawCircle(x, centerY, radius * scale * 1.5f, paint);
        }
    }
}
