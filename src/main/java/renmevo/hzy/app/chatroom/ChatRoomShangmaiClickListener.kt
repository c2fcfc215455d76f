/*
 * Opens the mic-mode dialog on click. The dialog starts from the room's current wheatServingType,
 * and the type chosen on confirm is passed to the fragment's requestUpdateShangmaiMoshi.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

//上麦模式
class ChatRoomShangmaiClickListener:View.OnClickListener {
    private val info : DataInfoBean
    private val chatRoomFragment : ChatRoomFragment
    constructor(chatRoomFragment : ChatRoomFragment,info : DataInfoBean){
        this.info = info
        this.chatRoomFragment = chatRoomFragment
    }
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()){
            return
        }
        ShangmaimoshiDialogFragment.newInstance(info.chatRoomDetails.wheatServingType).apply {
            // The listener overrides the confirm callback that takes an Int. It is attached inside
            // apply before show, so the dialog already holds it when shown.
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
                override fun onConfirmClick(type: Int) {
                    chatRoomFragment.requestUpdateShangmaiMoshi(type)
                }
            }
        }.show(chatRoomFragment.mContext.supportFragmentManager, ShangmaimoshiDialogFragment::class.java.name)
    }
}
