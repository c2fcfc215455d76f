/*
 * Builds the comment input from the arguments newInstance stores and, on 发送, hands the typed text
 * and its reply target to mOnDismissListener. newInstance packs every parameter into a Bundle
 * under its own name, and onCreateView reads them back with requireArguments, so a fragment shown
 * without those arguments fails when its view is made. The send click ignores blank text, keeps
 * the @ user only while the text still names them, calls both listener overloads and then
 * dismisses.
 */
package renmevo.hzy.app.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import renmevo.hzy.app.R

/**
 * The comment input: a line of text (starting with "@name " when replying at a user) and 发送, which reports
 * onConfirmClick(objectId, replyId, content, ateId, objectType, ateUserInfo) and then onConfirmClick(content).
 */
class PinglunDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(
            objectType: Int, objectId: Int, replyId: Int, content: String, contentHint: String,
            showWinjin: Boolean = false, ateInfo: PersonInfoBean? = null
        ): PinglunDialogFragment {
            val fragment = PinglunDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectType", objectType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("replyId", replyId)
            bundle.putString("content", content)
            bundle.putString("contentHint", contentHint)
            bundle.putBoolean("showWinjin", showWinjin)
            // ateInfo may be null; the Bundle stores the null and reads it back as null, so no @
            // prefix is written and no @ user is reported.
            bundle.putSerializable("ateInfo", ateInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.chatroom_dialog_pinglun, container, false)
        val ateInfo = args.getSerializable("ateInfo") as PersonInfoBean?
        val ateText = if (ateInfo != null) "@" + ateInfo.nickname + " " else ""
        val edit = view.findViewById<EditText>(R.id.chatroom_pinglun_edit)
        edit.hint = args.getString("contentHint")
        // The prefill is the @ prefix followed by the given content; for example, nickname "ab"
        // and content "hi" give "@ab hi", and a missing content string counts as empty.
        edit.setText(ateText + (args.getString("content") ?: ""))
        // Puts the caret after the prefill, so typing goes on after "@name ".
        edit.setSelection(edit.text.length)
        view.findViewById<TextView>(R.id.chatroom_pinglun_send_text).setOnClickListener {
            val content = edit.text.toString()
            // Text that is empty or only whitespace does nothing, and the dialog stays open.
            if (content.trim().isEmpty()) {
                return@setOnClickListener
            }
            // The @ user is kept only while its "@name" is still in the text.
            val ateUserInfo = if (ateInfo != null && content.contains("@" + ateInfo.nickname)) ateInfo else null
            // The ateId argument is the kept user's id as a string, or "" when no @ user is kept.
            mOnDismissListener?.onConfirmClick(
                args.getInt("objectId"), args.getInt("replyId"), content,
                ateUserInfo?.userId?.toString() ?: "", args.getInt("objectType"), ateUserInfo
            )
            // The content-only overload is called after the full one; with no listener set,
            // neither is reported, but the dialog still closes.
            mOnDismissListener?.onConfirmClick(content)
            dismiss()
        }
        return view
    }
}
