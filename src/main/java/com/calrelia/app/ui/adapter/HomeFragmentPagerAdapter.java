/*
 * Pages through a list of Fragments while also holding a list of HomeColumnsEntity, and both lists
 * are fields inherited from FragmentAdapterBase. Page count and content come only from the
 * fragments list. Because getItemPosition returns POSITION_NONE, every notify, including the one
 * in setColumns, rebuilds all pages.
 */
package com.calrelia.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calrelia.app.service.entity.HomeColumnsEntity;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentAdapterBase {

    /**
     * Only the columns change here, so the page count stays the size of the fragments list.
     */
    public void setColumns(List<HomeColumnsEntity> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeColumnsEntity> columns) {
        // The fragment manager is passed up first, and the inherited lists are filled after that.
        super(fm);
        this.fragments = fragments;
        this.columns = columns;
    }

    @Override
    public Fragment getItem(int position) {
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
