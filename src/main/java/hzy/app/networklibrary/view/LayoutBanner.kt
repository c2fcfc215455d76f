/*
 * Shows a paging image banner whose pages come from a list of KindInfoBean. initViewTop takes the
 * list and, in loop mode, adds a copy page at each end. It then builds the dots and an adapter
 * that makes one ImageView per page, selects the first real page and starts the timer. The
 * page-change listener keeps the dots and "n/N" text in step through realPosition and, once a
 * swipe settles on a copy page, moves to the page it copies. scrollRunnable advances one page per
 * DELAY_SCROLL while posted; postRunnable and cancelRunnable start and stop it.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound

/**
 * Image banner on a ViewPager: one page per KindInfoBean.url, auto-scroll, indicator dots (pointLayout)
 * and a "1/N" page text (pointText). With isAddFirstAddLast it adds a copy of the last image before the
 * first and of the first after the last to the given list, so the pages loop.
 */
open class LayoutBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Both callbacks get the raw pager index, which in loop mode also counts the copy pages.
     */
    interface BannerClickListener {
        fun bannerClick(info: KindInfoBean, position: Int, view: View)
        fun onPageSelected(position: Int)
    }

    val viewPager = ViewPager(context)
    val pointLayout = LinearLayout(context)
    val pointText = TextView(context)

    /**
     * The pages as shown; in loop mode it holds the real pages plus the two copies, so its size is
     * the real count plus 2.
     */
    private var list = ArrayList<KindInfoBean>()
    private var listener: BannerClickListener? = null
    private var isAutoScroll = false
    /**
     * True only when copies were added, which needs isAddFirstAddLast and at least two real items;
     * every index mapping branches on it.
     */
    private var isLoop = false
    private var isNoSmoothScroll = false
    private val dp = resources.displayMetrics.density

    /**
     * Advances one page and reposts itself, so it keeps running until removed; with one page or
     * none it stops without reposting.
     */
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (list.size > 1) {
                // The trailing copy shows the first real page, so jumping silently to index 1
                // first makes the next step land on the second real page.
                if (isLoop && viewPager.currentItem == list.size - 1) {
                    viewPager.setCurrentItem(1, false)
                }
                // The modulo only wraps in non-loop mode: with 3 pages, index 2 goes to 0. In loop
                // mode the step above keeps the index below the last.
                viewPager.setCurrentItem((viewPager.currentItem + 1) % list.size, !isNoSmoothScroll)
                postDelayed(this, DELAY_SCROLL)
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pointLayout.gravity = Gravity.CENTER
        addView(pointLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pointText.setTextColor(Color.WHITE)
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        pointText.setPadding((8 * dp).toInt(), (2 * dp).toInt(), (8 * dp).toInt(), (2 * dp).toInt())
        pointText.background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadius = 10 * dp
        }
        addView(pointText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The dot for the copied page lights up while a copy is shown, because the index
                // goes through realPosition first.
                showPoint(realPosition(position))
                listener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // on a copy page, jump without animation to the real page it copies
                if (state != ViewPager.SCROLL_STATE_IDLE || !isLoop) return
                // Example with 3 real pages (size 5): resting on 0 moves to 3, the last real page;
                // resting on 4 moves to 1, the first.
                if (viewPager.currentItem == 0) {
                    viewPager.setCurrentItem(list.size - 2, false)
                } else if (viewPager.currentItem == list.size - 1) {
                    viewPager.setCurrentItem(1, false)
                }
            }
        })
    }

    fun initViewTop(context: Context, list: ArrayList<KindInfoBean>, width: Int, height: Int, listener: BannerClickListener,
                    isAutoScroll: Boolean, radius: Int, isShowPointText: Boolean, isShowPoint: Boolean, isAddFirstAddLast: Boolean,
                    isCenterCrop: Boolean, isCircle: Boolean, isNoClick: Boolean, isShowPointWhenOne: Boolean,
                    isNoSmoothScroll: Boolean, userInfo: PersonInfoBean) {
        // Stops the timer before the list is swapped, so an old post can't step through the new
        // list with stale indexes.
        cancelRunnable()
        this.list = list
        this.listener = listener
        this.isAutoScroll = isAutoScroll
        this.isNoSmoothScroll = isNoSmoothScroll
        // With a single item no copies are added, so one picture never loops.
        isLoop = isAddFirstAddLast && list.size > 1
        if (isLoop) {
            val first = list[0]
            // The copies go into the caller's own list, which this view keeps. Example: [A,B,C]
            // becomes [C,A,B,C,A].
            list.add(0, list[list.size - 1])
            list.add(first)
        }
        val realCount = if (isLoop) list.size - 2 else list.size
        // With one real page the dots and text stay hidden unless isShowPointWhenOne asks for
        // them.
        val showIndicator = realCount > 1 || isShowPointWhenOne
        pointText.visibility = if (isShowPointText && showIndicator) View.VISIBLE else View.GONE
        pointLayout.visibility = if (isShowPoint && showIndicator) View.VISIBLE else View.GONE
        pointLayout.removeAllViews()
        // One dot per real page only; showPoint reads the dot count back as the real page count.
        for (i in 0 until realCount) {
            val point = View(context)
            val params = LinearLayout.LayoutParams((6 * dp).toInt(), (6 * dp).toInt())
            params.setMargins((3 * dp).toInt(), 0, (3 * dp).toInt(), 0)
            pointLayout.addView(point, params)
        }
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = list.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val info = list[position]
                val imageView = ImageView(context)
                imageView.scaleType = if (isCenterCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
                // a page without a picture shows plain grey, which keeps white text over it readable
                imageView.setBackgroundResource(R.color.gray_6)
                if (isCircle) {
                    imageView.setCircleImageUrl(info.url)
                } else if (radius > 0) {
                    imageView.setImageURLRound(info.url, radius, isCenterCrop, 0, 0, 0)
                } else {
                    imageView.setImageURL(info.url)
                }
                if (!isNoClick) {
                    // position is the raw adapter index, so in loop mode a click on a copy reports
                    // the copy's index.
                    imageView.setOnClickListener { listener.bannerClick(info, position, imageView) }
                }
                container.addView(imageView, ViewGroup.LayoutParams(width, height))
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // In loop mode it starts on index 1, the first real page, so a backward swipe can reach
        // the leading copy.
        val start = if (isLoop) 1 else 0
        viewPager.setCurrentItem(start, false)
        showPoint(realPosition(start))
        postRunnable()
    }

    /** Starts (or restarts) the auto-scroll. */
    fun postRunnable() {
        // Removing first keeps repeated calls from stacking several timers.
        removeCallbacks(scrollRunnable)
        if (isAutoScroll && list.size > 1) {
            postDelayed(scrollRunnable, DELAY_SCROLL)
        }
    }

    fun cancelRunnable() {
        removeCallbacks(scrollRunnable)
    }

    /**
     * Maps a pager index to a dot index. Loop example, size 5: 0 gives 2, 4 gives 0, 2 gives 1.
     * Without loop the index is returned unchanged.
     */
    private fun realPosition(position: Int): Int {
        if (!isLoop) return position
        return when (position) {
            0 -> list.size - 3
            list.size - 1 -> 0
            else -> position - 1
        }
    }

    private fun showPoint(realPosition: Int) {
        val realCount = pointLayout.childCount
        // With no dots the text is empty; otherwise it is one-based, so dot 0 of 3 shows "1/3".
        pointText.text = if (realCount == 0) "" else "${realPosition + 1}/$realCount"
        for (i in 0 until realCount) {
            pointLayout.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Every dot's drawable is rebuilt on each change: the current one white, the rest
                // half-transparent white.
                setColor(if (i == realPosition) Color.WHITE else 0x80FFFFFF.toInt())
            }
        }
    }

    companion object {
        const val DELAY_SCROLL = 3000L
    }
}
