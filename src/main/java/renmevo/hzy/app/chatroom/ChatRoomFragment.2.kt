package renmevo.hzy.app.chatroom

import android.os.Bundle

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToastCenterText

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.websocket.WebSocketChatRoomEvent
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil

/**
 * Receives the voice room's callbacks and turns chat room WebSocket pushes into comment list
 * updates, data reloads, role changes and dialogs.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    /**
     * isAdmin, isEmcee and isOwner count as set when non-zero, and only then does this user review
     * requests to take a mic in type 19.
     */
    private var isAdmin = 0
    private var isEmcee = 0
    private var isOwner = 0
    private var objectId = 0
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null

    /**
     * startWebSocketService replaces this reference; it stays null until the first successful
     * login check.
     */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    /**
     * 初始化WebSocket
     */
    private fun startWebSocketService(lastZhiboId: String) {
        // 判断用户是否已登录
        if (!(StringUtil.getIsLoginOnly() && StringUtil.userId != 0)) {
            //未登录
            mWebSocketUtil?.closeConnect()
            return
        }

        // Set to false before the connection check, so it takes effect whether the open connection
        // is reused or a new one is started.
        setCloseWebSocketChatRoomFromMainAct(mContext, false)
        // The open connection is reused only if it exists, is not closed, and belongs to the same
        // user and the same room. Any mismatch forces a reconnect.
        if (mWebSocketUtil?.client != null && mWebSocketUtil?.client?.isClosed == false
            && mWebSocketUtil?.lastUserId == StringUtil.userId
            && mWebSocketUtil?.lastZhiboId == lastZhiboId
        ) {
            LogUtil.show("心跳包检测WebSocket连接状态：已连接  ${HttpClient.getWebSocketChatRoomUrl(lastZhiboId)}", "WebSocketChatRoomUtil")
            return
        }
        try {
            // The old connection is closed before a new one is started, so a room change never
            // leaves two sockets open.
            mWebSocketUtil?.closeConnect()
            mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
            mWebSocketUtil?.startWebSocket(lastZhiboId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread, which the toasts, dialogs and list updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        // A message that does not parse into a bean with data is ignored.
        val data: JPushBean? = AppUtil.getWebSocketBean(event.message)?.data
        if (data != null) {
            // The socket can carry pushes for other rooms. Only a chatRoomId equal to objectId as
            // text (123 matches "123") gets through.
            if (data.chatRoomId != objectId.toString()) return
            LogUtil.show("WebSocketEvent ChatRoomFragment  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}", "WebSocketUtil")
            // Push types not listed here, such as 13 and 25, are dropped without any effect.
            when (data.pushType) {
                1 -> {
                    // The comment is shown before requestData reloads the room state.
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                    requestData()
                }
                2 -> requestData()
                3 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                }
                4 -> {
                    requestData()
                    // Type 4 switches the role to 20 only for the user who sent it.
                    if (data.details.sendUserId == mContext.getUserId()) {
                        ChatRoomInstance.switchRole(mContext, 20)
                    }
                }
                5 -> {
                    requestData()
                    // Type 5 switches the target user to role 21 and stops their music. Clearing
                    // both the id and the info marks that nothing is playing.
                    if (data.details.toUserId == mContext.getUserId()) {
                        ChatRoomInstance.switchRole(mContext, 21)
                        if (ChatRoomInstance.currentMusicId != 0
                            && ChatRoomInstance.currentMusicInfo != null
                        ) {
                            ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(
                                ChatRoomInstance.currentMusicId
                            )
                            ChatRoomInstance.currentMusicId = 0
                            ChatRoomInstance.currentMusicInfo = null
                        }
                    }
                }
                6 -> {
                    requestData()
                    if (data.details.toUserId == mContext.getUserId()) {
                        ChatRoomInstance.muteLocalAudio(mContext, true)
                        if (ChatRoomInstance.currentMusicId != 0
                            && ChatRoomInstance.currentMusicInfo != null
                        ) {
                            // Muting pauses the music and sets loading to true, so type 7 can
                            // resume it.
                            ChatRoomInstance.tRTCCloud.audioEffectManager.pausePlayMusic(
                                ChatRoomInstance.currentMusicId
                            )
                            ChatRoomInstance.currentMusicInfo?.loading = true
                        }
                    }
                }
                7 -> {
                    requestData()
                    if (data.details.toUserId == mContext.getUserId()) {
                        ChatRoomInstance.muteLocalAudio(mContext, false)
                        if (ChatRoomInstance.currentMusicId != 0
                            && ChatRoomInstance.currentMusicInfo != null
                            && ChatRoomInstance.currentMusicInfo!!.isClickPause == 0
                        ) {
                            ChatRoomInstance.tRTCCloud.audioEffectManager.resumePlayMusic(
                                ChatRoomInstance.currentMusicId
                            )
                            ChatRoomInstance.currentMusicInfo?.loading = false
                        }
                    }
                }
                8 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                9 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                10 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                11 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                //12踢出房间
                12 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                    if (data.details.toUserId == mContext.getUserId()) {
                        mContext.showToastCenterText("你被踢出房间了")
                        finishRoomIsFromOwner()
                    }
                }
                14 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                15 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                //16礼物
                16 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    FloatGiftMsgUtil.setChatInfo(data.details)
                    FloatGiftMsgUtil.startFloatView(AppManager.findTopActivity() ?: mContext)
                    // The sender gets no gift animation. openGift takes precedence over giftInfo.
                    if (data.details.sendUserId != mContext.getUserId()) {
                        if (data.details.openGift != null) {
                            loadGiftAnim(data.details.openGift)
                        } else {
                            loadGiftAnim(data.details.giftInfo)
                        }
                    }

                    requestData()
                }
                //17邀请上麦
                17 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    // The comment is already listed, but with no attached fragment no dialog is
                    // shown.
                    if (!isAttach()) return
                    // Only one invite dialog at a time. Further invites that arrive while it is
                    // showing only appear as comments.
                    if (yaoqingShangmaiDialog?.dialog != null && yaoqingShangmaiDialog?.dialog!!.isShowing) {
                        return
                    }
                    yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(
                        data.content ?: "", "邀请上麦",
                        R.color.gray_3, true, false, "同意", "拒绝"
                    )
                    yaoqingShangmaiDialog?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            // Agree sends 1 and refuse sends 0.
                            requestShangmaiTongyiJujue(1)
                        }

                        override fun onDismissClick() {
                            requestShangmaiTongyiJujue(0)
                        }

                        override fun onDestroy() {
                            // Clearing the reference on destroy lets the next invite open a new
                            // dialog.
                            yaoqingShangmaiDialog = null
                        }
                    })
                    if (yaoqingShangmaiDialog != null) {
                        yaoqingShangmaiDialog!!.show(
                            mContext.supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
                    }
                }
                18 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                }
                //19申请上麦 (房主/管理员/主持审核)
                19 -> {
                    // Requests sent by this user, or received by a user without the owner, admin
                    // or emcee role, are ignored entirely, even as comments.
                    if (data.details.sendUserId != mContext.getUserId()
                        && (isOwner != 0 || isAdmin != 0 || isEmcee != 0)
                    ) {
                        FloatUtil.commentList.add(data)
                        notifyCommentData()

                        if (!isAttach()) return
                        if (shenqingShangmaiDialog?.dialog != null && shenqingShangmaiDialog?.dialog!!.isShowing) {
                            return
                        }
                        shenqingShangmaiDialog = AppTipDialogFragment.newInstance(
                            data.content ?: "", "申请上麦",
                            R.color.gray_3, true, false, "同意", "拒绝"
                        )
                        shenqingShangmaiDialog?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                // The applicant id is captured from this push, so the decision
                                // goes to the user who made this request.
                                requestShangmaiShenhe(1, data.details.sendUserId)
                            }

                            override fun onDismissClick() {
                                requestShangmaiShenhe(0, data.details.sendUserId)
                            }

                            override fun onDestroy() {
                                shenqingShangmaiDialog = null
                            }
                        })
                        if (shenqingShangmaiDialog != null) {
                            shenqingShangmaiDialog!!.show(
                                mContext.supportFragmentManager,
                                AppTipDialogFragment::class.java.name
                            )
                        }
                    }
                }
                20 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                }
                //21房间关闭
                21 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    mContext.showToastCenterText("房间已关闭")
                    // Room closure applies to everyone in the room, with no check on the target
                    // user.
                    finishRoomIsFromOwner()
                }
                22 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()

                    requestData()
                }
                23 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                    requestData()
                }
                24 -> requestData()
                26 -> {
                    requestData()
                }
                27 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                    requestData()
                }
                28 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                    requestData()
                }
                29 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                }
            }
        }
    }

    companion object {
        /**
         * The argument keys "entryType" and "objectId" must match the ones read back from the
         * arguments.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val topicTalkRecentHotFragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            topicTalkRecentHotFragment.arguments = bundle
            return topicTalkRecentHotFragment
        }
    }
}
