/*
 * PagerAdapter that makes a ViewPager seem to loop endlessly over a list of views. It reports a
 * huge page count and maps each page position back onto the list with a modulo. The same View
 * objects serve many positions, so instantiateItem detaches a view from any earlier parent before
 * adding it. destroyItem leaves alone the views that are still in the list.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class LoopViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public LoopViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void clearViews() {
        views.clear();
        notifyDataSetChanged();
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (views != null && !views.isEmpty()) {
            // Any non-empty list reports Integer.MAX_VALUE pages so the pager can keep scrolling;
            // the real size matters only in instantiateItem.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, position 7 maps to 7 % 3 = 1, the second view.
        int newPosition = position % views.size();
        if (position < 0) {
            newPosition = views.size() + position;
        }
        View view = views.get(newPosition);
        // A View can have only one parent, and addView throws if it already has one, so the view
        // is detached from its old parent first.
        ViewParent vp =  view.getParent();
        if (vp!=null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, which
        // setViews and clearViews rely on.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 仍在列表中的视图会被复用，由 instantiateItem 从旧的父容器中移除；只移除已不在列表中的视图
        if (views == null || !views.contains(object)) {
            container.removeView((View) object);
        }
    }
}
