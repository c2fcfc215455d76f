// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry serves:
// pull to refresh on androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater
import com.scwang.smartrefresh.layout.api.RefreshLayout

/** Pull-to-refresh layout with SwipeRefreshLayout's own spinner; the default header and footer creators are not used. */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun setOnRefreshListener(listener: com.scwang.smartrefresh.layout.listener.OnRefreshListener): SmartRefreshLayout {
        super.setOnRefreshListener { listener.onRefresh(this) }
        return this
    }

    /**
     * The form a Kotlin lambda `setOnRefreshListener { }` resolves to: with only the SAM form it would be
     * ambiguous with SwipeRefreshLayout's own setOnRefreshListener.
     */
    fun setOnRefreshListener(listener: (RefreshLayout) -> Unit): SmartRefreshLayout {
        return setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener(listener))
    }

    fun finishRefresh(): SmartRefreshLayout {
        isRefreshing = false
        return this
    }

    companion object {
        @JvmStatic
        fun setDefaultRefreshHeaderCreater(creater: DefaultRefreshHeaderCreater) {
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreater(creater: DefaultRefreshFooterCreater) {
        }
    }
}
