package renmevo.hzy.app.chatcall

import hzy.app.networklibrary.basbean.PersonInfoBean

/** The floating window of a running call and the person called; this app starts no calls, so none is ever shown. */
object FloatChatCallUtil {

    private var callPersonInfo: PersonInfoBean? = null

    fun setCallPersonInfo(info: PersonInfoBean?) {
        callPersonInfo = info
    }

    fun stopFloatView() {
    }
}
