package hzy.app.networklibrary.util

import android.os.Looper
import android.os.SystemClock

/** Logs every main-thread message that takes longer than [BLOCK_TIME] ms, through the main looper's printer. */
object BlockDetectByPrinter {

    private const val BLOCK_TIME = 1000L

    fun start() {
        var startTime = 0L
        Looper.getMainLooper().setMessageLogging { log ->
            if (log.startsWith(">>>>> Dispatching")) {
                startTime = SystemClock.uptimeMillis()
            } else if (log.startsWith("<<<<< Finished")) {
                val cost = SystemClock.uptimeMillis() - startTime
                if (cost > BLOCK_TIME) {
                    LogUtil.show("主线程卡顿 ${cost}ms: $log", "BlockDetectByPrinter")
                }
            }
        }
    }
}
