/*
 * Opens the shared simple page with the settings title and no body text.
 */
package renmevo.hzy.app.mine

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The settings page. */
class SettingActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            start(mContext, SettingActivity::class.java, "设置", "")
        }
    }
}
