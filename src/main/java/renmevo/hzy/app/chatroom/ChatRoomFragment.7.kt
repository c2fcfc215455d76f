package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.widget.ImageView
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.common.ViewPagerListActivity
import renmevo.hzy.app.custom.ChongzhiTipDialogFragment

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            // The room id and entry type are passed as arguments under the keys "objectId" and
            // "entryType".
            return ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("objectId", objectId)
                }
            }
        }
    }



    var objectId = 0
    var ownerId = 0
    var isOwner = 0
    var isEmcee = 0 // 是否是主持
    var isAdmin = 0

    var houseUserInfo: PersonInfoBean? = null
    var chatRoomInfo: DataInfoBean? = null
    var redPacketId = 0
    private var redPacketInfo: KindInfoBean? = null

    fun openChongzhiJinbiDialog() {
        // A charge prompt that is already showing is kept, so repeated low-balance calls do not
        // stack dialogs.
        if (mFragmentChongzhiTip?.dialog != null
                && mFragmentChongzhiTip!!.dialog!!.isShowing) {
            // 已显示，不需要再显示
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                ViewPagerListActivity.newInstance(mContext, 17, "钱包")
            }

            // The reference is cleared when the dialog is destroyed, so the next call builds a
            // fresh one.
            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        })
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView,
                                        list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Seat items may draw into the list padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = ChatRoomPersonAdapter(this, list, R.layout.chatroom_item_room_person_list, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeated taps are dropped so one tap cannot send duplicate seat requests
                // or open stacked dialogs.
                if (AppUtil.isFastClick()) {
                    return
                }
                list[position].apply {
                    if (isEmpty != 0) { // 麦位空席
                        var isInWheat = false // 已经在麦上
                        var myWheatBean: PersonInfoBean? = null
                        var myIndex = -1
                        // The whole list is scanned and the last matching seat wins, so a user
                        // found on several seats is treated as sitting on the last one.
                        list.forEachIndexed { index, wheatBean ->
                            if (wheatBean.userInfo.userId == getUserId(mContext)) {
                                isInWheat = true
                                myWheatBean = wheatBean
                                myIndex = index
                            }
                        }
                        // A tapped empty seat is treated as a seat switch when the current user
                        // already sits on any seat; otherwise it would send a second join request.
                        if (isInWheat && myWheatBean != null && myIndex >= 0 && myIndex <= list.size - 1) { // 已经在麦上
                            // 切换麦位
                            requestQiehuanMaiwei(wheatBit = wheatBit.toInt())
                        } else {
                            // The room owner switches straight to the tapped seat even when not
                            // seated, instead of applying like other users.
                            if (this@ChatRoomFragment.houseUserInfo != null && this@ChatRoomFragment.houseUserInfo!!.userInfo.userId == getUserId(mContext)) {
                                // 切换麦位
                                requestQiehuanMaiwei(wheatBit = wheatBit.toInt())
                            } else { // 申请上麦
                                requestShenqingShangmai(wheatBit = wheatBit.toInt())
                            }
                        }
                    } else { // 打开用户信息对话框
                        ChatRoomUserInfoDialogFragment.newInstance(this@ChatRoomFragment.isOwner, this@ChatRoomFragment.isAdmin, this@ChatRoomFragment.isEmcee, userInfo.userId,
                            this@ChatRoomFragment.objectId, this@ChatRoomFragment.ownerId, this@ChatRoomFragment.chatRoomInfo)
                            .show(mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
                    }
                }
            }
        })
        // The seats are laid out four per row.
        val manager = GridLayoutManager(mContext, 4) // 四列
        manager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator?.run {
            changeDuration = 0 // 取消更新动画
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }



    fun requestBimaiKaimai(userId: Int) {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.toUserId = userId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.kaimaibimai(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }

    private fun requestShangmaiShenhe(isAgree: Int, applyUserId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isAgree = isAgree.toString()
        info.applyUserId = applyUserId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shangmaiShenhe(info), mContext, this,
            ShangmaiShenheObserver(this, isAgree, mContext))
    }
    private fun requestShangmaiTongyiJujue(isAgree: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isAgree = isAgree.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shangmaiTongyiJujue(info), mContext, this, ShangmaiTongyiJujueObserver(this, isAgree, mContext))
    }


    // region 获取红包和领取红包
    private var viewAnimatorRedPacket: ViewAnimator? = null
    private fun requestHongbaoInfo() {
        // An id of zero or below means the room has no red packet, so no request is made.
        if (redPacketId <= 0) {
            return
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getHongbaoInfo(redPacketId), mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                redPacketInfo = t.data
                // The wobble stops when there is no packet data, the packet cannot be claimed, or
                // it has already been claimed; it only plays for a claimable, unclaimed packet.
                if (redPacketInfo == null || redPacketInfo!!.isCanDrawDown != 1 || redPacketInfo!!.isDrawDown != 0) {
                    viewAnimatorRedPacket?.cancel()
                    viewAnimatorRedPacket = null
                } else {
                    // A running animator is reused, so repeated info requests never stack a second
                    // infinite animation on the same view.
                    if (viewAnimatorRedPacket == null) {
                        // One 600 ms cycle grows the icon to 1.2x and back while tilting it to -6
                        // and +6 degrees; repeatCount(-1) makes it loop until cancelled.
                        viewAnimatorRedPacket = ViewAnimator
                            .animate(mView.findViewById<ImageView>(R.id.hongbao_img))
                            .scale(1.0f, 1.2f, 1.0f)
                            .rotation(0f, -6f, 0f, 6f, 0f)
                            .repeatCount(-1)
                            .duration(600)
                            .interpolator(LinearInterpolator())
                            .start()
                    }
                }
            }

            // On failure the animation and cached packet data are cleared, so a failed refresh
            // never leaves stale data or a still-running wobble.
            override fun error(errorInfo: String) {
                viewAnimatorRedPacket?.cancel()
                viewAnimatorRedPacket = null
                redPacketInfo = null
            }
        })
    }

    private fun requestLingquHongbao() {
        // Same guard as the info request: with no packet id, the confirm dialog is not shown.
        if (redPacketId <= 0) {
            return
        }
        val fragmentTip = AppTipDialogFragment.newInstance("确定领取房间内红包吗？",
            "领取红包", R.color.gray_3, true, true, "确定", "取消")
        fragmentTip.setMOnDismissListener(LingquHongbaoListener(this))
        fragmentTip.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }



    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null

}
