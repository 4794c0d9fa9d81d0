/*
 * A PagerAdapter over a list of ready-made views that reports Integer.MAX_VALUE pages, so a
 * ViewPager can keep scrolling. instantiateItem wraps each position onto the list and reattaches
 * the same view object. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged from
 * clearAllData or changeList rebuilds every page.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class SelectedCarPageAdapter extends PagerAdapter {

    private List<View> mViewList;

    public SelectedCarPageAdapter(List<View> viewList) {
        super();
        mViewList = viewList;
    }

    public void clearAllData() {
        mViewList.clear();
        notifyDataSetChanged();
    }

    public void changeList(List<View> newList) {
        mViewList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any non-empty list reports MAX_VALUE pages, and a null or empty list reports none.
        return mViewList != null && !mViewList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps a position onto the list. With 3 views, position 7 gives index 1, and the negative
        // branch maps -1 to 3 + (-1) = 2.
        int newPosition = position % mViewList.size();
        if (position < 0) {
            newPosition = mViewList.size() + position;
        }
        View view = mViewList.get(newPosition);
        // One view serves many positions, so it may still sit in the container. Detaching it first
        // avoids addView failing on a child that already has a parent.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views no longer in the list are removed; views still listed stay attached for
        // instantiateItem to move.
        if (mViewList == null || !mViewList.contains(object)) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
