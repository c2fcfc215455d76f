package renmevo.hzy.app.custom

import hzy.app.networklibrary.basbean.ChatInfoBean

/** The floating window of a new private message; no code opens one, so setting its message and stopping it do nothing. */
object FloatMsgUtil {

    fun setChatInfo(info: ChatInfoBean?) {
    }

    fun stopFloatView() {
    }
}
