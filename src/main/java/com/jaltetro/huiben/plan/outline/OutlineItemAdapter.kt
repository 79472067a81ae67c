/*
 * Lists one week's plan books as AniBookCoverView items and keeps them current. Download updates
 * arrive as LocalBookInfo and are sent as a payload to each row whose book is downloading, so
 * those rows only refresh their progress. A book click sets needRefresh through bindBook; the next
 * book emitted by the ad service's observeCurBook flow clears it, and if that book's code matches
 * a row, the row's extra data goes to ReadPlanReadLastManager.onBookOpen. markBookRead lets the
 * outer outline adapter flag a book as read and redraw its row.
 */
package com.jaltetro.huiben.plan.outline

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import res.DialogStyle

class OutlineItemAdapter(
    lifecycleOwner: LifecycleOwner,
    week: Int?,
    data: MutableList<PlanBook>
) : BaseQuickAdapter<PlanBook, BaseViewHolder>(0, data), BookBindCallback {
    /**
     * Week number of the outline row; it is written to each book's analytics extras as -1 when
     * null.
     */
    private val courseStage: Int? = week

    // Set when a book is clicked; consumed by the next download emission
    private var needRefresh: Boolean = false

    /**
     * Both observers are tied to lifecycleOwner and not to the adapter, so each new adapter for
     * the same owner adds its own pair.
     */
    init {
        DownloadListenerHelper().observeDownloads(lifecycleOwner, callback = {
            findDownloadingPositions(it).takeIf { it.isNotEmpty() }?.forEach { position ->
                notifyItemChanged(position, it)
            }
        })
        lifecycleOwner.lifecycleScope.launch {
            AdServiceProvider.getAdService()?.observeCurBook()?.collect(createDownloadCollector())
        }
    }

    /**
     * Returns indices of books downloading the given local book; for example, matches at rows 0
     * and 2 give [0, 2], and empty data gives an empty list.
     */
    private fun findDownloadingPositions(localInfo: LocalBookInfo): MutableList<Int> {
        val findPositions = mutableListOf<Int>()
        if (data.isEmpty()) {
            return findPositions
        }
        data.forEachIndexed { index, planBook ->
            if (planBook.book?.isDownloading(localInfo) == true) {
                findPositions.add(index)
            }
        }
        return findPositions
    }

    private fun createDownloadCollector() = object : FlowCollector<AniBookBean> {
        override suspend fun emit(value: AniBookBean) {
            // Emissions that don't follow a click are ignored. The flag is cleared before
            // matching, so one click is used up by one emission even when no book matches.
            if (!needRefresh) return
            needRefresh = false
            data.forEach {
                if (it.book?.bookCode == value.bookCode) {
                    ReadPlanReadLastManager.onBookOpen(it.mPlanBookExtraData)
                    // Only the first matching row is reported.
                    return
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: PlanBook) {
        val itemView = holder.itemView
        if (itemView is AniBookCoverView) {
            // Margins are set again on every bind: 5 converted by DensityUtils on each side.
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = DensityUtils.dimenIntToPx(5)
            layoutParams.rightMargin = DensityUtils.dimenIntToPx(5)
            itemView.layoutParams = layoutParams
            item.book?.apply {
                putAnalyseExtObj("ANALYSE_PLAN_BOOK_COURSE_STAGE", courseStage ?: -1)
                itemView.setBookClickCallback(this@OutlineItemAdapter)
                itemView.bind(this)
                itemView.setExtraIcon(item.isRead(), DialogStyle.iconRead)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads only ever carry the LocalBookInfo from download updates; an empty list means a
        // full bind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] is LocalBookInfo) {
                (holder.itemView as AniBookCoverView).updateDownloadProgress()
            }
        }
    }

    override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
        needRefresh = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Views are built in code, so the layout id 0 given to the base class is never inflated.
        return BaseViewHolder(AniBookCoverView(context))
    }

    fun markBookRead(readRecord: ReadPlanReadRecord): Boolean {
        data.forEachIndexed { index, planBook ->
            if (planBook.book?.resId != null && !planBook.isRead() && planBook.book?.resId == readRecord.resId) {
                planBook.setRead(true)
                // 刷新对应项
                notifyItemChanged(index)
                return true
            }
        }
        return false
    }
}
