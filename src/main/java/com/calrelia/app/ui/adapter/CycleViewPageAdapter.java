/*
 * Pages through a fixed list of views as if it were endless. getCount reports Integer.MAX_VALUE
 * for a non-empty list, and instantiateItem maps each page position onto the list by modulo.
 * Because one View can back many page positions, instantiateItem detaches it from any parent
 * before adding it, and destroyItem leaves attached the views still in the list. getItemPosition
 * always returns POSITION_NONE, which makes ViewPager rebuild its pages after changeList or
 * clearAllData.
 */
package com.calrelia.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述:
 * 无限循环 ViewPage适配器
 */

public class CycleViewPageAdapter extends PagerAdapter {

    private List<View> mViewList;

    public CycleViewPageAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    /**
     * 清空所有数据
     */
    public void clearAllData() {
        // Empties the list object passed to the constructor or to changeList, so the caller's own
        // list is cleared too.
        mViewList.clear();
        notifyDataSetChanged();
    }

    /**
     * 更换数据源
     *
     * @param mViewList View集合
     */
    public void changeList(List<View> mViewList) {
        this.mViewList = mViewList;
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的条目
     *
     * @param position pos
     * @return View
     */
    public View getCurrentItem(int position) {
        // Takes a raw list index with no modulo, so position must lie between 0 and size minus
        // one, unlike the page positions seen by instantiateItem.
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList != null && !mViewList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    /**
     * 创建条目
     *
     * @param container container
     * @param position  pos
     * @return 条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 views, page position 7 gives index 1; getCount returns 0 for an empty list, so
        // ViewPager has no page to build here then.
        int newPos = position % mViewList.size();
        View view = mViewList.get(newPos);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, and with a short list neighbouring pages ask for the
        // same view, so it is moved rather than added twice.
        if (parent != null) parent.removeView(view);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 仍在列表中的视图会被循环复用，不移除；只移除已不在列表中的视图
        if (mViewList == null || !mViewList.contains(object)) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 判断是否为当前View
     *
     * @param view         view
     * @param outsideItems 条目
     * @return true  false
     */
    @Override
    public boolean isViewFromObject(View view, Object outsideItems) {
        return view == outsideItems;
    }
}
