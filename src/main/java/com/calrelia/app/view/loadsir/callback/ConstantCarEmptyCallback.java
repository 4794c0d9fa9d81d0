/*
 * Builds an empty-state page for LoadSir: an icon with a title string beneath it, stacked in a
 * column that is centered horizontally and placed a fixed distance below the top. onBuildView
 * creates every view in code and scales each size through ScreenAdapter. No root background is
 * set, unlike EmptyCallback's white one, and tapping the page does not trigger a reload.
 */
package com.calrelia.app.view.loadsir.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class ConstantCarEmptyCallback extends Callback {
    /**
     * 0 means no layout resource, so LoadSir uses onBuildView.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * Returning true tells LoadSir the tap is handled here, so its reload listener is not called.
     */
    @Override
    protected boolean onReloadEvent(final Context context, View view) {
        return true;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rl);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams LLparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LLparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed from the top rather than centered vertically, 158 height units down.
        LLparams.topMargin = screenAdapter.toPxHeight(158);
        linearLayout.setLayoutParams(LLparams);
        relativeLayout.addView(linearLayout);
        ImageView emptyIcon = new ImageView(context);
        emptyIcon.setBackgroundResource(R.drawable.load_empty_bg);
        // The icon is 260 units each way, but width and height are converted separately, so it is
        // square only if both conversions agree.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(260), screenAdapter.toPxHeight(260));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyIcon.setLayoutParams(imageParams);
        linearLayout.addView(emptyIcon);

        TextView title = new TextView(context);
        title.setTextSize(screenAdapter.toPxFont(30));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setText(R.string.load_sir_car_constant_empty_title);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 15-unit gap between icon and title, tighter than the 44 used in EmptyCallback.
        tParams.topMargin = screenAdapter.toPxHeight(15);
        title.setLayoutParams(tParams);
        linearLayout.addView(title);
        return relativeLayout;
    }
}
