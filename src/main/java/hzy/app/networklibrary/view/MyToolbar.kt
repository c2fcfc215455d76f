package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Toolbar area of a collapsing header: a plain FrameLayout whose size the page sets. */
open class MyToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
