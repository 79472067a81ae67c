/*
 * Binds the tab strip's rows. The selected tab is drawn highlighted, and a divider appears after
 * every tab except the last. The phone or tablet row layout is chosen once, when the adapter is
 * built.
 */
package com.jaltetro.huiben.home.trysee

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.util.DeviceUtil
import tab.TabItem
import res.Ids
import res.Layouts

class NewTrySeeTabAdapter : BaseQuickAdapter<TabItem, BaseViewHolder>(if (DeviceUtil.isPad()) Layouts.home_item_new_try_see_tab_pad else Layouts.home_item_new_try_see_tab) {

    /**
     * This only stores the index; rows already bound keep their old highlight until they are
     * rebound, so callers must notify the adapter themselves.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: TabItem) {
        val isCurrent = holder.absoluteAdapterPosition == selectedPosition
        holder.setText(Ids.tv_tab_name, item.title)
        holder.getView<View>(Ids.view_tab_bg).isSelected = isCurrent
        holder.getView<View>(Ids.tv_tab_name).isSelected = isCurrent
        val dot = holder.getView<View>(Ids.view_divider)
        // With three tabs, index 2 is the last index, so only that row hides its divider.
        dot.visibility = if (holder.absoluteAdapterPosition == data.lastIndex) View.GONE else View.VISIBLE
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
