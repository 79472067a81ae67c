/*
 * Binds book cover rows. Each row loads its cover through HomeDelegateManager and shows one of two
 * badge images chosen by badgeType. The phone or tablet row layout is chosen once, when the
 * adapter is built.
 */
package com.jaltetro.huiben.home.trysee

import androidx.appcompat.widget.AppCompatImageView
import bean.BookItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.HomeDelegateManager
import res.Drawables
import res.Ids
import res.Layouts

class NewTrySeeTabBookAdapter : BaseQuickAdapter<BookItem, BaseViewHolder>(if (DeviceUtil.isPad()) Layouts.home_item_new_try_see_tab_book_pad else Layouts.home_item_new_try_see_tab_book) {

    override fun convert(holder: BaseViewHolder, item: BookItem) {
        val ivCover = holder.getView<AppCompatImageView>(Ids.iv_cover)
        HomeDelegateManager.loadImage(ivCover,holder.itemView.context,item.book.coverUrl)
        // Only badgeType 1 and 2 show a badge; any other value hides it, so a recycled row never
        // keeps the badge of a previous book.
        when(item.badgeType) {
            1 -> {
                holder.setVisible(Ids.iv_badge,true)
                holder.setImageResource(Ids.iv_badge, Drawables.home_ic_book_badge_1)
            }
            2 -> {
                holder.setVisible(Ids.iv_badge,true)
                holder.setImageResource(Ids.iv_badge, Drawables.home_ic_book_badge_2)
            }
            else -> holder.setVisible(Ids.iv_badge,false)
        }
    }
}
