package renmevo.hzy.app.chatcall

import android.content.Context
import renmevo.hzy.app.base.AppSimpleActivity

/** The beauty-filter settings page of video calls. */
class ChatCallMeiyanActivity : AppSimpleActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            start(mContext, ChatCallMeiyanActivity::class.java, "美颜设置", "")
        }
    }
}
