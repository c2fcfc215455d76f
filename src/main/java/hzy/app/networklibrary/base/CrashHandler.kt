package hzy.app.networklibrary.base

import android.content.Context
import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Catches uncaught exceptions: writes the stack trace to the log (and, when saving is on, to crash.log in the
 * app's files), then hands the exception to the handler that was there before.
 */
class CrashHandler private constructor(private val isSaveFile: Boolean) : Thread.UncaughtExceptionHandler {

    companion object {
        private var instance: CrashHandler? = null

        fun getInstance(isSaveFile: Boolean): CrashHandler {
            if (instance == null) {
                instance = CrashHandler(isSaveFile)
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !== this) {
            defaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.e("CrashHandler", "thread ${t.name}: $writer")
        if (isSaveFile) {
            context?.let { File(it.filesDir, "crash.log").appendText("${System.currentTimeMillis()} ${t.name}\n$writer\n") }
        }
        defaultHandler?.uncaughtException(t, e)
    }
}
