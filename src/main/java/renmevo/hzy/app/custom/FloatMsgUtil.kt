package renmevo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoBean

/** The floating window of a new private message and its message; this app shows no such window. */
object FloatMsgUtil {

    private var chatInfo: ChatInfoBean? = null

    fun setChatInfo(info: ChatInfoBean?) {
        chatInfo = info
    }

    fun stopFloatView() {
    }
}
