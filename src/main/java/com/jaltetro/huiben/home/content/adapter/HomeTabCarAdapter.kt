/*
 * Supplies one HomeCarListFragment page per home tab that has cards, and reads the tab list from
 * the activity-scoped HomeViewModel.
 */
package com.jaltetro.huiben.home.content.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltetro.huiben.home.content.HomeCarListFragment
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel

/**
 * 首页各标签卡片列表的页面适配器，每个有卡片的标签对应一页
 */
class HomeTabCarAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Recomputed on every call; tabs whose cardList is null or empty are not counted, so the page
     * count can be lower than the number of tabs.
     */
    override fun getItemCount(): Int = activity.let {
        ViewModelProvider(it).get(HomeViewModel::class.java).homeTabs.count { !it.cardList.isNullOrEmpty() }
    }

    override fun createFragment(position: Int): Fragment = HomeCarListFragment.newInstance(position)
}
