/*
 * setChatInfo stores the latest gift details. startFloatView builds a line from them and adds it
 * at the top of the activity's content frame, and a delayed task removes it after SHOW_DURATION.
 * floatView holds the one line on screen and is shared by start, stop and that task, so a new
 * start replaces the old line.
 */
package renmevo.hzy.app.chatroom

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

/** The floating "X 送给 Y 礼物 xN" line shown for a few seconds over the top activity when a gift is sent. */
object FloatGiftMsgUtil {

    /**
     * The line's display time, in milliseconds.
     */
    private const val SHOW_DURATION = 3000L
    private var chatInfo: JPushBean.DetailsBean? = null
    private var floatView: View? = null

    fun setChatInfo(info: JPushBean.DetailsBean?) {
        chatInfo = info
    }

    fun startFloatView(activity: Activity) {
        // Nothing shows until setChatInfo has stored details.
        val info = chatInfo ?: return
        // Removes any line still showing, so at most one is on screen.
        stopFloatView()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val text = TextView(activity)
        text.text = "${info.sendUserInfo?.nickname ?: ""} 送给 ${info.toUserInfo?.nickname ?: ""} " +
                "${info.giftInfo?.name ?: ""} x${Math.max(1, info.num)}"
        text.setTextColor(Color.WHITE)
        text.setBackgroundColor(Color.parseColor("#CCF09A38"))
        val padding = AppUtil.dp2px(8f)
        text.setPadding(padding, padding, padding, padding)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        )
        params.topMargin = AppUtil.dp2px(100f)
        content.addView(text, params)
        floatView = text
        // Removes only this line: a line started at 0 s and replaced at 1 s has its timer fire at
        // 3 s, see a different floatView and do nothing.
        text.postDelayed({
            if (floatView == text) {
                stopFloatView()
            }
        }, SHOW_DURATION)
    }

    fun stopFloatView() {
        floatView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatView = null
    }
}
