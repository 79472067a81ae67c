/*
 * This activity shows a grid of rank list items loaded through a view model. initData sets up the
 * header and views, then starts listening to download events and to the view model's result flow.
 * After the first layout pass it sizes the grid from the list's width and starts the first load.
 * Each load shows a loading dialog, and every result that arrives through the flow hides it and
 * then shows either the list or the empty view.
 */
package com.jaltetro.huiben.rank.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import grid.GuideChain
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.RankDimens
import com.jaltetro.huiben.rank.RankLayouts
import com.jaltetro.huiben.rank.RankResources
import com.jaltetro.huiben.rank.adapter.DayDayFreeRankListAdapter
import com.jaltetro.huiben.rank.databinding.RankActivityDayDayFreeRankListBinding
import com.jaltetro.huiben.rank.module.DayDayFreeRankListViewModel
import com.jaltetro.huiben.rank.module.RankLitRequestResult
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.onSingleClick
import com.jaltetro.huiben.widget.GridSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * 限免排行榜界面
 */
class DayDayFreeRankListActivity : BaseActivity<RankActivityDayDayFreeRankListBinding>() {
    /**
     * Created on first use. It stays null when ServiceLocator2 has no dialog service, and then
     * showing and dismissing do nothing.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        ServiceLocator2.getDialogService()?.let { it.createLoadingDialog(RankResources.rank_loading) }
    }

    private val adapter = DayDayFreeRankListAdapter()
    private val viewModel by viewModels<DayDayFreeRankListViewModel>()
    /**
     * Measures the grid. setup and calculate must run before getSidePadding and getSpanCount are
     * read, and showRankResult gives it the current items.
     */
    private val gridHelper = GuideChain()

    override fun setLayoutId(): Int {
        return RankLayouts.rank_activity_day_day_free_rank_list
    }

    override fun needCheckReturn(): Boolean {
        return true
    }

    // 更新网格间距
    private fun updateGridSpacing() {
        val isPad = DeviceUtil.isPad()

        // Pads use their own dimension resources for every spacing value here.
        val horizontalSpacing = resources.getDimensionPixelSize(if (isPad) RankDimens.rank_grid_spacing_pad else RankDimens.rank_grid_spacing)

        val verticalSpacing = resources.getDimensionPixelSize(if (isPad) RankDimens.rank_grid_row_spacing_pad else RankDimens.rank_grid_row_spacing)

        // 计算属性的最终值
        gridHelper.setup(binding.rankList.width, resources.getDimensionPixelSize(if (isPad) RankDimens.rank_grid_item_width_pad else RankDimens.rank_grid_item_width), horizontalSpacing)
        // setup reads rankList.width, so this only gives useful numbers after layout. That is why
        // initData posts this method.
        gridHelper.calculate()


        val rightPadding = gridHelper.getSidePadding()

        // The same padding on both sides centres the columns, and a 16 dp bottom padding is added
        // below the last row.
        binding.rankList.setPadding(
            rightPadding,
            0,
            rightPadding,
            DensityUtil.dp2px(16)
        )

        val recyclerView = binding.rankList
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val spanCount = gridHelper.getSpanCount()

        gridLayoutManager.spanCount = spanCount
        // This method runs once, from the post in initData, so the list gets one decoration.
        binding.rankList.addItemDecoration(GridSpaceItemDecoration(spanCount, verticalSpacing, horizontalSpacing))
        // The first load starts here, after the span count is set, and not directly in initData.
        refreshData()
    }

    private fun dismissLoading() {
        // Dismisses the dialog only if it is shown or already added as a fragment.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun showLoadingDialog() {
        // Showing the same dialog fragment again while it is added is skipped.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            Logger.e("")
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * Only pads change the header. Phones keep the sizes from the layout file.
     */
    private fun adjustHeaderLayout() {
        val device = DeviceUtil.isPad()
        if (!device) {
            return
        }

        binding.ivBgTop.apply {
            layoutParams.height = DensityUtil.dp2px(170)
        }
        binding.secondImage.apply {
            layoutParams.apply {
                width = DensityUtil.dp2px(125)
                height = DensityUtil.dp2px(39)
            }

            (binding.secondImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // These write to the same params object as the block above, so the final size is
                // 283.5 by 88.5 dp with a 27 dp top margin.
                width = DensityUtil.dpFloat2px(283.5f)
                height = DensityUtil.dpFloat2px(88.5f)
                topMargin = DensityUtil.dp2px(27)
            }
        }
        (binding.rankList.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DensityUtil.dp2px(151)
        }
    }

    private fun initView() {
        val pad = DeviceUtil.isPad()

        binding.ivBgTop.loadImage(this, if (pad) RankResources.rank_bg_top_pad else RankResources.rank_bg_top)

        binding.rankList.adapter = adapter
        binding.ivBack.onSingleClick { finish() }
        binding.flEmpty.setRetryListener {
            refreshData()
        }
        binding.rankList.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun listenerStateChange() {
        // 下载状态监听器
        DownloadListenerHelper().observeDownloads(this) { localBookInfo: LocalBookInfo ->
            viewModel.findLocalBookIndices(
                adapter,
                localBookInfo
            ).forEach { adapter.notifyItemChanged(it, localBookInfo) }
        }

        // The collection is tied to lifecycleScope, so it stops when the activity is destroyed. A
        // newer result cancels a handler that has not finished.
        lifecycleScope.launch {
            viewModel.observeRankList().collectLatest {
                dismissLoading()
                showRankResult(it)
            }
        }
    }

    // 展示排行榜结果
    private fun showRankResult(rankLitRequestResult: RankLitRequestResult) {
        // On failure the adapter keeps its previous list, and the empty view is made visible over
        // it.
        if (rankLitRequestResult.isSuccess) {
            binding.flEmpty.visibility = View.GONE
            // The grid helper and the adapter get the same list.
            gridHelper.setItems(rankLitRequestResult.list)
            adapter.setList(rankLitRequestResult.list)
        } else {
            binding.flEmpty.visibility = View.VISIBLE
        }
    }

    private fun refreshData() {
        showLoadingDialog()
        // loadRankList returns nothing used here. Its result reaches showRankResult through
        // observeRankList.
        lifecycleScope.launch {
            viewModel.loadRankList()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The referrer is read from the launch intent before any view setup.
        viewModel.readReferrer(intent)

        adjustHeaderLayout()
        initView()
        listenerStateChange()

        // The post waits until the root has been laid out, so rankList.width holds the measured
        // width and not 0.
        binding.root.post { updateGridSpacing() }

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "")
        }
    }
}
