/*
 * Handles a tap on the new-comment tip by clearing the fragment's pending list mListCommentTemp
 * and hiding the tip layout, then scrolls the comment list to its last entry if
 * FloatUtil.commentList has any.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import renmevo.hzy.app.R
import renmevo.hzy.app.float_.FloatUtil

class ChatRoomCommentTipClickListener(val view: View, val fragment: ChatRoomFragment): View.OnClickListener  {
    override fun onClick(v: View?) {
        fragment.mListCommentTemp.clear()
        view.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility = View.GONE
        if (FloatUtil.commentList.isNotEmpty()){
            view.findViewById<RecyclerView>(R.id.recycler_view_comment).scrollToPosition(FloatUtil.commentList.size - 1)
        }
    }
}
