package renmevo.hzy.app.chatroom

/** The room's chat page (its title). */
class ChatRoomLiaotianDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(): ChatRoomLiaotianDialogFragment = ChatRoomLiaotianDialogFragment()
    }

    override fun initList() {
        setTitle("聊天")
    }
}
