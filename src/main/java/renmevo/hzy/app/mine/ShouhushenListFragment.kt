package renmevo.hzy.app.mine

import renmevo.hzy.app.base.AppSimpleFragment

/** The profile's "守护神" tab: a user's guardians. */
class ShouhushenListFragment : AppSimpleFragment() {

    companion object {
        fun newInstance(type: Int, userId: Int): ShouhushenListFragment {
            return withArguments(ShouhushenListFragment(), "守护神", "用户ID：$userId")
        }
    }
}
