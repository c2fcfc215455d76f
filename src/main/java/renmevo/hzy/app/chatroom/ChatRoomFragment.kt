/*
 * Runs the screen for one voice chat room. Room state is loaded from the server with roomInfo and
 * handed to initViewData, which rebuilds the header, the owner seat, the seat grid, the
 * online-user strip, the panels and the role flags, then joins the TRTC room or switches role
 * through ChatRoomInstance. Live changes arrive on the EventBus main thread as chat room WebSocket
 * pushes and ChatRoomCloudEvent callbacks. Most of them append a line to the shared
 * FloatUtil.commentList and call requestData again, so the screen is rebuilt from the server
 * instead of being patched piece by piece. The comment list shares isTouch, isKeepBot and
 * mListCommentTemp with a TimerUtil auto-scroller and the touch listeners. isDestroyAct decides
 * whether onDestroy tears the room down or leaves it running behind a floating window.
 */
package renmevo.hzy.app.chatroom

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.trtc.TRTCCloudDef
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.isLoginOnly
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.TryCatchLinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDef
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.common.ViewPagerListActivity
import renmevo.hzy.app.custom.ChongzhiTipDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.mine.JubaoActivity
import renmevo.hzy.app.util.ModuleUtil
import renmevo.hzy.app.util.isNoLoginToLogin
import renmevo.hzy.app.video.comment.PinglunDialogFragment
import renmevo.hzy.app.websocket.WebSocketChatRoomEvent
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil
import renmevo.hzy.app.websocket.WebSocketEvent

