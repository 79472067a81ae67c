/*
 * Drives a plan outline screen made of two RecyclerViews: a month navigator and a stage list, kept
 * in step by matching stage ids. bind must run first. It stores the binding, builds both adapters
 * and their helpers, starts collecting the view model's flows, then installs the listeners. Each
 * data emission rebinds months and stages, refreshes the header and closes the loading dialog that
 * reload opens. Tapping a month scrolls the stage list to that stage, and when the stage list
 * comes to rest, the month for the stage at its leading edge is selected and centred.
 */
package com.jaltetro.huiben.plan.outline

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.plan.data.PlanBasicMessage
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanOutlineBinding
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.widget.component.recyclerview.VerticalSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import s4.LoadingDialogDefaults
import s4.PlanOutlineStrings

/**
 * 计划大纲页面 delegate：管理 RecyclerView 的数据绑定和事件监听
 */
class PlanOutlineViewDelegate {

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Assigned only in bind; setHeaderText, setupListeners and syncMonthScroll read it and would
     * throw if bind had not run.
     */
    private lateinit var mBinding: PlanActivityReadPlanOutlineBinding
    private var viewModel: PlanOutlineModel? = null
    private var outlineHelper: PlanOutlineStageHelper? = null
    private var monthHelper: PlanOutlineMonthHelper? = null

    /**
     * Lazy, so the dialog service is asked once, on the first show or dismiss; if it yields null,
     * showing and dismissing do nothing.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        ServiceLocator2.getDialogService()?.createLoadingDialog(LoadingDialogDefaults.loadingText)
    }

    /**
     * 初始化所有组件（绑定 ViewModel、构建 Adapter、设置监听器）
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        binding: PlanActivityReadPlanOutlineBinding,
        viewModel: PlanOutlineModel
    ) {
        // Must be set before observeDataChanges, because the collectors reach the model through
        // safe calls and would collect nothing if it were null.
        this.viewModel = viewModel

        binding.let {
            this.mBinding = it
            this.lifecycleOwner = lifecycleOwner

            // 月份导航区
            it.monthRecycler.itemAnimator = null
            it.monthRecycler.addItemDecoration(
                VerticalSpaceItemDecoration(DensityUtil.dp2px(8), true)
            )
            val monthAdapter = PlanOutlineMonthAdapter()
            it.monthRecycler.adapter = monthAdapter
            monthHelper = PlanOutlineMonthHelper(monthAdapter)

            // 阶段列表区
            it.outlineRecycler.itemAnimator = null
            it.outlineRecycler.addItemDecoration(
                VerticalSpaceItemDecoration(DensityUtil.dp2px(7), true)
            )
            it.outlineRecycler.setHasFixedSize(true)
            val outlineAdapter = PlanOutlineAdapter(lifecycleOwner)
            it.outlineRecycler.adapter = outlineAdapter
            outlineHelper = PlanOutlineStageHelper(outlineAdapter)
        }

        // setupListeners runs after the adapters are attached, since it reads them back from the
        // RecyclerViews by cast and skips the month click listener if the cast fails.
        observeDataChanges(lifecycleOwner)
        setupListeners()
    }

    /**
     * The dialog shown here is closed only by the dataFlow collector, so it stays up until the
     * next emission arrives.
     */
    fun reload() {
        showLoadingDialog()
        viewModel?.refresh()
    }

    private fun observeDataChanges(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // Even when the response or its stages are null, the header update and the dialog
            // dismissal below still run.
            viewModel?.dataFlow?.collectLatest { response ->
                response?.stages?.let { stages ->
                    monthHelper?.bindMonths(stages)
                    outlineHelper?.updateStages(viewModel?.currentStageId.orEmpty(), stages)
                }

                setHeaderText(response?.planBasicMessage, viewModel?.adviseText)

                dismissDialog()
            }
        }

