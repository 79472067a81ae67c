/*
 * Holds the outline list's adapter for one RecyclerView and passes refresh, read-record and paging
 * calls on to it. attachAdapter must run first, because until then every other call does nothing
 * or sets a null adapter.
 */
package com.jaltetro.huiben.plan.outline

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.data.PlanOutlineBean
import com.jaltetro.huiben.plan.record.ReadPlanRecordManager

class PlanOutlineBooksRvViewDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PlanOutlineModel?,
    private val recyclerView: RecyclerView,
    private val recordManager: ReadPlanRecordManager?
) {
    private var adapter: PlanOutlineAdapter? = null

    fun attachAdapter() {
        // Builds a new adapter on each call, replacing any held one, and installs it on the
        // RecyclerView.
        adapter = PlanOutlineAdapter(lifecycleOwner, recyclerView, recordManager).also {
            recyclerView.adapter = it
        }
    }

    fun refresh() {
        adapter?.refreshOutline()
    }

    fun hasAdapter(): Boolean {
        return adapter != null
    }

    fun restoreAdapter() {
        // Reinstalls the held adapter without rebuilding it, so it keeps the pages it has loaded.
        recyclerView.adapter = adapter
    }

    fun onReadRecord(readRecord: ReadPlanReadRecord) {
        adapter?.markRecordRead(readRecord)
    }

    suspend fun submitData(pagingData: PagingData<PlanOutlineBean>) {
        // Plan records are prepared before the page data reaches the adapter; a missing plan id is
        // passed as an empty string.
        recordManager?.tryReadyPlanReadRecords(viewModel?.getPlanId() ?: "", false)
        adapter?.submitData(pagingData)
    }
}
