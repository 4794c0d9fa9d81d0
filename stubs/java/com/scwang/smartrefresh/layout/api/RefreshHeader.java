/* Stand-in for SmartRefreshLayout's RefreshHeader interface (com.scwang.smartrefresh:SmartRefreshLayout 1.0.4, not served by Maven Central). */
package com.scwang.smartrefresh.layout.api;

/** Marks a View that SmartRefreshLayout shows above its content while refreshing. */
public interface RefreshHeader {
}
