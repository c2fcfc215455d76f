// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header, footer and listeners see it. */
public interface RefreshLayout {
}
