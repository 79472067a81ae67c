/*
 * Shows search-history labels in a RecyclerView list and picks a layout from each label's
 * labelType. Type 1 gets a button row; every other type gets a titled row with a close icon.
 * ListAdapter diffs each submitted list with DiffUtilCallback. Clicks go to three callbacks set
 * through setHistoryListeners, and until that is called a click does nothing.
 */
package com.jaltetro.huiben.search.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.widget.filter.LabelBean
import resources.R

/**
 * When itemChangeWidth is positive, it overrides the width of every non-button row; zero or less
 * keeps the layout's own width.
 */
internal class SearchFilterHistoryAdapter(private val itemChangeWidth: Int) :
    ListAdapter<LabelBean, BaseViewHolder>(DiffUtilCallback()) {

    private var historyListener: ((item: LabelBean) -> Unit)? = null
    private var historyCloseListener: ((item: LabelBean) -> Unit)? = null
    private var lookHistoryListener: (() -> Unit)? = null

    fun setHistoryListeners(
        historyListener: (item: LabelBean) -> Unit,
        historyCloseListener: (item: LabelBean) -> Unit,
        lookHistoryListener: () -> Unit
    ) {
        this.historyListener = historyListener
        this.historyCloseListener = historyCloseListener
        this.lookHistoryListener = lookHistoryListener
    }

    companion object {
        const val TYPE_LOOK = 1
    }

    /**
     * The view type is the label's own labelType, so creation and binding both branch on the same
     * TYPE_LOOK value.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).labelType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = when (viewType) {
            TYPE_LOOK -> R.layout.base_item_search_history_category_btn
            else -> R.layout.base_item_search_history_category
        }
        val inflate = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val viewHolder = BaseViewHolder(inflate)
        // Only normal rows are resized. The params object is assigned back so the view takes up
        // the new width.
        if (viewType != TYPE_LOOK && itemChangeWidth > 0) {
            viewHolder.itemView.apply {
                val params = layoutParams
                params.width = itemChangeWidth
                layoutParams = params
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        if (item.labelType == TYPE_LOOK) {
            holder.itemView.setOnClickListener { onLookHistoryClick() }
        } else {
            bindItem(holder, item)
        }
    }

    private fun bindItem(holder: BaseViewHolder, item: LabelBean) {
        holder.setText(R.id.title, item.title)
        // Both lambdas capture the item bound here. Rebinding a recycled view replaces them, so a
        // click reports the label now shown.
        holder.getView<View>(R.id.close).setOnClickListener { historyCloseListener?.invoke(item) }
        holder.itemView.setOnClickListener { historyListener?.invoke(item) }
    }

    private fun onLookHistoryClick() {
        lookHistoryListener?.invoke()
    }
}
