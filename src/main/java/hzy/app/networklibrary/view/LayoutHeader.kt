/*
 * Builds a fixed title bar in code: a 48dp back button at the start, a centred one-line title and,
 * at the end, a row holding fabiaoText and a 48dp moreImg. The title, text button and image are
 * exposed for pages to fill and wire up; only the back button has an action of its own.
 */
package hzy.app.networklibrary.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Title bar: a back arrow that finishes the activity, a centred title and, on the right, a text button and a "more" image. */
open class LayoutHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backImg = ImageView(context)
    val title = TextView(context)
    val fabiaoText = TextView(context)
    val moreImg = ImageView(context)

    init {
        val dp = resources.displayMetrics.density
        backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backImg.scaleType = ImageView.ScaleType.CENTER
        backImg.setOnClickListener {
            // Walks down the ContextWrapper chain until it reaches an Activity, since the view's
            // context may only wrap one; if none is found the click does nothing.
            var c = context
            while (c is ContextWrapper && c !is Activity) {
                c = c.baseContext
            }
            (c as? Activity)?.finish()
        }
        addView(backImg, LayoutParams((48 * dp).toInt(), LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        title.setTextColor(Color.parseColor("#333333"))
        title.setSingleLine()
        title.ellipsize = TextUtils.TruncateAt.END
        // With single line and end ellipsis, a long title is cut to at most 200dp and ends in an
        // ellipsis.
        title.maxWidth = (200 * dp).toInt()
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        val rightLayout = LinearLayout(context)
        rightLayout.gravity = Gravity.CENTER_VERTICAL
        fabiaoText.gravity = Gravity.CENTER
        rightLayout.addView(fabiaoText, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        moreImg.scaleType = ImageView.ScaleType.CENTER
        rightLayout.addView(moreImg, LinearLayout.LayoutParams((48 * dp).toInt(), LayoutParams.MATCH_PARENT))
        addView(rightLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setTitle(text: String?) {
        title.text = text
    }
}
