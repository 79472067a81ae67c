/*
 * Shows the user's reading records as a paged horizontal list and keeps each row in step with book
 * downloads. initData wires things in a fixed order: it creates the ViewModel, registers for
 * events and download callbacks, shows the loading dialog, then calls initList. initList feeds
 * module.pagingData() into the adapter and dismisses the dialog once loading settles. Each
 * download callback redraws the matching row. A book-opened event reloads the list from its start.
 * A one-shot SVGA button returns the list to position 0 and is shown only while the first item is
 * not fully visible.
 */
package com.jaltetro.huiben.home.record

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import event.BookOpenedEvent as ReadRecordEvent
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityReadRecordBinding
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IBookDownloadService
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.opensource.svgaplayer.SVGACallback
import logging.Logger2
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/readRecordDetail")
class ReadRecordActivity : BaseActivity<HomeActivityReadRecordBinding>(), DownloadListener {

    private val returnIconUrl = "file:///android_asset/home_return_click.svga"

    /**
     * Stays null until initList runs; refreshItem and onReadRecordEvent check for null before
     * using it.
     */
    private var adapter: ReadRecordAdapter? = null
    /**
     * Assigned in initData before initList and before the event bus registration, so later callers
     * find it set.
     */
    private lateinit var module: ReadRecordModule

    /**
     * Created on its first use, the show call in initData; the loadStateFlow collector dismisses
     * that same instance.
     */
    private val loadingDialog: DialogFragment by lazy {
        ServiceLocator.instance.get(DialogRoute::class.java).create()
    }

    /**
     * The same lazily created service gets this listener in initData and loses it in onDestroy.
     */
    private val downloadService: IBookDownloadService by lazy {
        ServiceLocator.instance.get(ServiceRoute::class.java).getService()
    }

    override fun setLayoutId() = R.layout.home_activity_read_record

    private fun adjustTopHeight() {
        // The 600dp height is set only on tablets; on other devices the layout's own height stays.
        if (DeviceUtil.isTablet()) {
            binding.topBar.layoutParams.height = DensityUtil.dp2px(600)
        }
    }

    private fun initTopButton() {
        ImageLoader.loadSvg(binding.ivTopTop, this, returnIconUrl)
        // loops = 1 with stepToFrame(0, false) shows the first frame without playing it; the
        // animation runs once, on tap.
        binding.ivTopTop.loops = 1
        binding.ivTopTop.stepToFrame(0, false)
        binding.ivTopTop.callback = object : SVGACallback {
            // Runs after a tap's single play ends, so the button hides itself after it is used.
            override fun onFinished() {
                binding.ivTopTop.isVisible = false
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Visibility is updated only when scrolling stops. If the first fully visible position
            // is 3, isTop is false and the button shows; if it is 0, the button hides.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 当前未滚动
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val isTop =
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                binding.ivTopTop.isVisible = !isTop
            }
        }
    }

    private fun initList() {
        adapter = ReadRecordAdapter(ReadRecordDataComparator.instance)

        binding.recyclerView.apply {
            // Horizontal and not reversed, so position 0 is the leftmost record.
            layoutManager = LinearLayoutManager(this@ReadRecordActivity, RecyclerView.HORIZONTAL, false)
            addOnScrollListener(scrollListener)
            adapter = this@ReadRecordActivity.adapter
        }

        lifecycleScope.launch {
            module.pagingData().collect {
                adapter?.submitData(it)
            }
        }

        lifecycleScope.launch {
            adapter?.loadStateFlow?.collectLatest {
                // Once the refresh is no longer loading, any refresh or append that settles, with or
                // without an error, closes the loading dialog, so the first such state ends it. Later
                // matching states call dismiss again on the already dismissed dialog.
                if (it.refresh !is LoadState.Loading && ((it.refresh is LoadState.NotLoading)
                    || (it.append is LoadState.NotLoading)
                    || (it.refresh is LoadState.Error)
                    || (it.append is LoadState.Error))
                ) {
                    Logger2.d("数据获取完成")
                    loadingDialog.dismiss()
                }
            }
        }
    }

    private fun refreshItem(localBookInfo: LocalBookInfo) {
        // Download callbacks can arrive before initList has created the adapter; they are ignored
        // then.
        val mAdapter = adapter ?: return
        val index = module.indexOfBook(mAdapter, localBookInfo)

        // A book that is not among the loaded records gives -1, so its downloads change nothing
        // here.
        if (index == -1) {
            return
        }
        // Passing the book as the payload lets the adapter redraw only the changed part of the
        // row.
        adapter?.notifyItemChanged(index, localBookInfo)
    }

    /**
     * Called on every progress update, so the row redraws as often as progress is reported.
     */
    override fun onDownloadProgress(
        taskId: String,
        localBookInfo: LocalBookInfo,
        downloadedBytes: Long,
        totalBytes: Long,
        progress: Double,
    ) {
        refreshItem(localBookInfo)
    }

    override fun onDownloadStart(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onDownloadFinish(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onDownloadStop(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onDownloadFail(
        taskId: String,
        localBookInfo: LocalBookInfo,
        e: MultiDownloaderException,
    ) {
        // The reload runs in lifecycleScope and is cancelled if the activity is destroyed;
        // refreshItem below does not wait for it.
        lifecycleScope.launch {
            NetManager.instance.reload()
        }

        refreshItem(localBookInfo)
    }

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(this).get(ReadRecordModule::class.java)
        EventBusHelper.instance.register(this)
        ImageLoader.loadImage(binding.ivBg, this, R.drawable.base_bg_common)
        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "阅读记录页")
        }
        downloadService.addListener(this)
        // The dialog is shown before initList starts collecting load states, so a dismiss never
        // comes before the show.
        loadingDialog.show(supportFragmentManager, "loading_dialog")
        adjustTopHeight()
        initList()
        OverScrollDecoratorHelper.setUpOverScroll(
            binding.recyclerView,
            OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL
        )
        initTopButton()
    }

    /**
     * Plays the click sound for any view, including ids that match neither branch.
     */
    fun onClick(v: View) {
        SoundHelper.instance.play(R.raw.base_effect_click)
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivTopTop -> {
                binding.ivTopTop.loops = 1
                // Restarts the animation from frame 0 and plays it; onFinished then hides the
                // button.
                binding.ivTopTop.stepToFrame(0, true)
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        // Removing the scroll listener, the event subscription and the download listener stops
        // callbacks from reaching this destroyed activity.
        super.onDestroy()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        EventBusHelper.instance.unregister(this)
        downloadService.removeListener(this)
    }

    /**
     * Delivered on the main thread because the handler touches the RecyclerView and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadRecordEvent(record: ReadRecordEvent) {
        // An event that arrives between registration in initData and the end of initList finds no
        // adapter and is dropped.
        if (adapter == null) {
            Logger2.d("adapter 还没有初始化")
            return
        }
        binding.recyclerView.scrollToPosition(0)
        // The data source is reset before adapter.refresh(), so the refresh loads from the new
        // source, starting at the top.
        module.initDataSource()
        adapter?.refresh()
    }

}
