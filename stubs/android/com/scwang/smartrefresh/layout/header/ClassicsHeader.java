// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), which no registry serves.
// The stand-in layout shows SwipeRefreshLayout's own spinner, so this header only keeps its settings.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The classic "pull down to refresh" header: its settings. */
public class ClassicsHeader implements RefreshHeader {
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;
    protected float mDrawableSize = 20f;
    protected float mTextSizeTitle = 16f;

    public ClassicsHeader(Context context) {
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    public ClassicsHeader setDrawableSize(float dp) {
        mDrawableSize = dp;
        return this;
    }

    public ClassicsHeader setTextSizeTitle(float sp) {
        mTextSizeTitle = sp;
        return this;
    }
}
