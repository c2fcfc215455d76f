package renmevo.hzy.app.faxian

import renmevo.hzy.app.base.AppSimpleFragment

/** A list of posts; type 2 is one user's posts (the profile's "动态" tab). */
class DongtaiListFragment : AppSimpleFragment() {

    companion object {
        fun newInstance(type: Int, userId: Int): DongtaiListFragment {
            return withArguments(DongtaiListFragment(), "动态", "用户ID：$userId")
        }
    }
}
