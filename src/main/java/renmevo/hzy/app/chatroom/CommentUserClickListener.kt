/*
 * Opens the user-info dialog for a comment's sender, passing the viewer's room roles and the
 * room's identifiers from the hosting fragment.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

internal class CommentUserClickListener(private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // A sender id of zero or below opens no dialog, and rapid repeat clicks are dropped too.
        if (info.details.sendUserId <= 0) {
            return
        }
        if (AppUtil.isFastClick()) {
            return
        }
        val isOwner = adapter.fragment.isOwner
        val isAdmin = adapter.fragment.isAdmin
        val isEmcee = adapter.fragment.isEmcee
        val dialog = ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, isEmcee,
                info.details.sendUserId, adapter.fragment.objectId, adapter.fragment.ownerId, adapter.fragment.chatRoomInfo)
        // The dialog's class name serves as its fragment tag.
        dialog.show(adapter.fragment.mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
    }
}
