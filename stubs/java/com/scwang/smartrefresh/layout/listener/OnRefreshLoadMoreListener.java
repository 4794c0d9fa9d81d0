/* Stand-in for SmartRefreshLayout 1.1's OnRefreshLoadMoreListener (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven Central). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
