/*
 * Opens the shared simple page titled for profile editing, with an empty body.
 */
package renmevo.hzy.app.mine

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The page that edits my profile. */
class UpdateUserInfoActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            start(mContext, UpdateUserInfoActivity::class.java, "编辑资料", "")
        }
    }
}
