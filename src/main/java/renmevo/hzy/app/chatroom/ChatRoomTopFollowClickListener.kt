/*
 * Handles a tap on the room's top follow button. It first sends the follow request, then sets both
 * follow labels and both backgrounds from chatRoomDetails.isCare as it reads right after that call
 * returns. The top and bottom labels always end up with the same text and the same background.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import renmevo.hzy.app.R
import renmevo.hzy.app.util.requestCareUser

/**
 * Click handler for the top follow button; keeps the top and bottom follow labels and their
 * backgrounds matching chatRoomDetails.isCare.
 */
internal class ChatRoomTopFollowClickListener(private val layout: FrameLayout, private val fragment: ChatRoomFragment,
                                              private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // A tap is dropped when AppUtil.isFastClick() returns true.
        if (AppUtil.isFastClick()) return
        // The room owner cannot follow their own room.
        if (fragment.isOwner(info.chatRoomDetails.userId)) return
        // The top button's layout is passed to requestCareUser, with 0 and an empty string as the
        // other arguments.
        requestCareUser(fragment.mContext, fragment.mContext, info.chatRoomDetails,
                0, fragment.ownerId, layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout), "")
        // Any non-zero isCare counts as followed. For example, isCare 1 gives "已关注" and isCare 0
        // gives "关注".
        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = if (info.chatRoomDetails.isCare != 0) "已关注" else "关注"
        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = if (info.chatRoomDetails.isCare != 0) "已关注" else "关注"
        // The branch is chosen by the top label text just set, so it follows isCare. "关注" gives
        // both layouts the main-colour gradient, and anything else gives both the white alpha-80
        // background.
        if (layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text.toString() == "关注") {
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = "关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout).setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = "关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout_bot).setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)
        } else {
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = "已关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout).setBackgroundResource(R.drawable.corner_big_white_alpha80)
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = "已关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout_bot).setBackgroundResource(R.drawable.corner_big_white_alpha80)
        }
    }

}
