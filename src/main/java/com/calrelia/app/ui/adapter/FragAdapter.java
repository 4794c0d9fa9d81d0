package com.calrelia.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calrelia.app.service.entity.HomeColumnsEntity;

import java.util.List;

/**
 * Pager adapter of the older home screen: one fragment per column. Both lists are kept by
 * reference.
 */
public class FragAdapter extends FragmentAdapterBase {

    public FragAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeColumnsEntity> columns) {
        super(fm);
        this.fragments = fragments;
        this.columns = columns;
    }

    /**
     * Takes the new column list and redraws the pages.
     */
    public void replaceAll(List<HomeColumnsEntity> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * POSITION_NONE makes the pager rebuild its pages after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
