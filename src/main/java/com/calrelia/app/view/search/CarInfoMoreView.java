/*
 * Builds a full-width footer row, 77 tall through ScreenAdapter with a 20 bottom margin. Its only
 * child is a centred text from a string resource. It exposes no views, so the text stays fixed.
 */
package com.calrelia.app.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class CarInfoMoreView extends RelativeLayout {

    private ScreenAdapter screenScaler;

    public CarInfoMoreView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenScaler = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams, so the row fits a RecyclerView parent; the bottom margin
        // leaves space below it.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screenScaler.toPxHeight(77));
        layoutParams.bottomMargin = screenScaler.toPxHeight(20);
        setLayoutParams(layoutParams);

        TextView textView = new TextView(getContext());
        // Same colour as the price text in the car rows.
        textView.setTextColor(Color.rgb(244, 175, 50));
        textView.setTextSize(screenScaler.toPxFont(28));
        textView.setText(R.string.see_more_car_title);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textViewParams);
        addView(textView);
    }
}
