package renmevo.hzy.app.util

import android.content.Context
import android.view.View
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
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
 * Follows or unfollows the user userId (the room owner of info, a room's details bean, or the
 * profile's subjoinParameter). isCare is flipped at once so the caller can redraw from it, and
 * flipped back if the server refuses; view is selected as the server accepts it.
 */
fun requestCareUser(mContext: BaseActivity, baseView: BaseView, info: BaseDataBean, type: Int, userId: Int, view: View, tag: String) {
    val subjoin = info as? PersonInfoBean.SubjoinParameterBean
    val details = info as? DataInfoBean.ChatRoomDetailsBean
    val isCareOld = subjoin?.isCare ?: details!!.isCare
    val setCare = { isCare: Int -> if (subjoin != null) subjoin.isCare = isCare else details!!.isCare = isCare }
    setCare(if (isCareOld != 0) 0 else 1)
    val body = BaseRequestBody.GuanzhuInfo()
    body.objectId = userId.toString()
    BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().guanzhuUser(body), mContext, baseView, object : HttpObserver<String>(mContext) {
        override fun next(t: BaseResponse<String>) {
            view.isSelected = isCareOld == 0
        }

        override fun error(errorInfo: String?) {
            setCare(isCareOld)
            mContext.showToast(errorInfo)
        }
    })
}

/**
 * Blocks the user userId, or unblocks when already blocked; the server keeps it
 * (subjoinParameter.isShield). accepted runs once the server has taken it.
 */
fun requestShieldUser(mContext: BaseActivity, baseView: BaseView, userId: Int, accepted: () -> Unit) {
    val body = BaseRequestBody.GuanzhuInfo()
    body.objectId = userId.toString()
    BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().heimingdanUser(body), mContext, baseView, object : HttpObserver<String>(mContext) {
        override fun next(t: BaseResponse<String>) {
            accepted()
        }

        override fun error(errorInfo: String?) {
            mContext.showToast(errorInfo)
        }
    })
}
