/*
 * Fragment form of the simple page: withArguments stores title and content in the arguments,
 * initView shows them, and setContentText replaces the text later.
 */
package renmevo.hzy.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.networklibrary.base.BaseFragment
import renmevo.hzy.app.R

/** A tab page that only shows its title and the subject it was given (arguments "title", "content"). */
abstract class AppSimpleFragment : BaseFragment() {

    companion object {
        /**
         * Returns the same fragment typed as T. A bundle that already holds other arguments can be
         * passed in, and the two keys are added to it.
         */
        fun <T : AppSimpleFragment> withArguments(fragment: T, title: String, content: String, bundle: Bundle = Bundle()): T {
            bundle.putString("title", title)
            bundle.putString("content", content)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_layout_simple
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.app_root_layout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // getEmptyLayout and setContentText read mView, so they work only after this has run.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // requireArguments throws when no arguments were set, so create these fragments through
        // withArguments.
        mView.findViewById<TextView>(R.id.app_title_text).text = requireArguments().getString("title")
        setContentText(requireArguments().getString("content") ?: "")
    }

    override fun initData() {
    }

    fun setContentText(content: String) {
        mView.findViewById<TextView>(R.id.app_content_text).text = content
    }
}
