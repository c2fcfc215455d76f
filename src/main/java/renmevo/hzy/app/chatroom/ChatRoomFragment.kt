package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.custom.ChongzhiTipDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        const val ENTRY_TYPE_CHAT_ROOM = 0
        const val ENTRY_TYPE_CHAT_ROOM_ZHUBO_CREATE = 1
        const val REFRESH_ITEM_VOICE_ANIM = "voiceAnim"

        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate.
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isDestroyAct = false
    /**
     * 是否主动关闭页面
     */
    private var isZhudongFinish = false

    // 直播间信息
    private var chatRoomInfo: DataInfoBean? = null
    private var entryType: Int = 0

    private var isEnterRoom = false
    private var isInvokeingDelayRoom = false

    private var executorObjInstanceVoiceFangzhu: ExecutorObjInstance? = null
    private var executorObjInstanceVoiceRoom: ExecutorObjInstance? = null
    private var houseUserInfo: PersonInfoBean? = null
    private var isAddGonggao = false
    private var isAddWenxinTishi = false
    private var isAdmin: Int = 0
    private var isCloseMaishangJinbi = false
    private var isEmcee: Int = 0
    private var isExitingLastRoom = false
    private var isHasShangmai: Int = 0
    private var isInvokeingDelayFangzhu = false
    private var isOwner: Int = 0
    private var isTouch = false
    private var isUpdateBackUrl = false
    private var isVoiceingFangzhu: Int = 0
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    private var objectId: Int = 0
    private var ownerId: Int = 0
    private var redPacketId: Int = 0
    private var redPacketInfo: KindInfoBean? = null
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null
    private var timerUtilScroll: TimerUtil? = null
    private var viewAnimatorRedPacket: ViewAnimator? = null
    private var wheatServingType: Int = 0
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null
    private var pinglunContent = ""
    private val mListRoom = ArrayList<PersonInfoBean>()
    private var backgroundUrl = ""
    private val mListPerson = ArrayList<PersonInfoBean>()
    private val mListCommentTemp = ArrayList<JPushBean>()
    private val requestScrollDelayDuration = 4L
    private val requestScrollDuration = 4L
    private var isKeepBot = true

    override fun getEmptyLayout(): View? {
        return (getMView() as View).findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // With no arguments, entryType and objectId stay 0, so entryType falls back to
        // ENTRY_TYPE_CHAT_ROOM.
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType")
            objectId = requireArguments().getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Before the view exists, onCreateView calls initRootLayout instead. isInitRoot keeps it
        // to a single run.
        if (!isInitView()) return

        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        if (executorObjInstanceVoiceFangzhu != null)
            executorObjInstanceVoiceFangzhu!!.destroy()
        if (executorObjInstanceVoiceRoom != null)
            executorObjInstanceVoiceRoom!!.destroy()
        if (viewAnimatorRedPacket != null) {
            viewAnimatorRedPacket!!.cancel()
        }
        // The field is nulled even when nothing was running, so a later destroy finds nothing to
        // cancel.
        viewAnimatorRedPacket = null
        // Full teardown runs only when isDestroyAct is true. isBackPressShouqi clears it so the
        // room, its music and the socket survive behind the floating view.
        if (isDestroyAct) {
            //彻底关闭页面
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.stopFloatView()
            // Playback is stopped with the current id before that id is reset to 0. The reverse
            // order would pass 0 instead.
            ChatRoomInstance.tRTCCloud.getAudioEffectManager()
                .stopPlayMusic(ChatRoomInstance.currentMusicId)
            ChatRoomInstance.currentMusicId = 0
            ChatRoomInstance.currentMusicInfo = null
            requestExitRoom()
            // The flag is set before the connection is closed, the same order as in initView.
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)
            getWebSocketUtil()?.closeConnect()

            requestTuichuRoom()
        }

    }

    private fun finishRoomIsFromOwner(isFromOwnerClick: Boolean = false) {
        if (isOwner != 0 && isFromOwnerClick) {
            //是房主点击，彻底关闭页面
            isDestroyAct = true
            isZhudongFinish = true
            getMContext().finish()
        } else {
            //每个人点击退出都是彻底退出
            isDestroyAct = true
            isZhudongFinish = true

            getMContext().finish()
        }
    }

    /**
     * 收起房间，保留悬浮窗的房间信息
     */
    fun isBackPressShouqi(): Boolean {
        isDestroyAct = false
        FloatUtil.setChatRoomInfo(chatRoomInfo)
        //仅仅返回关闭聊天室界面，并且关闭相关交互功能
        getMContext().finish()
        return true
    }

    private fun requestTuichuRoom() {
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        // The leave request's response and errors are both ignored.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.tuichuRoom(
                info
            ),
            getMContext(),
            this,
            object : HttpObserver<JPushBean>(getMContext(), false) {
                override fun next(t: BaseResponse<JPushBean>) {
                }

                override fun error(errorInfo: String?) {
                }

            },
            false
        )
    }


    private var isFirstResume = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (isUserVisible()) initRootLayout()

        return getMView() as View
    }

    override fun initView(mView: View) {
        val lastRoomInfo = FloatUtil.getChatRoomInfo()
        // The two-argument call with false is used only when the floating room is the one being
        // reopened. A different or absent room gets the plain reset.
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
            // The previous room id is read here, before the old room is exited and the connection
            // is closed.
            val lastZhiboId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()
            ChatRoomInstance.exitRoom(getMContext())
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)
            WebSocketChatRoomUtil.getInstance()?.closeConnect()

            FloatUtil.requestTuichuRoom(
                getMContext(), if (lastZhiboId.isNullOrEmpty()) {
                    0
                } else {
                    lastZhiboId.toInt()
                }
            )
        }

        //上麦以及语音播放的线程控制
        executorObjInstanceVoiceFangzhu = ExecutorObjInstance()
        executorObjInstanceVoiceRoom = ExecutorObjInstance()

        mView.findViewById<ImageView>(R.id.shangmai_tip_img).visibility = View.INVISIBLE
        mView.findViewById<ImageView>(R.id.shengyin_tip_img).visibility = View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.hongbao_tip_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.user_info_layout_top_temp).visibility = View.INVISIBLE

        mView.findViewById<ImageView>(R.id.more_img).visibility = View.INVISIBLE


        // The voice engine is set up only after any previous room has been exited above.
        ChatRoomInstance.initTRTCCloud()

        // Each spacer gets a top margin of the status bar height, so content starts below the
        // status bar.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom),
            0,
            AppUtil.getStatusHeight(getMContext()),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom2),
            0,
            AppUtil.getStatusHeight(getMContext()),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_chatroom_bot),
            0,
            AppUtil.getStatusHeight(getMContext()),
            0,
            0
        )

        mView.findViewById<RecyclerView>(R.id.recycler_view_room).let {
            mAdapterRoom = initMainRecyclerAdapter(it, mListRoom)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_person).let {
            mAdapterPerson = initMainPersonRecyclerAdapter(it, mListPerson)
        }

        //评论区内容初始化
        if (FloatUtil.getCommentList().isEmpty()) {
            //欢迎提示消息
            isAddWenxinTishi = true
            val mJBean = JPushBean()
            mJBean.pushType = -1
            mJBean.content =
                "欢迎来到述聊，平台严禁未成年人充值打赏，严禁以陪玩等方式诱导打赏私下交易，严禁涉黄涉政、谩骂等内容，清注意财产安全，谨防网络。"
            FloatUtil.getCommentList().add(mJBean)
        }
        mView.findViewById<RecyclerView>(R.id.recycler_view_comment).let {
            mAdapterComment = initMainCommentRecyclerAdapter(it, FloatUtil.getCommentList())
        }
        mListCommentTemp.clear()

        mView.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).apply {
            visibility = View.GONE
            setOnClickListener {
                // The list holds at least the welcome notice when the adapter is built, so size -
                // 1 starts at 0 or more.
                mView.findViewById<RecyclerView>(R.id.recycler_view_comment).scrollToPosition(
                    mAdapterComment!!.getAllData().size - 1
                )
                visibility = View.GONE
            }
        }


        mView.findViewById<LinearLayout>(R.id.chatroom_more_info_layout).apply {
            visibility = View.INVISIBLE
            // 拦截点击
            setOnClickListener { }
        }


        initTimer(mView.findViewById<RecyclerView>(R.id.recycler_view_comment))

    }

    private fun getWebSocketUtil(): WebSocketChatRoomUtil? {
        return mWebSocketUtil
    }

}
