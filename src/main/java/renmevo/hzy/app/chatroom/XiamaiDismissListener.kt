/*
 * Sends the request that takes a user off the mic when the confirm dialog's confirm is pressed.
 * The room id comes from the fragment and the target user id from the constructor, and only a
 * failure is shown to the user.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/** Confirm of "下麦": takes that user off the mic (the room reloads on the push that follows). */
class XiamaiDismissListener(private val fragment: ChatRoomFragment, private val userId: Int) :
    BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        val mContext = fragment.mContext
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = fragment.objectId.toString()
        // Both ids go into the request body as strings.
        body.toUserId = userId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.xiamai(body), mContext, fragment,
            object : HttpObserver<String>(mContext) {
                // Nothing needs doing on success.
                override fun next(t: BaseResponse<String>) {
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })
    }
}
