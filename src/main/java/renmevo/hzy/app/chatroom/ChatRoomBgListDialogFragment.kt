/*
 * Fills the list dialog with room backgrounds from the bgList request. Each row shows a name and
 * an image, and a tap posts SelectBgInfoEvent with that item and closes the dialog.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import org.greenrobot.eventbus.EventBus

/** The room backgrounds to pick from; a pick posts [SelectBgInfoEvent]. */
class ChatRoomBgListDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(): ChatRoomBgListDialogFragment = ChatRoomBgListDialogFragment()
    }

    /** info.headIcon is the picked background's image URL. */
    class SelectBgInfoEvent(var info: KindInfoBean? = null)

    override fun initList() {
        setTitle("房间背景")
        val mContext = baseActivity()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.bgList(), mContext, mContext,
            object : HttpObserver<List<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                    // Null data adds no rows; a null name or headIcon becomes an empty string.
                    t.data?.forEach { info ->
                        addItem(info.name ?: "", info.headIcon ?: "", false) {
                            // The event carries the whole bean, so receivers read headIcon for the
                            // image.
                            EventBus.getDefault().post(SelectBgInfoEvent(info))
                            dismiss()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    // A failed request shows its message as a centred toast.
                    mContext.showToastCenterText(errorInfo)
                }
            })
    }
}
