package hzy.app.networklibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager adapter over a fixed list of fragments with their tab titles; pages get setUserVisibleHint calls.
 */
@Suppress("DEPRECATION")
class FragmentAdapter(fm: FragmentManager, private val mList: List<Fragment>, private val mTitles: List<String>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = mList[position]

    override fun getCount(): Int = mList.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
