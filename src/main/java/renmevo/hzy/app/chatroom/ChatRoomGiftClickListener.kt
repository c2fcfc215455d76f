/*
 * Opens the send-gift dialog for this room on a click, and gives it a dismiss listener that holds
 * this click listener, so the dialog's answers reach the room fragment.
 */
package renmevo.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

import renmevo.hzy.app.custom.SendGiftDialogFragment

internal class ChatRoomGiftClickListener(val fragment: ChatRoomFragment, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // When AppUtil.isFastClick() returns true, the click is ignored and no dialog is opened.
        if (AppUtil.isFastClick()) return
        val giftFragment = SendGiftDialogFragment.newInstance(1, fragment.objectId, fragment.ownerId, info, null)
        giftFragment.setMOnDismissListener(ChatRoomGiftDismissListener(this, giftFragment))
        giftFragment.show(fragment.mContext.supportFragmentManager, SendGiftDialogFragment::class.java.name)
    }

}
