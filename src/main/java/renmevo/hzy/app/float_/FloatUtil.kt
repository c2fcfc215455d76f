/*
 * Holds the room the user has minimised, its comments, and at most one floating label, all for the
 * life of the process. setChatRoomInfo stores or clears the room. startFloatView reads the stored
 * room to add a label to an activity's content view that reopens the room on tap, and
 * stopFloatView removes the label. requestTuichuRoom tells the server the user left a room without
 * waiting on the answer.
 */
package renmevo.hzy.app.float_

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import renmevo.hzy.app.chatroom.ChatRoomActivity

/**
 * The shrunk chat room: the room kept while its page is closed, its comment list, and the small
 * floating view (the room name) that reopens the room.
 */
object FloatUtil {

    private var chatRoomInfo: DataInfoBean? = null
    /**
     * JvmField exposes the list as a plain static field to Java. Within this object it is emptied
     * only by setChatRoomInfo.
     */
    @JvmField
    val commentList = ArrayList<JPushBean>()
    private var floatView: View? = null

    fun getChatRoomInfo(): DataInfoBean? = chatRoomInfo

    /** info null with isClearComment also empties the comment list. */
    fun setChatRoomInfo(info: DataInfoBean?, isClearComment: Boolean = true) {
        chatRoomInfo = info
        // Passing null with isClearComment false forgets the room but keeps its comments.
        if (info == null && isClearComment) {
            commentList.clear()
        }
    }

    fun startFloatView(activity: Activity) {
        // Nothing is shown while no room is stored.
        val info = chatRoomInfo ?: return
        // Any earlier label is removed first, so a second call moves the label to the new activity
        // instead of adding another.
        stopFloatView()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val roomId = info.chatRoomDetails.chatRoomId
        val text = TextView(activity)
        // A room without a name shows its id instead.
        text.text = info.chatRoomDetails.name ?: roomId.toString()
        text.setTextColor(Color.WHITE)
        text.setBackgroundColor(Color.parseColor("#CC000000"))
        val padding = AppUtil.dp2px(10f)
        text.setPadding(padding, padding, padding, padding)
        text.setOnClickListener {
            // roomId is captured now, so the tap reopens this room even if the stored room changes
            // later.
            ChatRoomActivity.newInstance(activity, roomId)
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM
        )
        params.setMargins(0, 0, padding, AppUtil.dp2px(80f))
        content.addView(text, params)
        floatView = text
    }

    fun stopFloatView() {
        floatView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatView = null
    }

    /** Leaves that room on the server (roomId > 0); the answer is not needed. */
    fun requestTuichuRoom(mContext: Context, roomId: Int) {
        // Ids of zero or below are ignored and no request is sent.
        if (roomId <= 0) {
            return
        }
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = roomId.toString()
        // Both the result and any error are dropped.
        BaseRequestUtil.httpApi.tuichuRoom(info).subscribe({ }, { })
    }
}
