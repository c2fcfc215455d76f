// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), which no registry serves.
// The stand-in layout has no load-more, so this footer only keeps its settings.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** The classic "pull up to load more" footer: its settings. */
public class ClassicsFooter implements RefreshFooter {
    protected float mDrawableSize = 20f;

    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float dp) {
        mDrawableSize = dp;
        return this;
    }
}
