// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), which no registry serves.
// The stand-in layout shows SwipeRefreshLayout's own spinner, so this header only takes its settings.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The classic "pull down to refresh" header: its settings, which the stand-in layout does not use. */
public class ClassicsHeader implements RefreshHeader {
    public ClassicsHeader(Context context) {
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public ClassicsHeader setFinishDuration(int delay) {
        return this;
    }

    public ClassicsHeader setDrawableSize(float dp) {
        return this;
    }

    public ClassicsHeader setTextSizeTitle(float sp) {
        return this;
    }
}
