/*
 * Fixed-size, centred cell with a grey title over a darker value line, drawn on a drawable
 * background. The constructor takes its width and height in design units and converts them to
 * pixels. An optional 15-unit left margin lets cells sit side by side in a horizontal
 * LinearLayout.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class CarSeriesInfoDetailValuesView extends LinearLayout {

    /**
     * Field initialisers run after super(context), so getContext() already returns the context
     * here.
     */
    private ScreenAdapter sizeHelper = new ScreenAdapter(getContext());
    /**
     * 标题
     */
    private final TextView titleView;
    /**
     * 标题的值
     */
    private final TextView titleInfoView;

    /**
     * width and height are design units, not pixels; hasLeftMargin adds the 15-unit gap used for
     * every cell after the first.
     */
    public CarSeriesInfoDetailValuesView(Context context, int width, int height, boolean hasLeftMargin) {
        super(context);
        setBackgroundResource(R.drawable.car_series_info_detail_values_bg);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // These are LinearLayout.LayoutParams, so the parent is expected to be a LinearLayout.
        LayoutParams layoutParams = new LayoutParams(sizeHelper.toPxWidth(width),
                sizeHelper.toPxHeight(height));
        if (hasLeftMargin) {
            layoutParams.leftMargin = sizeHelper.toPxWidth(15f);
        }
        setLayoutParams(layoutParams);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(158, 158, 158));
        titleView.setTextSize(sizeHelper.toPxFont(22f));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(titleParams);
        addView(titleView);
        titleInfoView = new TextView(getContext());
        // The value line is darker than the grey title so it stands out.
        titleInfoView.setTextColor(Color.rgb(66, 66, 66));
        titleInfoView.setTextSize(sizeHelper.toPxFont(22f));
        titleInfoView.setSingleLine();
        titleInfoView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleInfoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleInfoParams.topMargin = sizeHelper.toPxHeight(10f);
        titleInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleInfoView.setLayoutParams(titleInfoParams);
        addView(titleInfoView);
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    /**
     * Both setters only replace text; long values are cut to one line with an ellipsis.
     */
    public void setTitleInfo(String str) {
        titleInfoView.setText(str);
    }
}
