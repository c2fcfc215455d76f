// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of each new SmartRefreshLayout. */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
