package renmevo.hzy.app.mine

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The report page for a user (objectId); type says what is reported (0 a user). */
class JubaoActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, objectId: Int, type: Int, title: String) {
            start(mContext, JubaoActivity::class.java, title, "举报用户ID：$objectId")
        }
    }
}
