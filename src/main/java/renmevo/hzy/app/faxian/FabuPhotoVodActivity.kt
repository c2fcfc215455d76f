package renmevo.hzy.app.faxian

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The page that publishes a post with photos or a video. */
class FabuPhotoVodActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            start(mContext, FabuPhotoVodActivity::class.java, "发布动态", "")
        }
    }
}
