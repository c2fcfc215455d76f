// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** A pull-down refresh header. */
public interface RefreshHeader {
}
