/*
 * Asks the user whether to top up after coins run short. Either choice is passed to the dismiss
 * listener, and the dialog closes in both cases.
 */
package renmevo.hzy.app.custom

import renmevo.hzy.app.chatroom.ChatRoomListDialogFragment

/** "金币不足，是否去充值？": 去充值 reports onConfirmClick(), 取消 onDismissClick(). */
class ChongzhiTipDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(): ChongzhiTipDialogFragment = ChongzhiTipDialogFragment()
    }

    override fun initList() {
        setTitle("金币不足，是否去充值？")
        addItem("去充值", null, false) {
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        addItem("取消", null, false) {
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
    }
}
