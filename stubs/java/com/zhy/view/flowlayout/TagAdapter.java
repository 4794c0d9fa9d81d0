/* Stand-in for FlowLayout's TagAdapter (com.zhy:flowlayout-lib 1.0.3, not served by Maven Central). */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** The tags' data; getView makes the view shown for each. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