/**
 * Module:   ChatRoomFragment
 *
 * 聊天室 页面
 *
 * Fragment for one voice chat room; it receives room events through TRTCVoiceRoomDelegate and
 * rebuilds its whole UI from a DataInfoBean in initViewData.
 *
 * Receives the voice room's callbacks and turns chat room WebSocket pushes into comment list
 * updates, data reloads, role changes and dialogs.
 *
 * Hosts the chat room comment list. It auto-scrolls the list toward the newest message and shows a
 * "N条新消息" tip while the user is scrolled up. The voice room delegate callbacks here only log.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        /**
         * Of these two values, only the one passed to newInstance is stored, in entryType, by
         * onCreate.
         */
        const val ENTRY_TYPE_CHAT_ROOM = 0
        const val ENTRY_TYPE_CHAT_ROOM_ZHUBO_CREATE = 1
        /**
         * Payload for notifyItemRangeChanged in the volume handler, so the seat adapter can tell a
         * speaking-state refresh apart from a full rebind.
         */
        const val REFRESH_ITEM_VOICE_ANIM = "voiceAnim"

        /**
         * The bundle keys "entryType" and "objectId" must match the keys onCreate reads. objectId
         * becomes the room id for every request and the filter for incoming pushes.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When true, onDestroy leaves the TRTC room, closes the socket, tells the server and stops the
     * foreground service. finishRoomIsFromOwner sets it to true; the fold buttons and
     * isBackPressShouqi set it to false. startWebSocketService also refuses to reconnect once it
     * is true.
     */
    private var isDestroyAct = false
    /**
     * 是否主动关闭页面
     */
    private var isZhudongFinish = false

    // 直播间信息
    var chatRoomInfo: DataInfoBean? = null//房间信息
    /**
     * Read from arguments in onCreate and not read anywhere else in this class.
     */
    private var entryType: Int = 0

    /**
     * Set by the first requestEnterRoom call, so ChatRoomInstance.enterRoom runs once per
     * fragment. Every later refresh can only switch role.
     */
    private var isEnterRoom = false
    /**
     * Keeps at most one 500 ms "clear all seat speaking flags" task pending. The volume handler
     * resets it when someone starts speaking again.
     */
    private var isInvokeingDelayRoom = false

    /**
     * Created in initView and destroyed in onDestroy. One instance drives the delayed hide of the
     * owner-seat voice pulse, and the other drives the delayed clear of the seat grid's speaking
     * flags.
     */
    private var executorObjInstanceVoiceFangzhu: ExecutorObjInstance? = null
    private var executorObjInstanceVoiceRoom: ExecutorObjInstance? = null
    /**
     * Filled from index 0 of microphoneUserList in initViewData. That entry is removed from the
     * list, so the grid adapter only sees the other seats. If a response has no seats, the
     * previous value stays.
     */
    var houseUserInfo: PersonInfoBean? = null//房主用户信息
    /**
     * Makes the room notice go into the comment list at most once per fragment, and only after
     * this fragment added the welcome line.
     */
    private var isAddGonggao = false
    /**
     * Set only when initView finds the shared comment list empty and inserts the welcome line. A
     * fragment that reopens an existing history therefore adds no notice.
     */
    private var isAddWenxinTishi = false
    /**
     * isAdmin, isEmcee and isOwner count as set when non-zero, and only then does this user review
     * requests to take a mic in type 19.
     */
    // Role flags where 0 means the user lacks the role, as requestShenqingShangmai checks.
    var isAdmin = 0//是否是管理员
    var isEmcee = 0//是否是主持人
    var isOwner = 0//标记是否是房主（1是 0否）
    /**
     * Mirrors chatRoomDetails.isHideGiftGold (non-zero means true) on each refresh.
     * initFangzhuView reads it to hide the owner's gift value, and the gift-value button flips it
     * locally before the server answers.
     */
    var isCloseMaishangJinbi = false
    /**
     * Set by cloud event 8. The next leave callback (event 3) is then treated as the end of the
     * previous room and triggers enterRoom for this one, instead of being handled as a kick or a
     * dissolve.
     */
    private var isExitingLastRoom = false  // 是否正在离开上个房间，再进入房间
    /**
     * 1 when the signed-in user's id is on any seat in the latest room data, owner seat included.
     * It chooses the mic button state, shows the sound button and is passed to enterRoom.
     */
    var isHasShangmai = 0//是否上麦
    /**
     * Same one-pending-task guard as isInvokeingDelayRoom, but for the owner seat's voice pulse.
     */
    private var isInvokeingDelayFangzhu = false
    /**
     * True while a finger is on the comment list or it is dragging or settling. The timer's
     * periodTime then stops scrolling so it never fights the user.
     */
    private var isTouch = false
    /**
     * Set when a background is picked and cleared only when updateRoom succeeds. While it is set,
     * initViewData keeps the picked image instead of the server's backgroundUrl.
     */
    private var isUpdateBackUrl = false//是否更新房间背景
    /**
     * 1 when the last volume event listed the owner seat's user above the speaking threshold,
     * otherwise 0. fangzhuIsVoiceing reads it.
     */
    private var isVoiceingFangzhu: Int = 0
    /**
     * Bound to FloatUtil.commentList by initMainCommentRecyclerAdapter. The list outlives this
     * fragment; the adapter does not.
     */
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Kept only so openChongzhiJinbiDialog can see that a top-up prompt is already on screen. The
     * dialog's onDestroy clears it.
     */
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null
    /**
     * startWebSocketService replaces this reference; it stays null until the first successful
     * login check, and until then getWebSocketUtil answers the shared connection, which initView
     * has left open only for this room.
     */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    var objectId = 0//房间id
    var ownerId = 0//当前房间(房主)用户id
    /**
     * 0 means the room has no red packet. hongbao_img then opens the send dialog; any other value
     * leads to the claim flow.
     */
    var redPacketId = 0//红包id
    /**
     * Last response from getHongbaoInfo, or null after an error. The hongbao click reads
     * isDrawDown and isCanDrawDown from it.
     */
    private var redPacketInfo: KindInfoBean? = null//红包信息
    /**
     * Holds the reviewer's apply-for-mic dialog while it is shown. The isShowing check on it keeps
     * a second application, from a push or a refresh, from stacking another dialog.
     */
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null//申请上麦dialog
    private var timerUtilScroll: TimerUtil? = null
    private var viewAnimatorRedPacket: ViewAnimator? = null//动画
    /**
     * Set from the room on each refresh. It is compared with
     * ShangmaimoshiDialogFragment.TYPE_ZIYOU to decide whether applying for a seat first asks for
     * confirmation.
     */
    private var wheatServingType = 0//上麦类型
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null//邀请上麦dialog
    /**
     * Draft text handed to PinglunDialogFragment. An @ event clears it, and so do the dialog's
     * plain confirm and a successful send.
     */
    private var pinglunContent = ""
    /**
     * Seats shown in the grid, without the owner seat. The grid adapter holds this same list, so
     * it must be changed only together with a notify call.
     */
    val mListRoom = ArrayList<PersonInfoBean>()
    private var backgroundUrl = ""//房间背景url
    /**
     * Online users for the horizontal avatar strip. It is replaced wholesale from onlineUserList
     * on each refresh.
     */
    private val mListPerson = ArrayList<PersonInfoBean>()
    /**
     * Messages that arrived while the user was scrolled away from the bottom; its size is the
     * number in the tip. It is cleared whenever the list is seen at the bottom, and when the tip
     * is tapped.
     */
    internal val mListCommentTemp = ArrayList<JPushBean>()
    /**
     * These two values go to TimerUtil.startTimer, in that order, from startTimer. Each periodTime
     * tick moves the list 2 pixels until it reaches the bottom.
     */
    private val requestScrollDelayDuration = 5000L
    private val requestScrollDuration = 2L
    /**
     * True while the list should follow new messages. Touch or drag sets it to false; it becomes
     * true again only when the user releases at the bottom.
     */
    private var isKeepBot = true

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * If arguments are missing, objectId stays 0, and room requests and push filtering then use
     * room 0.
     */
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType")
            objectId = requireArguments().getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
    }

    /**
     * Builds the root layout lazily. It runs only once the view exists (isInitView), the page is
     * visible, and the root has not yet been built (isInitRoot).
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView()) return

        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * The timer, the two delay executors and the red-packet animation are stopped on every
     * destroy. Leaving the room happens only on a full close.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        executorObjInstanceVoiceFangzhu?.destroy()
        executorObjInstanceVoiceRoom?.destroy()
        viewAnimatorRedPacket?.cancel()
        viewAnimatorRedPacket = null
        // Clearing FloatUtil first and stopping the music keep a floating window or a track from
        // outliving the room. The close flag is set before closeConnect, the same order initView
        // uses when it drops another room's socket.
        if (isDestroyAct) {
            //彻底关闭页面
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.stopFloatView()
            ChatRoomInstance.tRTCCloud.getAudioEffectManager()
                .stopPlayMusic(ChatRoomInstance.currentMusicId)
            ChatRoomInstance.currentMusicId = 0
            ChatRoomInstance.currentMusicInfo = null
            requestExitRoom()
            setCloseWebSocketChatRoomFromMainAct(mContext, true)
            getWebSocketUtil()?.closeConnect()

            requestTuichuRoom()
            stopForegroundService()
        }

    }

    /**
     * Both branches do the same thing. Kicks, room close, server kicks and both exit buttons
     * therefore all end in a full teardown in onDestroy.
     */
    private fun finishRoomIsFromOwner(isFromOwnerClick: Boolean = false) {
        if (isOwner != 0 && isFromOwnerClick) {
            //是房主点击，彻底关闭页面
            isDestroyAct = true
            isZhudongFinish = true
            mContext.finish()
        } else {
            //每个人点击退出都是彻底退出
            isDestroyAct = true
            isZhudongFinish = true

            mContext.finish()
        }
    }

    /**
     * 收起房间，保留悬浮窗的房间信息
     */
    fun isBackPressShouqi(): Boolean {
        // Clearing isDestroyAct makes onDestroy skip leaving the TRTC room and the socket, so
        // audio keeps running while FloatUtil keeps chatRoomInfo for the floating window. If no
        // room data has loaded yet, null is stored. The method always returns true.
        isDestroyAct = false
        FloatUtil.setChatRoomInfo(chatRoomInfo)
        //仅仅返回关闭聊天室界面，并且关闭相关交互功能
        mContext.finish()
        return true
    }

    /**
     * Tells the server that the user left this room. Both callbacks are empty, so neither success
     * nor failure is shown. onDestroy calls it only on a full close, after exitRoom.
     */
    private fun requestTuichuRoom() {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.tuichuRoom(
                info
            ),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext, false) {
                override fun next(t: BaseResponse<JPushBean>) {
                }

                override fun error(errorInfo: String?) {
                }

            },
            false
        )
    }


    /**
     * The first onResume skips requestData because initData already started the first load. Every
     * later resume, for example returning from another screen, reloads room data.
     */
    private var isFirstResume = true

    /**
     * Builds the root now only if the page is already visible. Otherwise setUserVisibleHint builds
     * it when the page first becomes visible.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) initRootLayout()

        return mView
    }

    override fun initView(mView: View) {
        // A floating window saved for a different room is cleared with the default second
        // argument. For this same room, false is passed, so the two calls differ only in that
        // flag. Either way, the floating window and the gift float are then stopped, because this
        // page now shows the room.
        val lastRoomInfo = FloatUtil.getChatRoomInfo()
        if (lastRoomInfo != null) {
            if (lastRoomInfo.chatRoomDetails.chatRoomId != objectId) {
                FloatUtil.setChatRoomInfo(null)
            } else {
                FloatUtil.setChatRoomInfo(null, false)
            }
        } else {
            FloatUtil.setChatRoomInfo(null)
        }

        FloatUtil.stopFloatView()

        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()

        //判断长连接是否有之前的直播间是否有用户
        if (WebSocketChatRoomUtil.getInstance()
                ?.getLastZhiboId() != objectId.toString()
        ) {
            // Runs when the shared chat room socket last joined another room id, or none at all
            // (null compares unequal). It leaves the old TRTC room, closes the socket and tells
            // the server the old room was left. A null or empty last id is sent as 0, and toInt()
            // throws if the stored id is not numeric.
            val lastZhiboId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()
            ChatRoomInstance.exitRoom(mContext)
            setCloseWebSocketChatRoomFromMainAct(mContext, true)
            WebSocketChatRoomUtil.getInstance()?.closeConnect()

            FloatUtil.requestTuichuRoom(
                mContext, if (lastZhiboId.isNullOrEmpty()) {
                    0
                } else {
                    lastZhiboId.toInt()
                }
            )
        }

        //上麦以及语音播放的线程控制
        executorObjInstanceVoiceFangzhu = ExecutorObjInstance()
        executorObjInstanceVoiceRoom = ExecutorObjInstance()

        // These controls stay hidden until data arrives. A successful requestData reveals
        // user_info_layout_top_temp and more_img, and initViewData sets the mic and sound buttons.
        mView.findViewById<ImageView>(R.id.shangmai_tip_img).visibility = View.INVISIBLE
        mView.findViewById<ImageView>(R.id.shengyin_tip_img).visibility = View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.hongbao_tip_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.user_info_layout_top_temp).visibility = View.INVISIBLE

        mView.findViewById<ImageView>(R.id.more_img).visibility = View.INVISIBLE


        // Must run before any enterRoom, muteLocalAudio or audioEffectManager call made from the
        // later refreshes.
        ChatRoomInstance.initTRTCCloud()

        // Pushes three spacer views down by the status bar height, so the top content clears the
        // status bar. The same margin is applied to each of them.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom2),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom_bot),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        // The grid and the strip adapters share mListRoom and mListPerson by reference, so
        // initViewData only edits those lists and calls notify.
        mView.findViewById<RecyclerView>(R.id.recycler_view_room).let {
            mAdapterRoom = initMainRecyclerAdapter(it, mListRoom)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_person).let {
            mAdapterPerson = initMainPersonRecyclerAdapter(it, mListPerson)
        }

        //评论区内容初始化
        if (FloatUtil.commentList.isEmpty()) {
            //欢迎提示消息
            isAddWenxinTishi = true
            // pushType -1 marks this local welcome line. It is added only when the shared list is
            // empty, which means a first open or an open after clear-screen. Reopening from the
            // floating window keeps the earlier history.
            val welcomeBean = JPushBean()
            welcomeBean.pushType = -1
            welcomeBean.content =
                "欢迎来到述聊，平台严禁未成年人充值打赏，严禁以陪玩等方式诱导打赏私下交易，严禁涉黄涉政、谩骂等内容，清注意财产安全，谨防网络。"
            FloatUtil.commentList.add(welcomeBean)
        }
        // The adapter is bound directly to FloatUtil.commentList. Any append followed by
        // notifyCommentData shows up here, even a line added while another fragment instance owned
        // the list.
        mView.findViewById<RecyclerView>(R.id.recycler_view_comment).let {
            mAdapterComment = initMainCommentRecyclerAdapter(it, FloatUtil.commentList)
        }
        // The new-message count starts at zero for a freshly built view, whatever the shared list
        // already holds.
        mListCommentTemp.clear()

        // The tip starts hidden. notifyCommentData shows it with a count only while the user is
        // scrolled up.
        mView.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).apply {
            visibility = View.GONE
            setOnClickListener(ChatRoomCommentTipClickListener(mView, this@ChatRoomFragment))
        }


        // The more-info panel starts hidden. more_img shows it, and more_img_bot, the background
        // picker and the gift-value toggle hide it again.
        mView.findViewById<LinearLayout>(R.id.chatroom_more_info_layout).apply {
            visibility = View.INVISIBLE
            // 拦截点击
            setOnClickListener(NoOpClickListener)
        }


        // timerUtilScroll stays null until this point, so cancelTimer and startTimer are no-ops
        // before it, including when onDestroy runs.
        initTimer(mView.findViewById<RecyclerView>(R.id.recycler_view_comment))

    }

    private fun getWebSocketUtil(): WebSocketChatRoomUtil? {
        return mWebSocketUtil ?: WebSocketChatRoomUtil.getInstance()
    }

    /**
     * 初始化WebSocket
     */
    private fun startWebSocketService(roomId: String) {
        // A reload that lands after the room was closed for good opens no connection again.
        if (isDestroyAct) return
        // 判断用户是否已登录
        if (!(StringUtil.getIsLoginOnly() && StringUtil.userId != 0)) {
            //未登录
            mWebSocketUtil?.closeConnect()
            return
        }

        // Clears the "closed from main activity" flag before any connect. An attempt that returns
        // early below leaves it cleared too.
        setCloseWebSocketChatRoomFromMainAct(mContext, false)
        // The existing socket is reused only if it is open, belongs to the same signed-in user and
        // joined this same room. For example, after an account switch lastUserId differs, so the
        // old socket is closed and a new one opened.
        if (mWebSocketUtil?.client != null && mWebSocketUtil?.client?.isClosed == false
            && mWebSocketUtil?.lastUserId == StringUtil.userId
            && mWebSocketUtil?.lastZhiboId == roomId
        ) {
            LogUtil.show("心跳包检测WebSocket连接状态：已连接  ${HttpClient.getWebSocketChatRoomUrl(roomId)}", "WebSocketChatRoomUtil")
            return
        }
        // Any exception is printed and swallowed. If startWebSocket fails, mWebSocketUtil still
        // points at the shared instance, and the next refresh tries again.
        try {
            mWebSocketUtil?.closeConnect()
            mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
            mWebSocketUtil?.startWebSocket(roomId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        // Pushes that fail to parse, or that have no data, are ignored. Pushes for another room
        // are dropped by comparing the string chatRoomId with objectId, so room 105 only accepts
        // "105".
        val data: JPushBean? = AppUtil.getWebSocketBean(event.message)?.data
        if (data != null) {
            if (data.chatRoomId != objectId.toString()) return
            LogUtil.show("WebSocketEvent ChatRoomFragment  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}", "WebSocketUtil")
            // Push types with no branch, such as 13 and 25, fall through and do nothing. The
            // visible line is appended before requestData, so it shows at once while the room
            // state reloads.
            when (data.pushType) {
                // Types 1, 8–12, 14–16, 22, 23, 27 and 28 both add a line and reload. Types 3, 18,
                // 20 and 29 only add a line. Types 2, 24 and 26 only reload.
                1 -> {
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
                    // Type 4 switches to the anchor role only for the user who sent it.
                    if (data.details.sendUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, TRTCCloudDef.TRTCRoleAnchor)
                    }
                }
                5 -> {
                    requestData()
                    // Type 5 switches the target user to the audience role and stops their music. Clearing
                    // both the id and the info marks that nothing is playing.
                    if (data.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, TRTCCloudDef.TRTCRoleAudience)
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
                    // Only the targeted user mutes their own microphone. A playing track is paused
                    // and marked loading, so it does not keep streaming while the mic is muted.
                    if (data.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.muteLocalAudio(mContext, true)
                        if (ChatRoomInstance.currentMusicId != 0
                            && ChatRoomInstance.currentMusicInfo != null
                        ) {
                            ChatRoomInstance.tRTCCloud.audioEffectManager.pausePlayMusic(
                                ChatRoomInstance.currentMusicId
                            )
                            ChatRoomInstance.currentMusicInfo?.loading = true
                        }
                    }
                }
                7 -> {
                    requestData()
                    // After unmuting, the track resumes only if isClickPause is 0. A track the
                    // user paused by hand stays paused.
                    if (data.details.toUserId == getUserId(mContext)) {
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
                    // The kicked user gets a toast and a full close. finishRoomIsFromOwner sets
                    // isDestroyAct, so onDestroy leaves the TRTC room and the socket.
                    if (data.details.toUserId == getUserId(mContext)) {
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

                    // The gift banner is attached to the topmost activity, falling back to the
                    // host activity, so it also shows when another screen covers the room.
                    FloatGiftMsgUtil.setChatInfo(data.details)
                    FloatGiftMsgUtil.startFloatView(AppManager.findTopActivity() ?: mContext)
                    // The full-screen animation runs only for gifts sent by someone else. openGift
                    // is used in preference to giftInfo when it is present.
                    if (data.details.sendUserId != getUserId(mContext)) {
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

                    // The comment line is added even when the fragment is detached. Only the
                    // dialog is skipped then, and when an invite dialog is already showing the new
                    // invite gets no dialog.
                    if (!isAttach()) return
                    if (yaoqingShangmaiDialog?.dialog?.isShowing == true) {
                        return
                    }
                    yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(
                        data.content ?: "", "邀请上麦",
                        R.color.gray_3, true, false, "同意", "拒绝"
                    )
                    // Accept sends isAgree 1 and reject sends 0 through
                    // requestShangmaiTongyiJujue. onDestroy drops the reference so the next invite
                    // can show.
                    yaoqingShangmaiDialog?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestShangmaiTongyiJujue(1)
                        }

                        override fun onDismissClick() {
                            requestShangmaiTongyiJujue(0)
                        }

                        override fun onDestroy() {
                            yaoqingShangmaiDialog = null
                        }
                    })
                    yaoqingShangmaiDialog?.showNow(
                        mContext.supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )
                }
                18 -> {
                    FloatUtil.commentList.add(data)
                    notifyCommentData()
                }
                //19申请上麦 (房主/管理员/主持审核)
                19 -> {
                    // Only a reviewer who did not send the request gets the line and the dialog.
                    // The sender's id is captured in the listener, so the decision goes to that
                    // applicant even if later pushes arrive.
                    if (data.details.sendUserId != getUserId(mContext)
                        && (isOwner != 0 || isAdmin != 0 || isEmcee != 0)
                    ) {
                        FloatUtil.commentList.add(data)
                        notifyCommentData()

                        if (!isAttach()) return
                        if (shenqingShangmaiDialog?.dialog?.isShowing == true) {
                            return
                        }
                        shenqingShangmaiDialog = AppTipDialogFragment.newInstance(
                            data.content ?: "", "申请上麦",
                            R.color.gray_3, true, false, "同意", "拒绝"
                        )
                        shenqingShangmaiDialog?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                requestShangmaiShenhe(1, data.details.sendUserId)
                            }

                            override fun onDismissClick() {
                                requestShangmaiShenhe(0, data.details.sendUserId)
                            }

                            override fun onDestroy() {
                                shenqingShangmaiDialog = null
                            }
                        })
                        shenqingShangmaiDialog?.showNow(
                            mContext.supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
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

                    // Every member of the room gets this toast and a full close, not just the
                    // owner.
                    mContext.showToastCenterText("房间已关闭")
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
                // Types 24 and 26 only reload room data; they add nothing to the comment list.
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

    // 礼物动画类
    class LoadGiftAnimEvent {
        /**
         * The handler below ignores an event whose giftInfo is null.
         */
        var giftInfo: GiftListInfoBean.GiftListBean? = null
    }
    // 接收礼物动画事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: LoadGiftAnimEvent) {
        // Runs on the main thread, like the other EventBus handlers here, so loadGiftAnim can
        // touch views directly.
        if (event.giftInfo != null) {
            loadGiftAnim(event.giftInfo!!)
        }
    }
    // 加载礼物动画
    internal fun loadGiftAnim(info: GiftListInfoBean.GiftListBean) {
        // Returns until the root is built, because root_layout_parent, the container the animation
        // is added to, is part of that root.
        if (!isInitRoot()) {
            return
        }
        ModuleUtil.loadGiftAnimation(
            mContext,
            info.gifUrl,
            "",
            null,
            mView.findViewById<FrameLayout>(R.id.root_layout_parent)
        )
    }

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }


    // 接收 @ 用户事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AteUserInfoEvent) {
        // Opens the comment dialog with the chosen user attached and an empty draft, discarding
        // any text typed before.
        val ateUserInfo = event.userInfo
        pinglunContent = ""
        initPinglunDialog(0, getString(R.string.canyu_pinglun_str), ateUserInfo)
    }

    // 初始化评论选框
    private fun initPinglunDialog(
        replyId: Int = 0, contentHint: String = getString(R.string.canyu_pinglun_str),
        ateUserInfo: PersonInfoBean? = null
    ) {
        // When isNoLoginToLogin() returns false, no dialog is shown.
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        val dialog = PinglunDialogFragment.newInstance(
            0,
            objectId,
            replyId,
            pinglunContent,
            contentHint,
            showWinjin = true,
            ateInfo = ateUserInfo
        )
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // The plain confirm only clears the draft. The sending path is the six-argument
            // confirm below.
            override fun onConfirmClick(content: String) {
                pinglunContent = ""
            }

            override fun onConfirmClick(
                objectId: Int,
                replyId: Int,
                content: String,
                ateId: String,
                objectType: Int,
                ateUserInfo: PersonInfoBean?) {
                // Sending goes through requestSendChatRoomMsg, which clears the draft only on
                // success, so a failed send keeps the text for the next dialog.
                requestSendChatRoomMsg(content, ateUserInfo)
            }
        })
        dialog.show(mContext.supportFragmentManager, PinglunDialogFragment::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // Keeps the screen awake while the room is in the foreground.
        val rootLayout = mView.findViewById<LinearLayout>(R.id.root_layout)
        rootLayout.keepScreenOn = true

        // Reloads on every resume except the first.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        // Music is paused only when the page is closing for good (both flags are set by
        // finishRoomIsFromOwner). Folding into the floating window keeps it playing.
        if (isDestroyAct && isZhudongFinish) {
            ChatRoomInstance.tRTCCloud.audioEffectManager.pausePlayMusic(ChatRoomInstance.currentMusicId)
            ChatRoomInstance.currentMusicInfo?.isLoading = true
        }
    }

    override fun initData() {
        // Shows the base loading state until the first requestData answers.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /***************************************  message  ***************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInstance.ChatRoomCloudEvent) {
        // Event types come from ChatRoomInstance. Types 1 to 8 are handled and any other type is
        // ignored.
        when(event.getEventType()){
            1 ->{   // 错误通知
                // A code of 0 means no error, so nothing is shown.
                if(event.getCode()!=0){
                    mContext.showToast(event.getMsg())
                }
            }
            2 ->{   // 进入房间
                // A positive result is the join time in milliseconds and starts the foreground
                // keep-alive service. Zero or a negative value is only logged.
                val result = event.getResult()  // 进房所消耗的总时间
                if (result > 0) {
                    LogUtil.show("进入房间成功，耗时："+result+"ms", "请求腾讯云")
                    startForegroundService()
                } else {
                    LogUtil.show("进入房间失败，result："+result, "请求腾讯云")
                }
            }
            3 ->{   // 离开房间
                when {
                    // After event 8, this leave belongs to the previous room. enterRoom then joins
                    // this room with the current ownerId and isHasShangmai, and the return skips
                    // the kick and dissolve checks.
                    isExitingLastRoom ->{
                        isExitingLastRoom = false
                        ChatRoomInstance.enterRoom(mContext, objectId, ownerId, isHasShangmai)
                        return
                    }
                    // Reasons 1 and 2 both end in a full close. Any other reason is this user's
                    // own exit and is only logged.
                    event.getReason() == 1 ->{  // 被踢除
                        mContext.showToast("被服务器踢出当前房间")
                        finishRoomIsFromOwner()
                    }
                    event.getReason() == 2 ->{  //解散
                        mContext.showToast("当前房间被解散")
                        finishRoomIsFromOwner()
                    }
                    else ->{    //主动退出房间成功
                        LogUtil.show("主动退出房间成功", "请求腾讯云")
                    }
                }
            }
            4 ->{   // 切换角色
                // A non-zero code means the switch failed; only a toast is shown, and the role
                // flags stay as they are.
                if (event.getCode() != 0) {
                    mContext.showToast("切换角色失败")
                }
            }
            5 ->{   // 主播进入房间
                LogUtil.show("主播进入房间 userId:${event.getUserId()}", "请求腾讯云")
            }
            6 ->{    // 主播退出房间.reason：1：超时退出 2：被踢出房间 3：下麦 其他：主动退出
                // All four outcomes reload room data; only the log text differs.
                if(event.getReason() ==1){
                    LogUtil.show("主播超时退出房间 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                if(event.getReason() ==2){
                    LogUtil.show("主播被踢出房间 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                if(event.getReason() ==3){
                    LogUtil.show("主播下麦 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                LogUtil.show("主播主动退出房间 userId:${event.getUserId()}", "请求腾讯云")
                requestData()
            }
            7 -> {    // 当前房间中说话用户的音量大小
                if(event.getUserVolumes()!=null){
                    // Collects the ids of users whose volume is above 5. For example, volumes 3,
                    // 12 and 40 give two speakers.
                    val usersList = arrayListOf<String>()
                    event.getUserVolumes()?.forEach {
                        if(it.volume >5){
                            LogUtil.show("主播userId:${it.userId}在说话  it.volume:${it.volume}","请求腾讯云")
                            usersList.add(it.userId)
                        }
                    }
                    // The owner counts as speaking when the owner seat's user id, as a string, is
                    // in that list. Without owner data, isVoiceingFangzhu is 0.
                    if(houseUserInfo!=null){
                        if(usersList.contains(houseUserInfo!!.userInfo.userId.toString())){
                            isVoiceingFangzhu =1
                        }else{
                            isVoiceingFangzhu =0
                        }
                    }else{
                        isVoiceingFangzhu =0
                    }

                    // 判断 房主是否 有语音消息 回调
                    fangzhuIsVoiceing()

                    // 除房主外还有人说话时，同步说话状态并做动画处理
                    if((isVoiceingFangzhu !=0 && usersList.size >1)
                        || (isVoiceingFangzhu ==0 && usersList.size >0)){
                        isInvokeingDelayRoom =false
                        // A pending delayed clear is dropped here, so it cannot wipe the flags
                        // just computed.
                        executorObjInstanceVoiceRoom?.destroy()
                        val lastVoiceList = arrayListOf<String>()
                        mListRoom.forEach {
                            if(it.isVoiceing !=0){
                                lastVoiceList.add(it.userInfo.userId.toString())
                            }
                        }
                        // 设置新主播是否说话数据 isVoiceing   1 代表主播正在说话   0：代表主播未说话
                        mListRoom.forEach {
                            it.isVoiceing =0
                            usersList.forEach { s ->
                                if(it.userInfo.userId.toString() == s){
                                    it.isVoiceing =1
                                }
                            }
                        }
                        val currentVoiceList = arrayListOf<String>()
                        mListRoom.forEach {
                            if(it.isVoiceing !=0){
                                currentVoiceList.add(it.userInfo.userId.toString())
                            }
                        }


                        // 同步后，集合有变化 才 更新 ，否则不更新
                        val isNeedUpdate = currentVoiceList != lastVoiceList.apply {
                            sort()
                        }.apply {
                            currentVoiceList.sort()
                        }
                        LogUtil.show("主播说话  currentVoiceList != lastVoiceList:${isNeedUpdate}" +
                                "   currentVoiceList:${currentVoiceList}" +
                                "  lastVoiceList:${lastVoiceList}","请求腾讯云")
                        if(isNeedUpdate){
                            // Only a changed speaker set rebinds the grid, and it does so with the
                            // voice payload.
                            mAdapterRoom?.notifyItemRangeChanged(0,mListRoom.size,REFRESH_ITEM_VOICE_ANIM)
                        }
                    }else{
                        // 无人说话时，延迟 500ms 清除说话动画
                        if(isInvokeingDelayRoom) return
                        isInvokeingDelayRoom =true
                        // After 500 ms with nobody but at most the owner speaking, every seat flag
                        // is set to 0 and the grid is redrawn once.
                        executorObjInstanceVoiceRoom?.delayInvoke(mContext,500,object : ExecutorObj.DelayCallBack {
                            override fun callBack() {
                                isInvokeingDelayRoom =false
                                mListRoom.forEach {
                                    it.isVoiceing =0
                                }
                                mAdapterRoom?.notifyItemRangeChanged(0,mListRoom.size,REFRESH_ITEM_VOICE_ANIM)
                            }
                        })
                    }

                }
            }
            8 ->{   // 离开上个房间后，再进入房间
                // Only arms the flag; the join happens in the event 3 branch.
                isExitingLastRoom = true
            }
        }
    }

    private fun requestSendChatRoomMsg(content: String,ateUserInfo:PersonInfoBean?){
        // With an @ user, content becomes a Gson JSON of a JPushBean holding the text and that
        // user, and text is the message with every "@nickname" removed. For example, "@Amy hi"
        // gives the text " hi". Without an @ user, both fields carry the raw message.
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        if(ateUserInfo!=null){
            val contentBean= JPushBean()
            contentBean.content=content
            contentBean.ateUserInfo=ateUserInfo
            body.content=Gson().toJson(contentBean)
        }
        else{
            body.content=content
        }
        LogUtil.show("移除艾特前："+content,"消息输入")
        body.text=if(ateUserInfo==null){
            content
        }
        else{
            content.replace("@"+ateUserInfo.nickname,"")
        }
        if(ateUserInfo!=null){
            LogUtil.show("移除艾特后："+body.text,"消息输入")
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatRoomMsg(body),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                // The draft is cleared only after the server accepts the message.
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                    pinglunContent=""
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
                }
            })

    }


    fun isShowMoreInfoLayout():Boolean{
        // Returns false before the root exists, so the question can be asked at any time.
        if(!isInitRoot()){
            return false
        }
        val layout=mView?.findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
        return layout?.visibility==View.VISIBLE
    }

    fun hideOrShowMoreInfoLayout(visibility:Int){
        // There is no isInitRoot guard here; mView?. and the layout?. call simply skip when the
        // view is gone.
        val layout=mView?.findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
        layout?.visibility=visibility
    }


    fun isShowShenmaoInfoLayout():Boolean{
        if(!isInitRoot()){
            return false
        }
        return false;
    }






    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListDialogFragment.SelectBgInfoEvent) {
        val info=event.info
        if(info==null){
            return
        }
        // The flag is set before the request, so a refresh that lands meanwhile keeps the picked
        // image. It stays set if the request fails, so later refreshes keep showing the picked
        // image.
        isUpdateBackUrl=true
        backgroundUrl=info.headIcon?:""
        // An empty headIcon shows the bundled default and sends "" as backgroundUrl.
        if(backgroundUrl.isEmpty()){
            mView?.findViewById<ImageView>(R.id.chat_room_bg)?.let {
                it.setImageURLRound(R.drawable.yyf_bg, 0, true, 0, 0, 0)
            }
        }
        else{
            mView?.findViewById<ImageView>(R.id.chat_room_bg)?.let {
                it.setImageURLRound(backgroundUrl, 0, true, 0, 0, 0)
            }
        }
        // On success, updateRoom clears the flag, shows the server message and reloads.
        requestUpdateRoom(backgroundUrl)
        hideOrShowMoreInfoLayout(View.INVISIBLE)
    }


    private fun requestUpdateRoom(backgroundUrl:String){
        // Shows a loading dialog for this request.
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        body.backgroundUrl=backgroundUrl
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().updateRoom(body),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    isUpdateBackUrl=false
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                    mContext.showToastCenterText(t.msg)
                    requestData()
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
                }
            })

    }


    private fun requestUpdateRoomLiwuzhi(isCloseMaishangJinbi:Boolean){
        // Sends isHideGiftGold "1" to hide gift values or "0" to show them. This method does not
        // reload; the click handler that calls it does.
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        body.isHideGiftGold=if(isCloseMaishangJinbi)"1" else "0"
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().updateRoom(body),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
                }
            })

    }







    //打开排队欢迎辞
    private fun openPaiduihuanyinciDialog(info: DataInfoBean){
        val fragment=PaiduiHuanyingciDialogFragment.newInstance(info.chatRoomDetails.greetingText?:"")
        fragment.setMOnDismissListener{

        }
        fragment.show(mContext.supportFragmentManager,PaiduiHuanyingciDialogFragment::class.java.name)
    }


    private fun requestEnterRoom(){
        // The first call joins the TRTC room. Later calls switch to audience only when the user
        // has no seat. Switching to anchor happens through push type 4.
        if(!isEnterRoom){
            isEnterRoom=true
            ChatRoomInstance.enterRoom(mContext,objectId,ownerId,isHasShangmai)
        }
        else{
            when(isHasShangmai){
                0->{
                    //TRTC观众角色
                    ChatRoomInstance.switchRole(mContext,TRTCCloudDef.TRTCRoleAudience)
                }
            }
        }
    }

    //开启前台保活服务
    private fun startForegroundService(){
        // Started from cloud event 2 after a successful join, and stopped in onDestroy on a full
        // close.
        ForegroundService.startService(mContext,"语音房间正在运行中",objectId)
    }

    //关闭前台保活服务
    private fun stopForegroundService(){
        // Called only from the full-close path in onDestroy.
        ForegroundService.stopService(mContext)
    }

    private fun requestExitRoom(){
        ChatRoomInstance.exitRoom(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        if (!isInitRoot()) {
            return
        }
        // On the general socket, push types 1 to 3 refresh the unread-chat dot. Other types and
        // unparsable messages are ignored.
        val info = AppUtil.getWebSocketBean(event.message)?.data
        //接收到未读消息消息更新未读消息数
        if (info!=null) {
            when(info.pushType){
                1,2,3 -> {
                    requestUnreadNumChat()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        if (!isInitRoot()) {
            return
        }
        // Any chat library message refreshes the dot once the root exists.
        requestUnreadNumChat()
    }

    private fun requestUnreadNumChat() {
        // A logged-out user never sees the dot. A count above 0 shows it, and a request error
        // hides it.
        if (!mContext.isLoginOnly()) {
            mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility = View.GONE
            return
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().xitongxiaoxiUnreadNum(),
            mContext,
            this,
            object : HttpObserver<NotifyListInfoBean>(mContext) {
                override fun next(t: BaseResponse<NotifyListInfoBean>) {
                    t.data?.let {
                        mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility =
                            if (it.chatUnreadCount > 0) View.VISIBLE else View.GONE
                    }
                }

                override fun error(errorInfo: String) {
                    mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility =
                        View.GONE
                }
            })
    }

    private fun requestData(isFirst:Boolean=true) {
        // Every call here uses the default, so each reload resets the base page number to 1 first.
        if(isFirst){
            setPageNum(1)
        }
        // Each room reload also refreshes the unread-chat dot, so the room and the dot stay in
        // step.
        requestUnreadNumChat()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().roomInfo(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null)
                    // The top user area and the more button become visible only after the first
                    // successful load. A response without data changes nothing else.
                    mView?.findViewById<LinearLayout>(R.id.user_info_layout_top_temp)?.visibility=View.VISIBLE
                    mView?.findViewById<ImageView>(R.id.more_img)?.visibility=View.VISIBLE
                    t.data?.let {
                        initViewData(it)
                    }
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null)
                }
            })
    }


    //房主是否正在说话
    private fun fangzhuIsVoiceing(){
        //房主离麦
        if(mView?.findViewById<LinearLayout>(R.id.fangzhu_info_layout)?.visibility!=View.VISIBLE){
            // When the owner seat is not shown, there is no indicator to drive, so this returns.
            return
        }
        //房主正在说话
        if(isVoiceingFangzhu!=0){
            // Cancels any pending hide, then shows the indicator. The tag holds the running
            // animator, so repeated volume events start only one pulse.
            isInvokeingDelayFangzhu=false
            executorObjInstanceVoiceFangzhu?.destroy()
            mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.visibility=View.VISIBLE
            if(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag==null){
                // One 800 ms cycle fades the indicator from 1 to 0.2 alpha while growing it from
                // 0.8x to 1x, repeated until cancelled.
                val voiceAnimator= ViewAnimator.animate(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu))
                    .alpha(1f,0.2f).scale(0.8f,1f).interpolator(LinearInterpolator())
                    .repeatCount(ValueAnimator.INFINITE).duration(800).start()
                mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag=voiceAnimator
            }
        }
        //房主没在说话
        else{
            // Only one hide is queued at a time. After 500 ms it hides the view, cancels the
            // animator stored in the tag and clears the tag, so the next speaking event starts a
            // fresh pulse.
            if(isInvokeingDelayFangzhu){
                return
            }
            isInvokeingDelayFangzhu=true
            executorObjInstanceVoiceFangzhu?.delayInvoke(mContext, 500,object :
                ExecutorObj.DelayCallBack {
                override fun callBack() {
                    isInvokeingDelayFangzhu=false
                    mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.visibility=View.INVISIBLE
                    if(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag!=null&&
                        mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag is ViewAnimator){
                        val voiceAnimator=mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag as?
                                ViewAnimator
                        voiceAnimator?.cancel()
                    }
                    mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag=null
                }
            })
        }
    }

    /**
     * 初始化页面数据
     */
    private fun initViewData(info: DataInfoBean) {
        // Role and room fields are derived before any view is touched. The listeners installed
        // below read the fields at click time, but they read info as this call's snapshot.
        isCloseMaishangJinbi = (info.chatRoomDetails.isHideGiftGold != 0)
        chatRoomInfo = info
        wheatServingType = info.chatRoomDetails.wheatServingType
        redPacketId = info.chatRoomDetails.redPacketId
        // ownerId and isOwner are set again from the room's owner on every refresh.
        ownerId = info.chatRoomDetails.userId
        isOwner = if (isOwner(info.chatRoomDetails.userId)) 1 else 0

        // This runs on every call, so every refresh starts the service again for the same room id,
        // unless the room was closed for good.
        startWebSocketService(objectId.toString())
        // The view names below are the View extension properties at the end of this file; each one
        // looks its id up in mView.
        mView?.apply {
            //背景
            if (!isUpdateBackUrl){
                // This branch runs only while no picked background is waiting; an empty server URL
                // shows the bundled default.
                if (info.chatRoomDetails.backgroundUrl.isNullOrEmpty()) {
                    chat_room_bg.setImageURLRound(R.drawable.yyf_bg, 0, true, 0, 0, 0)
                } else {
                    chat_room_bg.setImageURLRound(info.chatRoomDetails.backgroundUrl, 0, true, 0, 0, 0)
                }
            }
            // The red-packet tip stays hidden; the packet is shown through hongbao_img and its
            // animation instead.
            hongbao_tip_layout.visibility = View.GONE

            //房主信息
            header_icon_img.setCircleImageUrl(info.chatRoomDetails.avatarUrl)
            // The top and bottom headers show the same name, id and avatar.
            name_text.text = info.chatRoomDetails.name
            id_tip_text.text = "ID：" + info.chatRoomDetails.thirdId
            header_icon_img_bot.setCircleImageUrl(info.chatRoomDetails.avatarUrl)
            name_text_bot.text = info.chatRoomDetails.name
            id_tip_text_bot.text = "ID：" + info.chatRoomDetails.thirdId
            // Both follow buttons stay hidden, though their text and background are still kept up
            // to date below.
            guanzhu_tip_text_layout.visibility = View.GONE
            guanzhu_tip_text_layout_bot.visibility = View.GONE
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
            // The background is chosen from the text just set. "关注" means not yet following and
            // gets the gradient; otherwise the faded white is used.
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
            // Each refresh installs new follow listeners bound to this response's info.
            guanzhu_tip_text_layout.setOnClickListener(ChatRoomTopFollowClickListener(findViewById(R.id.root_layout_parent), this@ChatRoomFragment, info))
            guanzhu_tip_text_layout_bot.setOnClickListener(ChatRoomFollowClickListener(findViewById(R.id.root_layout_parent), this@ChatRoomFragment, info))
            // The count comes from the server and changes only on the next refresh.
            person_num_text.text = info.chatRoomDetails.onlineUserCount.toString()
            // Reads the role flags, ownerId and chatRoomInfo at the time of the click, so the list
            // dialog gets the latest refresh.
            person_num_text.setOnClickListener {
                if (AppUtil.isFastClick()) {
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
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Before any data has loaded, ownerId is 0, so the tap does nothing.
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
            // Same dialog as the top header, for the bottom copy.
            user_info_tip_layout_bot.setOnClickListener {
                if (AppUtil.isFastClick()) {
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
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // The bottom button passes INVISIBLE, so the top button shows the panel and the
                // bottom one hides it.
                hideOrShowMoreInfoLayout(View.VISIBLE)
            }
            more_img_bot.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                hideOrShowMoreInfoLayout(View.INVISIBLE)
            }
            // The notice is added once, and only when this fragment added the welcome line. It
            // uses pushType 15, the same type as the server's notice push, and an empty notice
            // adds nothing.
            if (!isAddGonggao && isAddWenxinTishi) {
                isAddGonggao = true
                val bean = JPushBean()
                if (!info.chatRoomDetails.noticeText.isNullOrEmpty()) {
                    bean.pushType = 15
                    bean.content = info.chatRoomDetails.noticeText
                    FloatUtil.commentList.add(bean)
                    notifyCommentData()
                }
            }

            // Tapping the notice label appends the notice again, once per tap.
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
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Opens the comment dialog with the saved draft and no @ user.
                initPinglunDialog()
            }

            // The gift listener gets this response's info and a reference to this fragment.
            liwu_img.setOnClickListener(ChatRoomGiftClickListener(this@ChatRoomFragment, info))

            chat_img.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                val frag = ChatRoomLiaotianDialogFragment.newInstance()
                frag.show(mContext.supportFragmentManager, ChatRoomLiaotianDialogFragment::class.java.name)
            }
            // With no packet, the bounce is stopped; otherwise requestHongbaoInfo decides whether
            // it runs.
            if (redPacketId == 0) {
                viewAnimatorRedPacket?.cancel()
                viewAnimatorRedPacket = null
            } else {
                requestHongbaoInfo()
            }
            hongbao_img.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // With no packet, the button opens the send-packet dialog. With a packet, an
                // already-claimed one shows a summary, and anything else asks to claim it.
                if (redPacketId == 0) {
                    val frag = HongbaoDialogFragment.newInstance(objectId)
                    frag.mOnDismissListener = HongbaoDialogDismissListener()
                    frag.show(mContext.supportFragmentManager, HongbaoDialogFragment::class.java.name)
                } else {
                    // The ?. checks already make a null redPacketInfo fail the first test, so a
                    // missing info goes to the claim prompt. The summary lists the claimed amount,
                    // then the total and remaining counts and amounts on separate lines.
                    if (redPacketInfo?.isDrawDown == 1 && redPacketInfo?.isCanDrawDown == 0 && redPacketInfo != null) {
                        val redInfo =
                            "红包总个数:" + redPacketInfo!!.sumCount + "，剩余红包个数:" + redPacketInfo!!.residueCount
                        val priceInfo =
                            ("红包总金额:" + AppUtil.formatPrice(redPacketInfo!!.sumPrice)
                                    + "，剩余红包金额:" + AppUtil.formatPrice(
                                redPacketInfo!!.residuePrice
                            ))
                        val content =
                            "红包已领取，获得红包金额" + AppUtil.formatPrice(redPacketInfo!!.drawDownPrice) + "\n" + redInfo + "\n" + priceInfo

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
                        frag.mOnDismissListener = ChatRoomDismissListener()
                        frag.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)

                    } else {
                        // The claim path first asks for confirmation; see requestLingquHongbao.
                        requestLingquHongbao()
                    }
                }

            }
            // These two buttons take clicks but do nothing with them.
            baoxiang_img.setOnClickListener(NoOpClickListener)
            libao_img.setOnClickListener(NoOpClickListener)

            shouqifangjian_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Both fold buttons work like isBackPressShouqi, but store this response's info
                // for the floating window.
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(info)
                mContext.finish()
            }
            shouqifangjian_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                isDestroyAct = false
                FloatUtil.setChatRoomInfo(info)
                mContext.finish()
            }
            bianjipaidui_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Opens room editing with the current admin and emcee flags.
                CreateChatRoomActivity.newInstance(mContext, objectId, isAdmin, isEmcee)
            }
            paiduibeijing_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // The picked background comes back as a SelectBgInfoEvent, handled above.
                ChatRoomBgListDialogFragment.newInstance().show(mContext.supportFragmentManager, ChatRoomBgListDialogFragment::class.java.name)
            }
            // The seat-mode and music listeners also get this response's info.
            shangmaimoshi_more.setOnClickListener(ChatRoomShangmaiClickListener(this@ChatRoomFragment, info))
            tianjiayinyue_more.setOnClickListener(ChatRoomMusicClickListener(findViewById(R.id.root_layout_parent), this@ChatRoomFragment, info))

            qingping_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Clears the shared list, so the history kept for the floating window is gone too.
                // The welcome line returns only when a later initView finds the list empty.
                FloatUtil.commentList.clear()
                notifyCommentData()
            }
            // When values are hidden, the label offers to show them, and the icon follows the same
            // flag.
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
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Flips the flag locally, sends the update, then reloads and redraws the grid at
                // once with the new flag.
                isCloseMaishangJinbi = !isCloseMaishangJinbi
                requestUpdateRoomLiwuzhi(isCloseMaishangJinbi)
                hideOrShowMoreInfoLayout(View.INVISIBLE)
                requestData()
                mAdapterRoom?.notifyDataSetChanged()
            }
            tuichu_text_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Passing true marks the close as coming from the owner button; both paths end the
                // same way.
                finishRoomIsFromOwner(true)
            }
            jubao_text_by_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Reports target the owner and need ownerId from a loaded response.
                if (ownerId != 0) {
                    JubaoActivity.newInstance(mContext, ownerId, 0, "举报")
                }
            }
            tuichu_text_by_guanzhong_more.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                finishRoomIsFromOwner()
            }

            // The strip is replaced with the server's online list each time.
            mListPerson.clear()
            mListPerson.addAll(info.chatRoomDetails.onlineUserList)
            mAdapterPerson?.notifyDataSetChanged()

            // The role flags are reset and then worked out again from the seat list and the user's
            // own record below.
            mListRoom.clear()
            isAdmin = 0
            isEmcee = 0
            isHasShangmai = 0
            // Walks from the end so that removeAt(0) on the last step shifts no index still to be
            // visited. For example, with 9 seats, indices 8 to 1 are checked, then seat 0 becomes
            // houseUserInfo and 8 seats are left for the grid.
            for (i in info.chatRoomDetails.microphoneUserList.size - 1 downTo 0) {
                val bean = info.chatRoomDetails.microphoneUserList[i]
                // A seat with userId 0 is empty; the grid and the owner view read isEmpty.
                bean.isEmpty = if (bean.userInfo.userId == 0) 1 else 0
                if (bean.userInfo.userId == getUserId(mContext)) {//如果自己在麦上
                    isHasShangmai = 1
                    // Sitting on the house seat grants both admin and emcee to this user.
                    if ((bean.isHouseUser != 0) || (bean.isAdmin != 0)) {
                        isAdmin = 1
                    }
                    if ((bean.isHouseUser != 0) || (bean.isEmcee != 0)) {
                        isEmcee = 1
                    }
                }
                //设置房主信息
                if (i == 0) {
                    // Removes the owner seat from the response list and copies its nested userInfo
                    // fields to the top-level id, nickname and avatar.
                    houseUserInfo = info.chatRoomDetails.microphoneUserList.removeAt(i)
                    houseUserInfo?.apply {
                        userId = userInfo.userId
                        nickname = userInfo.nickname
                        headIcon = userInfo.headIcon
                    }
                }
            }
            // The user's own record can grant admin or emcee even when they are not on a seat.
            if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext)) {
                if (info.chatRoomUserCurrentRecordsInfo.isAdmin != 0) {
                    isAdmin = 1
                }
            }
            if (info.chatRoomUserCurrentRecordsInfo.userId == getUserId(mContext)) {
                if (info.chatRoomUserCurrentRecordsInfo.isEmcee != 0) {
                    isEmcee = 1
                }
            }
            // Runs after isHasShangmai is known, because that value decides the first join and
            // later role switches.
            requestEnterRoom()
            // Users with any role see the manager panels; everyone else sees the audience panel.
            if (isOwner == 0 && isAdmin == 0 && isEmcee == 0) {
                fangzhu_show_info_tip_layout.visibility = View.GONE
                fangzhu_show_info_tip_layout2.visibility = View.GONE
                guanzhong_show_info_tip_layout2.visibility = View.VISIBLE
            } else {
                fangzhu_show_info_tip_layout.visibility = View.VISIBLE
                fangzhu_show_info_tip_layout2.visibility = View.VISIBLE
                guanzhong_show_info_tip_layout2.visibility = View.GONE
            }
            // The owner never sees the mic button; everyone else does.
            if (isOwner != 0) {
                shangmai_tip_img.visibility = View.INVISIBLE
            } else {
                shangmai_tip_img.visibility = View.VISIBLE
            }
            // Selected means on a seat; a tap then asks to leave the seat, and otherwise applies
            // for one.
            shangmai_tip_img.isSelected = isHasShangmai != 0
            shangmai_tip_img.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                if (isHasShangmai != 0) {
                    requestXiamai(getUserId(mContext))
                } else {
                    requestShenqingShangmai()
                }
            }
            // The sound button is shown only to users who hold a seat.
            if (isHasShangmai != 0) {
                shengyin_tip_img.visibility = View.VISIBLE
            } else {
                shengyin_tip_img.visibility = View.INVISIBLE
            }
            // The owner follows the room's isBlanking; others follow their own record. Local audio
            // is then muted or opened to match.
            shengyin_tip_img.isSelected = if (isOwner != 0) {
                info.chatRoomDetails.isBlanking != 0
            } else {
                info.chatRoomUserCurrentRecordsInfo.isBlanking != 0
            }
            // Music is paused or resumed only while the sound button is visible. A track paused by
            // hand (isClickPause not 0) stays paused.
            if (shengyin_tip_img.isSelected) {
                ChatRoomInstance.muteLocalAudio(mContext, true)
                if (shengyin_tip_img.visibility == View.VISIBLE && ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                    ChatRoomInstance.tRTCCloud.audioEffectManager.pausePlayMusic(ChatRoomInstance.currentMusicId)
                    ChatRoomInstance.currentMusicInfo?.isLoading = true
                }
            } else {
                ChatRoomInstance.muteLocalAudio(mContext, false)
                if (shengyin_tip_img.visibility == View.VISIBLE && ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                    if (ChatRoomInstance.currentMusicInfo!!.isClickPause == 0) {
                        ChatRoomInstance.tRTCCloud.audioEffectManager.resumePlayMusic(ChatRoomInstance.currentMusicId)
                        ChatRoomInstance.currentMusicInfo?.isLoading = false
                    }
                }
            }
            shengyin_tip_img.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Only users with a role can toggle it, and the icon changes only after the server
                // agrees.
                if (isOwner != 0 || isAdmin != 0 || isEmcee != 0) {
                    requestGudingShengyin(!shengyin_tip_img.isSelected)
                }
            }
            shengyin_pingpi_tip_text_layout.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // A user with no role disables the button on the first tap.
                if (isOwner == 0 && isAdmin == 0 && isEmcee == 0) {
                    shengyin_pingpi_tip_text_layout.isEnabled = false
                } else {
                    // Flips the listener state and applies it to every occupied seat and to the
                    // owner seat on this device, then tells the server.
                    shengyin_pingpi_tip_text.isSelected = !shengyin_pingpi_tip_text.isSelected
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


            // The grid gets the seats left after the owner seat was removed.
            mListRoom.addAll(info.chatRoomDetails.microphoneUserList)
            // Rebuilds the shared seat list with the owner seat first and then the grid seats.
            chatRoomInfo?.currentMaiweiPersonList?.clear()
            if (houseUserInfo != null) {
                chatRoomInfo?.currentMaiweiPersonList?.add(houseUserInfo!!)
            }
            chatRoomInfo?.currentMaiweiPersonList?.addAll(mListRoom)

            // Does nothing when houseUserInfo is null.
            initFangzhuView(houseUserInfo)
            mAdapterRoom?.notifyDataSetChanged()
            // Applies the current listener-mute choice to every occupied seat again, because a
            // refresh can bring new users onto seats.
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
            if (info.applyWheatServingRecords.details.sendUserId != getUserId(mContext)) {
                // A pending application stored in the room data is shown to reviewers on each
                // refresh, the same prompt push type 19 gives. A record whose chatRoomId does not
                // match this room is ignored.
                if (info.applyWheatServingRecords.chatRoomId == objectId.toString() && ((isOwner != 0) || (isAdmin != 0) || (isEmcee != 0))) {
                    if (!isAttach()) {
                        return@apply
                    }
                    // This return leaves initViewData itself, so while an application dialog is
                    // open this refresh also skips the invite check below.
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
                            requestShangmaiShenhe(1, info.applyWheatServingRecords.details.sendUserId)
                        }

                        override fun onDestroy() {
                            shenqingShangmaiDialog = null
                        }

                        override fun onDismissClick() {
                            requestShangmaiShenhe(0, info.applyWheatServingRecords.details.sendUserId)
                        }

                    }
                    shenqingShangmaiDialog?.showNow(
                        mContext.supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )
                }
            }
            /**邀请上麦提示*/
            if (info.inviteWheatServingRecords.chatRoomId == objectId.toString()) {
                // An invite stored for this room prompts on each refresh unless an invite dialog
                // is already open.
                if (!isAttach()) {
                    return@apply
                }
                // This return also leaves initViewData; it is the last step of the method.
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
                        requestShangmaiTongyiJujue(1)
                    }

                    override fun onDestroy() {
                        yaoqingShangmaiDialog = null
                    }

                    override fun onDismissClick() {
                        requestShangmaiTongyiJujue(0)
                    }

                }
                yaoqingShangmaiDialog?.showNow(
                    mContext.supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }

        }
    }


    /**
     * 刷新房主麦位显示并设置点击事件
     * @param info PersonInfoBean?
     */
    private fun initFangzhuView(info: PersonInfoBean?) {
        // A null owner seat leaves the previous owner view as it was.
        if (info == null) return

        mView.apply {
            findViewById<LinearLayout>(R.id.fangzhu_info_layout).visibility = View.VISIBLE
            // An empty owner seat stops and hides the SVGA frame, shows the placeholder avatar and
            // the "tap to take the seat" tip, and hides the name, badges and gift value.
            if (info.isEmpty != 0) {///无人

                findViewById<SVGAImageView>(R.id.header_icon_img_txk_fangzhu).stopAnimation(true)
                findViewById<SVGAImageView>(R.id.header_icon_img_txk_fangzhu).visibility = View.INVISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).setCircleImageUrl(R.drawable.yyf_kongwei_2, R.drawable.yyf_kongwei_2)

                findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu).visibility = View.GONE
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).visibility = View.GONE
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).visibility = View.GONE
                findViewById<LinearLayout>(R.id.gift_tip_text_fangzhu_layout).visibility = View.GONE

            } else {

                // An occupied seat shows the gift total unless gift values are hidden, and shows a
                // mute mark when isBlanking is non-zero.
                findViewById<LinearLayout>(R.id.gift_tip_text_fangzhu_layout).visibility = if (isCloseMaishangJinbi) View.GONE else View.VISIBLE
                findViewById<TextViewApp>(R.id.gift_tip_text_fangzhu).text = AppUtil.formatPrice(info.giftGoldSum)
                findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu).visibility = if (info.isBlanking != 0) View.VISIBLE else View.GONE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).setCircleImageUrl(info.userInfo.headIcon, R.drawable.yyf_kongwei_2)
                findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu).visibility = View.GONE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).text = info.userInfo.nickname
                if (info.userInfo.useInColorNickName != null) {
                    AppUtil.setNichengYanse(mContext, info.userInfo.useInColorNickName.colorValue, findViewById<TextViewApp>(R.id.name_text_fangzhu), R.color.white)
                } else {
                    findViewById<TextViewApp>(R.id.name_text_fangzhu).setTextColor(resources.getColor(R.color.white))
                }
                // The owner and manager labels are given text but kept hidden.
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).text = "房主"
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).visibility = View.GONE
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).text = if (info.isEmcee != 0) "主持人" else "管理员"
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).visibility = if (info.userInfo.currentIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).setImageURL(info.userInfo.currentIcoUrl)

            }

            findViewById<LinearLayout>(R.id.fangzhu_info_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    // Tapping the empty owner seat moves the user to seat 1 if they already hold a
                    // grid seat; otherwise they apply for seat 1. An occupied seat opens that
                    // user's profile.
                    if (info.isEmpty != 0) {///无人
                        var personInfo: PersonInfoBean? = null
                        var isExistWamai = false
                        var wamaiIndex = -1
                        for (i in 0 until mListRoom.size) {
                            val itemPersonInfo = mListRoom.get(i)
                            if (itemPersonInfo.userInfo.userId == (getUserId(mContext))) {
                                isExistWamai = true
                                wamaiIndex = i
                                personInfo = itemPersonInfo
                            }
                        }
                        // The index and null checks always hold once the loop has found the user,
                        // so only isExistWamai and houseUserInfo decide the outcome.
                        if (isExistWamai && personInfo != null && wamaiIndex >= 0 && wamaiIndex <= mListRoom.size - 1 && houseUserInfo != null) {  //切换麦位
                            requestQiehuanMaiwei(1)

                        } else {
                            requestShenqingShangmai(1)
                        }
                    } else {
                        ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, isEmcee, info.userInfo.userId, objectId, ownerId, chatRoomInfo)
                                .show(mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
                    }

                }
            })
        }
    }


    fun openChongzhiJinbiDialog() {
        // At most one top-up prompt is shown. Other screens can call this method, and a call while
        // the prompt is visible returns at once.
        if (mFragmentChongzhiTip?.dialog != null
                && mFragmentChongzhiTip!!.dialog!!.isShowing) {
            // 已显示，不需要再显示
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // Confirm opens the wallet page through ViewPagerListActivity.
                ViewPagerListActivity.newInstance(mContext, 17, "钱包")
            }

            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        })
        mFragmentChongzhiTip?.show(mContext.supportFragmentManager, ChongzhiTipDialogFragment::class.java.name)
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView,
                                        list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Four vertical columns. clipToPadding false lets items draw into the padding, and a
        // changeDuration of 0 stops the voice payload updates from cross-fading.
        recyclerView.clipToPadding = false
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = ChatRoomMainAdapter(this, list, R.layout.chatroom_item_room_person_list, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // An empty seat means a move when the user already holds a grid seat or sits on
                // the owner seat, and an application otherwise. Tapping an occupied seat opens
                // that user's profile with the fragment's role flags.
                list[position].apply {
                    if (isEmpty != 0) { // 麦位空席
                        var isInWheat = false // 已经在麦上
                        var myWheatBean: PersonInfoBean? = null
                        var myIndex = -1
                        list.forEachIndexed { index, wheatBean ->
                            if (wheatBean.userInfo.userId == getUserId(mContext)) {
                                isInWheat = true
                                myWheatBean = wheatBean
                                myIndex = index
                            }
                        }
                        if (isInWheat && myWheatBean != null && myIndex >= 0 && myIndex <= list.size - 1) { // 已经在麦上
                            // 切换麦位
                            requestQiehuanMaiwei(wheatBit = wheatBit.toInt())
                        } else {
                            // The user on the owner seat is not in mListRoom, so this check lets
                            // them move to a grid seat instead of applying.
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
        // Grid seats are laid out four per row.
        val manager = GridLayoutManager(mContext, 4) // 四列
        manager.orientation = GridLayoutManager.VERTICAL
        // Only change animations are turned off; other item animations keep their defaults.
        recyclerView.itemAnimator?.run {
            changeDuration = 0 // 取消更新动画
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }



    fun requestBimaiKaimai(userId: Int) {
        // Toggles the mic for the given user. Only the common action handlers see the result; no
        // local state changes.
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.toUserId = userId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.kaimaibimai(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }

    /** True when userId is the signed-in user. */
    fun isOwner(userId: Int): Boolean = userId == getUserId(mContext)

    /** Mutes (true) or opens my own mic on the server, then locally, and shows it on the icon. */
    private fun requestGudingShengyin(isMute: Boolean) {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isMute = if (isMute) "1" else "0"
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.gudingShengyin(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                // The local mute and the icon change only after the server agrees, so a failed
                // request leaves both unchanged.
                ChatRoomInstance.muteLocalAudio(mContext, isMute)
                mView.findViewById<ImageView>(R.id.shengyin_tip_img).isSelected = isMute
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }

    /** Tells the server to mute (true) or unmute every listener of the room. */
    private fun requestJingyinLiuyan(isSelected: Boolean) {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isMute = if (isSelected) "1" else "0"
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.jingyinLiuyan(info), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }

    private fun requestShangmaiShenhe(isAgree: Int, applyUserId: Int) {
        // A reviewer's decision on an application; 1 agrees and 0 refuses. The loading dialog is
        // shown before the request.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isAgree = isAgree.toString()
        info.applyUserId = applyUserId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shangmaiShenhe(info), mContext, this,
            ShangmaiShenheObserver(this, isAgree, mContext))
    }
    private fun requestShangmaiTongyiJujue(isAgree: Int) {
        // The invited user's own answer; 1 accepts and 0 refuses.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        info.isAgree = isAgree.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shangmaiTongyiJujue(info), mContext, this, ShangmaiTongyiJujueObserver(this, isAgree, mContext))
    }


    // region 获取红包和领取红包
    private fun requestHongbaoInfo() {
        // With no packet (0 or less), no request is made and the current animation state is kept.
        if (redPacketId <= 0) {
            return
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getHongbaoInfo(redPacketId), mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                redPacketInfo = t.data
                // The icon bounces only while the packet can be claimed (isCanDrawDown 1) and this
                // user has not claimed it (isDrawDown 0). A null response or any other state stops
                // the bounce.
                if (redPacketInfo == null || redPacketInfo!!.isCanDrawDown != 1 || redPacketInfo!!.isDrawDown != 0) {
                    viewAnimatorRedPacket?.cancel()
                    viewAnimatorRedPacket = null
                } else {
                    if (viewAnimatorRedPacket == null) {
                        // One 600 ms cycle grows the icon to 1.2x and back while tilting it to -6
                        // and +6 degrees; an INFINITE repeat count makes it loop until cancelled.
                        viewAnimatorRedPacket = ViewAnimator
                            .animate(mView.findViewById<ImageView>(R.id.hongbao_img))
                            .scale(1.0f, 1.2f, 1.0f)
                            .rotation(0f, -6f, 0f, 6f, 0f)
                            .repeatCount(ValueAnimator.INFINITE)
                            .duration(600)
                            .interpolator(LinearInterpolator())
                            .start()
                    }
                }
            }

            // On error the bounce stops and redPacketInfo is cleared, so the next tap goes to the
            // claim prompt.
            override fun error(errorInfo: String) {
                viewAnimatorRedPacket?.cancel()
                viewAnimatorRedPacket = null
                redPacketInfo = null
            }
        })
    }

    private fun requestLingquHongbao() {
        // Skips when there is no packet; otherwise it asks "claim?" and LingquHongbaoListener
        // handles the answer.
        if (redPacketId <= 0) {
            return
        }
        val fragmentTip = AppTipDialogFragment.newInstance("确定领取房间内红包吗？",
            "领取红包", R.color.gray_3, true, true, "确定", "取消")
        fragmentTip.setMOnDismissListener(LingquHongbaoListener(this))
        fragmentTip.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }





    private fun requestQiehuanMaiwei(wheatBit :Int)
    {
        // Sends the target seat number as a string. Success only shows a toast, and errors go to
        // the common action handler.
        BaseRequestUtil.requestApiString(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.wheatBit = wheatBit.toString()
        }.run { BaseRequestUtil.httpApi.qiehuanmaiwei(this) }, mContext, this, object : HttpObserver<String>(mContext)
        {

            override fun next(t: BaseResponse<String>)
            {

                // The seat change itself is not drawn here; the room view changes on a later
                // refresh.
                mContext.showToastCenterText("上麦成功")
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }

    private fun requestShenqingShangmai(wheatBit :Int ? = null)
    {
        // Role holders, and any user when the mode equals TYPE_ZIYOU, skip the confirmation. In
        // both branches the loading dialog appears before the request.
        if (isOwner == 0 && isAdmin == 0 && isEmcee == 0 && wheatServingType != ShangmaimoshiDialogFragment.TYPE_ZIYOU)
        {
            //非房主、管理员、主持人且 wheatServingType 不为 2 时，先弹窗确认
            AppTipDialogFragment.newInstance("确定申请上麦吗？", "申请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener
                {
                    override fun onConfirmClick()
                    {
                        this@ChatRoomFragment.mContext.showDialogLoading(true)
                        requestShenqingShangmai2(wheatBit)
                    }
                }
            }.run { show(this@ChatRoomFragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name) }
        }
        else
        {
            // No confirmation is needed here, so the loading dialog and the request go out at
            // once.
            mContext.showDialogLoading(true)
            requestShenqingShangmai2(wheatBit)
        }
    }

    private fun requestShenqingShangmai2(wheatBit :Int ? = null)
    {
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            // A null wheatBit leaves the field unset; the buttons that apply for no particular
            // seat pass null.
            if (wheatBit != null)
            {
                this.wheatBit = wheatBit.toString()
            }
        }.run { BaseRequestUtil.httpApi.shenqingShangmai(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                if (t.data != null)
                {
                    // type 1 means the seat was granted at once. Any other type, or no data, shows
                    // the server's message instead.
                    if (t.data.type == 1)
                    {
                        mContext.showToastCenterText("上麦成功")
                    }
                    else
                    {
                        mContext.showToastCenterText(t.msg)
                    }
                }
                else
                {
                    mContext.showToastCenterText(t.msg)
                }
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }


    private fun requestXiamai(userId :Int)
    {
        // Leaving a seat always asks first; XiamaiDismissListener gets the user id.
        AppTipDialogFragment.newInstance("确定下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            mOnDismissListener = XiamaiDismissListener(this@ChatRoomFragment, userId)
        }.run { show(this@ChatRoomFragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name) }
    }


    internal fun requestUpdateGonggao(content :String)
    {
        // Other classes in this package call this to save the room notice; success shows the
        // server message.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.noticeText = content
        }.run { BaseRequestUtil.httpApi.updateRoomGonggao(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                mContext.showToastCenterText(t.msg)
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }


    internal fun requestUpdateShangmaiMoshi(type :Int)
    {
        // Saves the seat mode as a string. wheatServingType itself changes only on the next
        // refresh.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.wheatServingType = type.toString()
        }.run { BaseRequestUtil.httpApi.updateShangmaiMoshi(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, BaseRequestUtil.TYPE_ACTION)
                mContext.showToastCenterText(t.msg)
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, BaseRequestUtil.TYPE_ACTION)
            }
        })
    }


    private fun initMainPersonRecyclerAdapter(recyclerView :RecyclerView, list :ArrayList<PersonInfoBean>) :BaseRecyclerAdapter<PersonInfoBean>
        = PersonRecyclerAdapter(list,
        R.layout.chatroom_item_guanzhong_top_person_list, list).apply {
        // Tapping any avatar opens the full online list, not that user's profile.
        setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener
        {
            override fun onItemClickListener(position :Int, holder :RecyclerView.ViewHolder)
            {
                if (AppUtil.isFastClick()) return

                ChatRoomPersonListDialogFragment.newInstance(objectId, 0, isOwner, isAdmin, isEmcee, ownerId, chatRoomInfo, chatRoomInfo?.chatRoomDetails?.onlineUserCount ?: 0).run {
                    show(this@ChatRoomFragment.mContext.supportFragmentManager, ChatRoomPersonListDialogFragment::class.java.name)
                }
            }
        })
    }.run {
        // The run chain sets a horizontal layout manager, turns off change animations, attaches
        // the adapter and returns it.
        val adapter = this
        LinearLayoutManager(this@ChatRoomFragment.mContext).apply {
            orientation = RecyclerView.HORIZONTAL
        }.run {
            recyclerView.itemAnimator?.run {
                changeDuration = 0
            }
            recyclerView.layoutManager = this
            recyclerView.adapter = adapter
            adapter
        }
    }

    private fun notifyCommentData() {
        // The whole list is rebound on every new line, since lines are only added at the end or
        // the list is cleared.
        mAdapterComment?.notifyDataSetChanged()
        // While following, the tip is cleared and the timer restarts. After the 5000 ms delay, its
        // ticks scroll the list down to the newest line.
        if (isKeepBot) {
            mListCommentTemp.clear()
            mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                View.GONE
            // post() waits for the next layout, so the restarted timer measures the list with the
            // new line in place.
            mView!!.findViewById<RecyclerView>(R.id.recycler_view_comment).post {
                cancelTimer()
                startTimer()
            }
        } else {
            // If the user has stopped scrolling but rests at the bottom, this counts as following
            // too.
            val recyclerView = mView!!.findViewById<RecyclerView>(R.id.recycler_view_comment)
            if (isSlideBot(recyclerView)) {
                mListCommentTemp.clear()
                mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                    View.GONE
                mView!!.findViewById<RecyclerView>(R.id.recycler_view_comment).post {
                    cancelTimer()
                    startTimer()
                }
            } else {
                // 不在底部时累计新消息数并显示提示
                if (FloatUtil.commentList.isNotEmpty()) {
                    // Counts only the last line, one per call. For example, three lines arriving
                    // while scrolled up show "3条新消息".
                    mListCommentTemp.add(FloatUtil.commentList[FloatUtil.commentList.size - 1])
                    mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                        if (mListCommentTemp.isNotEmpty()) View.VISIBLE else View.GONE
                    mView!!.findViewById<TextViewApp>(R.id.xinxiao_num_tip_text).text =
                        "${mListCommentTemp.size}条新消息"
                } else {
                    mListCommentTemp.clear()
                    mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                        View.GONE
                }
                // The timer stays stopped while the user reads older lines.
                cancelTimer()
            }
        }
    }

    private fun startTimer() {
        // Does nothing before initTimer has created timerUtilScroll.
        timerUtilScroll?.startTimer(mContext, requestScrollDelayDuration, requestScrollDuration)
    }

    private fun cancelTimer() {
        timerUtilScroll?.cancelTime()
    }

    /**
     * canScrollVertically(1) is false at the bottom, and also when all lines fit on screen.
     */
    private fun isSlideBot(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)

    private fun isSlideTop(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(-1)

    private fun initTimer(recyclerView: RecyclerView) {
        // A new view starts out following the bottom with no touch in progress.
        isTouch = false
        isKeepBot = true
        timerUtilScroll = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // At the bottom the tip is cleared, even on a tick that then does nothing.
                if (isSlideBot(recyclerView)) {
                    mListCommentTemp.clear()
                    mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                        View.GONE
                }
                if (FloatUtil.commentList.isEmpty()) {
                    return
                }

                if (isSlideBot(recyclerView)) {
                    return
                }
                // A tick never scrolls while a finger is down or a fling is running.
                if (isTouch) {
                    return
                }
                // Moves 2 pixels per tick, so the list creeps down until isSlideBot stops it.
                recyclerView.scrollBy(0, 2)
            }
        })
        // Any change of scroll state stops the timer. Dragging or settling turns off following,
        // and going idle turns it back on only when the list is at the bottom.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 根据滚动状态更新触摸与保持底部标记
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged:${newState}", "RecyclerView触摸")
                // The timer restarts only from notifyCommentData, not when the scroll state
                // changes.
                cancelTimer()
                if (isSlideBot(recyclerView)) {
                    mListCommentTemp.clear()
                    mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                        View.GONE
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isTouch = true
                        isKeepBot = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isTouch = true
                        isKeepBot = false
                    }
                    // Going idle away from the bottom leaves following off until the user scrolls
                    // back down.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerView)
                    }
                }
            }

        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtil.show("onRequestDisallowInterceptTouchEvent", "RecyclerView触摸")


            }

            // Returning false lets RecyclerView handle the gesture itself. DOWN asks the parent
            // not to intercept, so vertical drags stay in the list, and UP or CANCEL gives control
            // back.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                cancelTimer()
                LogUtil.show(
                    "onInterceptTouchEvent:${e.action}===${MotionEvent.actionToString(e.action)}",
                    "RecyclerView触摸"
                )
                when (e.action) {
                    // DOWN stops following at once, so a new line cannot pull the list away from
                    // what the user is reading.
                    MotionEvent.ACTION_DOWN -> {
                        isTouch = true
                        isKeepBot = false
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        isKeepBot = false
                    }
                    // Releasing the finger away from the bottom keeps the new-message tip and
                    // stops auto-scroll.
                    MotionEvent.ACTION_UP -> {
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerView)
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerView)
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Never intercepts, so the item touch callbacks only update the flags.
                return false

            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                LogUtil.show(
                    "onTouchEvent:${e.action}===${MotionEvent.actionToString(e.action)}",
                    "RecyclerView触摸"
                )
                cancelTimer()
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                        isTouch = true
                        isKeepBot = false
                    }
                    MotionEvent.ACTION_UP -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerView)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerView)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        isKeepBot = false
                    }
                }

            }

        })
        recyclerView.setOnTouchListener(ChatRoomTouchLogger)

    }

    private fun initMainCommentRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<JPushBean>
    ): BaseRecyclerAdapter<JPushBean> {
        // Pixel sizes for 56dp and 28dp are computed once and passed to the comment adapter.
        val dp56 = AppUtil.dp2px(56f)
        val dp28 = AppUtil.dp2px(28f)
        val mAdapter = MainCommentRecyclerAdapter(this, list, dp56, dp28, R.layout.chatroom_item_room_comment_list, list)

        mAdapter.setOnItemClickListener(CommentItemListener())

        val linearLayoutManager = TryCatchLinearLayoutManager(mContext)
        // stackFromEnd keeps a short history at the bottom of the list, next to the input.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = RecyclerView.VERTICAL

        // 使用下方两行代码来消除动画
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chatroom_info
    }

    fun hideOrShowShenmaoInfoLayout(visibility: Int) {
    }

    override fun onError(code: Int, message: String) {
        LogUtil.show("onError code:${code}  message:${message}", "请求腾讯云")
    }

    override fun onWarning(code: Int, message: String) {
        LogUtil.show("onWarning code:${code}  message:${message}", "请求腾讯云")
    }

    override fun onDebugLog(message: String) {
        LogUtil.show("onDebugLog  message:${message}", "请求腾讯云")
    }


    override fun onRoomDestroy(roomId: String) {
        LogUtil.show("onRoomDestroy  roomId:${roomId}", "请求腾讯云")
    }

    override fun onRoomInfoChange(roomInfo: TRTCVoiceRoomDef.RoomInfo) {
        LogUtil.show("onRoomInfoChange  roomInfo:${roomInfo}", "请求腾讯云")
    }

    override fun onSeatListChange(seatInfoList: MutableList<TRTCVoiceRoomDef.SeatInfo>) {
        LogUtil.show("onSeatListChange  seatInfoList:${seatInfoList}", "请求腾讯云")
    }

    /**
     * Speaking state comes from ChatRoomCloudEvent type 7 instead, so this callback has no body.
     */
    override fun onUserVolumeUpdate(userVolumes: MutableList<TRTCCloudDef.TRTCVolumeInfo>?,
                                    totalVolume: Int) {
    }


    override fun onUserMicrophoneMute(userId: String, mute: Boolean) {
        LogUtil.show("onUserMicrophoneMute  userId:${userId}  mute:${mute}", "请求腾讯云")
    }


    override fun onSeatMute(index: Int, isMute: Boolean) {
        LogUtil.show("onSeatMute  index:${index}  isMute:${isMute}", "请求腾讯云")
    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        LogUtil.show("onSeatClose  index:${index}  isClose:${isClose}", "请求腾讯云")
    }

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onAudienceEnter  userInfo:${userInfo}", "请求腾讯云")
    }

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onAudienceExit  userInfo:${userInfo}", "请求腾讯云")
    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onAnchorEnterSeat  index:${index}  user:${user}", "请求腾讯云")
    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onAnchorLeaveSeat  index:${index}  user:${user}", "请求腾讯云")
    }


    override fun onRecvRoomTextMsg(message: String, userInfo: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onRecvRoomTextMsg  message:${message}  userInfo:${userInfo}", "请求腾讯云")
    }

    override fun onRecvRoomCustomMsg(cmd: String,
                                     message: String,
                                     userInfo: TRTCVoiceRoomDef.UserInfo) {
        LogUtil.show("onRecvRoomCustomMsg  cmd:${cmd}  message:${message}  userInfo:${userInfo}",
            "请求腾讯云")
    }


    override fun onReceiveNewInvitation(id: String?,
                                        inviter: String?,
                                        cmd: String?,
                                        content: String?) {
        LogUtil.show("onReceiveNewInvitation  id:${id}  inviter:${inviter}  cmd:${cmd}  content:${content} isAttach:${isAttach()}",
            "请求腾讯云")


    }

    override fun onInviteeAccepted(id: String?, invitee: String?) {
        LogUtil.show("onInviteeAccepted  id:${id}  invitee:${invitee} ", "请求腾讯云")
    }

    override fun onInviteeRejected(id: String?, invitee: String?) {
        LogUtil.show("onInviteeRejected  id:${id}  invitee:${invitee} ", "请求腾讯云")
    }

    override fun onInvitationCancelled(id: String?, inviter: String?) {
        LogUtil.show("onInvitationCancelled  id:${id}  inviter:${inviter} ", "请求腾讯云")

    }

    private fun requestGuanbiRoom() {

    }
}

