/*
 * Shows a greeting passed in through the fragment arguments as the only entry of a list dialog,
 * and tapping that entry closes the dialog.
 */
package renmevo.hzy.app.chatroom

import android.os.Bundle

/** Shows the room's greeting text (排队欢迎辞). */
class PaiduiHuanyingciDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(greetingText: String): PaiduiHuanyingciDialogFragment {
            val fragment = PaiduiHuanyingciDialogFragment()
            val bundle = Bundle()
            bundle.putString("greetingText", greetingText)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initList() {
        setTitle("排队欢迎辞")
        // A missing argument shows an empty entry instead of failing.
        addItem(requireArguments().getString("greetingText") ?: "", null, false) { dismiss() }
    }
}
