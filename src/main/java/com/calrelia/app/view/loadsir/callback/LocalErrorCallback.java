/*
 * Builds an error page for LoadSir with the same icon, error title and reload label as
 * ErrorCallback. The difference is that the column sits only 50 height units below the top instead
 * of 158. onBuildView creates the white full-screen view with sizes scaled by ScreenAdapter. A tap
 * is passed on to LoadSir's reload listener rather than handled here.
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

public class LocalErrorCallback extends Callback {
    /**
     * 0 means no layout resource, so the view comes from onBuildView.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * False lets LoadSir run its registered reload listener when the page is tapped.
     */
    @Override
    protected boolean onReloadEvent(final Context context, View view) {
        return false;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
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
        // 50 height units down keeps the content near the top rather than the 158 of the full-page
        // variant.
        LLparams.topMargin = screenAdapter.toPxHeight(50);
        linearLayout.setLayoutParams(LLparams);
        relativeLayout.addView(linearLayout);
        ImageView emptyIcon = new ImageView(context);
        emptyIcon.setBackgroundResource(R.drawable.icon_offnet_state_bg);
        // The 260-unit icon uses separate width and height conversions, so it is square only where
        // the two agree.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(260), screenAdapter.toPxHeight(260));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyIcon.setLayoutParams(imageParams);
        linearLayout.addView(emptyIcon);

        TextView title = new TextView(context);
        title.setTextSize(screenAdapter.toPxFont(32));
        title.setTextColor(Color.rgb(97, 97, 97));
        title.setText(R.string.load_sir_error_title);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.CENTER_HORIZONTAL;
        tParams.topMargin = screenAdapter.toPxHeight(44);
        title.setLayoutParams(tParams);
        linearLayout.addView(title);

        TextView reload_button = new TextView(context);
        // The same id as in ErrorCallback, so a lookup by R.id.net_error_refresh_button works on
        // both pages.
        reload_button.setId(R.id.net_error_refresh_button);
        reload_button.setTextColor(Color.WHITE);
        reload_button.setTextSize(screenAdapter.toPxFont(32));
        reload_button.setText(R.string.load_sir_reload_title);
        reload_button.setBackgroundResource(R.drawable.load_sir_alert_bg);
        reload_button.setGravity(Gravity.CENTER);
        // 330 by 88 units, with the text centered inside by setGravity above.
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(330),
                screenAdapter.toPxHeight(88));
        rParams.gravity = Gravity.CENTER_HORIZONTAL;
        // 80 height units of space between title and button.
        rParams.topMargin = screenAdapter.toPxHeight(80);
        reload_button.setLayoutParams(rParams);
        linearLayout.addView(reload_button);
        return relativeLayout;
    }
}
