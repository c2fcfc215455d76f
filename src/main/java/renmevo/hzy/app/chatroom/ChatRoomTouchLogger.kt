/*
 * Logs every touch event it receives with its numeric action and that action's name, without
 * consuming the event.
 */
package renmevo.hzy.app.chatroom

import android.view.MotionEvent
import android.view.View

import hzy.app.networklibrary.util.LogUtil

/**
 * 触摸事件：打印不同的事件
 */
object ChatRoomTouchLogger : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        LogUtil.show(
            "setOnTouchListener:${event.action}===${MotionEvent.actionToString(event.action)}", "RecyclerView触摸"
        )
        // 返回 false，表示不消耗事件，继续分发给 子View 或后续的 onTouchEvent 等.
        return false
    }
}
