package hzy.app.networklibrary.util

import android.content.Context
import android.os.Handler

/** Runs callbacks on the main thread after a delay, until destroyed. */
class ExecutorObjInstance {

    private var handler: Handler? = null
    private var isDestroy = false

    fun delayInvoke(context: Context, delay: Long, callBack: ExecutorObj.DelayCallBack) {
        if (isDestroy) {
            return
        }
        val mHandler = handler ?: Handler(context.mainLooper).also { handler = it }
        mHandler.postDelayed({ callBack.callBack() }, delay)
    }

    fun destroy() {
        isDestroy = true
        handler?.removeCallbacksAndMessages(null)
    }
}
