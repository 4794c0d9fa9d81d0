/*
 * Lays out two AliPlayerView instances in code: one fills the screen, and a smaller one, added
 * after it, sits over its top-left corner. initListeners and initData are empty, so this activity
 * only places the views and gives them nothing to play.
 */
package com.calrelia.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.view.player.AliPlayerView;

public class TestPlayerActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    private AliPlayerView mainPlayer;
    private AliPlayerView smallPlayer;

    @Override
    protected View createContentView() {
        rootLayout = new RelativeLayout(TestPlayerActivity.this);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        mainPlayer = new AliPlayerView(TestPlayerActivity.this);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainPlayer.setLayoutParams(mainParams);
        rootLayout.addView(mainPlayer);
        smallPlayer = new AliPlayerView(TestPlayerActivity.this);
        // 300 by 169 scaled units is roughly a 16:9 frame (300 / 169 ≈ 1.78). With no vertical
        // rule, RelativeLayout places it at the top of the parent.
        RelativeLayout.LayoutParams smallPlayerParams = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(300), screenAdapter.scaleHeight(169));
        smallPlayerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        smallPlayerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        smallPlayer.setLayoutParams(smallPlayerParams);
        rootLayout.addView(smallPlayer);
        return rootLayout;
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
