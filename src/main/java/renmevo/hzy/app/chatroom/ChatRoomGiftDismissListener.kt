/*
 * Passes the gift dialog's answers on to the room fragment, which it reaches through the click
 * listener's public fragment field.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

import renmevo.hzy.app.custom.SendGiftDialogFragment

internal class ChatRoomGiftDismissListener(private val giftClickListener: ChatRoomGiftClickListener,
                                           private val giftFragment: SendGiftDialogFragment) :
        BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(type: Int, info: BaseDataBean) {

    }

    /**
     * A gift choice plays the gift animation. When openGift is non-null, that gift is animated in
     * place of the chosen one. Any other bean is ignored.
     */
    override fun onConfirmClick(info: BaseDataBean) {
        if (info is GiftListInfoBean.GiftListBean) {
            if (info.openGift != null) {
                giftClickListener.fragment.loadGiftAnim(info.openGift)
            } else {
                giftClickListener.fragment.loadGiftAnim(info)
            }
        }
    }

    /**
     * The confirm with no arguments turns off the dialog's alpha clearing and opens the coin
     * top-up dialog.
     */
    override fun onConfirmClick() {
        giftFragment.setClearAlpha(false)
        giftClickListener.fragment.openChongzhiJinbiDialog()
    }

}
