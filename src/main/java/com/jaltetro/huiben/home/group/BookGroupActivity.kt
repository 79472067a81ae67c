/*
 * Shows one group of books as a horizontal paged list and updates single items as their downloads
 * change. initData reads the intent extras, picks a BookGroupPresenter for the source type and
 * registers for download events. It then calls initList, which starts three lifecycleScope
 * collectors: paged data into contentAdapter, title pairs into the header and adapter, and load
 * states that close the loading dialog and detach the presenter. Every download callback goes
 * through refreshItem. A return-to-start SVGA button shows while the list is scrolled away from
 * its first item and hides when its click animation ends.
 */
package com.jaltetro.huiben.home.group

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityBookGroupBinding
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.opensource.svgaplayer.SVGACallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import logging.Logger2
import viewutil.RecyclerViewUtil

/**
 * 书单
 */
class BookGroupActivity : BaseActivity<HomeActivityBookGroupBinding>(), BookDownloadListener {
    /**
     * Lazy and nullable, so every use goes through a safe call and is skipped when no service is
     * returned.
     */
    private val downloadService by lazy { SoundResumeManager.getService() }
    override fun needCheckReturn() = true
    lateinit var groupId: String
    lateinit var cardType: String
    var isFromH5 = false
        private set
    lateinit var sourceEnum: GroupDataSourceEnum
    var referrer: String? = null
        private set

