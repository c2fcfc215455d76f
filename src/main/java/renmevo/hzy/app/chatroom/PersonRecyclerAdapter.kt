/*
 * Binds a circular avatar for each person in a room-audience list, relying on the base adapter's
 * layout and view-holder handling.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import renmevo.hzy.app.R

class PersonRecyclerAdapter constructor(private val list: ArrayList<PersonInfoBean>, layoutId: Int, data: List<PersonInfoBean>) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, data) {

    override fun getViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            // Rows read from list, not from the data handed to the base class, so position must be
            // a valid index into list or the lookup throws.
            val person = list[position]
            view.findViewById<CircleImageView>(R.id.header_icon_img_room_guanzhong).setCircleImageUrl(person.headIcon)
        }
    }
}
