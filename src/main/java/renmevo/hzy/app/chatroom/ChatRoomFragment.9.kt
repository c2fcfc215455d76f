package renmevo.hzy.app.chatroom

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.trtc.TRTCCloudDef
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.TryCatchLinearLayoutManager
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDef
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.float_.FloatUtil

/**
 * Hosts the chat room comment list. It auto-scrolls the list toward the newest message and shows a
 * "N条新消息" tip while the user is scrolled up. The voice room delegate callbacks here only log.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        /**
         * Both ids go into the arguments Bundle so they survive fragment recreation.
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
    private var entryType = 0
    private var objectId = 0
    /**
     * Messages that arrived while the list was away from the bottom. Its size is the number shown
     * in the tip. It is emptied whenever the list reaches the bottom.
     */
    internal val mListCommentTemp = ArrayList<JPushBean>()

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var timerUtilScroll: TimerUtil? = null
    /**
     * These are passed to TimerUtil as the start delay and the repeat period of the auto-scroll
     * tick.
     */
    private val requestScrollDelayDuration = 5000L
    private val requestScrollDuration = 2L
    private var isTouch = false
    /**
     * True while the list should follow new messages. Touching or scrolling clears it. It is set
     * again only when scrolling stops at the bottom.
     */
    private var isKeepBot = false

    /**
     * Call this after FloatUtil.commentList changes. It either follows the new message or counts
     * it into the tip.
     */
    private fun notifyCommentData() {
        mAdapterComment?.notifyDataSetChanged()
        if (isKeepBot) {
            mListCommentTemp.clear()
            mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                View.GONE
            // Posted so the timer restarts after the list has laid out the new item. The bottom
            // check then sees the new content height.
            mView!!.findViewById<RecyclerView>(R.id.recycler_view_comment).post {
                cancelTimer()
                startTimer()
            }
        } else {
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
                    // Only the last element is counted, so each call adds one to the tip. For
                    // example, three calls while scrolled up show "3条新消息".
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
                // Stopping the timer keeps the auto-scroll from pulling the user away from what
                // they are reading.
                cancelTimer()
            }
        }
    }

    private fun startTimer() {
        timerUtilScroll?.startTimer(mContext as Activity, requestScrollDelayDuration, requestScrollDuration)
    }

    private fun cancelTimer() {
        timerUtilScroll?.cancelTime()
    }

    /**
     * canScrollVertically(1) is false at the bottom. It is also false when the content is shorter
     * than the view, so a short list counts as at the bottom.
     */
    private fun isSlideBot(recyclerStaggered: RecyclerView): Boolean {
        val isSlideToBottom = !recyclerStaggered.canScrollVertically(1)
        return isSlideToBottom
    }

    private fun isSlideTop(recyclerStaggered: RecyclerView): Boolean {
        val isSlideToTop = !recyclerStaggered.canScrollVertically(-1)
        return isSlideToTop
    }

    /**
     * Builds the timer but does not start it; notifyCommentData starts it. isKeepBot starts as
     * true so the first messages follow to the bottom.
     */
    private fun initTimer(recyclerStaggered: RecyclerView) {
        isTouch = false
        isKeepBot = true
        timerUtilScroll = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // The tip is cleared before the empty check, so it also hides when there are no
                // comments.
                if (isSlideBot(recyclerStaggered)) {
                    mListCommentTemp.clear()
                    mView!!.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility =
                        View.GONE
                }
                if (FloatUtil.commentList.isEmpty()) {
                    return
                }

                if (isSlideBot(recyclerStaggered)) {
                    return
                }
                if (isTouch) {
                    return
                }
                // Each tick moves 2 px. The tick keeps stepping until the bottom is reached, the
                // list is empty, or the user touches it.
                recyclerStaggered.scrollBy(0, 2)
            }
        })
        recyclerStaggered.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 根据滚动状态更新触摸与保持底部标记
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged:${newState}", "RecyclerView触摸")
                // Any scroll state change stops the timer. It restarts only from
                // notifyCommentData.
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
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isTouch = false
                        // After a fling or drag settles, following resumes only if the user left
                        // the list at the bottom.
                        isKeepBot = isSlideBot(recyclerView)
                    }
                }
            }

        })
        var downY = 0f
        recyclerStaggered.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtil.show("onRequestDisallowInterceptTouchEvent", "RecyclerView触摸")


            }

            // Returning false never takes the gesture, so RecyclerView still scrolls and items
            // still get clicks. This only watches the touch to update the flags.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                cancelTimer()
                LogUtil.show(
                    "onInterceptTouchEvent:${e.action}===${MotionEvent.actionToString(e.action)}",
                    "RecyclerView触摸"
                )
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isTouch = true
                        isKeepBot = false
                        downY = e.rawY
                        // Stops the parent from stealing vertical drags meant for the comment
                        // list. It is released on UP or CANCEL.
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        isKeepBot = false
                    }
                    MotionEvent.ACTION_UP -> {
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerStaggered)
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerStaggered)
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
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
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(true)
                        isTouch = true
                        isKeepBot = false
                    }
                    MotionEvent.ACTION_UP -> {
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(false)
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerStaggered)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        recyclerStaggered.parent.requestDisallowInterceptTouchEvent(false)
                        isTouch = false
                        isKeepBot = isSlideBot(recyclerStaggered)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        isKeepBot = false
                    }
                }

            }

        })
        // Returning false lets the touch pass through to RecyclerView's own handling.
        recyclerStaggered.setOnTouchListener { _, _ -> false }

    }

    private fun initMainCommentRecyclerAdapter(
        recyclerStaggered: RecyclerView,
        list: ArrayList<JPushBean>
    ): BaseRecyclerAdapter<JPushBean> {
        val dp56 = AppUtil.dp2px(56f)
        val dp28 = AppUtil.dp2px(28f)
        val mAdapter = object : BaseRecyclerAdapter<JPushBean>(
            R.layout.chatroom_item_room_comment_list,
            list
        ) {
            @SuppressLint("ClickableViewAccessibility")
            override fun bindData(holder: RecyclerHolder?, data: JPushBean?, position: Int) {
                holder!!.setText(R.id.text_comment_content, data!!.textSpanned)

                // Item views see taps before the list does, so they set the same flags. Returning
                // false keeps the item click listener working.
                holder.itemView.setOnTouchListener { v, event ->
                    when (event.action) {

                        MotionEvent.ACTION_DOWN -> {
                            LogUtil.show(
                                "onTouch:DOWN===${MotionEvent.actionToString(event.action)}",
                                "RecyclerView触摸"
                            )
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            isTouch = true
                            isKeepBot = false
                            return@setOnTouchListener false
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            LogUtil.show("onTouch:ACTION_CANCEL", "RecyclerView触摸")
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            isTouch = false
                            // Bottom state is checked on the comment list itself, not on v.
                            isKeepBot = isSlideBot(mView!!.findViewById(R.id.recycler_view_comment))
                            return@setOnTouchListener false
                        }
                        MotionEvent.ACTION_UP -> {
                            LogUtil.show("onTouch:ACTION_UP", "RecyclerView触摸")
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            isTouch = false
                            isKeepBot = isSlideBot(mView!!.findViewById(R.id.recycler_view_comment))
                            return@setOnTouchListener false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            isTouch = true
                            isKeepBot = false
                        }
                    }
                    false
                }

            }

        }

        mAdapter.setOnItemClickListener { adapter, holder, view, position ->
            val itemData: BaseStickyEntity = adapter!!.getData(position)
            if (itemData is JPushBean) {
                val messageId = itemData.message_id
                // Only entry messages whose message_id matches intoGroupID open the user's
                // profile. Taps on other messages do nothing.
                if (messageId == JPushManager.intoGroupID) {//入场 进行点击跳转个人信息
                    PublicStaticData.toPersonInfo(itemData.user_id)
                }
            }
        }

        val linearLayoutManager = TryCatchLinearLayoutManager(mContext!!)
        // Items fill from the bottom, so a short list keeps the newest messages next to the input
        // area.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = RecyclerView.VERTICAL

        // 使用下方两行代码来消除动画
        val itemAnimator = recyclerStaggered.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration stops changed items from cross-fading when the list is
            // refreshed.
            itemAnimator.changeDuration = 0
        }

        recyclerStaggered.layoutManager = linearLayoutManager
        recyclerStaggered.adapter = mAdapter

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


    override fun onReceiveNewInvitation(s: String?,
                                        inviter: String?,
                                        cmd: String?,
                                        content: String?) {
        LogUtil.show("onReceiveNewInvitation  id:${s}  inviter:${inviter}  cmd:${cmd}  content:${content} isAttach:${isAttach()}",
            "请求腾讯云")


    }

    override fun onInviteeAccepted(s: String?, invitee: String?) {
        LogUtil.show("onInviteeAccepted  id:${s}  invitee:${invitee} ", "请求腾讯云")
    }

    override fun onInviteeRejected(s: String?, invitee: String?) {
        LogUtil.show("onInviteeRejected  id:${s}  invitee:${invitee} ", "请求腾讯云")
    }

    override fun onInvitationCancelled(s: String?, inviter: String?) {
        LogUtil.show("onInvitationCancelled  id:${s}  inviter:${inviter} ", "请求腾讯云")

    }

    private fun requestGuanbiRoom() {

    }

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    class LoadGiftAnimEvent {
        var giftInfo: GiftListInfoBean.GiftListBean? = null
    }
}
