/*
 * Opens the simple page for an account step after sign-in. The title comes from the caller, and
 * the body names the step chosen by entryType.
 */
package renmevo.hzy.app.login

import android.content.Context
import hzy.app.networklibrary.base.Constant
import renmevo.hzy.app.base.AppSimpleActivity

/** The account step after sign-in: reset password (entryType 4), bind phone (5) or complete the profile (7). */
class LoginDealActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, title: String, entryType: Int, dealType: Int) {
            // An entryType other than the three constants leaves the body empty.
            val content = when (entryType) {
                Constant.ENTRY_TYPE_UPDATE_PWD -> "重设密码"
                Constant.ENTRY_TYPE_BIND_PHONE -> "绑定手机号"
                Constant.ENTRY_TYPE_SET_BASE_INFO -> "完善个人资料"
                else -> ""
            }
            start(mContext, LoginDealActivity::class.java, title, content)
        }
    }
}
