/* Stand-in for AVLoadingIndicatorView's BallSpinFadeLoaderIndicator (com.wang.avi 2.1.3, not served by Maven Central). */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

/** Eight balls on a circle; a wave of size and opacity runs round them once a second. */
public class BallSpinFadeLoaderIndicator extends Indicator {

    private static final int BALLS = 8;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float ballRadius = size / 10f;
        float ringRadius = size / 2f - ballRadius;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            // Each ball lags the previous by an eighth of the cycle; its phase 0 is the brightest.
            float phase = (getFraction() - (float) i / BALLS + 1f) % 1f;
            float scale = 1f - 0.6f * phase;
            paint.setAlpha((int) (baseAlpha * (1f - 0.7f * phase)));
            canvas.drawCircle(b.exactCenterX() + (float) (ringRadius * Math.cos(angle)),
                    b.exactCenterY() + (float) (ringRadius * Math.sin(angle)),
                    ballRadius * scale, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
