/*
 * Base RelativeLayout for home tab views: the constructor adds a full-size contentLayout child,
 * then calls initView and initData so subclasses can fill it.
 */
package com.calrelia.app.view.home.hometab;

import android.content.Context;
import android.widget.RelativeLayout;

import com.kingja.loadsir.core.LoadService;
import com.calrelia.app.util.ScreenAdapter;

public abstract class AbsHomeTabView extends RelativeLayout {
    protected ScreenAdapter viewHelper;
    protected RelativeLayout contentLayout;
    protected LoadService loadService;

    public AbsHomeTabView(Context context) {
        super(context);
        viewHelper = new ScreenAdapter(getContext());
        contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        addView(contentLayout);
        // These hooks run before subclass field initializers and constructor bodies, so any
        // subclass fields they read still hold their defaults.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
