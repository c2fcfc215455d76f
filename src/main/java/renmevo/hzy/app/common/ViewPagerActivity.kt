/*
 * Opens the shared simple page. Its title is chosen from the type code, and its body lists the
 * type, the ids and any extra content. An unknown type gives an empty title.
 */
package renmevo.hzy.app.common

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** A tabbed list page chosen by type (fans, follows, friends, viewers, guards, points, titles, invites). */
class ViewPagerActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context, type: Int, objectId: Int = 0, userId: Int = 0, content: String = "", entryType: Int = 0) {
            val title = when (type) {
                10 -> "爵位"
                11 -> "邀请好友"
                15 -> "守护用户"
                // Type 16 serves two lists: entryType 1 titles it as follows, and any other value
                // as fans.
                16 -> if (entryType == 1) "关注" else "粉丝"
                17 -> "好友"
                18 -> "谁看过我"
                20 -> "积分"
                else -> ""
            }
            // With empty content, the text ends in a newline, which trim removes.
            start(mContext, ViewPagerActivity::class.java, title, "类型：$type\nID：$objectId\n用户ID：$userId\n$content".trim())
        }
    }
}
