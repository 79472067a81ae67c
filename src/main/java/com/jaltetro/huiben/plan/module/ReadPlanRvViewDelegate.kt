/*
 * Builds and drives the reading-plan list. Plan stages are flattened into adapter items: a start
 * marker, then each week followed by its books. One "guide" book is highlighted, either the
 * last-read book or the first book. A floating fast-locate animation and the stage title are kept
 * in step with scrolling. The guide lookups search adapter data, so setStages must run before
 * showLastReadLocationGuide. Logged-out users get the last-read book from a local store and
 * logged-in users get it from the view model; each emission of ReadPlanReadLastManager's flow arms
 * a fresh local lookup on the next resume.
 */
package com.jaltetro.huiben.plan.module

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.activity.LadderLayoutManager1
import com.jaltetro.huiben.plan.adapter.PlanAdapter
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.PlanStart
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanBinding
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.MonthFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGView
import item.ItemTypeProvider
import resources.PlanOutlineStrings
import resources.ResumeChain
import record.PlanRecordItem

/**
 * Most methods return early or do nothing when the constructor adapter is null; setStages instead
 * writes to whatever adapter the RecyclerView holds.
 */
class ReadPlanRvViewDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val binding: PlanActivityReadPlanBinding,
    private val adapter: PlanAdapter?,
    private val viewModel: ReadPlanViewModel
) {

    /**
     * Set on every emission of the last-read flow and cleared by the next onResume, which then
     * re-runs the local lookup once.
     */
    private var guideReady = false
    /**
     * Compared by id in showStageTitle, so the title animation text is replaced only when the
     * visible stage changes.
     */
    var currentStage: ReadPlanStage? = null
        private set

    /**
     * Resolved on the first getUserService call, not at construction.
     */
    private val userServiceLazy = lazy { ServiceLocator.getService(UserServiceRoute::class.java).userService() }

    /**
     * Loads the start or continue PAG file only when the adapter's mode differs, so repeated calls
     * do not reload the animation; with a null adapter the file is still set because null never
     * equals the flag.
     */
    private fun updateGuideAnimation(
        isGuideStart: Boolean
    ) {
        if (adapter?.isGuideStart() == isGuideStart) return
        binding.ivGuideFast.setPagFile(
            if (isGuideStart)
                "plan_read_guide_fast_start.pag"
            else
                "plan_read_guide_fast_continue.pag"
        )
        adapter?.setGuideStart(isGuideStart)
    }

    /**
     * Highlights the first PlanBook in start mode; no books, empty data or a null adapter give -1
     * and nothing changes.
     */
    private fun showGuideAtFirstBook() {
        val firstIndex =
            (adapter?.data
                ?.indexOfFirst { it is PlanBook } ?: -1)
        if (firstIndex >= 0) {
            updateGuideAnimation(true)
            adapter?.highlightItem(firstIndex)
        }
    }

    /**
     * Example: a stage with week W1 (books B1, B2) and week W2 (book B3) yields [W1, B1, B2, W2,
     * B3].
     */
    private fun buildStageItems(stageItem: ReadPlanStage): List<ItemTypeProvider> {
        return stageItem.readPlanWeekList.fold(mutableListOf()) { acc, weekItem ->
            addWeekItems(acc, stageItem, weekItem)
        }
    }

    private fun addWeekItems(
        resultList: MutableList<ItemTypeProvider>,
        stage: ReadPlanStage,
        weekItem: ReadPlanWeek
    ): MutableList<ItemTypeProvider> {
        // This back-reference lets showStageTitle find the stage from whichever week or book is on
        // screen.
        weekItem.stageMessage = stage
        resultList.add(weekItem)

        weekItem.books.forEach { book ->
            book.stageMessage = stage
            resultList.add(book)
        }

        return resultList
    }

    private fun scrollToPositionWithCallback(
        position: Int,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Posted so the check runs after pending layout; it scrolls only when the guide item is
        // not among the attached children, and reports true to the callback when it scrolled. A
        // layout manager of another type gives null, so no scroll and false.
        recyclerView.post {
            val gm = computeGuideScreenMessage(true)
            if (gm != null && !gm.inScreen) {
                callback?.invoke(true)
                recyclerView.scrollToPosition(position)
            } else {
                callback?.invoke(false)
            }
        }
    }

    /**
     * Single shared result object, overwritten by every computeGuideScreenMessage call, so callers
     * must read it before computing again.
     */
    private val guideScreenMessage = GuideScreenMessage(false, false)
    /**
     * Reused out-rect for getGlobalVisibleRect to avoid an allocation per scroll event.
     */
    private val visibleRect = Rect()
    /**
     * Reports whether the adapter's guide book is on screen and, if not, whether it lies before
     * the first attached child. It returns null for another layout manager type, or in full mode
     * when there are no children.
     */
    private fun computeGuideScreenMessage(isOnlyCheckInScreen: Boolean): GuideScreenMessage? {
        val rv = recyclerView
        val layoutManager = rv.layoutManager as? LadderLayoutManager1 ?: return null
        val guideItem = adapter?.guideItem()
        val childCount = layoutManager.childCount
        // check guide book is in screen
        for (childIndex in 0 until childCount) {
            val view = layoutManager.getChildAt(childIndex) as? ViewGroup ?: continue
            val item = view.getTag(ResumeChain.itemDataTag) as? ItemTypeProvider
                ?: continue
            // Middle children count as visible outright; only the edge children can be clipped and
            // need the rect test.
            val isLast = (childIndex + 1) == childCount
            val isFirst = childIndex == 0
            if (item !is PlanBook) continue
            if (guideItem == item) {
                // 头尾只要部分可视即为当前可视
                if (
                    (!isLast && !isFirst) ||
                    view.findViewById<View>(ResumeChain.bookContent)
                        .getGlobalVisibleRect(visibleRect)
                ) {
                    return obtainGuideScreenMessage(isInScreen = true, isLeft = false)
                }
                // The guide book was found but its content is not visible, so scanning stops and
                // it is treated as off screen.
                break
            }
        }

        if (isOnlyCheckInScreen) {
            return obtainGuideScreenMessage(isInScreen = false, isLeft = false)
        }
        // v 引导在上
        val firstChild = layoutManager.getChildAt(0) ?: return null
        // Example: first child at position 5 and guide index 2 gives left = true; guide index 8
        // gives false. A missing tag yields -1, so left is false for any guide index of at least
        // -1.
        val firstChildPos = firstChild.getTag(ResumeChain.itemPositionTag) as? Int ?: -1
        val guidePos = adapter?.guideIndex() ?: -1
        return obtainGuideScreenMessage(
            isInScreen = false,
            isLeft = firstChildPos > guidePos
        )
    }

    private fun getUserService(): IUserService {
        return userServiceLazy.value
    }

    private fun isSameContent(
        planBookExtraData: PlanBookExtraData?,
        readPlanSchedules: PlanBookExtraData?
    ): Boolean {
        // TextUtils.equals treats two null contentIds, including two null extras, as the same
        // content.
        return TextUtils.equals(
            readPlanSchedules?.contentId,
            planBookExtraData
                ?.contentId
        )
    }

    /**
     * Reads the stored record on the IO dispatcher, highlights the book with the same bookCode in
     * continue mode and scrolls to it. It returns true whenever a record exists, even when no book
     * matches, so callers skip their fallbacks.
     */
    private suspend fun locateLastReadFromLocal(): Boolean {
        val localReportData = withContext(Dispatchers.IO) {
            ReadPlanReadLastManager.getLocalReportData(viewModel.planId())
        }
        val lastReadData = localReportData ?: return false
        val index = adapter?.data?.indexOfFirst { item ->
            item is PlanBook &&
                    TextUtils.equals(lastReadData.bookCode, item.book?.bookCode)
        } ?: -1
        if (index >= 0) {
            updateGuideAnimation(false)
            adapter?.highlightItem(index)
            scrollToFastGuidePosition(index)
        }
        return true
    }

    /**
     * Mutable holder with value equality over both flags.
     */
    class GuideScreenMessage(var inScreen: Boolean, var left: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GuideScreenMessage) return false

            if (inScreen != other.inScreen) return false
            if (left != other.left) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (inScreen) 1 else 0
            // Only four hashes are possible: 0, 1, 31 and 32.
            result = 31 * result + if (left) 1 else 0
            return result
        }

        override fun toString(): String {
            return "GuideScreenMessage(isInScreen=$inScreen, isLeft=$left)"
        }
    }

    /**
     * Returns the shared instance, not a new object.
     */
    private fun obtainGuideScreenMessage(isInScreen: Boolean, isLeft: Boolean): GuideScreenMessage {
        return guideScreenMessage.apply {
            inScreen = isInScreen
            left = isLeft
        }
    }

    /**
     * Hides the fast guide while the guide book is visible, and shows it only when a guide index
     * exists and the book lies before the first visible child. The PAG file is loaded only if no
     * composition is present yet, then played.
     */
    private fun updateFastGuide() {
        if (adapter == null) return
        val message = computeGuideScreenMessage(false) ?: return
        if (message.inScreen) {
            binding.ivGuideFast.visibility = View.GONE
            return
        }
        val isShowFastGuide =
            adapter.guideIndex() >= 0 &&
                   !message.inScreen &&
                    message.left
        val shouldShowGuide = isShowFastGuide
        binding.ivGuideFast.visibility = if (shouldShowGuide) View.VISIBLE else View.GONE
        val isStart = adapter.isGuideStart()
        if (binding.ivGuideFast.findViewById<PAGView>(ResumeChain.pagView)
                .composition == null
        ) {
            binding.ivGuideFast.setPagFile(
                if (isStart)
                    "plan_read_guide_fast_start.pag"
                else
                    "plan_read_guide_fast_continue.pag"
            )
        }
        binding.ivGuideFast.setRepeatCount(0).play()
    }

    private fun scrollToFastGuidePosition(position: Int) {
        // When no scroll happened, the callback refreshes the fast guide at once; after a real
        // scroll, the list's onScrolled callback does it.
        scrollToPositionWithCallback(position) { isLogged ->
            if (!isLogged) updateFastGuide()
        }
    }

    /**
     * Takes the stage from the first attached week or book child in child order, skipping the
     * start marker and other item types.
     */
    private fun showStageTitle() {
        val layoutManager = recyclerView.layoutManager as? LadderLayoutManager1 ?: return
        var stageItem: ReadPlanStage? = null
        val childCount = layoutManager.childCount
        for (childIndex in 0 until childCount) {
            val view = layoutManager.getChildAt(childIndex)
            val item = (view as? ViewGroup)?.getTag(ResumeChain.itemDataTag) as? ItemTypeProvider
                ?: continue
            when (item) {
                is ReadPlanWeek -> {
                    stageItem = item.stageMessage
                    break
                }
                is PlanBook -> {
                    stageItem = item.stageMessage
                    break
                }
                else -> {

                }
            }
        }
        val find = stageItem ?: return
        if (find.id != currentStage?.id) {
            currentStage = find
            // Replaces text layer 0 of the target animation with the outline string built from the
            // stage month.
            binding.pagPlanTarget.replaceText(
                0,
                recyclerView.context.getString(
                    PlanOutlineStrings.planOutline,
                    MonthFormatUtil.format(find.stageMonth)
                )
            )
        }
    }

    fun setStages(
        stages: List<ReadPlanStage>?
    ) {
        // Null or empty input leaves the current list untouched.
        if (stages.isNullOrEmpty()) return
        val items = mutableListOf<ItemTypeProvider>()
        // The start marker is always the first item, ahead of every stage's items.
        val start = PlanStart()
        items.add(start)
        stages.forEach { stage ->
            items.addAll(buildStageItems(stage))
        }
        (recyclerView.adapter as? PlanAdapter)
            ?.setList(items)
    }

    /**
     * Logged-out users try the local record first and otherwise get the first book. Logged-in
     * users are matched by contentId against the view model's last-read extras, falling back to
     * the first book.
     */
    suspend fun showLastReadLocationGuide() {
        if (
            !getUserService()
                .isLogin()
        ) {
            if (locateLastReadFromLocal()) return
        }
        if (!getUserService().isLogin()) {
            showGuideAtFirstBook()
            return
        }
        val lastReadData = viewModel.lastReadExtraData()
        // With no extras, the index is -1 and the first-book fallback runs.
        val index = if (lastReadData == null) -1 else {
            adapter?.data?.indexOfFirst { item ->
                item is PlanBook && isSameContent(item.mPlanBookExtraData, lastReadData)
            } ?: -1
        }
        if (index >= 0) {
            updateGuideAnimation(false)
            adapter?.highlightItem(index)
            // No callback is passed, so no fast-guide refresh is forced when the book is already
            // visible.
            scrollToPositionWithCallback(index)
        } else {
            showGuideAtFirstBook()
        }
    }

    fun initListeners() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll event recomputes fast-guide visibility and the stage title.
                updateFastGuide()
                showStageTitle()
            }
        })

        // Pushes each download update into the adapter so book items can reflect local state.
        DownloadListenerHelper().observe(lifecycleOwner) { localInfo: LocalBookInfo ->
            adapter?.updateLocalInfo(localInfo)
        }

        binding.ivGuideFast.setOnClickListener {
            // Analytics is recorded before the adapter check, so the click is logged even with no
            // adapter; the element name follows start versus continue mode.
            AnalyseUtil.appClick {
                this["\$screen_name"] = "阅读计划"
                this["\$element_name"] = if (adapter?.isGuideStart() == true)
                    "开始阅读"
                else
                    "上次阅读"
                this["click_type"] = "快速定位"
            }
            val adapter = adapter ?: return@setOnClickListener
            val index = adapter.guideIndex()
            if (index >= 0) {
                scrollToPositionWithCallback(index)
            }
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Re-locates only when the last-read flow has emitted since the previous resume,
                // and only once per emission.
                if (!guideReady) return
                guideReady = false
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    locateLastReadFromLocal()
                }
            }
        })
        lifecycleOwner.lifecycleScope.launch {
            // The collector only raises the flag; the lookup itself waits for the next resume.
            ReadPlanReadLastManager.dataFlow.collectLatest {
                guideReady = true
            }
        }
    }

    /**
     * Finds the record item with the same plan id and resource id and redraws just that row; if
     * nothing matches, the index is -1 and nothing happens.
     */
    fun onRecordAdd(readRecord: ReadPlanReadRecord) {
        val adapterInstance = adapter ?: return
        val index =
            adapterInstance.data.indexOfFirst { provider ->
                provider is PlanRecordItem &&
                        TextUtils.equals(
                            provider.planId,
                            readRecord.planId
                        ) &&
                        TextUtils.equals(
                            provider.contentId(),
                            readRecord.resId
                        )
            }
        val recordItem =
            adapterInstance.data.getOrNull(index) as? PlanRecordItem
        if (index >= 0 && recordItem != null) {
            // Runs the notify on the lifecycle's main-thread scope, so it is skipped once the
            // owner is destroyed.
            lifecycleOwner.lifecycleScope.launch {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Rebinds every item, not just changed ones.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

}
