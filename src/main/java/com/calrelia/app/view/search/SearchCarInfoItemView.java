/*
 * Builds one list row that shows a single text set through setData, with a grey one-unit divider
 * along the bottom. The row height is 96 through ScreenAdapter.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class SearchCarInfoItemView extends RelativeLayout {
    private TextView title;

    private ScreenAdapter screenScaler;

    public SearchCarInfoItemView(Context context) {
        super(context);
        // Assigned before initViews, which reads it for every size.
        screenScaler = new ScreenAdapter(context);
        initViews();
    }

    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(96));
        setLayoutParams(layoutParams);
        title = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is only centred vertically, so it sits at the row's left edge.
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(titleParams);
        title.setTextSize(screenScaler.toPxFont(32));
        title.setTextColor(Color.argb(0xff, 0x21, 0x21, 0x21));
        addView(title);
        View view = new View(getContext());
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(1));
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setBackgroundColor(Color.argb(0xff, 0xe0, 0xe0, 0xe0));
        view.setLayoutParams(viewParams);
        addView(view);
    }

    /**
     * Replaces the text each time, so a reused row shows only the latest key.
     */
    public void setData(String key) {
        title.setText(key);
    }

}
