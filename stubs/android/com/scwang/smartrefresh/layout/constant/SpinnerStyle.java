// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header moves while pulled. */
public enum SpinnerStyle {
    Translate
}
