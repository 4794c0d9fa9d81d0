/*
 * Builds a gray skeleton placeholder for LoadSir to show: blocks standing in for a title, a
 * description line, a square card and a second text line. They stack in a vertical column 660
 * width units wide, centered horizontally in a full-screen root, with each size converted through
 * ScreenAdapter. Nothing here animates and there is no attach or detach handling. Taps on the
 * placeholder do not trigger a reload.
 */
package com.calrelia.app.view.loadsir.callback;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class HomeLoadingCallback extends Callback {
    /**
     * 0 tells LoadSir there is no layout resource, so onBuildView supplies the view.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 660 units wide to match the card below, so the column is exactly as wide as the card;
        // its height fills the parent.
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(660),
                ViewGroup.LayoutParams.MATCH_PARENT);
        cardViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(cardViewParams);
        relativeLayout.addView(linearLayout);

        // Only the gray background is used here; this method sets no image on it.
        ImageView titleView = new ImageLoadView(context);
        titleView.setBackgroundColor(Color.rgb(236,236,236));

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(170),
                screenAdapter.toPxHeight(22));
        titleView.setLayoutParams(titleLayoutParams);
        linearLayout.addView(titleView);


        ImageView descView = new ImageView(context);
        descView.setBackgroundColor(Color.rgb(236,236,236));
        // MATCH_PARENT minus the 80-unit right margin leaves the bar 580 units wide inside the 660
        // column; its 50-unit height uses the width conversion.
        LinearLayout.LayoutParams descViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenAdapter.toPxWidth(50));
        descViewLayout.rightMargin = screenAdapter.toPxWidth(80);
        descViewLayout.topMargin = screenAdapter.toPxHeight(20);
        descView.setLayoutParams(descViewLayout);
        linearLayout.addView(descView);

        CardView cardView = new CardView(context);
        cardView.setRadius(screenAdapter.toPxWidth(10));
        cardView.setCardBackgroundColor(Color.rgb(236,236,236));
        // Both sides use toPxWidth(660), so the card stays square and fills the column width.
        LinearLayout.LayoutParams cardLL = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(660),
                screenAdapter.toPxWidth(660));
        cardLL.topMargin = screenAdapter.toPxHeight(20);
        cardView.setLayoutParams(cardLL);

        linearLayout.addView(cardView);

        ImageView descViews = new ImageView(context);
        descViews.setBackgroundColor(Color.rgb(236,236,236));
        // Same pattern with a 70-unit right margin, giving a 590-unit bar.
        LinearLayout.LayoutParams descViewLayouts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenAdapter.toPxHeight(60));
        descViewLayouts.rightMargin = screenAdapter.toPxWidth(70);
        descViewLayouts.topMargin = screenAdapter.toPxHeight(20);
        descViews.setLayoutParams(descViewLayouts);
        linearLayout.addView(descViews);
        return relativeLayout;
    }

    /**
     * True keeps taps on the placeholder from reaching LoadSir's reload listener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
