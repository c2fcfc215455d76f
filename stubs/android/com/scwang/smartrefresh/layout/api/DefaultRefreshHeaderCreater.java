// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of each new SmartRefreshLayout. */
public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
