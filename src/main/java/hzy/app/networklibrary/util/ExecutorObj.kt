package hzy.app.networklibrary.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background thread pool, and the callback of a delayed call. */
object ExecutorObj {

    val executor: ExecutorService = Executors.newCachedThreadPool()

    interface DelayCallBack {
        fun callBack()
    }
}
