/*
 * Hides or shows the image on each selection change once setVisibilityBySelected(true) is set;
 * otherwise selection leaves visibility alone.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/** ImageView that can be shown only while it is selected (invisible otherwise). */
open class ImageViewApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    private var visibilityBySelected = false

    fun setVisibilityBySelected(visibilityBySelected: Boolean) {
        this.visibilityBySelected = visibilityBySelected
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The flag is read only here, so turning it on changes nothing until the next setSelected
        // call.
        if (visibilityBySelected) {
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
