/*
 * Paging adapter that shows each item in one of four custom book-cell views, chosen by the item's
 * type: 4 gets the left cell, 5 the centre cell, 6 the right cell and any other value the sign
 * cell. Before a full bind it tags the item's top and bottom book beans with the group title and
 * card type given through setGroupInfo, so setGroupInfo must be called before items bind. A
 * partial rebind whose first payload is a LocalBookInfo only updates the book info of the view
 * already shown.
 */
package com.jaltetro.huiben.home.group

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.widget.vbook.RvBookItemCenterView
import com.jaltetro.huiben.widget.vbook.RvBookItemLeftView
import com.jaltetro.huiben.widget.vbook.RvBookItemRightView
import com.jaltetro.huiben.widget.vbook.RvBookItemSignView

class BookGroupAdapter(diffCallback: DiffUtil.ItemCallback<HomeRvBookItemBean>) :
    PagingDataAdapter<HomeRvBookItemBean, BaseViewHolder>(diffCallback) {

    /**
     * This start margin is 30 converted to pixels, and only the left and sign cells get it.
     */
    private val itemMarginStart = DensityUtils.dimenIntToPx(30)
    private var groupTitle = "" //分组标题：用于埋点
    private var cardType = "" //卡片类型：用于埋点

    /**
     * A null bean is skipped; otherwise both keys are overwritten on every bind, so the bean
     * always carries the latest group info.
     */
    private fun putGroupAnalyseExt(bean: AniBookBean?) {
        bean?.putAnalyseExtObj("CACHE_KEY_HB_GROUP_TITLE", groupTitle)
        bean?.putAnalyseExtObj("CACHE_CARD_TYPE", cardType)
    }

    fun setGroupInfo(title: String, cardType: String) {
        groupTitle = title
        this.cardType = cardType
    }

    override fun getItemViewType(position: Int): Int {
        // An item that is not loaded yet (null) maps to 5, so its placeholder gets a centre cell.
        return getItem(position)?.type ?: 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each holder gets its own params, so the margin set for one cell type does not reach
        // views of the other types.
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return when (viewType) {
            4 -> {
                if (layoutParams.marginStart != itemMarginStart) {
                    layoutParams.marginStart = itemMarginStart
                }
                BaseViewHolder(RvBookItemLeftView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                })
            }

            5 -> {
                BaseViewHolder(RvBookItemCenterView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                })
            }

            6 -> {
                BaseViewHolder(RvBookItemRightView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                })
            }

            else -> {
                // Every type other than 4, 5 and 6, including 7, ends here and gets a sign cell
                // with the same start margin as the left cell.
                if (layoutParams.marginStart != itemMarginStart) {
                    layoutParams.marginStart = itemMarginStart
                }
                BaseViewHolder(RvBookItemSignView(parent.context, null).apply {
                    this.layoutParams = layoutParams
                })
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the super call runs a full bind, which reaches the two-argument
        // onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val itemData = getItem(position) ?: return
            // Only the first payload is checked, and any payload that is not a LocalBookInfo is
            // ignored; each cast relies on getItemViewType having built the matching view for this
            // type.
            if (payloads.isNotEmpty() && payloads[0] is LocalBookInfo) {
                when (itemData.type) {
                    4 -> {
                        (holder.itemView as RvBookItemLeftView).updateBookInfo(payloads[0] as LocalBookInfo)
                    }

                    5 -> {
                        (holder.itemView as RvBookItemCenterView).updateBookInfo(payloads[0] as LocalBookInfo)
                    }

                    6 -> {
                        (holder.itemView as RvBookItemRightView).updateBookInfo(payloads[0] as LocalBookInfo)
                    }

                    7 -> {
                        (holder.itemView as RvBookItemSignView).updateBookInfo(payloads[0] as LocalBookInfo)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // If the item is null, both tagging calls do nothing and no branch matches, so the view
        // stays as it is.
        val item = getItem(position)
        putGroupAnalyseExt(item?.topBookBean)
        putGroupAnalyseExt(item?.bottomBookBean)
        when (item?.type) {
            4 -> {
                (holder.itemView as RvBookItemLeftView).bindData(item)
            }

            5 -> {
                (holder.itemView as RvBookItemCenterView).bindData(item)
            }

            6 -> {
                (holder.itemView as RvBookItemRightView).bindData(item)
            }

            7 -> {
                (holder.itemView as RvBookItemSignView).bindData(item)
            }
        }
    }
}
