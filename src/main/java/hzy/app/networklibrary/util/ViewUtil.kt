package hzy.app.networklibrary.util

import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Sets up a refresh layout around a nested scroll view. */
object ViewUtil {

    /** Pull-to-refresh is on when [isRefresh]; [isLoadMore] has no effect: the refresh layout has no load-more. */
    fun initSrlNestScroll(srl: SmartRefreshLayout, scrollView: NestedScrollView, isRefresh: Boolean, isLoadMore: Boolean) {
        srl.isEnabled = isRefresh
        scrollView.isNestedScrollingEnabled = true
    }
}

fun viewSetLayoutParamsMarginLinear(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    view.layoutParams = params
}

fun viewSetLayoutParamsMarginFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    view.layoutParams = params
}

fun viewSetLayoutParamsWh(view: View, width: Int, height: Int) {
    val params: ViewGroup.LayoutParams = view.layoutParams
    params.width = width
    params.height = height
    view.layoutParams = params
}
