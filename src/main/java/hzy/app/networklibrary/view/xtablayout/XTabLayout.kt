/*
 * Builds one equal-width tab per page of a ViewPager's adapter and keeps the selected tab in step
 * with the pager. A tab click sets the pager's current item. The pager's page-change callback then
 * calls selectTab, which marks only the matching tab's view selected. Tabs are built once in
 * setupWithViewPager, so a later change in the adapter's page count shows only after it is called
 * again.
 */
package hzy.app.networklibrary.view.xtablayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** Row of equal-width tabs made from a ViewPager's page titles; a tab click selects its page and the selected tab's view is selected. */
open class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** One tab: a frame showing the page title, or [customView] when one is set. */
    inner class Tab(val position: Int, text: CharSequence?) {
        val view = FrameLayout(context)
        private val textView = TextView(context)

        var customView: View? = null
            set(value) {
                // Replaces whatever the frame held with the custom view or, when null, the title
                // TextView.
                field = value
                view.removeAllViews()
                if (value != null) {
                    view.addView(value, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                    // Copies the frame's current selection, so a custom view set after selection
                    // matches the others.
                    value.isSelected = view.isSelected
                } else {
                    view.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                }
            }

        init {
            textView.text = text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // Runs the setter, so the frame starts out holding the title TextView.
            customView = null
            // Reads the outer viewPager at click time, so a click does nothing while no pager is
            // set.
            view.setOnClickListener { viewPager?.currentItem = position }
        }
    }

    private val tabs = ArrayList<Tab>()
    private var viewPager: ViewPager? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        // Detaches from the previous pager so it no longer drives these tabs.
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        tabs.clear()
        removeAllViews()
        // A null pager or adapter leaves the layout with no tabs.
        val adapter = viewPager?.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = Tab(i, adapter.getPageTitle(i))
            tabs.add(tab)
            // Width 0 with weight 1 gives every tab the same share.
            addView(tab.view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        viewPager.addOnPageChangeListener(pageListener)
        selectTab(viewPager.currentItem)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    private fun selectTab(position: Int) {
        for (tab in tabs) {
            tab.view.isSelected = tab.position == position
        }
    }
}
