package hzy.app.networklibrary.language

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.Locale

/**
 * Applies the app's language (the device's default locale) to contexts and tells the server which one it is.
 */
class MultiLanguageUtils private constructor() {

    companion object {
        private val instance = MultiLanguageUtils()

        fun getInstance(): MultiLanguageUtils = instance

        /** Applies the language to every activity as it is created. */
        val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                instance.setLocale(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
    }

    /** Sets the language on the context's resources; returns its tag, e.g. "zh-CN". */
    fun setLocale(context: Context): String {
        val locale = Locale.getDefault()
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        return locale.toLanguageTag()
    }
}
