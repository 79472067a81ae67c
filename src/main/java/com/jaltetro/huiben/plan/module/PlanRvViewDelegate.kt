/*
 * Drives the reading-plan list: it collects plan data from the view model, marks read states
 * through the record manager, hands the list to the adapter, and then picks one book to point the
 * user at, either the last one read or the first one. The choice is stored as the adapter's
 * selected position and its guide-start flag. Scrolling and the floating guide view
 * (introAnimation) then ask findGuideMessage whether that book's row is on screen, and if not,
 * whether it lies before the visible rows. refreshPending links the shared last-read flow to
 * onResume, and a single reused GuideScreenMessage carries results between methods.
 */
package com.jaltetro.huiben.plan.module

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.plan.activity.LadderLayoutManager1
import com.jaltetro.huiben.plan.adapter.PlanAdapter
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.data.ReadPlanSchedules
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanBinding
import com.jaltetro.huiben.plan.record.ReadPlanReadLastManager
import com.jaltetro.huiben.plan.record.ReadPlanRecordManager
import com.jaltetro.huiben.plan.record.RecordDataChangeListener
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ChineseNumberConverter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.libpag.PAGView
import plancontent.PlanContentReadState
import res.DialogStyle
import res.PlanStrings
import res.PlanViewIds

/**
 * All collectors, listeners and observers are registered in init, so building the object starts
 * the work. The adapter may be null; in that case the list-driven steps return early or do
 * nothing.
 */
class PlanRvViewDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val binding: PlanActivityReadPlanBinding,
    private val adapter: PlanAdapter?,
    private val viewModel: ReadPlanViewModel
) {
    /**
     * Set on every emission of the shared last-read flow and cleared on the next onResume, which
     * then re-locates the last read book once. Several updates that arrive while the screen is in
     * the background are applied only once, on return.
     */
    private var refreshPending: Boolean = false
    /**
     * Stage whose title is shown in finishAnimation; updateStageHeader compares ids so the text is
     * replaced only when the stage changes.
     */
    private var currentStage: ReadPlanStage? = null
    fun getCurrentStage(): ReadPlanStage? {
        return this.currentStage
    }

    /**
     * Nullable: if the provider returns no dialog, showLoadingDialog and dismissLoadingDialog do
     * nothing.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        DialogServiceProvider.get()?.createLoadingDialog(
            DialogStyle.DEFAULT
        )
    }
    /**
     * Used for the isLogin checks; userService below resolves the same service the same way and is
     * used only for login events.
     */
    private val mUserService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }
    /**
     * One mutable instance returned by every obtainGuideMessage call, so each findGuideMessage
     * call overwrites the previous result; read its fields before calling again.
     */
    private val guideScreenMessage = GuideScreenMessage(false, false)
    /**
     * Scratch rect reused by getGlobalVisibleRect in findGuideMessage.
     */
    private val visibleRect = Rect()

    /**
     * Bound to the plan id at construction.
     */
    private val readRecordManager = ReadPlanRecordManager(viewModel.getPlanId(), lifecycleOwner)

    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    init {
        lifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous emission's work (list setting or guide selection)
            // when a new plan arrives.
            viewModel.planDataFlow.collectLatest {
                // Shows the empty view when either the pair or its second part is null; the
                // loading dialog is still dismissed below.
                if (it?.second == null) {
                    setEmptyVisible(isShow = true)
                } else {
                    setEmptyVisible(false)
                    // Read-state marking runs on IO; setAdapterData switches to Main itself for
                    // setList.
                    withContext(Dispatchers.IO) {
                        // 设置列表数据
                        it.second?.let { data -> setAdapterData(data) }
                        // Runs after setList, so the guide searches the newly set adapter data.
                        withContext(Dispatchers.Main) {
                            viewModel.loadingFlow.emit(true)
                            showLastReadLocationGuide()
                        }
                    }
                }

                // Reached on both branches, so a retry's dialog always closes.
                dismissLoadingDialog()
            }
        }

        // Each finished or updated download refreshes the matching book row.
        DownloadListenerHelper().observeDownloads(lifecycleOwner) { localInfo: LocalBookInfo ->
            adapter?.refreshBook(
                localInfo
            )
        }
        adapter?.setBookOpenListener(lifecycleOwner)
        // 监听滚动
        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Every scroll re-evaluates both the guide view and the stage header from the children
            // now laid out.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateFastGuide()
                updateStageHeader()
            }
        })
        binding.introAnimation.setOnClickListener { vClick -> onGuideFastClick(vClick) }


        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (!refreshPending) {
                    return
                }
                // Cleared before launching, so a second resume does not run the location again.
                refreshPending = false
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    locateLastReadFromLocalData()
                }
            }
        })

        lifecycleOwner.lifecycleScope.launch {
            ReadPlanReadLastManager.sharedReadLastFlow.collectLatest {
                // The emitted value is ignored; it only marks that a relocation is due.
                refreshPending = true
            }
        }
        binding.emptyView.setRetryListener { retryLoad() }
        listenPlanReadRecords(adapter)
        observeLogin()
    }

    fun retryLoad() {
        showLoadingDialog()
        viewModel.refreshData()
    }

    private fun setEmptyVisible(isShow: Boolean) {
        binding.emptyView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a schedule with no latestReadContentId
     * matches a book whose contentId is also null.
     */
    private fun isLatestReadMatch(
        planBookExtraData: PlanBookExtraData?,
        readPlanSchedules: ReadPlanSchedules?
    ): Boolean {
        return TextUtils.equals(
            readPlanSchedules?.latestReadContentId,
            planBookExtraData?.contentId
        )
    }

    /**
     * Returns true whenever local last-read data exists, even if no book code matches. In that
     * case showLastReadLocationGuide stops and does not fall back to the first book. It returns
     * false only when there is no local data.
     */
    private suspend fun locateLastReadFromLocalData(): Boolean {
        val readLastData = withContext(Dispatchers.IO) {
            ReadPlanReadLastManager.getLocalReadLastData(viewModel.getPlanId())
        } ?: return false
        var targetIndex = -1
        // Picks the first PlanBook whose bookCode equals the stored one.
        adapter?.data?.let { list ->
            for ((index, multiItemEntity) in list.withIndex()) {
                if (multiItemEntity is PlanBook) {
                    if (TextUtils.equals(readLastData.bookCode, multiItemEntity.book?.bookCode)) {
                        targetIndex = index
                        break
                    }
                }
            }
        }

        // 指引查看列表中的书籍
        if (targetIndex >= 0) {
            // Switches to the "continue" guide animation before selecting the row.
            setFastGuideState(false)
            adapter?.setSelectedPosition(targetIndex)
            // 定位到上一次阅读的地方
            scrollToPositionWithGuide(targetIndex)
        }
        return true
    }

    data class GuideScreenMessage(
        var isInScreen: Boolean,
        var isLeft: Boolean
    )

    /**
     * Read live from the record manager on each access.
     */
    val readRecords: List<ReadPlanReadRecord>
        get() = readRecordManager.getReadRecords()

    private fun obtainGuideMessage(isInScreen: Boolean, isLeft: Boolean): GuideScreenMessage {
        guideScreenMessage.isInScreen = isInScreen
        guideScreenMessage.isLeft = isLeft
        return guideScreenMessage
    }

    private suspend fun runLastReadLocationGuide() {
        showLastReadLocationGuide()
    }

    /**
     * onRecordsRefreshed resubmits the adapter's current list through setAdapterData, so every row
     * is re-marked. A single changed record updates only its matching row.
     */
    private fun listenPlanReadRecords(adapter: PlanAdapter?) {
        readRecordManager.addListener(object :
            RecordDataChangeListener {
            override fun onRecordsRefreshed(readRecords: List<ReadPlanReadRecord>) {
                val adapter = adapter ?: return
                val list = adapter.data
                lifecycleOwner.lifecycleScope.launch {
                    setAdapterData(list)
                }
            }

            override fun onRecordChanged(readRecord: ReadPlanReadRecord) {
                this@PlanRvViewDelegate.onRecordAdded(readRecord)
            }
        })
    }

    /**
     * Matches the first PlanContentReadState whose plan id equals the record's planId and whose
     * contentId equals its resId.
     */
    private fun onRecordAdded(readRecord: ReadPlanReadRecord) {
        val list = adapter?.data ?: return
        var targetIndex = -1
        for ((index, multiItemEntity) in list.withIndex()) {
            if (multiItemEntity is PlanContentReadState) {
                if (TextUtils.equals(multiItemEntity.getPlanId(), readRecord.planId) && TextUtils.equals(
                        multiItemEntity.contentId(),
                        readRecord.resId
                    )
                ) {
                    targetIndex = index
                    break
                }
            }
        }

        // getOrNull turns a missing match (-1) into null, so nothing is launched.
        val item = list.getOrNull(targetIndex)
        if (targetIndex >= 0 && item is PlanContentReadState) {
            lifecycleOwner.lifecycleScope.launch {
                // 更新已读信息
                readRecordManager.applyReadState(item)
                // Notified after the read state is applied, so the rebind shows the new state.
                adapter?.notifyItemChanged(targetIndex)
            }
        }
    }

    /**
     * Hides the guide when the selected book's row is on screen. Otherwise the guide shows only if
     * a position is selected and isLeft is true. Example: if the first child has position 10 and
     * the selected position is 3, isLeft is true and the guide is shown; if the selected position
     * is 15, it is hidden.
     */
    private fun updateFastGuide() {
        if (adapter == null) return
        // Null when the layout manager is not LadderLayoutManager1 or it has no children.
        val msg = findGuideMessage(isOnlyCheckInScreen = false) ?: return
        if (msg.isInScreen) {
            binding.introAnimation.visibility = View.GONE
            return
        }

        // 计算是否显示指引标
        // isShowGuide：指定位置的书籍存在，并且不在列表中显示
        val isShowGuide = adapter != null
                && adapter.getSelectedPosition() >= 0
                && !msg.isInScreen && msg.isLeft
        binding.introAnimation.visibility = if (isShowGuide) View.VISIBLE else View.GONE
        val isGuideStart = adapter?.isGuideStart() ?: false
        // Loads the animation file only when none is loaded yet; later switches go through
        // setFastGuideState.
        if (binding.introAnimation.findViewById<PAGView>(PlanViewIds.PAG_FAST_GUIDE).composition == null) {
            binding.introAnimation.load(if (isGuideStart) "plan_read_guide_fast_start.pag" else "plan_read_guide_fast_continue.pag")
        }
        binding.introAnimation.setRepeatCount(0).play()
    }

    /**
     * 使用指引的滚动
     */
    private fun scrollToPositionWithGuide(position: Int) {
        // false means the row was already counted as on screen or no message was found; the guide
        // is then refreshed here.
        scrollToPosition(position) { isValid ->
            if (!isValid) {
                updateFastGuide()
            }
        }
    }

    private fun updateStageHeader() {
        // Takes the stage from the first child, in layout-manager order, that is tagged
        // ReadPlanWeek or PlanBook. If no child has one, the header is left unchanged.
        val lm = recyclerView.layoutManager as? LadderLayoutManager1 ?: return
        var topStage: ReadPlanStage? = null
        for (i in 0 until lm.childCount) {
            val child = lm.getChildAt(i) as? ViewGroup ?: continue
            val entity = child.getTag(PlanViewIds.TAG_ITEM) as? MultiItemEntity ?: continue
            if (entity is ReadPlanWeek) {
                topStage = entity.stageMessage
                break
            } else if (entity is PlanBook) {
                topStage = entity.stageMessage
                break
            }
        }
        topStage?.let { newStage ->
            if (currentStage?.id != newStage.id) {
                currentStage = newStage
                val str = recyclerView.context.getString(
                    PlanStrings.STAGE_TITLE,
                    ChineseNumberConverter.toChinese(newStage.stageMonth)
                )
                // Replaces text layer 0 with the stage title built from stageMonth written in
                // Chinese numerals.
                binding.finishAnimation.replaceText(
                    0, str
                )
            }
        }
    }

    private suspend fun setAdapterData(list: List<MultiItemEntity>) {
        // Records for the plan are prepared first, so markReadStates can apply them to the list.
        readRecordManager.tryReadyPlanReadRecords(
            viewModel.getPlanId()
        )
        readRecordManager.markReadStates(list)
        withContext(Dispatchers.Main) {
            // setList must run on the main thread because it updates the RecyclerView.
            adapter?.setList(list)
        }
    }

    private fun setFastGuideState(isGuideStart: Boolean) {
        // Returns early when the mode is unchanged, so the file is not reloaded. With a null
        // adapter the file is still loaded.
        if (adapter != null && adapter.isGuideStart() == isGuideStart) {
            return
        }

        binding.introAnimation.load(if (isGuideStart) "plan_read_guide_fast_start.pag" else "plan_read_guide_fast_continue.pag")
        adapter?.setGuideStart(isGuideStart)
    }

    /**
     * Selects the first PlanBook in "start" mode but does not scroll to it; the floating guide
     * leads the user there.
     */
    private fun guideToFirstBook() {
        // 指引第一本书
        var enterFirstBookIndex = -1
        adapter?.data?.let { list ->
            for ((index, multiItemEntity) in list.withIndex()) {
                if (multiItemEntity is PlanBook) {
                    enterFirstBookIndex = index
                    break
                }
            }
        }

        if (enterFirstBookIndex >= 0) {
            setFastGuideState(true)
            adapter?.setSelectedPosition(enterFirstBookIndex)
        }
    }

    /**
     * Logged out: try the locally stored last read book; only if there is no local data, guide to
     * the first book. Logged in: fetch schedules and match latestReadContentId against each book's
     * contentId. A match is selected in "continue" mode and scrolled to; no match or null
     * schedules fall back to the first book.
     */
    private suspend fun showLastReadLocationGuide() {
        // 查找本地读取的最又一个，如果是，终止下面逻辑
        // 目前是没有登录或者接口未上报
        if (!mUserService.isLogin()) {
            if (locateLastReadFromLocalData()) {
                return
            }
        }
        if (!mUserService.isLogin()) {
            guideToFirstBook()
            return
        }

        // 找出最后阅读
        val readPlanSchedules = viewModel.fetchSchedules()

        var selectedPosition = -1
        if (readPlanSchedules != null) {
            adapter?.data?.let {
                for (i in it.indices) {
                    val multiItemEntity = it.get(i)
                    if (multiItemEntity is PlanBook) {
                        val planBookExtraData = multiItemEntity.mPlanBookExtraData
                        // 查看列表中的书籍
                        if (isLatestReadMatch(planBookExtraData, readPlanSchedules)) {
                            selectedPosition = i
                            break
                        }
                    }
                }
            }
        }

        if (selectedPosition >= 0) {
            setFastGuideState(isGuideStart = false)
            adapter?.setSelectedPosition(selectedPosition)
            scrollToPosition(selectedPosition)
        } else {
            guideToFirstBook()
        }
    }

    private fun observeLogin() {
        lifecycleOwner.lifecycle.coroutineScope.launch {
            // Each login success reruns the guide selection, so a logged-in user moves from the
            // local or first-book guide to the server's last read book.
            userService.observeUserEvent().collectLatest { event ->
                if (event.type == UserState.EVENT_LOGIN_SUCCESS) {
                    runLastReadLocationGuide()
                }
            }
        }
    }

    private fun showLoadingDialog() {
        // Counts the dialog as showing if it is either visible or already added, so show is not
        // called twice.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            Logger2.e("")
            return
        }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        // Dismisses only when the dialog is visible or added.
        if (loadingDialog?.isVisible != true && loadingDialog?.isAdded != true) {
            return
        }
        loadingDialog?.dismiss()
    }

    @SensorsDataInstrumented
    private fun onGuideFastClick(vClick: View) {
        AnalyseUtil.appClick {
            put("\$screen_name", "")
            put("\$element_name", if (adapter?.isGuideStart() == true) "" else "")
            put("click_type", "")
        }

        // -1 when the adapter is null or nothing is selected, which skips the scroll.
        val selectedIndex = adapter?.getSelectedPosition() ?: -1
        if (selectedIndex >= 0) {
            scrollToPosition(selectedIndex)
        }
        // The view click is tracked after the scroll has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(vClick)
    }

    /**
     * @param isScrollToPositionCallback true 如果需要滚动，否则 false
     */
    private fun scrollToPosition(position: Int, isScrollToPositionCallback: ((Boolean) -> Unit)? = null) {
        recyclerView.post {
            val msg = findGuideMessage(true)
            // 如果不在屏幕内，做滚动
            if (msg != null && !msg.isInScreen) {
                isScrollToPositionCallback?.invoke(true)
                recyclerView.scrollToPosition(position)
            } else {
                isScrollToPositionCallback?.invoke(false)
            }
        }
    }

    /**
     * 找到指定位置的 layoutView，并返回位置信息
     */
    private fun findGuideMessage(isOnlyCheckInScreen: Boolean): GuideScreenMessage? {
        val lm =
            this.recyclerView.layoutManager as? LadderLayoutManager1 ?: return null
        val selectedItem = adapter?.getSelectedItem()
        val childCount = lm.childCount
        for (i in 0 until childCount) {
            val child = lm.getChildAt(i) as? ViewGroup ?: continue
            val tag = child.getTag(PlanViewIds.TAG_ITEM)
            if ((tag is MultiItemEntity)) {
                val isLastView = (i + 1 == childCount) // 最后一个
                val isFirstView = (i == 0) // 第一个
                if (tag is PlanBook && selectedItem == tag) {
                    // 如果不是第一个和最后一个直接返回；或者显示区域肯定有值
                    if (isLastView || isFirstView) {
                        // getGlobalVisibleRect returns false when the view is fully clipped off
                        // screen.
                        val isInScreen = child.findViewById<View>(PlanViewIds.TAG_IN_SCREEN).getGlobalVisibleRect(visibleRect)
                        if (isInScreen == true) {
                            return obtainGuideMessage(true, false)
                        }
                    } else {
                        return obtainGuideMessage(
                            true,
                            false
                        )
                    }

                    break
                }
            }
        }

        // 如果只有当在屏幕内才回当
        if (isOnlyCheckInScreen) {
            // Callers that only need on-screen status get isLeft false and skip the direction
            // check.
            return obtainGuideMessage(false, false)
        }

        // With no children there is nothing to compare, so null is returned.
        val firstChild = lm.getChildAt(0) ?: return null
        // 判断指定 view 的滚动方向
        val position = firstChild.getTag(PlanViewIds.TAG_POSITION) as? Int ?: -1
        return obtainGuideMessage(false, position > (adapter?.getSelectedPosition() ?: -1))
    }
}
