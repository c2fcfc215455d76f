package renmevo.hzy.app.chatroom

import android.content.Context
import android.os.Bundle
import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.mine.JubaoActivity

/**
 * Fragment for one voice chat room; it receives room events through TRTCVoiceRoomDelegate and
 * rebuilds its whole UI from a DataInfoBean in initViewData.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        /**
         * Both values travel as fragment arguments under the keys "entryType" and "objectId", so
         * they can be read back after the fragment is recreated.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle?.putInt("entryType", entryType)
            bundle?.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    var chatRoomInfo: DataInfoBean? = null//房间信息
    var houseUserInfo: PersonInfoBean? = null//房主用户信息
    private var isAddWenxinTishi = false
    private var isDestroyAct = false
    private var isAddGonggao = false
    var isCloseMaishangJinbi = false
    /**
     * 1 or 0 instead of Boolean. Every permission check below compares against 0.
     */
    var isOwner = 0//标记是否是房主（1是 0否）
    var isAdmin = 0//是否是管理员
    var isEmcee = 0//是否是主持人
    var isHasShangmai = 0//是否上麦
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    val mListRoom = ArrayList<PersonInfoBean>()
    private val mListPerson = ArrayList<PersonInfoBean>()
    var redPacketId = 0//红包id
    private var redPacketInfo: KindInfoBean? = null//红包信息
    var objectId = 0//房间id
    var ownerId = 0//当前房间(房主)用户id
    private var viewAnimatorRedPacket: ViewAnimator? = null//动画
    private var wheatServingType = 0//上麦类型
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null//申请上麦dialog
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null//邀请上麦dialog

    /**
     * While true, a later refresh leaves the background alone and keeps the one already shown.
     */
    private var isUpdateBackUrl = false//是否更新房间背景
    private var backgroundUrl = ""//房间背景url

    /**
     * 初始化页面数据
     */
    private fun initViewData(info: DataInfoBean) {
        // Any nonzero isHideGiftGold counts as hidden, not just 1.
        isCloseMaishangJinbi = (info.chatRoomDetails.isHideGiftGold != 0)
        chatRoomInfo = info
        wheatServingType = info.chatRoomDetails.wheatServingType
        redPacketId = info.chatRoomDetails.redPacketId
        // ownerId and isOwner go back to 0 on every refresh and are not set again in this method.
        // The owner info click handlers stay inert while ownerId is not above zero.
        ownerId = 0
        isOwner = 0

        // This runs on every call, so a refresh such as the one after the seat manager dialog
        // closes starts the service again for the same room id.
        startWebSocketService(objectId.toString())
        mView?.apply {
            //背景
            if (!isUpdateBackUrl){
                // A null or empty background URL falls back to the bundled default image.
                if (info.chatRoomDetails.backgroundUrl.isNullOrEmpty()) {
                    chat_room_bg.setImageURLRound(R.drawable.yyf_bg, 0, true, 0, 0, 0)
                } else {
                    chat_room_bg.setImageURLRound(info.chatRoomDetails.backgroundUrl, 0, true, 0, 0, 0)
                }
            }
            hongbao_tip_layout.visibility = View.GONE

            //房主信息
            header_icon_img.setCircleImageUrl(info.chatRoomDetails.avatarUrl)
            name_text.text = info.chatRoomDetails.name
            id_tip_text.text = "ID：" + info.chatRoomDetails.thirdId
            header_icon_img_bot.setCircleImageUrl(info.chatRoomDetails.avatarUrl)
            name_text_bot.text = info.chatRoomDetails.name
            id_tip_text_bot.text = "ID：" + info.chatRoomDetails.thirdId
            guanzhu_tip_text_layout.visibility = View.GONE
            guanzhu_tip_text_layout_bot.visibility = View.GONE
            // The top and bottom header views mirror each other, so every change to one is made to
            // both.
            guanzhu_tip_text.text = if (info.chatRoomDetails.isCare != 0) {
                "已关注"
            } else {
                "关注"
            }
            guanzhu_tip_text_bot.text = if (info.chatRoomDetails.isCare != 0) {
                "已关注"
            } else {
                "关注"
            }
            // The label set just above decides which background is used, so the text and the
            // background always match isCare.
            if (guanzhu_tip_text.text.toString() == "关注") {
                guanzhu_tip_text.text = "关注"
                guanzhu_tip_text_layout.setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)

                guanzhu_tip_text_bot.text = "关注"
                guanzhu_tip_text_layout_bot.setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)
            } else {
                guanzhu_tip_text.text = "已关注"
                guanzhu_tip_text_layout.setBackgroundResource(R.drawable.corner_big_white_alpha80)

                guanzhu_tip_text_bot.text = "已关注"
                guanzhu_tip_text_layout_bot.setBackgroundResource(R.drawable.corner_big_white_alpha80)
            }
            // Each click handler first drops rapid repeat taps through AppUtil.isFastClick.
            guanzhu_tip_text_layout.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // The room owner cannot follow their own room. isCare is flipped locally after
                // startDelay, then both headers are redrawn.
                if (!isOwner(info.chatRoomDetails.userId)) {
                    startDelay {
                        info.chatRoomDetails.isCare = if (info.chatRoomDetails.isCare != 0) {
                            0
                        } else {
                            1
                        }
                        notifyHouseerInfoData(info)
                    }
                }
            }
            guanzhu_tip_text_layout_bot.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                if (!isOwner(info.chatRoomDetails.userId)) {
                    startDelay {
                        info.chatRoomDetails.isCare = if (info.chatRoomDetails.isCare != 0) {
                            0
                        } else {
                            1
                        }
                        notifyHouseerInfoData(info)
                    }
                }
            }
            person_num_text.text = info.chatRoomDetails.onlineUserCount.toString()
            person_num_text.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                val frag = ChatRoomPersonListDialogFragment.newInstance(
                    objectId, 0,
                    isOwner = isOwner, isAdmin = isAdmin, isEmcee = isEmcee,
                    ownerId = ownerId,
                    chatRoomInfo = chatRoomInfo,
                    onlineUserCount = chatRoomInfo?.chatRoomDetails?.onlineUserCount ?: 0
                )
                frag.show(
                    mContext.supportFragmentManager,
                    ChatRoomPersonListDialogFragment::class.java.name
                )
            }

            user_info_tip_layout.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // Does nothing until ownerId is above zero.
                if (ownerId <= 0) {
                    return@setOnClickListener
                }
                val frag = ChatRoomUserInfoDialogFragment.newInstance(
                    isOwner = isOwner,
                    isAdmin = isAdmin,
                    isEmcee = isEmcee,
                    ownerId = ownerId,
                    objectId = objectId,
                    userId = ownerId, chatRoomInfo = chatRoomInfo
                )
                frag.show(
                    mContext.supportFragmentManager,
                    ChatRoomUserInfoDialogFragment::class.java.name
                )
            }
            user_info_tip_layout_bot.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                if (ownerId <= 0) {
                    return@setOnClickListener
                }
                val frag = ChatRoomUserInfoDialogFragment.newInstance(
                    isOwner = isOwner,
                    isAdmin = isAdmin,
                    isEmcee = isEmcee,
                    ownerId = ownerId,
                    objectId = objectId,
                    userId = ownerId, chatRoomInfo = chatRoomInfo
                )
                frag.show(
                    mContext.supportFragmentManager,
                    ChatRoomUserInfoDialogFragment::class.java.name
                )
            }

            more_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // 0 is View.VISIBLE. The bottom button passes INVISIBLE, so the top button shows
                // the panel and the bottom one hides it.
                hideOrShowMoreInfoLayout(0)
            }
            more_img_bot.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                hideOrShowMoreInfoLayout(View.INVISIBLE)
            }
            // The notice is added to the comment list only once per fragment. isAddGonggao becomes
            // true even when the notice is empty, so a notice that arrives on a later refresh is
            // not added automatically.
            if (!isAddGonggao && isAddWenxinTishi) {
                isAddGonggao = true
                val bean = JPushBean()
                if (!info.chatRoomDetails.noticeText.isNullOrEmpty()) {
                    // pushType 15 marks a comment entry as the room notice. Tapping the notice
                    // label adds another copy every time.
                    bean.pushType = 15
                    bean.content = info.chatRoomDetails.noticeText
                    FloatUtil.commentList.add(bean)
                    notifyCommentData()
                }
            }

            gonggao_tip_text.setOnClickListener {
                if (!info.chatRoomDetails.noticeText.isNullOrEmpty()) {
                    val bean = JPushBean()
                    bean.pushType = 15
                    bean.content = info.chatRoomDetails.noticeText
                    FloatUtil.commentList.add(bean)
                    notifyCommentData()
                }
            }
            comment_text_layout.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                initPinglunDialog()
            }

            liwu_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                val frag = ChatRoomLiwuDialogFragment.newInstance(
                    objectId,
                    isOwner = isOwner,
                    isAdmin = isAdmin,
                    isEmcee = isEmcee,
                    houseUserId = info.chatRoomDetails.userId,
                    chatRoomInfo = info
                )
                frag.show(mContext.supportFragmentManager, ChatRoomLiwuDialogFragment::class.java.name)
            }

            chat_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                val frag = ChatRoomLiaotianDialogFragment.newInstance()
                frag.show(mContext.supportFragmentManager, ChatRoomLiaotianDialogFragment::class.java.name)
            }
            // With no red packet the float animation is stopped and dropped. Otherwise the packet
            // details are fetched, and redPacketInfo fills in later.
            if (redPacketId == 0) {
                viewAnimatorRedPacket?.cancel()
                viewAnimatorRedPacket = null
            } else {
                requestHongbaoInfo()
            }
            hongbao_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // redPacketId 0 opens HongbaoDialogFragment for this room. A nonzero id either
                // shows the result or tries to claim.
                if (redPacketId == 0) {
                    val frag = HongbaoDialogFragment.newInstance(objectId)
                    frag.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                        }

                        override fun onDestroy() {
                        }

                        override fun onDismissClick() {
                        }
                    }
                    frag.show(mContext.supportFragmentManager, HongbaoDialogFragment::class.java.name)
                } else {
                    // The safe calls make this false while redPacketInfo is null, so the !! below
                    // are only reached with a value. "Already drawn and cannot draw again" shows
                    // the summary. Every other state, including info that has not loaded yet,
                    // sends a claim request.
                    if (redPacketInfo?.isDrawDown == 1 && redPacketInfo?.isCanDrawDown == 0 && redPacketInfo != null) {
                        val redInfo =
                            "红包总个数:" + redPacketInfo!!.sumCount + "，剩余红包个数:" + redPacketInfo!!.residueCount
                        val rrOpenInfo =
                            ("红包总金额:" + AppUtil.formatPrice(redPacketInfo!!.sumPrice)
                                    + "，剩余红包金额:" + AppUtil.formatPrice(
                                redPacketInfo!!.residuePrice
                            ))
                        val content =
                            "红包已领取，获得红包金额" + AppUtil.formatPrice(redPacketInfo!!.drawDownPrice) + "\n" + redInfo + "\n" + rrOpenInfo

                        val frag = AppTipDialogFragment.newInstance(
                            content,
                            "红包已领取",
                            R.color.gray_3,
                            true,
                            true,
                            "知道了",
                            "取消",
                            R.color.gray_9,
                            R.color.green_a8c593,
                            0,
                            0,
                            true,
                            0,
                            16
                        )
                        frag.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                            }

                            override fun onDestroy() {

                            }

                            override fun onDismissClick() {

                            }
                        }
                        frag.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)

                    } else {
                        requestLingquHongbao()
                    }
                }

            }
            baoxiang_img.setOnClickListener { }
            libao_img.setOnClickListener { }

            shouqifangjian_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // Clearing isDestroyAct and handing the room to FloatUtil before finish() keeps
                // the room alive as the floating window instead of leaving it.
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(info)
                mContext.finish()
            }
            shouqifangjian_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(info)
                mContext.finish()
            }
            bianjipaidui_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                CreateChatRoomActivity.newInstance(mContext, objectId, isAdmin, isEmcee)
            }
            paiduibeijing_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                ChatRoomBgListDialogFragment.newInstance().show(mContext.supportFragmentManager, ChatRoomBgListDialogFragment::class.java.name)
            }
            shangmaimoshi_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                val frag = ShangmaiManagerDialogFragment.newInstance(
                    (chatRoomInfo?.chatRoomDetails?.wheatServingType ?: 0),
                    objectId,
                    chatRoomInfo?.chatRoomDetails?.wheatsNum ?: 0
                )
                frag.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                    }

                    // When the seat manager dialog is destroyed, the whole view is rebuilt from
                    // the current chatRoomInfo. All listeners are rebound and the websocket start
                    // runs again.
                    override fun onDestroy() {
                        chatRoomInfo?.let { it1 ->
                            initViewData(it1)
                        }
                    }

                    override fun onDismissClick() {
                    }

                }
                frag.show(
                    mContext.supportFragmentManager,
                    ShangmaiManagerDialogFragment::class.java.name
                )
            }
            tianjiayinyue_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // Music can only be added while the mic button text reads "上麦". The check relies
                // on that exact label.
                if (go_room_text.text.toString() != "上麦") {
                    return@setOnClickListener
                }
                hideOrShowMoreInfoLayout(View.INVISIBLE)
                notifyMusicList()
            }

            qingping_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // The comment list lives in FloatUtil, so clearing it also empties it for the
                // floating window.
                FloatUtil.commentList.clear()
                notifyCommentData()
            }
            maishang_liwu_more.text = if (isCloseMaishangJinbi) {
                "开启礼物值"
            }else{
                "关闭礼物值"
            }
            maishang_liwu_more.setCompoundDrawablesWithIntrinsicBounds(
                0,
                if (isCloseMaishangJinbi) {
                    R.drawable.yyf_lwz_k
                }else{
                    R.drawable.yyf_lwz_g
                }, 0, 0
            )
            maishang_liwu_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // The flag flips locally before the update request. requestData then reloads the
                // room, and the seat list is redrawn right away with the new flag.
                isCloseMaishangJinbi = !isCloseMaishangJinbi
                requestUpdateRoomLiwuzhi(isCloseMaishangJinbi)
                hideOrShowMoreInfoLayout(View.INVISIBLE)
                requestData()
                mAdapterRoom?.notifyDataSetChanged()
            }
            tuichu_text_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                finishRoomIsFromOwner(true)
            }
            jubao_text_by_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                if (ownerId != 0) {
                    JubaoActivity.newInstance(mContext, ownerId, 0, "举报")
                }
            }
            tuichu_text_by_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                finishRoomIsFromOwner()
            }

            mListPerson.clear()
            mListPerson.addAll(info.chatRoomDetails.onlineUserList)
            mAdapterPerson?.notifyDataSetChanged()

            // mListRoom and the three role flags are rebuilt from scratch on each refresh. Only
            // the data below can raise them again.
            mListRoom.clear()
            isAdmin = 0
            isEmcee = 0
            isHasShangmai = 0
            // The loop walks from the end because index 0 is removed inside it. Going backwards
            // means the removal happens last and shifts no entry still to be visited.
            for (i in info.chatRoomDetails.microphoneUserList.size - 1 downTo 0) {
                val bean = info.chatRoomDetails.microphoneUserList[i]
                // A seat whose userId is 0 is treated as empty.
                bean.isEmpty = if (bean.userInfo.userId == 0) 1 else 0
                if (bean.userInfo.userId == getUserId(mContext as Context)) {//如果自己在麦上
                    isHasShangmai = 1
                    // Being the house user on a mic grants both admin and emcee rights.
                    if ((bean.isHouseUser != 0) || (bean.isAdmin != 0)) {
                        isAdmin = 1
                    }
                    if ((bean.isHouseUser != 0) || (bean.isEmcee != 0)) {
                        isEmcee = 1
                    }
                }
                //设置房主信息
                if (i == 0) {
                    // The first seat is the host. removeAt changes
                    // info.chatRoomDetails.microphoneUserList itself, so the list that goes to
                    // mListRoom excludes the host.
                    houseUserInfo = info.chatRoomDetails.microphoneUserList.removeAt(i)
                    houseUserInfo?.apply {
                        // Copies the nested userInfo fields onto the bean's own fields, which the
                        // host view reads.
                        userId = userInfo.userId
                        nickname = userInfo.nickname
                        headIcon = userInfo.headIcon
                    }
                }
            }
            // The user's current record can also grant admin or emcee while they are off the mic.
            // It can only raise the flags set by the loop.
            if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext as Context)) {
                if (info.chatRoomUserCurrentRecordsInfo.isAdmin != 0) {
                    isAdmin = 1
                }
            }
            if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext as Context)) {
                if (info.chatRoomUserCurrentRecordsInfo.isEmcee != 0) {
                    isEmcee = 1
                }
            }
            // Sent after the role flags are final.
            requestEnterRoom()
            // Any of owner, admin or emcee gets the management panels. Everyone else gets the
            // audience panel.
            if (isOwner == 0 && isAdmin == 0 && isEmcee == 0) {
                fangzhu_show_info_tip_layout.visibility = View.GONE
                fangzhu_show_info_tip_layout2.visibility = View.GONE
                guanzhong_show_info_tip_layout2.visibility = View.VISIBLE
            } else {
                fangzhu_show_info_tip_layout.visibility = View.VISIBLE
                fangzhu_show_info_tip_layout2.visibility = View.VISIBLE
                guanzhong_show_info_tip_layout2.visibility = View.GONE
            }
            if (isOwner != 0) {
                // INVISIBLE rather than GONE keeps the layout space for the owner.
                shangmai_tip_img.visibility = View.INVISIBLE
            } else {
                shangmai_tip_img.visibility = View.VISIBLE
            }
            shangmai_tip_img.isSelected = isHasShangmai != 0
            shangmai_tip_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                if (isHasShangmai != 0) {
                    requestXiamai(getUserId(mContext as Context))
                } else {
                    requestShenqingShangmai()
                }
            }
            if (isHasShangmai != 0) {
                shengyin_tip_img.visibility = View.VISIBLE
            } else {
                shengyin_tip_img.visibility = View.INVISIBLE
            }
            // The owner follows the room-wide blanking flag, other users their own record. The
            // selected state then drives local muting.
            shengyin_tip_img.isSelected = if (isOwner != 0) {
                info.chatRoomDetails.isBlanking != 0
            } else {
                info.chatRoomUserCurrentRecordsInfo.isBlanking != 0
            }
            if (shengyin_tip_img.isSelected) {
                ChatRoomInstance.muteLocalAudio(mContext, true)
                // Music is paused only while the sound button is visible, that is while the user
                // is on a mic.
                if (shengyin_tip_img.visibility == View.VISIBLE && ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                    ChatRoomInstance.tRTCCloud.audioEffectManager.pausePlayMusic(ChatRoomInstance.currentMusicId)
                    ChatRoomInstance.currentMusicInfo?.isLoading = true
                }
            } else {
                ChatRoomInstance.muteLocalAudio(mContext, false)
                if (shengyin_tip_img.visibility == View.VISIBLE && ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                    // Music the user paused by hand (isClickPause != 0) stays paused when the mic
                    // is unmuted.
                    if (ChatRoomInstance.currentMusicInfo!!.isClickPause == 0) {
                        ChatRoomInstance.tRTCCloud.audioEffectManager.resumePlayMusic(ChatRoomInstance.currentMusicId)
                        ChatRoomInstance.currentMusicInfo?.isLoading = false
                    }
                }
            }
            shengyin_tip_img.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // Only managers can toggle this. The icon is not changed here; it is updated from
                // the request and a later refresh.
                if (isOwner != 0 || isAdmin != 0 || isEmcee != 0) {
                    requestGudingShengyin(!shengyin_tip_img.isSelected)
                }
            }
            shengyin_pingpi_tip_text_layout.setOnClickListener {
                if (AppUtil.isFastClick) {
                    return@setOnClickListener
                }
                // A non-manager's first tap disables the control for the rest of this view's life.
                if (isOwner == 0 && isAdmin == 0 && isEmcee == 0) {
                    shengyin_pingpi_tip_text_layout.isEnabled = false
                } else {
                    shengyin_pingpi_tip_text.isSelected = !shengyin_pingpi_tip_text.isSelected
                    // Mutes or unmutes every occupied seat plus the host to match the toggle. The
                    // result is also sent to the server.
                    for (i in mListRoom.size - 1 downTo 0) {
                        val bean = mListRoom[i]
                        if (bean.userInfo.userId != 0) {
                            ChatRoomInstance.muteRemoteAudio(
                                mContext, bean.userInfo.userId.toString(), shengyin_pingpi_tip_text.isSelected
                            )
                        }
                    }
                    if ((houseUserInfo?.userInfo?.userId ?: 0) != 0) {
                        ChatRoomInstance.muteRemoteAudio(
                            mContext,
                            houseUserInfo?.userInfo?.userId.toString(),
                            shengyin_pingpi_tip_text.isSelected
                        )
                    }
                    requestJingyinLiuyan(shengyin_pingpi_tip_text.isSelected)
                }
            }


            mListRoom.addAll(info.chatRoomDetails.microphoneUserList)
            // Seat order here is the host first, then the other seats in list order.
            chatRoomInfo?.currentMaiweiPersonList?.clear()
            if ((houseUserInfo != null)) {
                chatRoomInfo?.currentMaiweiPersonList?.add(houseUserInfo!!)
            }
            chatRoomInfo?.currentMaiweiPersonList?.addAll(mListRoom)

            initFangzhuView(houseUserInfo)
            mAdapterRoom?.notifyDataSetChanged()
            // Applied again after the rebuild, so users who took a seat since the last toggle
            // follow the current state.
            mListRoom.forEach {
                if (it.userInfo.userId != 0) {
                    ChatRoomInstance.muteRemoteAudio(
                        mContext,
                        it.userInfo.userId.toString(),
                        shengyin_pingpi_tip_text.isSelected
                    )
                }
            }
            if (houseUserInfo != null && houseUserInfo!!.userInfo.userId != 0) {
                ChatRoomInstance.muteRemoteAudio(
                    mContext,
                    houseUserInfo!!.userInfo.userId.toString(),
                    shengyin_pingpi_tip_text.isSelected
                )
            }


            /**申请上麦提示*/
            if (info.applyWheatServingRecords.details.sendUserId != getUserId(mContext as Context)) {
                // The apply prompt is shown only to managers, only for this room, and never for
                // the user's own request.
                if (info.applyWheatServingRecords.chatRoomId == objectId.toString() && ((isOwner != 0) || (isAdmin != 0) || (isEmcee != 0))) {
                    // return@apply and the plain return below both end the method, because nothing
                    // follows the apply block. Either one also skips the invite prompt.
                    if (!isAttach()) {
                        return@apply
                    }
                    // An open apply dialog is not replaced. The new request is dropped for this
                    // refresh.
                    if (shenqingShangmaiDialog?.dialog?.isShowing == true) {
                        return
                    }
                    shenqingShangmaiDialog = AppTipDialogFragment.newInstance(
                        info.applyWheatServingRecords.content ?: "",
                        title = "申请上麦",
                        colorTitle = R.color.gray_3,
                        isShowTwoBtn = true,
                        isLeftCancel = false,
                        confirmStrRes = "同意",
                        dismissStrRes = "拒绝"
                    )
                    shenqingShangmaiDialog?.mOnDismissListener = object :
                        BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            // 1 approves and 0 rejects the applicant's request. The sender id is
                            // taken from the info passed to this call.
                            requestShangmaiShenhe(1, info.applyWheatServingRecords.details.sendUserId)
                        }

                        override fun onDestroy() {
                            // Clearing the reference when the dialog is destroyed lets a later
                            // refresh show a new prompt.
                            shenqingShangmaiDialog = null
                        }

                        override fun onDismissClick() {
                            requestShangmaiShenhe(0, info.applyWheatServingRecords.details.sendUserId)
                        }

                    }
                    shenqingShangmaiDialog?.show(
                        mContext.supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )
                }
            }
            /**邀请上麦提示*/
            if (info.inviteWheatServingRecords.chatRoomId == objectId.toString()) {
                if (!isAttach()) {
                    return@apply
                }
                if (yaoqingShangmaiDialog?.dialog?.isShowing == true) {
                    return
                }
                yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(
                    info.inviteWheatServingRecords.content ?: "",
                    title = "邀请上麦",
                    colorTitle = R.color.gray_3,
                    isShowTwoBtn = true,
                    isLeftCancel = false,
                    confirmStrRes = "同意",
                    dismissStrRes = "拒绝"
                )
                yaoqingShangmaiDialog?.mOnDismissListener = object :
                    BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // 1 accepts and 0 declines the invite.
                        requestShangmaiTongyiJujue(1)
                    }

                    override fun onDestroy() {
                        yaoqingShangmaiDialog = null
                    }

                    override fun onDismissClick() {
                        requestShangmaiTongyiJujue(0)
                    }

                }
                yaoqingShangmaiDialog?.show(
                    mContext.supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }

        }
    }
}
