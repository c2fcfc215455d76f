package hzy.app.networklibrary.util

import android.util.Log

/** Debug switch and debug logging. */
object LogUtil {

    val DEBUG: Boolean = true

    fun show(msg: String, tag: String) {
        if (DEBUG) {
            Log.d(tag, msg)
        }
    }
}
