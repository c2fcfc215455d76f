/*
 * Starts a page that embeds the profile fragment for the user id in the intent extra, placed in
 * the single-fragment layout.
 */
package renmevo.hzy.app.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import renmevo.hzy.app.R
import renmevo.hzy.app.base.AppBaseActivity

/** Hosts the [UserInfoFragment] of one user (extra userId). */
class UserInfoActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, userId: Int) {
            val intent = Intent(mContext, UserInfoActivity::class.java).putExtra("userId", userId)
            // A context that is not an activity has no task to join, so startActivity needs the
            // new-task flag.
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_layout_fragment
    }

    override fun initView() {
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty. A missing extra gives user id 0.
        if (supportFragmentManager.findFragmentById(R.id.app_fragment_layout) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.app_fragment_layout, UserInfoFragment.newInstance(intent.getIntExtra("userId", 0), UserInfoFragment.ENTRY_TYPE_FROM_INFO))
                .commit()
        }
    }
}
