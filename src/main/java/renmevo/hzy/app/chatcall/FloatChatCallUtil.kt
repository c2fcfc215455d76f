package renmevo.hzy.app.chatcall

import hzy.app.networklibrary.basbean.PersonInfoBean

/** The floating window of a running call; no code opens one, so setting its person and stopping it do nothing. */
object FloatChatCallUtil {

    fun setCallPersonInfo(info: PersonInfoBean?) {
    }

    fun stopFloatView() {
    }
}
