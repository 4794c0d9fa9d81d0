/* Stand-in for SmartRefreshLayout's OnLoadmoreListener (com.scwang.smartrefresh:SmartRefreshLayout 1.0.4, not served by Maven Central). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
