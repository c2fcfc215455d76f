/*
 * Reuses the tip layout as a one-field input dialog. The content text and left button are hidden
 * and the edit field is shown, leaving the right button as the only confirm. The title, hint and
 * button label come from the factory's arguments. Confirm passes the entered text, which may be
 * empty, to the dismiss listener and then closes the dialog.
 */
package renmevo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.base.BaseDialogFragment
import renmevo.hzy.app.R

/** Asks for an invite code; confirm reports onConfirmClick(content) with the text entered. */
class InputYaoqingmaDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String, hint: String, confirmText: String): InputYaoqingmaDialogFragment {
            val fragment = InputYaoqingmaDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("hint", hint)
            bundle.putString("confirmText", confirmText)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.app_dialog_tip, container, false)
        view.findViewById<TextView>(R.id.app_dialog_title).text = requireArguments().getString("title")
        view.findViewById<View>(R.id.app_dialog_content).visibility = View.GONE
        val edit = view.findViewById<EditText>(R.id.app_dialog_edit)
        edit.visibility = View.VISIBLE
        edit.hint = requireArguments().getString("hint")
        view.findViewById<View>(R.id.app_dialog_left_btn).visibility = View.GONE
        val confirmBtn = view.findViewById<TextView>(R.id.app_dialog_right_btn)
        // A null or empty label falls back to 确定.
        confirmBtn.text = requireArguments().getString("confirmText").takeUnless { it.isNullOrEmpty() } ?: "确定"
        confirmBtn.setOnClickListener {
            // The text is read at the moment of the click and passed on as typed.
            mOnDismissListener?.onConfirmClick(edit.text.toString())
            dismiss()
        }
        return view
    }
}
