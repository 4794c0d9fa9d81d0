/*
 * Pages fragments in a ViewPager. Each fragment is added once under a tag built from the pager id
 * and item id, and is afterwards only shown or hidden, so a page that leaves the pager keeps its
 * instance and view. instantiateItem and destroyItem queue steps on one shared transaction, which
 * finishUpdate commits and clears, following the pager's start, instantiate or destroy, finish
 * order. setPrimaryItem gives menu visibility and the user-visible hint to the current page only.
 * Of the subclass-filled lists, only dataLists is read here.
 */
package com.calrelia.app.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.fragment.HomeTabFragment;

import java.util.List;

public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "LazyFragmentPagerAdapter";
    /**
     * While true, every add, reattach and hide is logged at verbose level.
     */
    private static final boolean DEBUG = true;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    protected List<HomeColumnsEntity> dataLists;
    protected List<Fragment> fragmentList;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The view id is part of every fragment tag, so without one a fragment could not be found
        // again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            if (DEBUG)
                Log.v(TAG, "Attaching item #" + itemId + ": f=" + fragment);
            mCurTransaction.show(fragment);
            // On reuse, a HomeTabFragment is handed the entry at its position so it can check its
            // data. Positions past the end of dataLists skip this step.
            if (dataLists != null && dataLists.size() != 0 && position < dataLists.size()) {
                HomeColumnsEntity item = dataLists.get(position);
                if (fragment instanceof HomeTabFragment) {
                    HomeTabFragment tabFragment = (HomeTabFragment) fragment;
                    tabFragment.checkHomeDatas(item);
                }
            }
        } else {
            fragment = getItem(position);
            if (DEBUG)
                Log.v(TAG, "Adding item #" + itemId + ": f=" + fragment);
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // Any page other than the current primary one starts with menu and visibility hint off,
        // until setPrimaryItem turns them on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        if (DEBUG)
            Log.v(TAG, "Detaching item #" + getItemId(position) + ": f=" + object
                    + " v=" + ((Fragment) object).getView());
        // The fragment is hidden, not removed, so it stays added under its tag and the next
        // instantiateItem for this item id finds and shows it.
        mCurTransaction.hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued show, add and hide steps before returning, even after state has been
            // saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    private static String makeFragmentName(int viewId, long id) {
        // Example: a pager with id 100 and item id 2 gives the tag android:switcher:100:2.
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Defaults to the position. Overriding it changes the tags, so a fragment then follows its id
     * rather than its slot.
     */
    public long getItemId(int position) {
        return position;
    }
}
