/*
 * Changes its text weight and size with its selected state. The two flags choose which of these
 * follow selection, and the two sizes are the sp values for unselected and selected. Every setter
 * and setSelected call updateBySelected, so a change applies at once.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/** TextView that can turn bold and change its text size (sp) with its selected state. */
open class TextViewApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var boldBySelected = false
    private var textSizeBySelected = false
    private var mTextSizeNormal = 14f
    private var mTextSizeSelect = 14f

    fun setBoldBySelected(boldBySelected: Boolean) {
        this.boldBySelected = boldBySelected
        updateBySelected()
    }

    fun setTextSizeBySelected(textSizeBySelected: Boolean) {
        this.textSizeBySelected = textSizeBySelected
        updateBySelected()
    }

    fun setMTextSizeNormal(size: Float) {
        mTextSizeNormal = size
        updateBySelected()
    }

    fun setMTextSizeSelect(size: Float) {
        mTextSizeSelect = size
        updateBySelected()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateBySelected()
    }

    private fun updateBySelected() {
        if (boldBySelected) {
            // Fake bold is drawn by the paint, so invalidate is called to redraw with it.
            paint.isFakeBoldText = isSelected
            invalidate()
        }
        if (textSizeBySelected) {
            // Both sizes default to 14sp, so turning this on without setting a size shows no
            // change.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) mTextSizeSelect else mTextSizeNormal)
        }
    }
}
