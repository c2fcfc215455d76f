package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Confirm callback of the red-packet dialog; the room does nothing with the sent packet.
 */
internal class HongbaoDialogDismissListener : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(info: BaseDataBean) {
    }

}
