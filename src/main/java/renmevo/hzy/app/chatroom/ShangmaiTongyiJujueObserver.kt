package renmevo.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseActivity

/** Answer of accepting (isAgree 1) / refusing (0) an invitation to the mic: says so, or shows the error, as a manager's decision does. */
class ShangmaiTongyiJujueObserver(fragment: ChatRoomFragment, isAgree: Int, ctx: BaseActivity) :
    ShangmaiShenheObserver(fragment, isAgree, ctx)
