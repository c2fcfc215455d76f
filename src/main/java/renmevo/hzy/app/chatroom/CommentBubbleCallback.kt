/*
 * Takes an image path and turns it into a chat bubble background for one comment row. The file is
 * decoded into a bitmap, converted to a nine-patch drawable using the fragment's context, and then
 * applied to the row's bubble layout.
 */
package renmevo.hzy.app.chatroom

import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import renmevo.hzy.app.R

internal class CommentBubbleCallback(private val view: View, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean) : PhotoPathCallBack {

    override fun photoPathCallback(url: String?) {
        super.photoPathCallback(url)
        // A null or empty path leaves the row's current background untouched.
        if (!url.isNullOrEmpty()) {
            val bitmap = BitmapFactory.decodeFile(url)
            val drawable = AppUtilJava.getNinePatchDrawable(bitmap, adapter.fragment.mContext)
            if (drawable != null) {
                view.findViewById<FrameLayout>(R.id.putongliaotian_layout).setBackground(drawable)
            } else {
                // Fall back to the default bubble background when the image is not a usable nine-patch
                view.findViewById<FrameLayout>(R.id.putongliaotian_layout).setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
            }
        }
    }
}
