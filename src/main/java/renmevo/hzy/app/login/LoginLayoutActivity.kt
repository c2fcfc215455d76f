package renmevo.hzy.app.login

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The sign-in page with account and password, opened from the one-key page's switch; shows the tip given. */
class LoginLayoutActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, entryType: Int, dealType: Int, loginTipMsg: String) {
            start(mContext, LoginLayoutActivity::class.java, "账号登录", loginTipMsg)
        }
    }
}
