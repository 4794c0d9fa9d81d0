/*
 * Feeds a list of Views to a ViewPager and makes it look endless. With two or more views it
 * reports Integer.MAX_VALUE pages and maps each position back to a view by modulo. The same View
 * objects serve many positions, so instantiateItem detaches a view from any earlier parent before
 * adding it. destroyItem removes only views that are no longer in the list.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter {

    private List<View> views;

    public LoopPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void clearViews() {
        // Clears the list in place, so the caller's list becomes empty too.
        views.clear();
        notifyDataSetChanged();
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * More than one view reports an endless count so the pager can loop.
     */
    @Override
    public int getCount() {
        if (views != null && views.size() > 1) {
            return Integer.MAX_VALUE;
        } else if (views != null && views.size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // For example, with 3 views, position 7 maps to 7 % 3 = 1. An empty list gives a count of
        // 0, so no position is requested.
        position = position % views.size();
        View view = views.get(position);

        // A view can still sit in the container under another position that maps to the same
        // index, and adding a view that has a parent throws, so it is detached first.
        ViewGroup vp = (ViewGroup) view.getParent();
        if(vp != null)
            vp.removeView(view);
        container.addView(view,0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views still in the list stay attached, because instantiateItem will move them when their
        // index comes round again.
        if (views == null || !views.contains(object)) {
            container.removeView((View) object);
        }
    }

    /**
     * 这个必须要加，否则不会刷新
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
