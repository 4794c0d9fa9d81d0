package com.calrelia.app.view.diverge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating hearts: each startDiverges call releases one bitmap at the bottom centre that rises
 * along a random curve to the end point, fading out on the way. The bitmaps come from the
 * DivergeBitmapProvider, keyed by the index given to startDiverges.
 */
public class DivergeView extends RelativeLayout {

    /**
     * Time, in milliseconds, a heart takes from the bottom to the end point.
     */
    private static final long DURATION = 3000;

    private final List<Diverge> diverges = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Random random = new Random();

    private PointF endPoint;

    private DivergeBitmapProvider provider;

    public DivergeView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    /**
     * Where the hearts head for, in this view's coordinates.
     */
    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeBitmapProvider provider) {
        this.provider = provider;
    }

    /**
     * Releases one heart showing the provider's bitmap for index. Nothing happens until a provider
     * is set, or when it has no bitmap for the index.
     */
    public void startDiverges(Object index) {
        if (provider == null) {
            return;
        }
        Bitmap bitmap = provider.provideBitmap(index);
        if (bitmap == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        PointF start = new PointF((width - bitmap.getWidth()) / 2f, height - bitmap.getHeight());
        PointF end = endPoint != null
                ? new PointF(endPoint.x - bitmap.getWidth() / 2f, endPoint.y)
                : new PointF(start.x, 0);
        // Two control points on either side give each heart its own S-shaped path.
        PointF control1 = new PointF(random.nextFloat() * width - bitmap.getWidth() / 2f,
                start.y - (start.y - end.y) / 3f);
        PointF control2 = new PointF(random.nextFloat() * width - bitmap.getWidth() / 2f,
                start.y - (start.y - end.y) * 2f / 3f);
        final Diverge diverge = new Diverge(bitmap, start, control1, control2, end);
        diverges.add(diverge);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                diverge.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                diverges.remove(diverge);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Diverge diverge : diverges) {
            float t = diverge.progress;
            float u = 1 - t;
            // Cubic Bezier from start to end through the two control points.
            float x = u * u * u * diverge.start.x + 3 * u * u * t * diverge.control1.x
                    + 3 * u * t * t * diverge.control2.x + t * t * t * diverge.end.x;
            float y = u * u * u * diverge.start.y + 3 * u * u * t * diverge.control1.y
                    + 3 * u * t * t * diverge.control2.y + t * t * t * diverge.end.y;
            paint.setAlpha((int) (255 * u));
            canvas.drawBitmap(diverge.bitmap, x, y, paint);
        }
    }

    private static class Diverge {
        final Bitmap bitmap;
        final PointF start;
        final PointF control1;
        final PointF control2;
        final PointF end;
        float progress;

        Diverge(Bitmap bitmap, PointF start, PointF control1, PointF control2, PointF end) {
            this.bitmap = bitmap;
            this.start = start;
            this.control1 = control1;
            this.control2 = control2;
            this.end = end;
        }
    }

    /**
     * Supplies the bitmap drawn for the index passed to startDiverges.
     */
    public interface DivergeBitmapProvider {
        Bitmap provideBitmap(Object index);
    }
}