        // 监听阅读记录
        observeReadRecords()
    }

    /**
     * Uses the stored lifecycleOwner, so it depends on bind having assigned it. Each flow gets its
     * own launch because collectLatest suspends for as long as its flow lasts.
     */
    private fun observeReadRecords() {
        lifecycleOwner?.lifecycleScope?.launch {
            viewModel?.readRecordFlow?.collectLatest { readRecordBean ->
                outlineHelper?.updateReadRecord(readRecordBean)
            }
        }

        lifecycleOwner?.lifecycleScope?.launch {
            viewModel?.readRecordListFlow?.collectLatest {
                outlineHelper?.refreshReadRecords()
            }
        }
    }

    private fun setHeaderText(planBasicMessage: PlanBasicMessage?, adviseText: String?) {
        val totalHBCount = planBasicMessage?.totalHBCount
        // If either value is missing, the previous header text is left unchanged.
        if (adviseText.isNullOrEmpty() || totalHBCount == null) return
        mBinding.headerText.text = Utils.getApp().getString(
            PlanOutlineStrings.outlineSummary,
            totalHBCount.toString(),
            adviseText
        )
    }

    private fun setupListeners() {
        // 月份点击：跳转到对应阶段
        val monthAdapter = mBinding.monthRecycler.adapter as? PlanOutlineMonthAdapter
        if (monthAdapter != null) {
            monthAdapter.setOnItemClickListener { _, _, monthPos ->
                val monthId = monthAdapter.data[monthPos].stageId
                val outlineAdapter = mBinding.outlineRecycler.adapter as? PlanOutlineAdapter
                // Finds the first stage whose id equals the month's id, for example ids s1, s2, s3
                // with month s2 gives position 1; if none matches, the selection is not changed.
                val stagePos = outlineAdapter?.data
                    ?.indexOfFirst { it.stageId == monthId }
                    ?.takeIf { it >= 0 } ?: return@setOnItemClickListener
                monthAdapter.setSelectedPosition(monthPos)
                mBinding.outlineRecycler.scrollToPosition(stagePos)
            }
        }

        // 阶段列表滚动：同步月份选中
        mBinding.outlineRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Records the direction of the latest scroll step; true means dy was positive, moving
            // toward later items.
            private var isFingerToLast = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Syncs only once scrolling has settled, so drags and flings update the month once
                // at their end.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                syncMonthScroll(isFingerToLast)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isFingerToLast = dy > 0
            }
        })
    }

    private fun syncMonthScroll(isFingerToLast: Boolean) {
        val layoutManager = (mBinding.outlineRecycler.layoutManager as LinearLayoutManager)
        // When scrolling forward, the last visible stage is used so the month follows stages
        // coming in at the bottom; an empty list gives -1, which getOrNull turns into a null id.
        val targetIndex =
            if (isFingerToLast) layoutManager.findLastVisibleItemPosition()
            else layoutManager.findFirstVisibleItemPosition()

        val adapter = mBinding.outlineRecycler.adapter as? PlanOutlineAdapter
        val currentStageId = adapter?.data?.getOrNull(targetIndex)?.stageId

        val monthAdapter = mBinding.monthRecycler.adapter as? PlanOutlineMonthAdapter
        val monthIndex =
            monthAdapter?.data?.indexOfFirst { TextUtils.equals(currentStageId, it.stageId) }
                ?.takeIf { it >= 0 }

        if (monthIndex != null) {
            monthAdapter?.setSelectedPosition(monthIndex)

            val monthLayoutManager = (mBinding.monthRecycler.layoutManager as LinearLayoutManager)
            // Centres the month: with a 600 px list and a 100 px item the offset is 250. If the
            // item view is not laid out, a plain scrollToPosition is used instead.
            monthLayoutManager.findViewByPosition(monthIndex)?.let {
                monthLayoutManager.scrollToPositionWithOffset(
                    monthIndex,
                    (mBinding.monthRecycler.height - it.height) / 2
                )
            }
                ?: monthLayoutManager.scrollToPosition(monthIndex)
        }
    }

    private fun dismissDialog() {
        // Checking isAdded as well as isVisible lets a dialog that has been added but is not yet
        // visible still be dismissed.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) loadingDialog?.dismiss()
    }

    private fun showLoadingDialog() {
        // Skips show when the dialog is already added or visible, so repeated reloads do not show
        // it a second time.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            Logger.e("")
        } else {
            loadingDialog?.show()
        }
    }
}
