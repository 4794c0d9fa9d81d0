package com.calrelia.app.view.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header of a SmartRefreshLayout: three balls that pulse one after another while
 * the header is shown.
 */
public class BallPulseHeader extends RelativeLayout implements RefreshHeader {

    private static final long PULSE_DURATION = 750L;

    private final BallsView ballsView;
    private final ScreenAdapter sizeUtil;

    public BallPulseHeader(Context context) {
        super(context);
        sizeUtil = new ScreenAdapter(context);
        ballsView = new BallsView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeUtil.toPxWidth(120f), sizeUtil.toPxHeight(60f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ballsView.setLayoutParams(params);
        addView(ballsView);
        setMinimumHeight(sizeUtil.toPxHeight(100f));
    }

    /**
     * colors[0] paints the ball that is pulsing, colors[1] (or colors[0] when only one is given)
     * the resting balls.
     */
    public void setPrimaryColors(int... colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        ballsView.animatingColor = colors[0];
        ballsView.normalColor = colors.length > 1 ? colors[1] : colors[0];
        ballsView.invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (ballsView == null) {
            return;
        }
        if (isShown()) {
            ballsView.start();
        } else {
            ballsView.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) {
            ballsView.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ballsView.stop();
        super.onDetachedFromWindow();
    }

    private static class BallsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int normalColor = Color.GRAY;
        private int animatingColor = Color.GRAY;
        private ValueAnimator animator;
        private float fraction;

        BallsView(Context context) {
            super(context);
        }

        void start() {
            if (animator != null && animator.isRunning()) {
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 3f);
            animator.setDuration(PULSE_DURATION * 3);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        void stop() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            fraction = 0f;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float gap = getWidth() / 3f;
            float maxRadius = Math.min(gap, getHeight()) / 4f;
            float cy = getHeight() / 2f;
            // The ball whose turn it is grows to full size and shrinks back; the others rest at
            // two thirds of it.
            int active = (int) fraction % 3;
            float phase = fraction - (int) fraction;
            for (int i = 0; i < 3; i++) {
                float scale = 2f / 3f;
                if (animator != null && i == active) {
                    scale += (1f / 3f) * (float) Math.sin(Math.PI * phase);
                    paint.setColor(animatingColor);
                } else {
                    paint.setColor(normalColor);
                }
                canvas.drawCircle(gap * i + gap / 2f, cy, maxRadius * scale, paint);
            }
        }
    }
}
