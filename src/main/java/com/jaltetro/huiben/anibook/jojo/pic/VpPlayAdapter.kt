/*
 * Serves the fragments from a prebuilt list of page/fragment pairs to a ViewPager2, one page per
 * pair.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class VpPlayAdapter(
    fm: FragmentActivity, list: List<Pair<PictureBooksPageInfoItem, PictureBooksPlayContentFragment>>
) : FragmentStateAdapter(fm) {

    val fragmentPairs: List<Pair<PictureBooksPageInfoItem, PictureBooksPlayContentFragment>> = list
    override fun createFragment(position: Int): Fragment {
        // Returns the fragment that was already built rather than creating a new one; the page
        // item in each pair is not used here.
        return fragmentPairs.get(position).second
    }

    override fun getItemCount(): Int {
        return fragmentPairs.size
    }


}
