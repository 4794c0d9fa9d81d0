/* Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview 1.x, not served by Maven Central). */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of what lies behind it, with a translucent white overlay. On each draw the
 * window's root view is drawn, scaled down by 4, into a bitmap (without this view), box-blurred
 * and stretched over the view.
 */
public class RealtimeBlurView extends View {

    /**
     * These values are fixed, and the attrs passed to the constructor are ignored. The real view
     * reads its blur radius, downsample factor and overlay colour from XML attributes and has
     * setters for them. It also blurs with RenderScript, where this stub runs a box blur on the
     * CPU.
     */
    private static final int DOWNSAMPLE = 4;
    private static final int BLUR_RADIUS = 3;
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    private boolean capturing;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // Drawing the root view reaches this view again; leave it out of its own background.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        View root = getRootView();
        if (root != null && root != this && getWidth() > 0 && getHeight() > 0) {
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(0);
            int[] mine = new int[2];
            int[] rootLoc = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(rootLoc);
            Canvas c = new Canvas(bitmap);
            c.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            c.translate(rootLoc[0] - mine[0], rootLoc[1] - mine[1]);
            capturing = true;
            try {
                root.draw(c);
            } finally {
                capturing = false;
            }
            blur(bitmap, BLUR_RADIUS);
            src.set(0, 0, w, h);
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }

    /** Two passes of a horizontal then vertical box blur. */
    private static void blur(Bitmap bmp, int radius) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
