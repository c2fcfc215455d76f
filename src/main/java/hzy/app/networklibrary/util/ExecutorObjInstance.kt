package hzy.app.networklibrary.util

import android.content.Context
import android.os.Handler

/** Runs callbacks on the main thread after a delay; destroy() cancels those still pending (later calls run again). */
class ExecutorObjInstance {

    private var handler: Handler? = null

    fun delayInvoke(context: Context, delay: Long, callBack: ExecutorObj.DelayCallBack) {
        val mHandler = handler ?: Handler(context.mainLooper).also { handler = it }
        mHandler.postDelayed({ callBack.callBack() }, delay)
    }

    fun destroy() {
        handler?.removeCallbacksAndMessages(null)
    }
}
