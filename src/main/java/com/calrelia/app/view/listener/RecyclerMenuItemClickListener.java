package com.calrelia.app.view.listener;

/**
 * 介绍:  列表选中事件回调
 */
public interface RecyclerMenuItemClickListener {
    /**
     * Every callback receives the position of the affected list item.
     */
    public void itemOnClick(int position);//点击事件
    public void itemCheckAction(int position);//选中事件
    public void itemOnDelete(int position);//删除事件

}
