/*
 * Supplies the four pages of a ViewPager2 as fragments, creating a new instance for each requested
 * position; FragmentStateAdapter creates pages on demand and may destroy and recreate them as the
 * user pages away.
 */
package com.jaltetro.huiben.user.setting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.user.setting.fragment.BabyStudyFragment
import com.jaltetro.huiben.user.setting.fragment.SettingFragment
import com.jaltetro.huiben.user.setting.fragment.UserFragment
import com.jaltetro.huiben.user.setting.fragment.WelfareFragment

class SettingFragmentStateAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * This count must match the positions handled in createFragment, or the pager will request a
     * position that throws.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        val fragment: BaseFragment = when (position) {
            0 -> UserFragment()
            1 -> SettingFragment()
            2 -> BabyStudyFragment()
            3 -> WelfareFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
        return fragment
    }
}
