/*
 * Shows a horizontally scrolling two-row grid of paged books of the type passed in the intent,
 * with its title chosen by whether that type is the default shelf type. initData wires everything:
 * the ViewModel's paging flow feeds the adapter, and a load-state collector dismisses the loading
 * dialog and reports visible items once refresh settles. Download events go to notifyBookChanged,
 * which refreshes matching positions with a payload. A scroll listener toggles the back-to-top
 * animation and reports visible items whenever scrolling stops, while onResume lets the model
 * invalidate its data.
 */
package com.jaltetro.huiben.home.bookshelf.more

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityBookShelfMoreBinding
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ViewClickUtil
import com.opensource.svgaplayer.SVGACallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import overscroll.OverScrollHelper

class BookShelfMoreActivity : BaseActivity<HomeActivityBookShelfMoreBinding>() {

    // UI 相关
    private var adapter: BookShelfMoreAdapter? = null
    private var model: BookShelfMoreModel? = null

    /**
     * Loads the animation and parks it on frame 0 without playing, so the button shows a still
     * image; onFinished hides it once a single play ends.
     */
    private fun initTopButton() {
        ImageLoaders.loadSvgaImage(binding.ivTopTop, this, "file:///android_asset/home_return_click.svga")
        binding.ivTopTop.apply {
            loops = 1
            stepToFrame(0, false)
        }
        binding.ivTopTop.callback = object : SVGACallback {
            override fun onRepeat() {

            }

            override fun onFinished() {
                binding.ivTopTop.visibility = View.GONE
            }

            override fun onPause() {

            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    /**
     * 书籍状态变化时，刷新对应 item。
     */
    private fun notifyBookChanged(data: LocalBookInfo) {
        val m = model ?: return
        val a = adapter ?: return
        // The model maps the book to adapter positions; an empty list means the book is not among
        // the loaded items, so nothing is refreshed.
        val positions = m.findLocalBookPositions(a, data)
        if (positions.isEmpty()) return
        positions.forEach { p ->
            adapter?.notifyItemChanged(p, data)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 未传入类型时使用默认的书架书籍类型
        val type = intent.getStringExtra(typeKey) ?: bookStoreKey
        adapter = BookShelfMoreAdapter(type)
        model = ViewModelProvider(this)[BookShelfMoreModel::class.java]
        val title = if (type == bookStoreKey) {
            R.string.home_book_shelf_book_title
        } else {
            R.string.home_book_shelf_more_title
        }
        binding.titleText.setText(title)
        // 列表内边距规范
        val vPadding = DensityUtils.dimenIntToPx(if (DeviceUtils2.isTablet()) 50 else 10)
        binding.rvList.setPadding(
            DensityUtils.dimenIntToPx(40),
            vPadding,
            DensityUtils.dimenIntToPx(40),
            vPadding
        )

        // A span count of 2 with horizontal orientation lays items out in two rows that scroll
        // sideways.
        binding.rvList.layoutManager =
            GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        binding.rvList.addOnScrollListener(contentRvScrollListener)

        // 优化滑动性能
        binding.rvList.setHasFixedSize(true)

        binding.rvList.adapter = adapter

        // Plays the animation once from frame 0 and jumps to the first item; the SVGACallback in
        // initTopButton then hides the button when the play ends.
        ViewClickUtil.singleClick(binding.ivTopTop) {
            binding.ivTopTop.loops = 1
            binding.ivTopTop.stepToFrame(0, true)
            binding.rvList.scrollToPosition(0)
        }

        OverScrollHelper.setUpOverScroll(binding.rvList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)

        initTopButton()
        // 监听下载状态，刷新对应 item
        DownloadListenerHelper().observeDownloads(this, ::notifyBookChanged)

        // The dialog service may return null, which is why every later dialog call is null-safe
        // and no dialog appears in that case.
        val loadingDialog = DialogServiceProvider.getDialogService()?.createLoadingDialog(R.drawable.home_loading)

        loadingDialog?.show()

        // collectLatest drops an unfinished submit when newer paging data arrives.
        lifecycleScope.launch {
            model?.getCollectPagingFlow(type)?.collectLatest { pagingData ->
                adapter?.submitData(pagingData)
            }
        }

        lifecycleScope.launch {
            // LoadState has only Loading, NotLoading and Error, so once refresh is not Loading the
            // rest of the test always passes. For example, refresh NotLoading with append Loading
            // still enters. Each such emission may dismiss and report again.
            adapter?.loadStateFlow?.collectLatest { loadStates ->
                if (loadStates.refresh !is LoadState.Loading && (
                    loadStates.refresh is LoadState.NotLoading ||
                    loadStates.append is LoadState.NotLoading ||
                    loadStates.refresh is LoadState.Error ||
                    loadStates.append is LoadState.Error)
                ) {
                    // collectLatest cancels this wait if a new load state arrives within 300 ms,
                    // so only a state that holds that long dismisses the dialog and reports.
                    delay(300)
                    loadingDialog?.dismiss()
                    model?.reportVisibleItems(adapter?.snapshot(), binding.rvList)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.rvList.removeOnScrollListener(contentRvScrollListener)
    }

    override fun onResume() {
        super.onResume()
        model?.invalidateIfNeeded()
    }

    override fun setLayoutId(): Int = R.layout.home_activity_book_shelf_more

    /**
     * 滚动停止后：首项完全可见时隐藏回到顶部按钮，并上报可见 item
     */
    private val contentRvScrollListener = object : RecyclerView.OnScrollListener() {
        // This property is initialised at construction, before initData registers it.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager set in initData.
                val lm = binding.rvList.layoutManager as LinearLayoutManager
                val isHead =
                    lm.findFirstCompletelyVisibleItemPosition() == 0
                // The button shows only while the first item is not fully visible.
                binding.ivTopTop.visibility = if (isHead) View.GONE else View.VISIBLE
                model?.reportVisibleItems(adapter?.snapshot(), binding.rvList)
            }
        }
    }
}
