/*
 * On confirm, claims the room's current red packet with the room id and the packet id taken from
 * the fragment's room info at that moment. It toasts the drawn amount on success, or the error
 * text on failure.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText

/** Confirm of "领取红包": claims the room's red packet and shows the amount (the room reloads on the push that follows). */
class LingquHongbaoListener(private val fragment: ChatRoomFragment) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        val mContext = fragment.mContext
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = fragment.objectId.toString()
        // With no room info, details or packet id, the id sent is "0".
        body.redPacketId = (fragment.chatRoomInfo?.chatRoomDetails?.redPacketId ?: 0).toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.lingquHongbao(body), mContext, fragment,
            object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    // A null data body shows an amount of 0.0, formatted by formatPrice.
                    mContext.showToastCenterText("领取成功，获得红包金额" + AppUtil.formatPrice(t.data?.drawDownPrice ?: 0.0))
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })
    }
}
