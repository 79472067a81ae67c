/*
 * Supplies the pages for a ViewPager2 tab pager, one page per tab item. The page at position 0 is
 * a book fragment and every later page is an ad fragment, each built from its tab's url and icon.
 */
package com.jaltetro.huiben.home.trysee

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tab.TabItem

class NewTrySeeContentAdapter(
    fragment: Fragment,
    private val tabList: List<TabItem>
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        val tab = tabList[position]
        return if (position == 0) {
            NewTrySeeTabBookFragment.newInstance(tab.url, tab.iconRes)
        } else {
            NewTrySeeTabAdFragment.newInstance(tab.url, tab.iconRes)
        }
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}
