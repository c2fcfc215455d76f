/*
 * Builds a tip dialog from arguments that the factory packs into a Bundle and that are read back
 * when the view is created. Because they are fragment arguments, the options survive the fragment
 * being recreated. onCreateView inflates the tip layout and applies the title, content, button
 * labels and colours. It then wires the two buttons to the dismiss listener held by the base
 * dialog. Which physical button confirms depends on isLeftCancel, and a one-button dialog hides
 * only the dismiss button.
 */
package renmevo.hzy.app.common

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.networklibrary.base.BaseDialogFragment
import renmevo.hzy.app.R

/**
 * A tip dialog: title, content and one or two buttons. Confirm reports onConfirmClick() and
 * onDismissListener(false); the other button onDismissClick() and onDismissListener(true).
 * Colour arguments are colour resources and sizes are in sp; 0 keeps the layout's own.
 */
class AppTipDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * A value of 0 means "keep the layout's value" for content colour, button colours, sizes
         * and gravity. colorTitle is applied without that check, so callers must pass a real
         * colour resource.
         */
        fun newInstance(
            content: String, title: String, colorTitle: Int, isShowTwoBtn: Boolean, isLeftCancel: Boolean,
            confirmStrRes: String, dismissStrRes: String, colorContent: Int = 0, colorConfirm: Int = 0,
            colorDismiss: Int = 0, titleSize: Int = 0, isCanCancel: Boolean = true, contentGravity: Int = 0,
            contentSize: Int = 0
        ): AppTipDialogFragment {
            val fragment = AppTipDialogFragment()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("title", title)
            bundle.putInt("colorTitle", colorTitle)
            bundle.putBoolean("isShowTwoBtn", isShowTwoBtn)
            bundle.putBoolean("isLeftCancel", isLeftCancel)
            bundle.putString("confirmStrRes", confirmStrRes)
            bundle.putString("dismissStrRes", dismissStrRes)
            bundle.putInt("colorContent", colorContent)
            bundle.putInt("colorConfirm", colorConfirm)
            bundle.putInt("colorDismiss", colorDismiss)
            bundle.putInt("titleSize", titleSize)
            bundle.putBoolean("isCanCancel", isCanCancel)
            bundle.putInt("contentGravity", contentGravity)
            bundle.putInt("contentSize", contentSize)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.app_dialog_tip, container, false)
        // With isCanCancel false, back presses and outside touches no longer close the dialog,
        // which leaves only the buttons to close it.
        isCancelable = args.getBoolean("isCanCancel")
        val titleText = view.findViewById<TextView>(R.id.app_dialog_title)
        titleText.text = args.getString("title")
        titleText.setTextColor(resources.getColor(args.getInt("colorTitle")))
        // Colour 0 skips the colour call inside setTextStyle, so the title keeps the colour set
        // just above and only its size can change.
        setTextStyle(titleText, 0, args.getInt("titleSize"))
        val contentText = view.findViewById<TextView>(R.id.app_dialog_content)
        contentText.text = args.getString("content")
        setTextStyle(contentText, args.getInt("colorContent"), args.getInt("contentSize"))
        // Gravity 0 counts as not given and the layout's gravity stays. Any non-zero Gravity flags
        // replace it.
        if (args.getInt("contentGravity") != 0) {
            contentText.gravity = args.getInt("contentGravity")
        }
        val leftBtn = view.findViewById<TextView>(R.id.app_dialog_left_btn)
        val rightBtn = view.findViewById<TextView>(R.id.app_dialog_right_btn)
        // For example, isLeftCancel true puts confirm on the right and dismiss on the left. False
        // does the reverse.
        val confirmBtn = if (args.getBoolean("isLeftCancel")) rightBtn else leftBtn
        val dismissBtn = if (args.getBoolean("isLeftCancel")) leftBtn else rightBtn
        confirmBtn.text = args.getString("confirmStrRes")
        // Without a colour argument, confirm falls back to main_color, and dismiss below falls
        // back to gray_9.
        confirmBtn.setTextColor(resources.getColor(if (args.getInt("colorConfirm") != 0) args.getInt("colorConfirm") else R.color.main_color))
        dismissBtn.text = args.getString("dismissStrRes")
        dismissBtn.setTextColor(resources.getColor(if (args.getInt("colorDismiss") != 0) args.getInt("colorDismiss") else R.color.gray_9))
        // In one-button mode only the dismiss button is hidden, so confirm stays on whichever side
        // isLeftCancel gave it.
        dismissBtn.visibility = if (args.getBoolean("isShowTwoBtn")) View.VISIBLE else View.GONE
        // onConfirmClick runs before onDismissListener(false), and then the dialog closes. With no
        // listener set, the dialog still closes.
        confirmBtn.setOnClickListener {
            mOnDismissListener?.onConfirmClick()
            mOnDismissListener?.onDismissListener(false)
            dismiss()
        }
        dismissBtn.setOnClickListener {
            mOnDismissListener?.onDismissClick()
            mOnDismissListener?.onDismissListener(true)
            dismiss()
        }
        return view
    }

    /**
     * Sets the colour and the sp size only when each is non-zero, and otherwise leaves the view's
     * current values.
     */
    private fun setTextStyle(text: TextView, colorRes: Int, sizeSp: Int) {
        if (colorRes != 0) {
            text.setTextColor(resources.getColor(colorRes))
        }
        if (sizeSp != 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
        }
    }
}
