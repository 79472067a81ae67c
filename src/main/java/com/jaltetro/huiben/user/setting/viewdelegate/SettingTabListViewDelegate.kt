/*
 * Wires four image tabs to a ViewPager2 on the settings screen. bindTabs stores each tab view
 * under a fixed index and, when the root context is a FragmentActivity, attaches the adapter,
 * turns off swiping and registers a page callback. Clicks then go through selectTab and switchTab,
 * which send an analytics click, jump the pager and mark the matching tab selected, while the
 * callback keeps the highlight in step with any other page change. handlePad resizes tabs only on
 * pads and needs bindTabs to have run first, or it finds no tabs and just logs.
 */
package com.jaltetro.huiben.user.setting.viewdelegate

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.jaltetro.huiben.user.databinding.UserActivitySettingBinding
import com.jaltetro.huiben.user.setting.adapter.SettingFragmentStateAdapter
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ViewClickUtil
import logging.Logger2 as Logger

class SettingTabListViewDelegate {

    /**
     * Holds one tab's view; its index lives only as the key in tabs.
     */
    data class TabInfo(
        val tabView: ImageView
    )

    /**
     * 当前activity使用的viewPager信息
     */
    private var viewPager: ViewPager2? = null


    private var adapter: SettingFragmentStateAdapter? = null

    /**
     * Keys 0 to 3 match the pager positions and the click tags set in bindTabs.
     */
    private val tabs = mutableMapOf<Int, TabInfo>()

    private fun disableUserInput(viewPager: ViewPager2?) {
        viewPager?.isUserInputEnabled = false
    }

    /**
     * Null until bindTabs has set viewPager.
     */
    private fun getCurrentIndex() = viewPager?.currentItem

    /**
     * Any index outside 0 to 3 yields an empty name, which is still sent as the analytics element
     * name.
     */
    private fun getTabName(index: Int): String = when (index) {
        0 -> "账户中心tab"
        1 -> "设置tab"
        2 -> "宝贝学情tab"
        3 -> "福利活动tab"
        else -> ""
    }

    private fun adjustTabLayout(tabViewIndex: Int, tabView: ImageView) {
        // Returns with nothing changed when the tab's layout params carry no margins.
        val params = tabView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.width = DensityUtil.dpToPx(165)
        params.height = DensityUtil.dpToPx(56)
        // Only tabs after the first get a start gap, so the row starts flush.
        if (tabViewIndex != 0) {
            params.marginStart = DensityUtil.dpToPx(20)
        }
    }

    private fun switchTab(index: Int) {
        // 先判断当前在哪个tab
        val oldIndex = getCurrentIndex()
        // A click on the page already shown sends no analytics event; with no pager, oldIndex is
        // null and the switch goes ahead.
        if (oldIndex != null && oldIndex == index) {
            return
        }
        // tab点击
        AnalyseUtil.appClick {
            put(
                "\$element_name",
                getTabName(index)
            )
        }
        Logger.e("switchTab index= $index")
        // false jumps without a smooth scroll; with viewPager null only the tab highlight changes.
        viewPager?.setCurrentItem(index, false)
        updateTabSelection(index)
    }

    private fun updateTabSelection(selectedIndex: Int) {
        tabs.forEach { (index, tabInfo) -> tabInfo.tabView.isSelected = (index == selectedIndex) }
    }

    fun handlePad() {
        if (!DeviceUtil.isPad()) {
            return
        }
        if (tabs.isEmpty()) {
            Logger.i("handlePad fail,tabList is empty")
            return
        }
        tabs.forEach { (index, tabInfo) -> adjustTabLayout(index, tabInfo.tabView) }
    }
    fun bindTabs(binding: UserActivitySettingBinding) {
        tabs[0] = TabInfo(binding.ivTabUser)
        tabs[1] = TabInfo(binding.ivTabSetting)
        tabs[2] = TabInfo(binding.ivTabBabyStudy)
        tabs[3] = TabInfo(binding.ivTabWelfare)

        viewPager = binding.viewPager
        (binding.root.context as? FragmentActivity)?.let {
            adapter =
                SettingFragmentStateAdapter(it)
            viewPager?.adapter = adapter
            // With swiping off, pages change only through tab clicks or selectTab.
            disableUserInput(viewPager)
            viewPager?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateTabSelection(position)
                }
            })
        }

        tabs.forEach { (index, tabInfo) ->
            val tab = tabInfo.tabView
            // The click handler reads the index back from this tag; it equals the loop's index.
            tab.tag = index
            ViewClickUtil.setOnClick(tab) {
                val tagIndex = tab.tag as Int
                selectTab(index = tagIndex)
            }
        }
    }

    fun selectTab(index: Int) {
        switchTab(index)
    }

    companion object
}
