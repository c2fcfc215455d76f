/*
 * Launch activity that hosts MineFragment in app_main_content and shows the stored head icon in
 * the tab image; startWebSocketService starts the WebSocketUtil singleton.
 */
package renmevo.hzy.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import renmevo.hzy.app.base.AppBaseActivity
import renmevo.hzy.app.mine.MineFragment
import renmevo.hzy.app.util.isNoLoginToLogin
import renmevo.hzy.app.websocket.WebSocketUtil

/** The launcher: the "我的" tab ([MineFragment]) once signed in, else the one-key login. */
class MainActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            val intent = Intent(mContext, MainActivity::class.java)
            // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_main
    }

    override fun initView() {
        // When isNoLoginToLogin() returns false, the activity finishes before any content is
        // added.
        if (!isNoLoginToLogin()) {
            finish()
            return
        }
        // The fragment manager restores fragments after recreation, so this check keeps a second
        // MineFragment from being added.
        if (supportFragmentManager.findFragmentById(R.id.app_main_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.app_main_content, MineFragment.newInstance()).commit()
        }
        setTabMineImg()
    }

    /** Shows my stored head icon in the "我的" tab. */
    fun setTabMineImg() {
        setCircleImageUrl(findViewById<ImageView>(R.id.app_tab_mine_img), getUrl(this))
    }

    /** Connects the private-letter socket. */
    fun startWebSocketService() {
        WebSocketUtil.getInstance().start()
    }
}
