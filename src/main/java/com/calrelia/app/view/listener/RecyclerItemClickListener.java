/*
 * Callback pair that separates ordinary clicks from long clicks on a list item's view.
 */
package com.calrelia.app.view.listener;

import android.view.View;

/**
 * 介绍:  列表点击事件回调
 */
public interface RecyclerItemClickListener {
    public void onItemClick(View view);//点击事件
    public void onLongItemClick(View view);//长点击事件

}
