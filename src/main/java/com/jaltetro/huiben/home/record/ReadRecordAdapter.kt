/*
 * Shows paged read-record book entries in a RecyclerView, picking one of four custom book views
 * from each item's type. getItemViewType gives that type, onCreateViewHolder builds the matching
 * view, and the two onBindViewHolder overloads either bind a whole item or, when a LocalBookInfo
 * payload arrives, pass only that update to the existing view. Binding casts itemView to the view
 * class made for the item's type, so an item's type and its holder's view type must agree.
 */
package com.jaltetro.huiben.home.record

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.widget.vbook.RvBookItemCenterView
import com.jaltetro.huiben.widget.vbook.RvBookItemLeftView
import com.jaltetro.huiben.widget.vbook.RvBookItemRightView
import com.jaltetro.huiben.widget.vbook.RvBookItemSignView

class ReadRecordAdapter(diffCallback: DiffUtil.ItemCallback<HomeRvBookItemBean>) :
    PagingDataAdapter<HomeRvBookItemBean, BaseViewHolder>(diffCallback) {
    /**
     * Start margin in pixels, converted once from 30 dp; only left and sign views get it.
     */
    private val startMargin = DensityUtil.dpToPx(30)
    override fun getItemViewType(position: Int): Int {
        // An item that is not loaded yet (null) falls back to 5, the centre view.
        return getItem(position)?.type ?: 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each holder gets new params, so a margin set for a left or sign view never carries over
        // to a centre or right view.
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 4 gives the left view, 5 the centre view, 6 the right view, and any other value (7 when
        // binding) the sign view.
        val view = when (viewType) {
            4 -> {
                if (params.marginStart != startMargin) params.marginStart = startMargin
                RvBookItemLeftView(parent.context, null).apply {
                    layoutParams = params
                }
            }

            5 -> {
                RvBookItemCenterView(parent.context, null).apply {
                    layoutParams = params
                }
            }
            6 -> {
                RvBookItemRightView(parent.context, null).apply {
                    layoutParams = params
                }
            }
            else -> {
                // Any type other than 4, 5 or 6 also gets the start margin.
                if (params.marginStart != startMargin) params.marginStart = startMargin
                RvBookItemSignView(parent.context, null).apply {
                    layoutParams = params
                }

            }
        }
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payloads means a full rebind, which super sends on to the two-argument
        // onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // An item that is not loaded yet has nothing to update, so the partial update is skipped.
        val item = getItem(position) ?: return
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and only a LocalBookInfo is handled; any other
            // payload leaves the view unchanged and triggers no full rebind.
            if (payloads[0] is LocalBookInfo) {
                // A type outside 4 to 7 does nothing here.
                when (item.type) {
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
        val item = getItem(position)
        // A null item or a type outside 4 to 7 leaves the view unbound.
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
