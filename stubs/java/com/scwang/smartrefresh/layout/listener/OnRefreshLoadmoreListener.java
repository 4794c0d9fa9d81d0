/* Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener (com.scwang.smartrefresh:SmartRefreshLayout 1.0.4, not served by Maven Central). */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
