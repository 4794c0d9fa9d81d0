/*
 * Base RelativeLayout for list items on a home tab: the constructor adds a full-width,
 * content-high contentLayout child and then calls initView, which runs before subclass field
 * initializers, so subclasses build their rows there without relying on their own fields.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;

/**
 * 首页tab中的item
 */
public abstract class AbsHomeTabListItem extends RelativeLayout {
    protected ScreenAdapter viewHelper;
    protected RelativeLayout contentLayout;

    public AbsHomeTabListItem(Context context) {
        super(context);
        viewHelper = new ScreenAdapter(getContext());
        contentLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
        addView(contentLayout);
        initView();
    }

    protected abstract void initView();


}
