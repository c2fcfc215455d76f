package renmevo.hzy.app.chatroom

import android.os.Bundle

/**
 * Picks the room's mic mode (wheatServingType): 0 申请上麦 (a listener asks first), 2 自由上麦
 * (listeners go straight on the mic). The pick is reported as onConfirmClick(type).
 */
class ShangmaimoshiDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        const val TYPE_SHENQING = 0
        const val TYPE_ZIYOU = 2

        fun newInstance(type: Int): ShangmaimoshiDialogFragment {
            val fragment = ShangmaimoshiDialogFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    override fun initList() {
        val current = if (requireArguments().getInt("type") != TYPE_SHENQING) TYPE_ZIYOU else TYPE_SHENQING
        setTitle("上麦模式")
        addItem("申请上麦" + if (current == TYPE_SHENQING) "（当前）" else "", null, false) { onChoose(TYPE_SHENQING) }
        addItem("自由上麦" + if (current == TYPE_ZIYOU) "（当前）" else "", null, false) { onChoose(TYPE_ZIYOU) }
    }

    private fun onChoose(type: Int) {
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }
}
