/*
 * Builds the store list's empty-data page in code: a white, full-size RelativeLayout holding a
 * vertical column that is centred across and pinned near the top, with an image of 260 by 260
 * units and a title string below it. Every size goes through ScreenAdapter. Clicks on the page are
 * consumed, so the reload listener registered with LoadSir is not run from this state.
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

/**
 * Description: 自定义空数据
 */

public class StoreListEmptyCallback extends Callback {

    /**
     * Returning true consumes the click on this page, so LoadSir does not pass it on to the
     * OnReloadListener, and an empty store list offers no retry by tapping.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    /**
     * Returning 0 gives no layout resource id, so the page comes from onBuildView below.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The column is placed 40 height units below the top instead of being centred vertically,
        // so the image stays near the top whatever the list area's height.
        layoutParams.topMargin = screenAdapter.toPxHeight(40);
        verticalLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(verticalLayout);

        ImageView empty_img = new ImageView(context);
        empty_img.setBackgroundResource(R.drawable.load_empty_bg);
        // Width and height are scaled through the width and height factors separately.
        LinearLayout.LayoutParams layoutparamsImg = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(260), screenAdapter.toPxHeight(260));
        layoutparamsImg.gravity = Gravity.CENTER_HORIZONTAL;
        empty_img.setLayoutParams(layoutparamsImg);
        verticalLayout.addView(empty_img);

        TextView empty_text = new TextView(context);
        empty_text.setTextSize(screenAdapter.toPxFont(30));
        empty_text.setTextColor(Color.rgb(33,33,33));
        empty_text.setText(R.string.load_sir_empty_title);
        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This margin puts 15 height units of space between the image and the title.
        layoutparams2.topMargin = screenAdapter.toPxHeight(15);
        empty_text.setLayoutParams(layoutparams2);
        verticalLayout.addView(empty_text);
        return relativeLayout;
    }

}
