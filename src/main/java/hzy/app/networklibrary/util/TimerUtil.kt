/*
 * startTimer cancels any running schedule, then posts one Runnable on a new main-looper handler.
 * Each run reposts itself before calling the listener, and cancelTime removes the run and drops
 * the handler.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.os.Handler

/** Calls [TimerListener.periodTime] on the main thread after a delay, then every period, until cancelled. */
class TimerUtil(private val listener: TimerListener) {

    interface TimerListener {
        fun periodTime()
    }

    private var handler: Handler? = null
    private var period = 0L

    private val task = object : Runnable {
        override fun run() {
            // Reposting first means a cancelTime call inside periodTime removes this next run and
            // stops the timer.
            handler?.postDelayed(this, period)
            listener.periodTime()
        }
    }

    fun startTimer(activity: Activity, delay: Long, period: Long) {
        cancelTime()
        this.period = period
        handler = Handler(activity.mainLooper).apply { postDelayed(task, delay) }
    }

    fun cancelTime() {
        handler?.removeCallbacks(task)
        handler = null
    }
}
