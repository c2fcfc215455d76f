package hzy.app.networklibrary.util

import hzy.app.networklibrary.base.App

/** The session state read through the application context. */
object StringUtil {

    val userId: Int
        get() = getUserId(App.instance())

    fun getIsLoginOnly(): Boolean = App.instance().isLoginOnly()

    fun dp2px(dp: Float): Int = AppUtil.dp2px(dp)
}
