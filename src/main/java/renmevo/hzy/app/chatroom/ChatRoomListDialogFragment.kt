/*
 * Base dialog that inflates a shared list layout and then calls the subclass's initList, where the
 * subclass sets the title and adds rows. addItem inflates one row into the list, gives it its own
 * click handler and returns the row's text view, so a subclass can relabel the row later.
 */
package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import renmevo.hzy.app.R

/** Base of the room's list dialogs: a title over a scrolling list of rows (optional image, text). */
abstract class ChatRoomListDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView before initList runs; setTitle and addItem read it, so they work
     * only from initList onward.
     */
    protected lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.chatroom_dialog_list, container, false)
        // Runs after rootView is assigned; calling setTitle or addItem any earlier would throw on
        // the uninitialized lateinit.
        initList()
        return rootView
    }

    abstract fun initList()

    fun setTitle(title: String) {
        rootView.findViewById<TextView>(R.id.chatroom_list_title_text).text = title
    }

    /** imageUrl null hides the image; isCircle draws it round (avatars). */
    fun addItem(text: String, imageUrl: String?, isCircle: Boolean, onClick: () -> Unit): TextView {
        val list = rootView.findViewById<LinearLayout>(R.id.chatroom_list_layout)
        val item = LayoutInflater.from(list.context).inflate(R.layout.chatroom_dialog_list_item, list, false)
        val img = item.findViewById<ImageView>(R.id.chatroom_list_item_img)
        // A null URL hides the image whatever isCircle says, because that branch is tested first.
        when {
            imageUrl == null -> img.visibility = View.GONE
            isCircle -> img.setCircleImageUrl(imageUrl, R.drawable.morentouxiang)
            else -> img.setImageURL(imageUrl)
        }
        val textView = item.findViewById<TextView>(R.id.chatroom_list_item_text)
        textView.text = text
        item.setOnClickListener { onClick() }
        list.addView(item)
        return textView
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    fun baseActivity(): BaseActivity = requireActivity() as BaseActivity
}
