/*
 * A dialog dismiss listener that ignores the parameterless confirm callback.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment

class ChatRoomDismissListener:BaseDialogFragment.OnDismissListener {

    //确认时不做处理
    override fun onConfirmClick() {
    }
}
