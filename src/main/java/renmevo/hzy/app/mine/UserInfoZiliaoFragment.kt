/*
 * Shows a user's nickname and recodeCode as the tab body. The body starts as the placeholder text
 * from the factory and is replaced when the user info request returns.
 */
package renmevo.hzy.app.mine

import android.os.Bundle
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import renmevo.hzy.app.base.AppSimpleFragment

/** The profile's "资料" tab: the user's nickname and ID, loaded with userInfo. */
class UserInfoZiliaoFragment : AppSimpleFragment() {

    companion object {
        fun newInstance(objectId: Int, entryType: Int): UserInfoZiliaoFragment {
            val bundle = Bundle()
            // initData reads objectId back from the arguments.
            bundle.putInt("objectId", objectId)
            return withArguments(UserInfoZiliaoFragment(), "资料", "用户ID：$objectId", bundle)
        }
    }

    override fun initData() {
        val objectId = requireArguments().getInt("objectId")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(objectId), mContext, this, object : HttpObserver<PersonInfoBean>(mContext, false) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // Missing data leaves the placeholder in place, and null fields show as empty
                // text.
                val info = t.data ?: return
                setContentText("昵称：${info.nickname ?: ""}\nID：${info.recodeCode ?: ""}")
            }

            // Failures are ignored, so the placeholder text stays.
            override fun error(errorInfo: String?) {
            }
        }, false)
    }
}
