package renmevo.hzy.app.custom

import android.app.Activity
import renmevo.hzy.app.base.AppSimpleActivity

/** The private chat page with one user: titled with the user's nickname. */
class ChatActivityCustom : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Activity, nickname: String?, userId: String) {
            start(mContext, ChatActivityCustom::class.java, nickname ?: "", "用户ID：$userId")
        }
    }
}
