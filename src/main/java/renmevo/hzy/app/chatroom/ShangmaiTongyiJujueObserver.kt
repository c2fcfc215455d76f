package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/** Answer of accepting (isAgree 1) / refusing (0) an invitation to the mic: says so (the room reloads on the push that follows), or shows the error. */
class ShangmaiTongyiJujueObserver(
    fragment: ChatRoomFragment, private val isAgree: Int, private val ctx: BaseActivity
) : HttpObserver<JPushBean>(ctx) {

    override fun next(t: BaseResponse<JPushBean>) {
        ctx.showToastCenterText(if (isAgree != 0) "已同意" else "已拒绝")
    }

    override fun error(errorInfo: String) {
        ctx.showToastCenterText(errorInfo)
    }
}
