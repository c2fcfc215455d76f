package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Confirm callback for a kind pick; a bean that is not a KindInfoBean casts to null.
 */
internal class ChatRoomFragmentWithLambda12Listener : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(info: BaseDataBean) {
                                        val kindInfo = info as? KindInfoBean
                                    }

}
