/*
 * Builds a full-screen LoadSir state view with a white spinner in its center and no root
 * background. The spinner made in onBuildView is kept in a field. onAttach and onDetach use that
 * field to start and stop the animation whenever LoadSir shows or hides this state, so the view
 * must be built before attach.
 */
package com.calrelia.app.view.loadsir.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kingja.loadsir.callback.Callback;
import com.calrelia.app.util.ScreenAdapter;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class AuthorLoadingCallback extends Callback {
    /**
     * Assigned in onBuildView only; no null check guards its later use.
     */
    private AVLoadingIndicatorView mAVLoadingIndicatorView;

    /**
     * A 0 here means no layout resource, leaving onBuildView to supply the view.
     */
    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rl);
        mAVLoadingIndicatorView = new AVLoadingIndicatorView(context);
        // Width conversion on both sides keeps the 100-unit spinner square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(100), screenAdapter.toPxWidth(100));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAVLoadingIndicatorView.setLayoutParams(layoutParams);
        relativeLayout.addView(mAVLoadingIndicatorView);
        mAVLoadingIndicatorView.setIndicator(new BallSpinFadeLoaderIndicator());
        // White, where the other spinner callbacks use gray 150, 150, 150.
        mAVLoadingIndicatorView.setIndicatorColor(Color.WHITE);
        return relativeLayout;
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        // Visibility is forced on before show() on every attach.
        if (mAVLoadingIndicatorView.getVisibility() != View.VISIBLE) {
            mAVLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
        mAVLoadingIndicatorView.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAVLoadingIndicatorView.hide();
    }
}
