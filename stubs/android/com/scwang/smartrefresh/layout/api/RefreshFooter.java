// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** A pull-up load-more footer. */
public interface RefreshFooter {
}
