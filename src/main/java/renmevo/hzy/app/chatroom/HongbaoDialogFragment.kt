/*
 * On a send tap, reads the amount and count fields, rejects either one empty and posts sendHongbao
 * with the room id and both raw strings. On success it toasts the server message and reports a
 * KindInfoBean built from the same entered values to mOnDismissListener before closing. On failure
 * it only toasts, and the dialog stays open.
 */
package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import renmevo.hzy.app.R

/** Sends a red packet in the room (total coins and number of packets); reports onConfirmClick(info) once sent (a KindInfoBean with sumPrice and sumCount). */
class HongbaoDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(objectId: Int): HongbaoDialogFragment {
            val fragment = HongbaoDialogFragment()
            fragment.arguments = Bundle().apply { putInt("objectId", objectId) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.chatroom_dialog_hongbao, container, false)
        val mContext = requireActivity() as BaseActivity
        view.findViewById<TextView>(R.id.chatroom_hongbao_send_text).setOnClickListener {
            val price = view.findViewById<EditText>(R.id.chatroom_hongbao_price_edit).text.toString().trim()
            val count = view.findViewById<EditText>(R.id.chatroom_hongbao_count_edit).text.toString().trim()
            // Only emptiness is checked here; the strings go to the server as typed.
            if (price.isEmpty() || count.isEmpty()) {
                mContext.showToastCenterText("请输入红包金额和个数")
                return@setOnClickListener
            }
            val body = BaseRequestBody.ChatRoomInfo()
            // The room id is read from the arguments at tap time, as set by newInstance.
            body.chatRoomId = requireArguments().getInt("objectId").toString()
            body.price = price
            body.count = count
            BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.sendHongbao(body), mContext, mContext,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        mContext.showToastCenterText(t.msg)
                        val info = KindInfoBean()
                        // The bean carries the entered text as numbers; for example, "10" and "3"
                        // give sumPrice 10.0 and sumCount 3.
                        info.sumPrice = price.toDouble()
                        info.sumCount = count.toInt()
                        // The callback is optional; with no listener set, the dialog just closes.
                        mOnDismissListener?.onConfirmClick(info)
                        // dismissAllowingStateLoss lets the close go through even if the response
                        // lands after the activity saved its state.
                        dismissAllowingStateLoss()
                    }

                    override fun error(errorInfo: String) {
                        mContext.showToastCenterText(errorInfo)
                    }
                })
        }
        return view
    }
}
