/*
 * Handles a click on the follow button. After a fast-click check and an owner check, it calls
 * requestCareUser with the room details and the fragment's ownerId. It then relabels and restyles
 * both the top and the bottom follow badges inside the given layout, based on
 * chatRoomDetails.isCare. The fragment supplies the context, ownerId and the owner check, and info
 * supplies the room details, which are read fresh on each click.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import renmevo.hzy.app.R
import renmevo.hzy.app.util.requestCareUser

//关注
class ChatRoomFollowClickListener:View.OnClickListener {
    private val info : DataInfoBean
    private val layout : FrameLayout
    private val chatRoomFragment : ChatRoomFragment
    constructor(layout : FrameLayout,chatRoomFragment : ChatRoomFragment,info : DataInfoBean){
        this.info = info
        this.layout = layout
        this.chatRoomFragment = chatRoomFragment
    }
    override fun onClick(v: View) {
        // When isFastClick reports a fast click, the tap is ignored, so no follow request is sent.
        if (AppUtil.isFastClick()){
            return
        }
        // The room owner cannot follow their own room.
        if (chatRoomFragment.isOwner(info.chatRoomDetails.userId)) return
        requestCareUser(chatRoomFragment.mContext,chatRoomFragment.mContext,info.chatRoomDetails,0,chatRoomFragment.ownerId,layout.findViewById(R.id.guanzhu_tip_text_layout_bot),"")
        // The label shows isCare as it reads right after the request call. An isCare of 0 shows
        // 关注, and any other value shows 已关注.
        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = if (info.chatRoomDetails.isCare == 0)"关注" else "已关注"
        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = if (info.chatRoomDetails.isCare == 0)"关注" else "已关注"
        // The branch reads back the label that was just written, so both backgrounds follow the
        // same isCare value: the gradient for 关注, and translucent white for 已关注.
        if (layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text.toString() == "关注"){
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = "关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout).setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)

            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = "关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout_bot).setBackgroundResource(R.drawable.mine_big_bg_maincolor_gradient)
        }else {
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text).text = "已关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout).setBackgroundResource(R.drawable.corner_big_white_alpha80)

            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_bot).text = "已关注"
            layout.findViewById<FrameLayout>(R.id.guanzhu_tip_text_layout_bot).setBackgroundResource(R.drawable.corner_big_white_alpha80)
        }
    }
}
