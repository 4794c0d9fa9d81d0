/*
 * Clips a RelativeLayout and all its children to a rounded rectangle. It draws a white rounded
 * shape into an offscreen layer, then composites the children over it with SRC_IN, which keeps
 * only pixels where the shape is opaque. onLayout keeps cornerRect equal to the view's bounds, and
 * draw relies on it.
 */
package com.calrelia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;

@SuppressLint("AppCompatCustomView")
public class RelativeCornerView extends RelativeLayout {
    private final RectF cornerRect = new RectF();
    private float corner = 10;
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private ScreenAdapter screenAdapter;
    public RelativeCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelativeCornerView(Context context) {
        super(context);
        screenAdapter = new ScreenAdapter(context);
        init();
    }

    private void init(){
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xffffffff);

        float scale = getResources().getDisplayMetrics().density;
        // The default 10 becomes 10 dp in pixels, e.g. 30 px at density 3; setCorner takes pixels
        // and does not scale them.
        corner = corner * scale;
    }

    public void setCorner(float mCorner) {
        this.corner = mCorner;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();

        cornerRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(cornerRect, fillPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(cornerRect, corner, corner, fillPaint);

        canvas.saveLayer(cornerRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas); // 调用系统实现绘制子View
        canvas.restore();
        // The inner restore applies the SRC_IN mask to the rounded shape, and the outer restore
        // then puts the result on the real canvas, so the two restores must stay in this order.
        canvas.restore();
    }
}
