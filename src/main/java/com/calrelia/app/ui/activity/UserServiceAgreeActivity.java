/*
 * Shows a blank white page that has only a TitleView header; the back action of the header closes
 * the page.
 */
package com.calrelia.app.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.view.TitleView;

public class UserServiceAgreeActivity extends BaseActivity {
    private TitleView titleView;
    @Override
    protected View createContentView() {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        titleView = new TitleView(this);
        titleView.setTitleType(23);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        rootLayout.addView(titleView);
        return rootLayout;
    }

    @Override
    protected void initListeners() {
        // Needs titleView from createContentView; if it were still null, setting the listener
        // would throw.
        initStatusBar();
        titleView.setListener(titleListener);
    }

    @Override
    protected void initData() {

    }

    /**
     * Back finishes the activity, and taps on the right button or the title are ignored.
     */
    private TitleView.TitleListener titleListener = new TitleView.TitleListener() {
        @Override
        public void onBackClick() {
            finish();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };
}
