/*
 * Lets the user pick a receiver and a gift, then send the gift to a room. The arguments carry the
 * room data and an optional target user. onCreateView picks the first receiver, builds the
 * receiver row from the mic list, loads the gifts and coin balance from the server, and wires the
 * send button. requestSendGift sends whatever receiver and gift are chosen at that moment, lowers
 * the shown balance locally on success, and hands the gift to the dismiss listener. The fields
 * toUserId, selectGift and gold are shared between the row clicks, the network callbacks and the
 * send path.
 */
package renmevo.hzy.app.custom

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import renmevo.hzy.app.R

/**
 * Sends a gift in a room: the gifts with their prices, the coin balance and the receivers on the mic (the
 * owner first, preselected). Once sent it reports onConfirmClick(gift) (gift.openGift set for a box);
 * not enough coins reports onConfirmClick().
 */
class SendGiftDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(
            type: Int, objectId: Int, ownerId: Int, info: DataInfoBean, toUserInfo: PersonInfoBean?
        ): SendGiftDialogFragment {
            val fragment = SendGiftDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            // The room data is stored whole and cast back to DataInfoBean in onCreateView.
            bundle.putSerializable("info", info)
            bundle.putSerializable("toUserInfo", toUserInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is kept so that onStart can reapply the dimming once the dialog window exists.
     */
    private var isClearAlpha = true
    /**
     * Holds the balance last shown. A successful send subtracts the gift price from it.
     */
    private var gold = 0.0
    /**
     * Stays null until a gift is tapped. While it is null, the send button refuses to send.
     */
    private var selectGift: GiftListInfoBean.GiftListBean? = null
    /**
     * The receiver id sent with the gift, which taps in the receiver row update.
     */
    private var toUserId = 0

    /** true: no dimming behind the dialog; false: the usual dim (another dialog opens over it). */
    fun setClearAlpha(isClearAlpha: Boolean) {
        this.isClearAlpha = isClearAlpha
        // Before the dialog is shown its window is null, so only the field changes, and onStart
        // applies it later.
        dialog?.window?.setDimAmount(if (isClearAlpha) 0f else 0.5f)
    }

    override fun onStart() {
        super.onStart()
        setClearAlpha(isClearAlpha)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.chatroom_dialog_send_gift, container, false)
        val mContext = requireActivity() as BaseActivity
        val info = args.getSerializable("info") as DataInfoBean
        // The receiver is the given user, else ownerId when it is positive, else the room's own
        // user. For example, toUserInfo null and ownerId 0 picks info.chatRoomDetails.userId.
        val toUserInfo = args.getSerializable("toUserInfo") as PersonInfoBean?
        toUserId = toUserInfo?.userId ?: if (args.getInt("ownerId") > 0) args.getInt("ownerId") else info.chatRoomDetails.userId

        val receiverLayout = view.findViewById<LinearLayout>(R.id.chatroom_gift_receiver_layout)
        // Seats with no user or user id 0 are skipped. Only the entry matching toUserId starts
        // highlighted. If that receiver is not on the mic, nothing is highlighted, but toUserId
        // still holds that receiver.
        info.currentMaiweiPersonList.filter { it.userInfo != null && it.userInfo.userId != 0 }.forEach { person ->
            addChoice(receiverLayout, person.userInfo.nickname ?: "", person.userInfo.userId == toUserId) {
                toUserId = person.userInfo.userId
            }
        }

        val giftLayout = view.findViewById<LinearLayout>(R.id.chatroom_gift_list_layout)
        // The gift list arrives asynchronously, and until it does no gift can be picked.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.giftList(), mContext, mContext,
            object : HttpObserver<GiftListInfoBean>(mContext) {
                override fun next(t: BaseResponse<GiftListInfoBean>) {
                    // A response without data leaves the gift row empty and the balance unchanged.
                    val data = t.data ?: return
                    setGold(view, data.gold)
                    data.list?.forEach { gift ->
                        addChoice(giftLayout, (gift.name ?: "") + "  " + AppUtil.formatPrice(gift.price) + "金币", false) {
                            selectGift = gift
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })

        view.findViewById<TextView>(R.id.chatroom_gift_send_text).setOnClickListener {
            val gift = selectGift
            // Without a pick, the user gets a toast and no request is made.
            if (gift == null) {
                mContext.showToastCenterText("请选择礼物")
                return@setOnClickListener
            }
            requestSendGift(mContext, view, args.getInt("objectId"), gift)
        }
        return view
    }

    private fun requestSendGift(mContext: BaseActivity, view: View, objectId: Int, gift: GiftListInfoBean.GiftListBean) {
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        body.toUserId = toUserId.toString()
        body.giftId = gift.id.toString()
        // The quantity is always one.
        body.num = "1"
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendGift(body), mContext, mContext,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // The balance is updated locally rather than reloaded. For example, 100 coins
                    // and a 30-coin gift show 70.
                    setGold(view, gold - gift.price)
                    // openGift is copied from the push data onto the gift before it reaches the
                    // listener. It becomes null when the response has no data or details.
                    gift.openGift = t.data?.details?.openGift
                    mOnDismissListener?.onConfirmClick(gift)
                }

                override fun error(errorInfo: String) {
                    // The not-enough-coins code is reported through the no-argument
                    // onConfirmClick. Any other failure is shown as a toast.
                    if (code == BaseResponse.CODE_GOLD_NOT_ENOUGH) {
                        mOnDismissListener?.onConfirmClick()
                    } else {
                        mContext.showToastCenterText(errorInfo)
                    }
                }
            })
    }

    /**
     * Keeps the field and the visible text in step. Every change to gold in this class goes
     * through here.
     */
    private fun setGold(view: View, gold: Double) {
        this.gold = gold
        view.findViewById<TextView>(R.id.chatroom_gift_gold_text).text = "金币：" + AppUtil.formatPrice(gold)
    }

    /** One choice in a single-choice row: the selected one is highlighted. */
    private fun addChoice(layout: LinearLayout, text: String, isSelect: Boolean, onSelect: () -> Unit) {
        val choice = TextView(layout.context)
        val padding = AppUtil.dp2px(8f)
        choice.setPadding(padding, padding, padding, padding)
        choice.text = text
        choice.isSelected = isSelect
        choice.setBackgroundColor(if (isSelect) Color.parseColor("#C8B4FF") else Color.TRANSPARENT)
        // A tap clears the selection and highlight from every child of this row before marking the
        // tapped one. Each row therefore keeps one choice, and the receiver and gift rows do not
        // affect each other.
        choice.setOnClickListener {
            for (i in 0 until layout.childCount) {
                layout.getChildAt(i).isSelected = false
                layout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
            }
            choice.isSelected = true
            choice.setBackgroundColor(Color.parseColor("#C8B4FF"))
            onSelect()
        }
        layout.addView(choice)
    }
}
