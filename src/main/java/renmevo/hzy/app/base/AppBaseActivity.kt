package renmevo.hzy.app.base

import hzy.app.networklibrary.base.BaseActivity
import renmevo.hzy.app.float_.FloatUtil

/**
 * Base of the app's activities: shows the floating room window on resume while a room is kept, and
 * receives the WeChat sign-in answer.
 */
abstract class AppBaseActivity : BaseActivity() {

    /** Whether this page shows the floating room window. */
    open fun startFloatView(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (startFloatView() && FloatUtil.getChatRoomInfo() != null) {
            FloatUtil.startFloatView(this)
        }
    }

    /** Signs in with a WeChat account; pages that sign in override it. */
    open fun requestWxLogin(platformAccount: String, name: String, url: String) {
    }
}
