/*
 * Hosts a single ChatRoomFragment built from the objectId and entryType extras and routes the back
 * key to it.
 */
package renmevo.hzy.app.chatroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import renmevo.hzy.app.R
import renmevo.hzy.app.base.AppBaseActivity

/** Hosts the [ChatRoomFragment] of one room (extras objectId, entryType). */
class ChatRoomActivity : AppBaseActivity() {

    companion object {
        /**
         * entryType defaults to ENTRY_TYPE_CHAT_ROOM; NEW_TASK is added when the caller is not an
         * Activity.
         */
        fun newInstance(mContext: Context, objectId: Int, entryType: Int = ChatRoomFragment.ENTRY_TYPE_CHAT_ROOM) {
            val intent = Intent(mContext, ChatRoomActivity::class.java)
            intent.putExtra("objectId", objectId)
            intent.putExtra("entryType", entryType)
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * Kept so onBackPressed can reach the fragment; initView sets it on both paths.
     */
    private var fragment: ChatRoomFragment? = null

    /** The room page itself never shows the floating room window. */
    override fun startFloatView(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.chatroom_activity_chat_room
    }

    override fun initView() {
        val existing = supportFragmentManager.findFragmentById(R.id.chatroom_activity_container)
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of a second one being added.
        if (existing is ChatRoomFragment) {
            fragment = existing
            return
        }
        // A missing objectId gives 0.
        val frag = ChatRoomFragment.newInstance(
            intent.getIntExtra("objectId", 0),
            intent.getIntExtra("entryType", ChatRoomFragment.ENTRY_TYPE_CHAT_ROOM)
        )
        fragment = frag
        supportFragmentManager.beginTransaction().add(R.id.chatroom_activity_container, frag).commit()
    }

    override fun onBackPressed() {
        // Without a fragment the normal back handling runs.
        val frag = fragment ?: return super.onBackPressed()
        // When the more-info layout is shown, back only hides it; otherwise isBackPressShouqi
        // decides, and super.onBackPressed is not called on either path.
        if (frag.isShowMoreInfoLayout()) {
            frag.hideOrShowMoreInfoLayout(View.INVISIBLE)
        } else {
            frag.isBackPressShouqi()
        }
    }
}
