/*
 * Handles the background-music button. It acts only when the go_room_text label reads 上麦. It then
 * hides the fragment's more-info layout. Next it opens the music list dialog, or shows a centered
 * toast if the user is not on the mic or the microphone image is selected.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import renmevo.hzy.app.R

//背景音乐
class ChatRoomMusicClickListener:View.OnClickListener {
    private val info : DataInfoBean
    private val layout : FrameLayout
    private val chatRoomFragment : ChatRoomFragment
    constructor(layout : FrameLayout,chatRoomFragment : ChatRoomFragment,info : DataInfoBean){
        this.info = info
        this.layout = layout
        this.chatRoomFragment = chatRoomFragment
    }
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()){
            return
        }
        // Any other label text ends the click before the more-info layout is hidden.
        if (layout.findViewById<TextView>(R.id.go_room_text).text.toString() != "上麦") {
            return
        }
        chatRoomFragment.hideOrShowMoreInfoLayout(View.INVISIBLE)
        // A value of zero counts as not being on the mic.
        if (chatRoomFragment.isHasShangmai != 0){
            // A selected microphone image blocks the dialog.
            if (layout.findViewById<ImageView>(R.id.shengyin_tip_img).isSelected){
                showToastCenterText(chatRoomFragment.mContext, "请先打开麦克风")
            }else{
                ChatRoomMusicListDialogFragment.newInstance().show(chatRoomFragment.mContext.supportFragmentManager, ChatRoomMusicListDialogFragment::class.java.name)
            }
        }else{
            showToastCenterText(chatRoomFragment.mContext, "请先上麦")
        }
    }
}
