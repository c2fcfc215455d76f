/*
 * Item click handler for comment rows: a tap does nothing, and a long press only runs the
 * interface's inherited default.
 */
package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class CommentItemListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemLongClickListener(position: Int, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onItemLongClickListener(position, holder)

    }

    override fun onItemClickListener(position: Int, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {

    }
}
