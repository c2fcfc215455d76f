package renmevo.hzy.app.mine

import renmevo.hzy.app.base.AppSimpleFragment

/** The profile's "礼物墙" tab: the gifts a user received. */
class ShoudaoLiwuListFragment : AppSimpleFragment() {

    companion object {
        fun newInstance(userId: Int): ShoudaoLiwuListFragment {
            return withArguments(ShoudaoLiwuListFragment(), "礼物墙", "用户ID：$userId")
        }
    }
}
