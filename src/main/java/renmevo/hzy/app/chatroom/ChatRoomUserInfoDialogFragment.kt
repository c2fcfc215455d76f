/*
 * Builds the card from its arguments in two stages. First it decides synchronously from the
 * viewer's roles and the serialized room info which manage actions show. Then the profile request
 * fills in the avatar, name and ID and reveals @TA. Each manage action sends one request with a
 * shared body (room id and target user id) through requestAction, which toasts the server message
 * and closes the card on success. @TA hands the fetched profile to the room page as an
 * AteUserInfoEvent on EventBus.
 */
package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToastCenterText
import org.greenrobot.eventbus.EventBus
import renmevo.hzy.app.R
import rx.Observable

/**
 * A user's card in the room: avatar, name, ID and @TA; a manager looking at a listener also gets
 * invite to the mic (or take off the mic when seated) and kick out.
 */
class ChatRoomUserInfoDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(
            isOwner: Int, isAdmin: Int, isEmcee: Int, userId: Int, objectId: Int, ownerId: Int,
            chatRoomInfo: DataInfoBean?
        ): ChatRoomUserInfoDialogFragment {
            val fragment = ChatRoomUserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("userId", userId)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            bundle.putSerializable("chatRoomInfo", chatRoomInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.chatroom_dialog_user_info, container, false)
        val mContext = requireActivity() as BaseActivity
        val userId = args.getInt("userId")
        val chatRoomInfo = args.getSerializable("chatRoomInfo") as DataInfoBean?
        val houseUserId = chatRoomInfo?.chatRoomDetails?.userId ?: args.getInt("ownerId")
        // Holding any one of owner, admin or emcee makes the viewer a manager.
        val isManager = args.getInt("isOwner") != 0 || args.getInt("isAdmin") != 0 || args.getInt("isEmcee") != 0
        val isOther = userId != getUserId(mContext)
        // Managing needs a manager looking at someone who is neither the viewer nor the room
        // owner; an admin opening the owner's card or their own card gets no actions.
        val canManage = isManager && isOther && userId != houseUserId
        // The user counts as seated if any mic seat's user id matches; null room info or a null
        // seat list counts as not seated, so invite shows.
        val isSeated = chatRoomInfo?.currentMaiweiPersonList?.any { it.userInfo?.userId == userId } == true
        val yaoqing = view.findViewById<TextView>(R.id.chatroom_user_yaoqing_text)
        val xiamai = view.findViewById<TextView>(R.id.chatroom_user_xiamai_text)
        val tiren = view.findViewById<TextView>(R.id.chatroom_user_tiren_text)
        val ate = view.findViewById<TextView>(R.id.chatroom_user_ate_text)
        // When managing is allowed, exactly one of invite and take-off shows, chosen by isSeated;
        // kick out shows in both cases.
        yaoqing.visibility = if (canManage && !isSeated) View.VISIBLE else View.GONE
        xiamai.visibility = if (canManage && isSeated) View.VISIBLE else View.GONE
        tiren.visibility = if (canManage) View.VISIBLE else View.GONE
        // Hidden until the profile arrives, so @TA can only post an event that carries a user.
        ate.visibility = View.GONE

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(userId), mContext, mContext,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // Null data leaves the layout's defaults in place and @TA hidden.
                    val info = t.data ?: return
                    view.findViewById<ImageView>(R.id.chatroom_user_header_img)
                        .setCircleImageUrl(info.headIcon, R.drawable.morentouxiang)
                    view.findViewById<TextView>(R.id.chatroom_user_name_text).text = info.nickname
                    // A null recodeCode shows just the "ID：" prefix.
                    view.findViewById<TextView>(R.id.chatroom_user_id_text).text = "ID：" + (info.recodeCode ?: "")
                    if (isOther) {
                        ate.visibility = View.VISIBLE
                        // Posts the fetched profile for the room page to use and then closes the
                        // card.
                        ate.setOnClickListener {
                            val event = ChatRoomFragment.AteUserInfoEvent()
                            event.userInfo = info
                            EventBus.getDefault().post(event)
                            dismiss()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })

        // Built once and captured by all three listeners, so every action targets the same room
        // and user.
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = args.getInt("objectId").toString()
        body.toUserId = userId.toString()
        yaoqing.setOnClickListener { requestAction(mContext, BaseRequestUtil.httpApi.yaoqingShangmai(body)) }
        xiamai.setOnClickListener { requestAction(mContext, BaseRequestUtil.httpApi.xiamai(body)) }
        tiren.setOnClickListener { requestAction(mContext, BaseRequestUtil.httpApi.tirenRoom(body)) }
        return view
    }

    /**
     * Shared by invite, take-off and kick: the server's message is toasted, and the card closes
     * only on success.
     */
    private fun requestAction(mContext: BaseActivity, observable: Observable<BaseResponse<String>>) {
        BaseRequestUtil.requestApiString(observable, mContext, mContext, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                mContext.showToastCenterText(t.msg)
                // dismissAllowingStateLoss lets the close go through even if the response arrives
                // after the activity has saved its state.
                dismissAllowingStateLoss()
            }

            // On failure the card stays open, so the action can be tried again.
            override fun error(errorInfo: String) {
                mContext.showToastCenterText(errorInfo)
            }
        })
    }
}
