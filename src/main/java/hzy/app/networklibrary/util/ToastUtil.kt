package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.Toast

/* Short toasts: at the default place, or in the middle of the screen. */

fun Context.showToast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.showToastCenterText(msg: String?) {
    val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

fun showToastCenterText(activity: Activity, msg: String) {
    activity.showToastCenterText(msg)
}
