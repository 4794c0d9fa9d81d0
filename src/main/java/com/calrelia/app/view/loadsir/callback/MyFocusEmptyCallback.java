/*
 * Builds an empty-state page for LoadSir laid out like MyAboutEmptyCallback but with its own icon
 * and strings. On a white full-screen background, a column 158 height units below the top holds an
 * icon, a title, and a white single-line label on a button-style background. onBuildView creates
 * everything with ScreenAdapter scaling. A tap on the page goes to LoadSir's reload listener.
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

public class MyFocusEmptyCallback extends Callback {
    /**
     * 0 means no layout resource, so LoadSir uses onBuildView.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * Returning false passes the tap to LoadSir's reload listener instead of consuming it.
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
        LLparams.topMargin = screenAdapter.toPxHeight(158);
        linearLayout.setLayoutParams(LLparams);
        relativeLayout.addView(linearLayout);
        ImageView emptyIcon = new ImageView(context);
        // This icon is one of the few places where the page differs from MyAboutEmptyCallback; the
        // label background below is shared with it.
        emptyIcon.setBackgroundResource(R.drawable.icon_state_nofollow);
        // Separate width and height conversions mean the 260-unit icon is square only where both
        // agree.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(260), screenAdapter.toPxHeight(260));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyIcon.setLayoutParams(imageParams);
        linearLayout.addView(emptyIcon);

        TextView title = new TextView(context);
        title.setTextSize(screenAdapter.toPxFont(30));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setText(R.string.load_sir_focus_empty_title);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.topMargin = screenAdapter.toPxHeight(44);
        title.setLayoutParams(tParams);
        linearLayout.addView(title);

        TextView retry = new TextView(context);
        retry.setTextSize(screenAdapter.toPxFont(32));
        retry.setTextColor(Color.WHITE);
        retry.setText(R.string.my_focus_empty_title);
        // The label is held to one line inside its fixed 330-unit width.
        retry.setSingleLine();
        retry.setGravity(Gravity.CENTER);
        retry.setBackgroundResource(R.drawable.my_focus_empty_bg);
        // 330 by 88 units, with the text centered by setGravity above.
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
                screenAdapter.toPxWidth(330),
                screenAdapter.toPxHeight(88));
        rParams.gravity = Gravity.CENTER_HORIZONTAL;
        // An 82-unit gap separates the label from the title.
        rParams.topMargin = screenAdapter.toPxHeight(82);
        retry.setLayoutParams(rParams);
        linearLayout.addView(retry);
        return relativeLayout;
    }

}
