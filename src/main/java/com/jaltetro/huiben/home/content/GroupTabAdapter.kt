package com.jaltetro.huiben.home.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.MainTabBean

/**
 * Tabs of the home screen's top bar (HomeActivity). An image tab shows its icon, a text tab its
 * title; the tab whose isSelected is set is drawn selected.
 */
class GroupTabAdapter : BaseQuickAdapter<MainTabBean, BaseViewHolder>(R.layout.home_item_content_tab) {

    /** Position of the first selected tab, or -1 when none is. */
    fun selectedPosition(): Int = data.indexOfFirst { it.isSelected }

    override fun convert(holder: BaseViewHolder, item: MainTabBean) {
        val icon = holder.getView<ImageView>(R.id.ivTabIcon)
        val name = holder.getView<TextView>(R.id.tvTabName)
        if (item.type == MainTabBean.TYPE_IMG && !item.iconUrl.isNullOrEmpty()) {
            icon.visibility = View.VISIBLE
            name.visibility = View.GONE
            Glide.with(icon).load(item.iconUrl).into(icon)
        } else {
            icon.visibility = View.GONE
            name.visibility = View.VISIBLE
            name.text = item.title?.takeIf { it.isNotEmpty() } ?: item.tabName
        }
        holder.itemView.isSelected = item.isSelected
        name.isSelected = item.isSelected
    }
}
