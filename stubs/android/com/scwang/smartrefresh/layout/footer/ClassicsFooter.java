// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), which no registry serves.
// The stand-in layout has no load-more, so this footer only takes its settings.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** The classic "pull up to load more" footer: its settings, which the stand-in layout does not use. */
public class ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }
}
