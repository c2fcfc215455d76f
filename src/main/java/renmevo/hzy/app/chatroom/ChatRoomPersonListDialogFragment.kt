/*
 * Lists the online users from the serialized room info passed in the arguments, one avatar row per
 * user. The title shows the count passed in, not the size of the list. A tap opens that user's
 * card, forwarding the viewer's roles and the room ids from the same arguments, and then closes
 * this list.
 */
package renmevo.hzy.app.chatroom

import android.os.Bundle
import hzy.app.networklibrary.basbean.DataInfoBean

/** The room's online users; a tap opens the user's card. */
class ChatRoomPersonListDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(
            objectId: Int, entryType: Int, isOwner: Int, isAdmin: Int, isEmcee: Int, ownerId: Int,
            chatRoomInfo: DataInfoBean?, onlineUserCount: Int
        ): ChatRoomPersonListDialogFragment {
            val fragment = ChatRoomPersonListDialogFragment()
            val bundle = Bundle()
            // These keys must match the ones initList reads back.
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("ownerId", ownerId)
            bundle.putSerializable("chatRoomInfo", chatRoomInfo)
            bundle.putInt("onlineUserCount", onlineUserCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initList() {
        val args = requireArguments()
        // Null room info, or no onlineUserList, leaves only the title with no rows.
        val chatRoomInfo = args.getSerializable("chatRoomInfo") as DataInfoBean?
        setTitle("在线用户（${args.getInt("onlineUserCount")}）")
        chatRoomInfo?.chatRoomDetails?.onlineUserList?.forEach { person ->
            addItem(person.nickname ?: "", person.headIcon, true) {
                ChatRoomUserInfoDialogFragment.newInstance(
                    args.getInt("isOwner"), args.getInt("isAdmin"), args.getInt("isEmcee"), person.userId,
                    args.getInt("objectId"), args.getInt("ownerId"), chatRoomInfo
                ).show(baseActivity().supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
                // Closes the list after showing the card, so only the card stays on screen.
                dismiss()
            }
        }
    }
}