    var h5Source = ""
        private set
    /**
     * Null when the dialog service gives no dialog; show and dismiss are then skipped.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        DialogServiceProvider.getDialogService()
            ?.createLoadingDialog()
    }
    var title: String? = ""
        private set

    lateinit var module: BookGroupModule

    /**
     * Paging adapter that diffs items with BookGroupDataComparator; the module also reads it to
     * find positions for download updates.
     */
    var contentAdapter = BookGroupAdapter(BookGroupDataComparator)
        private set
    /**
     * Acts only when scrolling stops. If item 0 is fully visible the return button is hidden; if
     * the first fully visible item is 3, it is shown.
     */
    private val contentRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                binding.ivTopTop.visibility = if (first == 0) View.GONE else View.VISIBLE
            }
        }
    }
    private lateinit var pointAdapter: BookGroupPresenter

    override fun initData(savedInstanceState: Bundle?) {
        //获取传递的参数
        groupId = intent.getStringExtra("groupId") ?: ""
        cardType = intent.getStringExtra("cardType") ?: ""
        isFromH5 = intent.getBooleanExtra("isFromH5", false)
        h5Source = intent.getStringExtra("h5Source") ?: ""
        // A non-null cast, so a missing sourceEnum extra throws here.
        sourceEnum =
            intent.getSerializableExtra("sourceEnum") as GroupDataSourceEnum
        title = intent.getStringExtra("title")
        referrer = intent.getStringExtra("referrer")
        module = ViewModelProvider(this)[BookGroupModule::class.java]
        binding.subtitle.text = title
        // Each source type gets its own presenter, attached before the list starts loading and
        // detached once loading settles.
        pointAdapter = when (sourceEnum) {
            GroupDataSourceEnum.BOOK_GROUP -> BookGroupContentAdapter()
            GroupDataSourceEnum.COUPON -> CouponContentAdapter()
            GroupDataSourceEnum.READ_RECORD -> ReadRecordContentAdapter()
        }
        pointAdapter.attach(this)
        // Paired with removeDownloadListener in onDestroy.
        downloadService?.addDownloadListener(this)
        if (!::groupId.isInitialized) {
            Logger2.error("groupId为空")
            finish()
            return
        }
        ImageLoaders.loadImage(binding.ivBg, this, R.drawable.home_book_group_bg)
        if (DeviceUtils2.isTablet()) {
            //平板适配
            adjustHeaderHeight()
        }
        initList()
        setupReturnAnimation()
    }

    private fun initList() {
        // Shown before paging starts; the load-state collector below dismisses it.
        loadingDialog?.show(supportFragmentManager, "loadingDialog")
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addOnScrollListener(contentRvScrollListener)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = contentAdapter
        // collectLatest drops the submit of an older PagingData as soon as a newer one arrives.
        lifecycleScope.launch {
            module.getGroupData(groupId, sourceEnum,
                analyseTitle = if (sourceEnum == GroupDataSourceEnum.READ_RECORD) "阅读记录" else "绘本二级页")
                .collectLatest {
                    contentAdapter.submitData(it)
                }
        }
        lifecycleScope.launch {
            // The first value of the pair is the subtitle and the second is the title. Blank
            // values keep the current text, but the adapter still gets the group info, with an
            // empty string when the first value is null.
            module.titleFlow.collect {
                contentAdapter.setGroupInfo(it.first ?: "", cardType)
                if (it.first.isNullOrBlank().not()) {
                    binding.subtitle.text = it.first
                }
                if (it.second.isNullOrBlank().not()) {
                    binding.title.text = it.second
                }
            }
        }

        lifecycleScope.launch {
            contentAdapter.loadStateFlow.collectLatest {
                // Fires on the first state where refresh is not loading and refresh or append is
                // NotLoading or Error. With collectLatest, a new emission during the 300 ms delay
                // cancels the pending dismiss and restarts it, so the dialog closes only once
                // states settle for 300 ms.
                if (it.refresh !is LoadState.Loading && (it.refresh is LoadState.NotLoading
                    || it.append is LoadState.NotLoading
                    || it.refresh is LoadState.Error
                    || it.append is LoadState.Error)
                ) {
                    Logger2.info("数据获取完成")
                    delay(300)
                    loadingDialog?.dismiss()
                    // Runs again on each later state that passes the check.
                    pointAdapter.detach()
                }
            }
        }
        RecyclerViewUtil.configure(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun adjustHeaderHeight() {
        val midLayoutParams = binding.frameContainer.layoutParams
        // The tablet header height is 600, converted by DensityUtils.
        midLayoutParams.height = DensityUtils.dimenIntToPx(600)
    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_book_group
    }

    /**
     * Only the start event also notifies NetManager; every event then refreshes the matching rows.
     */
    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        NetManager.instance().notifyDownloadStart()
        refreshItem(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        refreshItem(localBookInfo)
    }

    override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {
        refreshItem(localBookInfo)
    }

    /**
     * Passes the book as a payload so the adapter can do a partial rebind. For example, if the
     * module reports positions 2 and 5, two change notifications are sent. An empty result sends
     * none.
     */
    private fun refreshItem(localBookInfo: LocalBookInfo) {
        val positions = module.findMatchingPositions(contentAdapter, localBookInfo)
        if (positions.isEmpty()) return
        positions.forEach { position ->
            contentAdapter.notifyItemChanged(position, localBookInfo)
        }
    }

    /**
     * Loads the asset animation, limits it to one loop and parks it on frame 0 without playing, so
     * the button shows a still first frame until it is clicked.
     */
    private fun setupReturnAnimation() {
        // 使用工具类加载SVGA
        ImageLoaders.loadSvgaImage(
            binding.ivTopTop,
            this,
            "file:///android_asset/home_return_click.svga"
        )
        binding.ivTopTop.loops = 1 //播放次数
        // 设置播放状态回调
        binding.ivTopTop.stepToFrame(0, false)
        binding.ivTopTop.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {
            }

            // Hides the button after the click animation. The scroll listener shows it again when
            // the list stops scrolling away from item 0.
            override fun onFinished() {
                binding.ivTopTop.visibility = View.GONE
            }
        }
    }


    /**
     * The click sound plays for every view routed here, even ids that are not handled below.
     */
    fun onClick(view: View) {
        SoundHelper.play(R.raw.click_sound)
        when (view.id) {
            R.id.header_back -> {
                finish()
            }

            // Replays the animation once from frame 0 and jumps the list back to the first item.
            R.id.svga_image -> {
                binding.ivTopTop.loops = 1 //播放次数
                binding.ivTopTop.stepToFrame(0, true)
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * The download listener is removed first so that no progress callbacks reach this activity
     * while it is being torn down.
     */
    override fun onDestroy() {
        downloadService?.removeDownloadListener(this)
        super.onDestroy()
        pointAdapter.onDestroy()
        binding.recyclerView.removeOnScrollListener(contentRvScrollListener)
    }
}
