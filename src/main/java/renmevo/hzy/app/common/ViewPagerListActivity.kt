package renmevo.hzy.app.common

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** A list page chosen by type, titled by the caller (wallet, dress-up, tasks, help, family). */
class ViewPagerListActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, type: Int, title: String, objectId: Int = 0, userId: Int = 0, entryType: Int = 0) {
            start(mContext, ViewPagerListActivity::class.java, title, "类型：$type\nID：$objectId\n用户ID：$userId")
        }
    }
}
