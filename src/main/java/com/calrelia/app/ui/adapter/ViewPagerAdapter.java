/*
 * PagerAdapter over a list of views, one page per view in list order. Each page object is the View
 * itself, which is why isViewFromObject compares by identity. setViews and clearViews redraw every
 * page because getItemPosition always answers POSITION_NONE.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void clearViews() {
        // Empties the list the adapter holds; that list is the caller's own, since it is kept by
        // reference.
        views.clear();
        notifyDataSetChanged();
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    public View getViewAt(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page first among the container's children.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is removed when the pager drops it and is added again by instantiateItem when
        // needed.
        container.removeView((View) object);
    }
}
