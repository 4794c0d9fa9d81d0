/*
 * A SurfaceView that clips its drawing to a rounded rectangle over its full bounds, with both
 * corner radii taken from radius. Only the (Context, int) constructor sets radius; the other two
 * leave it 0, which gives square corners.
 */
package com.calrelia.app.view.player.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {
    private int radius;
    public MySurfaceView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }
    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows the current width and height.
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        int rx = this.radius;
        int ry = this.radius;
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
