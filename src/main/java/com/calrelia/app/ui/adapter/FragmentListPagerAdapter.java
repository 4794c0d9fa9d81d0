/*
 * Pages through a caller-supplied list of Fragments using FragmentStatePagerAdapter, and
 * setFragments swaps in a new list and notifies. Because getItemPosition returns POSITION_NONE for
 * every page, each notify makes the pager drop its pages and rebuild them from the current list.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be within the current list's bounds, since getCount reports its size.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 这个必须要加，否则不会刷新
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
