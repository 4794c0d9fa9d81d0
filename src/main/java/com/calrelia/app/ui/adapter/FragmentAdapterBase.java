package com.calrelia.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calrelia.app.service.entity.HomeColumnsEntity;

import java.util.List;

/**
 * Pager adapter over one fragment per home column. Subclasses fill fragments and columns; index i
 * of both refers to the same column.
 */
public abstract class FragmentAdapterBase extends FragmentStatePagerAdapter {

    protected List<Fragment> fragments;
    protected List<HomeColumnsEntity> columns;

    public FragmentAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
