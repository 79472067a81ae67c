/*
 * Pages PlanOutlineBean weeks into rows that show the week label, the titles and a horizontal
 * nested list of that week's books. Each bind tags the nested RecyclerView with its item and
 * launches a coroutine in lifecycleOwner's scope so that recordManager can mark read states. Only
 * after that does it attach a new OutlineItemAdapter, and only if the tag still matches.
 * markRecordRead pushes a new read record into the nested adapters of the rows currently attached
 * to recyclerView.
 */
package com.jaltetro.huiben.plan.outline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.PlanOutlineBean
import com.jaltetro.huiben.plan.record.ReadPlanRecordManager
import kotlinx.coroutines.launch
import res.LayoutIds
import res.PlanStrings
import res.PlanViewIds

class PlanOutlineAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val recordManager: ReadPlanRecordManager?
) : PagingDataAdapter<PlanOutlineBean, BaseViewHolder>(PlanOutlineDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(LayoutIds.itemPlanOutline, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // For a null item, toString on the null week number puts the text "null" into the format.
        holder.setText(PlanViewIds.tvWeek, context.getString(PlanStrings.planWeekFormat, item?.planWeek?.weekNumber.toString()))
        holder.setText(PlanViewIds.tvMasterTitle, item?.planWeek?.masterTitle)
        holder.setText(PlanViewIds.tvSubTitle, item?.planWeek?.subTitle)

        val rvItems = holder.getView<RecyclerView>(PlanViewIds.rvBooks)
        rvItems.tag = item
        // Stops before the nested list when the item or its bookList is null, or when bookList
        // isn't a MutableList.
        val bookList = (item?.bookList ?: return) as? MutableList<PlanBook> ?: return
        lifecycleOwner.lifecycleScope.launch {
            recordManager?.markReadStates(bookList)
            // A recycled holder may have been rebound while markReadStates suspended; the identity
            // check drops the stale result so a row never shows another week's books.
            if (rvItems.tag !== item) return@launch
            rvItems.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvItems.adapter = OutlineItemAdapter(lifecycleOwner, item.planWeek.weekNumber, bookList)
        }
    }

    fun markRecordRead(readRecord: ReadPlanReadRecord) {
        // Only child views that are laid out are scanned, so off-screen weeks are not updated
        // here; the first adapter that marks the book ends the search.
        for (index in 0 until recyclerView.childCount) {
            val rvBooks = recyclerView[index].findViewById<View>(PlanViewIds.rvBooks) as? RecyclerView
            (rvBooks?.adapter as? OutlineItemAdapter)?.apply {
                if (markBookRead(readRecord)) {
                    return
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshOutline() {
        // Rebinds every row, which reruns markReadStates and builds a fresh nested adapter for
        // each week.
        notifyDataSetChanged()
    }
}
