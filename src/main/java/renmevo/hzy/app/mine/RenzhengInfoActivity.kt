/*
 * Opens the shared simple page with the verification centre title and an empty body.
 */
package renmevo.hzy.app.mine

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The verification centre page. */
class RenzhengInfoActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            start(mContext, RenzhengInfoActivity::class.java, "认证中心", "")
        }
    }
}
