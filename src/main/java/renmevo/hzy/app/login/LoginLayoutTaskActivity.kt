package renmevo.hzy.app.login

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The sign-in page opened when the one-key sign-in fails; shows the error it was given (e.g. an account ban). */
class LoginLayoutTaskActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, entryType: Int, dealType: Int, isFinishAll: Boolean, isShowBack: Boolean, errorInfo: String) {
            start(mContext, LoginLayoutTaskActivity::class.java, "登录", errorInfo)
        }
    }
}
