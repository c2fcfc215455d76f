package hzy.app.networklibrary.util

import android.app.Activity

/** The open activities, oldest first; BaseActivity adds itself in onCreate and removes itself in onDestroy. */
object AppManager {

    private val activityList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    fun findTopActivity(): Activity? {
        return activityList.lastOrNull()
    }

    fun finishAllActivity() {
        for (activity in ArrayList(activityList)) {
            activity.finish()
        }
        activityList.clear()
    }
}
