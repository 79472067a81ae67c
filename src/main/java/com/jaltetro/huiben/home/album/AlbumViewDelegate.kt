/*
 * Drives an album detail screen on top of AlbumModule. It binds views under rootView, colours them
 * for the module's theme mode, and wires the label list, collect button, read record, download
 * updates and scroll reporting. initView must run before the other public methods. loadData then
 * shows a loading dialog and asks the module to refresh. Results come back through the data flow
 * collected in setupListeners, which dismisses the dialog and renders the header and book list.
 * Flow jobs are kept in collectJobs so release can cancel them together with the scroll listener
 * and collect helper.
 */
package com.jaltetro.huiben.home.album

import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.home.data.AlbumDetailBasicMessage
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.CollectHelper
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.onClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlbumViewDelegate(
    private val rootView: View,
    private val albumModule: AlbumModule
) {
    private val labelAdapter = AlbumLabelAdapter()

    // 专辑详情列表
    private var albumAdapter: AlbumAdapter? = null

    // 阅读记录
    private var readRecord: AlbumReadRecord? = null

    /**
     * Holds the most recent loading dialog. It is null when no dialog service is available, and in
     * that case the show and dismiss calls do nothing.
     */
    private var dialog: BaseDialogFragment<*>? = null

    /**
     * Jobs launched in setupListeners that collect flows; release cancels and clears them.
     */
    private val collectJobs = mutableListOf<Job>()

    private fun showAlbumDialog() {
        // Dismisses any earlier dialog before the field is overwritten, so a second loadData does
        // not leave an unreachable dialog on screen.
        dismissDialog()
        dialog = ServiceLocator.dialogService()?.let {
            it.createDialog(R.drawable.album_loading)
        }
        dialog?.show()
    }

    /**
     * The field keeps the dismissed instance; the next showAlbumDialog replaces it.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }
    // ========== View 绑定 ==========
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var descView: TextView
    private lateinit var lineView: View
    private lateinit var labelRecycler: RecyclerView
    private lateinit var albumRecycler: RecyclerView
    private lateinit var contentLayout: View
    private lateinit var topBgView: View
    private lateinit var collectIcon: AppCompatImageView
    private lateinit var guideIcon: AppCompatImageView
    private lateinit var foregroundImage: AppCompatImageView
    private lateinit var decorateLeftImage: AppCompatImageView
    private lateinit var decorateRightImage: AppCompatImageView
    /**
     * Stays null until setupCollectButton runs; dispatchTouchEvent returns early while it is null.
     */
    private var collectHelper: CollectHelper? = null

    private fun bindViews() {
        titleView = rootView.findViewById(R.id.tv_title)
        subtitleView = rootView.findViewById(R.id.tv_subtitle)
        descView = rootView.findViewById(R.id.tv_desc)
        lineView = rootView.findViewById(R.id.v_line)
        collectIcon = rootView.findViewById(R.id.ivCollect)
        guideIcon = rootView.findViewById(R.id.ivGuide)
        labelRecycler = rootView.findViewById(R.id.rv_label)
        albumRecycler = rootView.findViewById(R.id.rv_album)
        contentLayout = rootView.findViewById(R.id.cl_content)
        topBgView = rootView.findViewById(R.id.v_top_bg)
        foregroundImage = rootView.findViewById(R.id.iv_foreground)
        decorateLeftImage = rootView.findViewById(R.id.iv_decorate_left)
        decorateRightImage = rootView.findViewById(R.id.iv_decorate_right)
    }

    /**
     * Runs for each emission of the module's data flow. A null or empty book list shows a toast,
     * but rendering still happens so the header info appears.
     */
    private fun onDataLoaded(message: Pair<AlbumDetailBasicMessage?, List<HomeRvBookItemBean>?>) {
        dismissDialog()
        if (message.second.isNullOrEmpty()) {
            ToastUtil.show(R.string.album_empty)
        }
        renderAlbum(message)
    }

    /**
     * Gives a transparent 5 dp gap between labels and none after the last one. The item animator
     * is removed so that setList updates appear without animation.
     */
    private fun setupLabelList() {
        val decoration =
            MaterialDividerItemDecoration(rootView.context, MaterialDividerItemDecoration.HORIZONTAL)
        decoration.dividerColor = Color.TRANSPARENT
        decoration.isLastItemDecorated = false
        decoration.dividerThickness = DensityUtil.dp(5)
        labelRecycler.addItemDecoration(decoration)
        labelRecycler.itemAnimator = null
        labelRecycler.adapter = labelAdapter
    }

    /**
     * 绑定基本信息
     */
    private fun bindBasicMessage(basicMessage: AlbumDetailBasicMessage?) {
        val list = basicMessage?.rewardLabelList.orEmpty()
        // This can only hide the line, never show it, so a line hidden by one emission stays
        // hidden after later ones.
        updateLineVisibility(basicMessage)
        titleView.text = basicMessage?.name.orEmpty()
        subtitleView.text = basicMessage?.description.orEmpty()

        // The action colour matches the theme's title colour used in applyTheme. The trailing
        // lambda opens the introduction dialog.
        descView.text = GuideChain.buildIntroText(
            textView = descView,
            intro = basicMessage?.introduction,
            actionColor = PopChain.titleColor(rootView.context, albumModule.getThemeMode()),
            aiColor = rootView.context.getColor(R.color.album_intro_expand)
        ) { showIntroduceDialog() }

        labelAdapter.setList(list)

        ImageLoader.loadImage(
            foregroundImage,
            rootView.context,
            basicMessage?.foregroundImage.orEmpty()
        )
    }

    // ========== 渲染专辑 ==========
    private fun renderAlbum(message: Pair<AlbumDetailBasicMessage?, List<HomeRvBookItemBean>?>) {
        // The module is given the message first so that showIntroduceDialog can read it back
        // later.
        albumModule.updateBasicMessage(message.first)
        bindBasicMessage(message.first)
        // A new adapter is created only for a non-null list, and an empty list still gets one. A
        // null list leaves the previous adapter in place.
        message.second?.let {
            val albumAdapter = AlbumAdapter(rootView.context, it)
            this.albumAdapter = albumAdapter
            // The read record receives the adapter before it is attached to the list.
            readRecord?.setAlbumListData(albumAdapter)
            albumRecycler.adapter = albumAdapter
            // Posted so that reporting runs after the recycler has laid out its children.
            albumRecycler.post { reportVisibleItems() }
            albumModule.viewModelScope.launch {
                // The field is read when the coroutine runs, so the newest adapter gets the read
                // mark. Without a read record the mark is cleared with null; otherwise the record
                // for this album id supplies the book code.
                val adapter = this@AlbumViewDelegate.albumAdapter ?: return@launch
                val record = readRecord
                if (record == null) {
                    adapter.setReadBookCode(null)
                } else {
                    val readRecord = record.getRecordByAlbumId(albumModule.getAlbumId())
                    adapter.setReadBookCode(readRecord?.bookCode)
                }
            }
        }
    }

    private fun reportVisibleItems() {
        // Passes the current adapter data, which is null before the first render, together with
        // the recycler. This runs after each render and whenever scrolling stops.
        albumModule.onVisibleItems(albumAdapter?.data, albumRecycler)
    }

    private fun setupCollectButton() {
        // The cast requires rootView's context to be a FragmentActivity.
        collectHelper = CollectHelper(
            lifecycleScope = (rootView.context as FragmentActivity).lifecycleScope,
            view = collectIcon,
            id = albumModule.getAlbumId().toString(),
            type = CollectType.ALBUM
        ).apply {
            // guideShow toggles the guide icon with the helper's flag. guideComplete hides the
            // icon and stores true under the same key passed as guideViewName.
            start(
                guideLayout = R.layout.album_collect_guide,
                delay = 5000,
                guideViewName = "KV_ALBUM_COLLECT_GUIDE",
                guideShow = {
                    guideIcon.visibility = if (it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                },
                guideComplete = {
                    guideIcon.visibility = View.GONE
                    KvCache.putBoolean("KV_ALBUM_COLLECT_GUIDE", true)
                }
            )
        }
        // Checked right after start, so a view event is reported only if the guide is already
        // visible at this point.
        if (guideIcon.isVisible) {
            AnalyseUtil.appViewScreen {
                put("\$element_name", "收藏引导提示")
                put("\$screen_name", "合辑详情页")
            }
        }
        collectIcon.onClick {
            // The selected state is captured before collect toggles it, so the analytics describe
            // the action taken. For example, with isSelected true and result false, custom_state
            // becomes the cancel prefix followed by the collect-failed text.
            val isSelected = collectIcon.isSelected
            collectHelper?.collect { result ->
                AnalyseUtil.appClick {
                    put("\$element_name", if (isSelected) "收藏图标" else "未收藏图标")
                    put("\$screen_name", "合辑详情页")
                    put(
                        "custom_state",
                        "${if (isSelected) "取消" else ""}收藏${if (result) "成功" else "失败"}"
                    )
                    put("album_name", "album_${albumModule.getAlbumName()}")
                }
            }
            // Called right after collect is started, not from inside its result callback.
            collectHelper?.refresh()
        }
    }

    // ========== 事件与下载 ==========
    private fun setupListeners() {

        collectJobs += albumModule.viewModelScope.launch {
            albumModule.getDataFlow().collect { message ->
                onDataLoaded(message)
            }
        }

        setupCollectButton()

        // readRecord is assigned before the next launch, so that coroutine sees it. If it were
        // null, that job would simply end.
        readRecord = AlbumReadRecord(albumModule.viewModelScope, albumModule.getAlbumId())
            .apply { observeBookSelection() }

        collectJobs += albumModule.viewModelScope.launch {
            val flow = readRecord?.getRecordFlow() ?: return@launch
            // Each record emission moves the read mark, and a null entity clears it.
            flow.collect { bookReadRecordEntity ->
                albumAdapter?.setReadBookCode(bookReadRecordEntity?.bookCode)
            }
        }

        DownloadListenerHelper().apply {
            observe(rootView.context as FragmentActivity) { bookInfo ->
                val position = albumAdapter?.indexOfBook(bookInfo) ?: -1
                if (position != -1) {
                    albumAdapter?.notifyItemChanged(position, bookInfo)
                }
            }
        }

        albumRecycler.addOnScrollListener(scrollListener)
    }

    /**
     * This property initialises during construction, before initView can run setupListeners, even
     * though it is declared further down.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reports only when scrolling comes to rest, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }

    // ========== 主题适配 ==========
    private fun applyTheme() {
        // The theme is read once during initView; nothing here reapplies it later.
        val theme = albumModule.getThemeMode()
        contentLayout.setBackgroundColor(
            PopChain.contentBackground(rootView.context, theme)
        )
        topBgView.setBackgroundColor(
            PopChain.topBackground(rootView.context, theme)
        )
        titleView.setTextColor(
            PopChain.titleColor(rootView.context, theme)
        )
        subtitleView.setTextColor(
            PopChain.descColor(rootView.context, theme)
        )
        lineView.setBackgroundColor(
            PopChain.lineColor(rootView.context, theme)
        )
        descView.setTextColor(
            PopChain.descColor(rootView.context, theme)
        )
        decorateLeftImage.setImageResource(
            PopChain.leftDecorRes(theme)
        )
        decorateRightImage.setImageResource(
            PopChain.rightDecorRes(theme)
        )
    }

    /**
     * 介绍页
     */
    private fun showIntroduceDialog() {
        // Does nothing until a render has stored a basic message in the module.
        val basicMessage = albumModule.getBasicMessage() ?: return
        AlbumIntroduceDialog.create(
            basicMessage.name,
            basicMessage.description,
            basicMessage.introduction,
            basicMessage.recommendDescription
        ).show()
    }

    private fun updateLineVisibility(basicMessage: AlbumDetailBasicMessage?) {
        val list = basicMessage?.rewardLabelList.orEmpty()
        // On a phone, the line hides when there is no message, or when both the introduction and
        // the label list are empty. On a tablet, the test uses the introduction and the foreground
        // image instead, and the top background also gets the fixed height from
        // R.dimen.album_top_bg_height.
        if (!DeviceUtil.isTablet()) {
            if (basicMessage == null || (basicMessage.introduction.isEmpty() && list.isEmpty())) {
                lineView.visibility = View.GONE
            }

        } else {
            if (basicMessage == null || (basicMessage.introduction.isEmpty()
                        && basicMessage.foregroundImage.isEmpty())
            ) {
                lineView.visibility = View.GONE
                val layoutParams = topBgView.layoutParams
                layoutParams.height = rootView.context.resources.getDimensionPixelSize(
                    R.dimen.album_top_bg_height
                )
                topBgView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Reads the lateinit albumRecycler, so initView must have run first.
     */
    fun release() {
        albumRecycler.removeOnScrollListener(scrollListener)
        collectHelper?.release()
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()
    }

    fun dispatchTouchEvent(ev: MotionEvent?) {
        collectHelper ?: return
        if (ev == null) return
        // Acts only on touch-down while the guide is showing. It dismisses the guide and stores
        // the same flag that guideComplete writes.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (guideIcon.isVisible) {
                collectHelper?.dismissGuide()
                guideIcon.visibility = View.GONE
                KvCache.putBoolean("KV_ALBUM_COLLECT_GUIDE", true)
                val rect = Rect()
                guideIcon.getGlobalVisibleRect(rect)
                // A guide click is reported only when the touch point falls inside guideIcon's
                // global visible rect.
                if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    // 点击收藏引导提示
                    AnalyseUtil.appClick {
                        put("\$element_name", "收藏引导提示")
                        put("\$screen_name", "合辑详情页")
                    }
                }
            }
        }
    }

    fun initView() {
        // bindViews must come first because every later step reads the lateinit views. Listeners
        // go last because they start collecting data.
        bindViews()
        applyTheme()
        setupLabelList()
        setupListeners()
    }

    fun loadData() {
        // The dialog shown here is dismissed in onDataLoaded once the refreshed data arrives
        // through the flow.
        showAlbumDialog()
        albumModule.refresh()
    }
}
