package renmevo.hzy.app.util

import android.content.Context
import android.view.View
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.showToast
import renmevo.hzy.app.login.auth.OneKeyLoginActivity

/** True when signed in; otherwise opens the one-key login and returns false. */
fun Context.isNoLoginToLogin(): Boolean {
    if (getToken(this).isEmpty()) {
        OneKeyLoginActivity.newInstance(this, 1, 1)
        return false
    }
    return true
}

/**
 * Follows or unfollows the user userId (the room owner of info, a room's details bean). isCare is
 * flipped at once so the caller can redraw from it, and flipped back if the server refuses.
 */
fun requestCareUser(mContext: BaseActivity, baseView: BaseView, info: BaseDataBean, type: Int, userId: Int, view: View, tag: String) {
    val details = info as DataInfoBean.ChatRoomDetailsBean
    val isCareOld = details.isCare
    details.isCare = if (isCareOld != 0) 0 else 1
    val body = BaseRequestBody.GuanzhuInfo()
    body.objectId = userId.toString()
    BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().guanzhuUser(body), mContext, baseView, object : HttpObserver<String>(mContext) {
        override fun next(t: BaseResponse<String>) {
        }

        override fun error(errorInfo: String?) {
            details.isCare = isCareOld
            mContext.showToast(errorInfo)
        }
    })
}

/** Blocks the user userId, or unblocks when already blocked; the server keeps it (subjoinParameter.isShield). */
fun requestShieldUser(mContext: BaseActivity, baseView: BaseView, userId: Int) {
    val body = BaseRequestBody.GuanzhuInfo()
    body.objectId = userId.toString()
    BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().heimingdanUser(body), mContext, baseView, object : HttpObserver<String>(mContext) {
        override fun next(t: BaseResponse<String>) {
        }

        override fun error(errorInfo: String?) {
            mContext.showToast(errorInfo)
        }
    })
}