// The layout views initViewData reaches by id name.
private val View.chat_room_bg: ImageView get() = findViewById(R.id.chat_room_bg)
/**
 * Each getter calls findViewById on every read and caches nothing. The types must match the
 * layout's views, or the cast fails at the first read.
 */
private val View.hongbao_tip_layout: LinearLayout get() = findViewById(R.id.hongbao_tip_layout)
private val View.header_icon_img: ImageView get() = findViewById(R.id.header_icon_img)
private val View.header_icon_img_bot: ImageView get() = findViewById(R.id.header_icon_img_bot)
private val View.name_text: TextView get() = findViewById(R.id.name_text)
private val View.name_text_bot: TextView get() = findViewById(R.id.name_text_bot)
private val View.id_tip_text: TextView get() = findViewById(R.id.id_tip_text)
private val View.id_tip_text_bot: TextView get() = findViewById(R.id.id_tip_text_bot)
private val View.guanzhu_tip_text_layout: FrameLayout get() = findViewById(R.id.guanzhu_tip_text_layout)
private val View.guanzhu_tip_text_layout_bot: FrameLayout get() = findViewById(R.id.guanzhu_tip_text_layout_bot)
private val View.guanzhu_tip_text: TextView get() = findViewById(R.id.guanzhu_tip_text)
private val View.guanzhu_tip_text_bot: TextView get() = findViewById(R.id.guanzhu_tip_text_bot)
private val View.person_num_text: TextView get() = findViewById(R.id.person_num_text)
private val View.user_info_tip_layout: View get() = findViewById(R.id.user_info_tip_layout)
private val View.user_info_tip_layout_bot: View get() = findViewById(R.id.user_info_tip_layout_bot)
private val View.more_img: ImageView get() = findViewById(R.id.more_img)
private val View.more_img_bot: View get() = findViewById(R.id.more_img_bot)
private val View.gonggao_tip_text: View get() = findViewById(R.id.gonggao_tip_text)
private val View.comment_text_layout: View get() = findViewById(R.id.comment_text_layout)
private val View.liwu_img: View get() = findViewById(R.id.liwu_img)
private val View.chat_img: View get() = findViewById(R.id.chat_img)
private val View.hongbao_img: ImageView get() = findViewById(R.id.hongbao_img)
private val View.baoxiang_img: View get() = findViewById(R.id.baoxiang_img)
private val View.libao_img: View get() = findViewById(R.id.libao_img)
private val View.shouqifangjian_more: View get() = findViewById(R.id.shouqifangjian_more)
private val View.shouqifangjian_guanzhong_more: View get() = findViewById(R.id.shouqifangjian_guanzhong_more)
private val View.bianjipaidui_more: View get() = findViewById(R.id.bianjipaidui_more)
private val View.paiduibeijing_more: View get() = findViewById(R.id.paiduibeijing_more)
private val View.shangmaimoshi_more: View get() = findViewById(R.id.shangmaimoshi_more)
private val View.tianjiayinyue_more: View get() = findViewById(R.id.tianjiayinyue_more)
private val View.qingping_more: View get() = findViewById(R.id.qingping_more)
private val View.maishang_liwu_more: TextView get() = findViewById(R.id.maishang_liwu_more)
private val View.tuichu_text_more: View get() = findViewById(R.id.tuichu_text_more)
private val View.jubao_text_by_guanzhong_more: View get() = findViewById(R.id.jubao_text_by_guanzhong_more)
private val View.tuichu_text_by_guanzhong_more: View get() = findViewById(R.id.tuichu_text_by_guanzhong_more)
private val View.fangzhu_show_info_tip_layout: View get() = findViewById(R.id.fangzhu_show_info_tip_layout)
private val View.fangzhu_show_info_tip_layout2: View get() = findViewById(R.id.fangzhu_show_info_tip_layout2)
private val View.guanzhong_show_info_tip_layout2: View get() = findViewById(R.id.guanzhong_show_info_tip_layout2)
private val View.shangmai_tip_img: ImageView get() = findViewById(R.id.shangmai_tip_img)
private val View.shengyin_tip_img: ImageView get() = findViewById(R.id.shengyin_tip_img)
private val View.shengyin_pingpi_tip_text_layout: View get() = findViewById(R.id.shengyin_pingpi_tip_text_layout)
private val View.shengyin_pingpi_tip_text: View get() = findViewById(R.id.shengyin_pingpi_tip_text)
