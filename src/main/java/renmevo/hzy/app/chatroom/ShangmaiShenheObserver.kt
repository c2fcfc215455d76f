package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/** Answer of a manager's approve (isAgree 1) / reject (0) of a mic request: says so (the room reloads on the push that follows), or shows the error. */
open class ShangmaiShenheObserver(
    fragment: ChatRoomFragment, private val isAgree: Int, private val ctx: BaseActivity
) : HttpObserver<JPushBean>(ctx) {

    override fun next(t: BaseResponse<JPushBean>) {
        ctx.showToastCenterText(if (isAgree != 0) "已同意" else "已拒绝")
    }

    override fun error(errorInfo: String) {
        ctx.showToastCenterText(errorInfo)
    }
}
