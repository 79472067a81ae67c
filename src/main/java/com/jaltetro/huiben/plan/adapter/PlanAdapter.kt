/*
 * Binds a reading plan list with three row types, 1, 2 for books and 3 for week headers, each with
 * a phone or tablet layout. A selected position decides which book row shows and plays a guide
 * animation. Tapping the animation forwards a click to that row's book area. `refreshBook` pushes
 * a `LocalBookInfo` payload so that matching book rows only refresh their download progress.
 * `setBookOpenListener` watches the ad service's current-book flow and reports an open to
 * `ReadPlanReadLastManager` only when the book was picked from this list, matched through
 * `selectedBook`.
 */
package com.jaltetro.huiben.plan.adapter

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import com.jaltetro.jojopag.JoJoPagImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Locale
import planres.DialogStyle
import planres.LayoutIds
import planres.PlanStrings
import planres.PlanViewIds
import planutil.PlanBookMatcher

class PlanAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * The layout for each type is fixed once at construction by device type; type 1 has no branch
     * in `convert`, so its row is shown as inflated.
     */
    init {
        addItemType(
            1,
            if (DeviceUtils2.isTablet()) {
                LayoutIds.planItemTablet
            } else {
                LayoutIds.planItem
            }
        )
        addItemType(
            2,
            if (DeviceUtils2.isTablet()) {
                LayoutIds.planBookItemTablet
            } else {
                LayoutIds.planBookItem
            }
        )
        addItemType(
            3,
            if (DeviceUtils2.isTablet()) {
                LayoutIds.planWeekItemTablet
            } else {
                LayoutIds.planWeekItem
            }
        )
    }

    /**
     * Chooses both the animation file in `bindBook` and the element name in the tip's click event;
     * changing it does not notify, so rows keep their old animation until they are rebound.
     */
    private var guideStart: Boolean = true

    /**
     * -1 means no selection; `bindBook` also requires a value above 0, so a book at position 0
     * never shows the tip.
     */
    private var selectedPosition: Int = -1
    /**
     * Holds the book last reported by a cover view's callback, and is cleared once a matching open
     * arrives in `setBookOpenListener`.
     */
    private var selectedBook: AniBookBean? = null

    /**
     * Rebinds the old and the new row, e.g. 3 to 5 notifies 3 then 5, 5 to 5 notifies 5 once, and
     * -1 to 2 notifies only 2.
     */
    fun setSelectedPosition(position: Int) {
        val preSelectedPosition = selectedPosition
        selectedPosition = position
        if (preSelectedPosition >= 0) {
            notifyItemChanged(preSelectedPosition)
        }
        if (preSelectedPosition != selectedPosition) {
            notifyItemChanged(selectedPosition)
        }
    }

    private val bookClickCallback = object : BookBindCallback {
        override fun bindBook(
            bookView: AniBookCoverView,
            bookBean: AniBookBean,
        ) {
            selectedBook = bookBean
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // The tip listener is attached once per holder at creation; only book rows have the tip
        // view, and it reads `guideStart` at click time.
        if (viewType == 2) {
            val tipImg: JoJoPagImageView = viewHolder.getView(PlanViewIds.readGuideTip)
            tipImg.setOnClickListener { view ->
                AnalyseUtil.appClick {
                    put("$" + "screen_name", "阅读计划")
                    put("$" + "element_name", if (guideStart) "开始阅读" else "上次阅读")
                }
                viewHolder.getView<View>(PlanViewIds.bookClickArea).performClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Every `PlanBook` row matching the local book gets a partial update; if the data is empty or
     * nothing matches, no notify is sent.
     */
    fun refreshBook(localBookInfo: LocalBookInfo) {
        val changeList = mutableListOf<Int>()
        if (data.isEmpty()) return
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is PlanBook &&
                PlanBookMatcher.isSameBook(multiItemEntity, localBookInfo)
            ) {
                changeList.add(index)
            }
        }
        if (changeList.isEmpty()) return
        changeList.forEach { index ->
            notifyItemChanged(index, localBookInfo)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            // Only the first payload is looked at; a payload of another type leaves the row
            // untouched, with no full rebind.
            val payload = payloads[0]
            if (payload is LocalBookInfo) {
                // `getViewOrNull` lets rows without a cover view, such as week rows, ignore the
                // payload.
                val coverView = holder.getViewOrNull<AniBookCoverView>(PlanViewIds.bookCover)
                coverView?.updateDownloadProgress()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val itemView = holder.itemView
        // The tags keep the position as of this bind, so they can go stale after moves that do not
        // rebind the row.
        itemView.setTag(PlanViewIds.tagPosition, holder.bindingAdapterPosition)
        itemView.setTag(PlanViewIds.tagItem, item)
        when (item.itemType) {
            2 -> {
                bindBook(holder, item as PlanBook)
            }

            3 -> {
                bindWeek(holder, item as ReadPlanWeek)
            }
        }
    }

    private fun bindBook(holder: BaseViewHolder, planBook: PlanBook) {
        val coverView: AniBookCoverView = holder.getView(PlanViewIds.bookCover)
        // A plan book without a book skips the cover and read icon, but still gets the click
        // callback and the tip setup.
        planBook.book?.let {
            coverView.bind(it)
            coverView.setExtraIcon(planBook.isRead(), DialogStyle.planBookReadIcon)
        }
        coverView.setBookClickCallback(bookClickCallback)
        val tipImg: JoJoPagImageView = holder.getView(PlanViewIds.readGuideTip)
        tipImg.setCacheAllFramesInMemory(false)
        tipImg.setRepeatCount(0)
        val url = if (guideStart) "plan_read_guide_start.pag" else "plan_read_guide_continue.pag"
        tipImg.load(url)
        // Non-selected rows are reset and made `INVISIBLE` rather than `GONE`, so they keep the
        // tip's space.
        if (selectedPosition > 0 && selectedPosition == holder.bindingAdapterPosition) {
            tipImg.visibility = View.VISIBLE
            tipImg.play()
        } else {
            tipImg.reset()
            tipImg.visibility = View.INVISIBLE
        }
    }

    private fun bindWeek(holder: BaseViewHolder, readPlanWeek: ReadPlanWeek) {
        val weekTitle = String.format(
            Locale.CHINA,
            holder.itemView.context.getString(PlanStrings.weekNumberFormat, "${readPlanWeek.weekNumber}")
        )
        holder.setText(PlanViewIds.weekNumber, weekTitle)
        holder.setText(PlanViewIds.weekMasterTitle, readPlanWeek.masterTitle)
        holder.setText(PlanViewIds.weekSubTitle, readPlanWeek.subTitle)
    }

    fun setBookOpenListener(lifecycleOwner: LifecycleOwner) {
        // Collection runs in the owner's `lifecycleScope`, so it ends with that lifecycle; with no
        // ad service or no flow, nothing is collected.
        lifecycleOwner.lifecycleScope.launch {
            AdServiceProvider.getAdService()?.observeCurBook()
                ?.collect(object : FlowCollector<AniBookBean> {
                    override suspend fun emit(value: AniBookBean) {
                        // 仅处理通过本列表点击打开的书
                        if (value.bookCode == selectedBook?.bookCode) {
                            // The first row with the same book code supplies the extra data, which
                            // is passed on as null if no row matches.
                            val planBook = data.firstOrNull {
                                it is PlanBook && TextUtils.equals(it.book?.bookCode, value.bookCode)
                            } as? PlanBook
                            ReadPlanReadLastManager.onBookOpen(
                                planBook?.mPlanBookExtraData
                            )
                            // Clearing it makes later emissions of the same book be ignored until
                            // it is picked again from this list.
                            selectedBook = null
                        }
                    }
                })
        }
    }

    fun getSelectedItem(): MultiItemEntity? {
        // Returns null for -1 or any position outside the current data.
        return data.getOrNull(selectedPosition)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun isGuideStart(): Boolean {
        return guideStart
    }

    fun setGuideStart(isGuideStart: Boolean) {
        guideStart = isGuideStart
    }
}
