/*
 * Base for pages that show a title and a text. start packs both into the intent, initView reads
 * them into app_title_text and app_content_text, and setContentText lets a subclass replace the
 * text later.
 */
package renmevo.hzy.app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import renmevo.hzy.app.R

/** A page that only shows its title and the subject it was opened with (extras "title", "content"). */
abstract class AppSimpleActivity : AppBaseActivity() {

    companion object {
        fun start(mContext: Context, cls: Class<out Activity>, title: String, content: String) {
            val intent = Intent(mContext, cls)
                .putExtra("title", title)
                .putExtra("content", content)
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_layout_simple
    }

    override fun getEmptyLayout(): View? {
        return findViewById(R.id.app_root_layout)
    }

    override fun initView() {
        // A missing extra shows as empty text.
        findViewById<TextView>(R.id.app_title_text).text = intent.getStringExtra("title") ?: ""
        setContentText(intent.getStringExtra("content") ?: "")
    }

    fun setContentText(content: String) {
        findViewById<TextView>(R.id.app_content_text).text = content
    }
}
