/*
 * Builds the generic empty-state page that LoadSir shows: an icon with a title beneath it on a
 * white full-screen background. The two sit in a column centered horizontally and set 158 height
 * units below the top. All views are created in onBuildView with sizes scaled by ScreenAdapter,
 * and taps on the page are kept from triggering a reload.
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

public class EmptyCallback extends Callback {
    /**
     * 0 leaves LoadSir without a layout resource, so it takes the view from onBuildView.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * True means LoadSir treats the tap as handled and skips its reload listener.
     */
    @Override
    protected boolean onReloadEvent(final Context context, View view) {
        return true;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Gives the page an opaque white root, where ConstantCarEmptyCallback sets no background.
        relativeLayout.setBackgroundColor(Color.WHITE);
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
        LLparams.topMargin = screenAdapter.toPxHeight(158);
        linearLayout.setLayoutParams(LLparams);
        relativeLayout.addView(linearLayout);
        ImageView emptyIcon = new ImageView(context);
        emptyIcon.setBackgroundResource(R.drawable.load_empty_bg);
        // Width and height go through different ScreenAdapter conversions, so the 260-unit icon is
        // square only where they agree.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(260), screenAdapter.toPxHeight(260));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyIcon.setLayoutParams(imageParams);
        linearLayout.addView(emptyIcon);

        TextView title = new TextView(context);
        title.setTextSize(screenAdapter.toPxFont(30));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setText(R.string.load_sir_empty_title);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 44 height units of space separate the title from the icon.
        tParams.topMargin = screenAdapter.toPxHeight(44);
        title.setLayoutParams(tParams);
        linearLayout.addView(title);
        return relativeLayout;
    }
}
