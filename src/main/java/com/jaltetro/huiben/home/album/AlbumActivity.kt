/*
 * Shows an album's detail screen: initData reads the album id, name, card name and referrer from
 * the intent, sets up the AlbumModule ViewModel and asks it for the album, and showAlbum fills in
 * the cover, title, description, a horizontal book list and the read button once data arrives.
 * Phone and tablet layouts differ, so each view getter picks its pad or phone binding on every
 * access. selectedBook is shared state: the read-record flow sets it, and both the cover and the
 * read button open that book, or the first one. The screen also has a collect button with a
 * one-time guide and a VIP entry, and it sends analytics events for exposures and clicks.
 */
package com.jaltetro.huiben.home.album

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.anibook.jojo.pic.loadImageRes
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.AlbumReadRecord
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.home.databinding.HomeActivityAlbumBinding
import com.jaltetro.huiben.home.widget.AniBookAlbumView
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.CollectHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.jojopag.JoJoPagView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import res.CollectConfig
import s4.ColorRes2
import s4.DrawableRes2
import s4.LayoutRes2
import s4.StringRes2

class AlbumActivity : BaseActivity<HomeActivityAlbumBinding>() {
    private var adapter: AlbumAdapter? = null
    /**
     * Stays -1 when the intent has no "album_id" extra. That value is still passed to the module,
     * the collect helper and each book's hjId.
     */
    private var albumId: Int = -1
    private var albumName = ""
    private var cardName = ""
    private var referrer = ""
    private var descPopWindow: AlbumDescPopWindow? = null

    private var albumModule: AlbumModule? = null

    /**
     * Set from the latest read record through the adapter. When it is null, openBook falls back to
     * the first book in the list.
     */
    private var selectedBook: AlbumItem? = null

    /**
     * Built in initData. dispatchTouchEvent checks isInitialized before it uses this, because
     * touches are routed there whatever state setup is in.
     */
    private lateinit var collectHelper: CollectHelper

    /**
     * Sends an exposure report for the visible books each time scrolling settles to idle. It is
     * added in initData and removed in onDestroy.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动停止时上报当前展示的内容
                albumModule?.contentAnalyse(adapter?.data, booksRecyclerView, albumName, albumId, cardName)
            }
        }
    }

    /**
     * These getters are evaluated on every access, so every use goes through
     * DeviceUtils2.isTablet() to choose the pad or phone view.
     */
    private val coverView: AniBookAlbumView
        get() = if (DeviceUtils2.isTablet()) binding.ivAlbumPad else binding.ivAlbum
    private val booksRecyclerView: RecyclerView
        get() = if (DeviceUtils2.isTablet()) binding.rvBooksPad else binding.rvBooks
    private val descView: AppCompatTextView
        get() = if (DeviceUtils2.isTablet()) binding.tvDescPad else binding.tvDesc
    private val infoView: AppCompatTextView
        get() = if (DeviceUtils2.isTablet()) binding.tvInfoPad else binding.tvInfo

    private val readButton: AppCompatImageView
        get() = if (DeviceUtils2.isTablet()) binding.ivReadPad else binding.ivRead

    private val albumInfoView: View
        get() = if (DeviceUtils2.isTablet()) binding.albumInfoPad else binding.albumInfo

    private val titleView: AppCompatTextView
        get() = if (DeviceUtils2.isTablet()) binding.tvTitlePad else binding.tvTitle

    private val vipView: JoJoPagView
        get() = if (DeviceUtils2.isTablet()) binding.ivVipPad else binding.ivVip

    /**
     * Runs only at the end of showAlbum, so the collect UI appears only after album data has
     * loaded.
     */
    private fun setupCollect() {
        adjustPadLayout()

        collectHelper.showGuide(
            CollectConfig.sound_collect_guide,
            5000L,
            cacheKey = "KV_ALBUM_COLLECT_GUIDE",
            showGuideCallback = { binding.ivGuide.visibility = if(it) View.VISIBLE else View.GONE },
        ) {
            // The completion callback hides the guide and stores true under the same key it passed
            // as cacheKey.
            binding.ivGuide.visibility = View.GONE
            AniBookUserStorage.putBoolean("KV_ALBUM_COLLECT_GUIDE", true)
        }

        // The guide exposure is logged only if showGuide has already made the guide visible by the
        // time it returns.
        if (binding.ivGuide.visibility == View.VISIBLE) {
            AnalyseUtil.appViewScreen {
                put("\$element_name", "收藏引导提示")
                put("\$screen_name", "合辑详情页")
            }
        }

        binding.ivCollect.singleClick {
            // Read before collect toggles the state, so the event shows the action taken. For
            // example, collected = true with a failed result logs "取消收藏失败".
            val collected = binding.ivCollect.isSelected
            collectHelper.collect {
                AnalyseUtil.appClick {
                    put("\$element_name", if (collected) "收藏图标" else "未收藏图标")
                    put("\$screen_name", "合辑详情页")
                    put("custom_state", if (collected) "取消收藏${if (it) "成功" else "失败"}" else "收藏${if (it) "成功" else "失败"}")
                    put("album_name", "album_$albumName")
                }
            }
        }

        collectHelper.initCollectCheck()
    }

    /**
     * Does nothing on phones. On tablets it changes the existing layout params objects in place to
     * widen the margin and resize the guide.
     */
    private fun adjustPadLayout() {
        if (!DeviceUtils2.isTablet()) return
        val btnParms = binding.ivCollect.layoutParams as ConstraintLayout.LayoutParams
        btnParms.rightMargin = DensityUtils.dimenIntToPx(50)

        val guideParms = binding.ivGuide.layoutParams as ConstraintLayout.LayoutParams
        guideParms.width = DensityUtils.dimenIntToPx(150)
        guideParms.height = DensityUtils.dimenIntToPx(72)
    }

    private fun showAlbum(dataBean: AlbumDetailDataBean) {
        ImageLoaders.loadBackgroundWithPlaceholder(
            binding.ivBg,
            this,
            dataBean.albumBg, DrawableRes2.album_placeholder,
        )
        val album = AblumCoverBean(
            dataBean.booksNum,
            dataBean.albumImg,
            dataBean.albumName,
            dataBean.albumId,
        )
        titleView.text = dataBean.albumName
        infoView.text = getString(StringRes2.album_count, dataBean.booksNum, dataBean.readCountDesc)
        showDesc(dataBean.albumDesc)
        val books = mutableListOf<AlbumItem>()
        // A null albumBooks gives an empty list. Each book is tagged with this album's id as hjId
        // before it is wrapped.
        dataBean.albumBooks?.forEach {
            val book = it.toAniBookBean()
            book.hjId = albumId.toString()
            books.add(AlbumItem(book))
        }
        adapter = AlbumAdapter(books, albumName, albumId, cardName)
        booksRecyclerView.adapter = adapter
        booksRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Posted so the first exposure report runs after the adapter and layout manager set just
        // above have been applied.
        booksRecyclerView.post {
            albumModule?.contentAnalyse(adapter?.data, booksRecyclerView, albumName, albumId, cardName)
        }
        // A null record is ignored. A non-null one swaps the read icon and makes the adapter's
        // match for bookCode the selected book, which may be null if no item matches.
        albumModule?.collectReadRecord(books, object : FlowCollector<AlbumReadRecord?> {
            override suspend fun emit(value: AlbumReadRecord?) {
                value ?: return
                readButton.setImageResource(DrawableRes2.album_read_icon)
                selectedBook = adapter?.selectByBookCode(value.bookCode)
            }
        })
        coverView.bindData(album, false) {
            AnalyseUtil.appClick {
                put("\$element_name", "合辑封面")
                put("\$screen_name", "合辑详情页")
            }
            openBook(books, adapter)
        }
        readButton.singleClick(playSound = false) {
            AnalyseUtil.appClick {
                put("\$element_name", "阅读绘本按钮")
                put("\$screen_name", "合辑详情页")
                put("album_name", "album_$albumName")
                put("album_id", "album_$albumId")
                put("\$referrer", referrer)
            }
            openBook(books, adapter)
        }
        // For each download update, only the indexes of matching local books are refreshed, with
        // the update passed as the payload. An empty result refreshes nothing.
        DownloadListenerHelper().observeDownloads(this) {
            val indexes = albumModule?.indexOfLocalBooks(books, it)
            if (indexes?.isEmpty() == true) return@observeDownloads
            indexes?.forEach { index ->
                adapter?.notifyItemChanged(index, it)
            }
        }
        setupCollect()
    }

    // 打开套书
    private fun openBook(books: List<AlbumItem>, adapter: AlbumAdapter?) {
        // Order of choice: the book from the read record, then the first book. With no record and
        // three books, book 0 opens. With an empty list, a toast is shown and nothing opens.
        val book = selectedBook?.bean ?: books.getOrNull(0)?.bean
        if (book == null) {
            ToastUtil.show(StringRes2.no_book_tip)
            return
        }
        albumModule?.openBook(this, book)
        adapter?.setSelectedBook(book)
    }

    private fun showDesc(albumDesc: String) {
        descView.text = albumDesc
        descView.post {
            ellipsizeDesc(albumDesc)
        }
    }

    /**
     * Replaces the ellipsized tail with "... 更多" plus an icon, and makes the text open the full
     * description in a popup.
     */
    private fun ellipsizeDesc(albumDesc: String) {
        // The layout is null until the view has been measured, which is why this runs from a
        // posted call.
        val layout = descView.layout ?: return
        val lastLine = layout.lineCount - 1
        if (lastLine < 0) return
        val ellipsisCount = layout.getEllipsisCount(lastLine)
        // With no ellipsis the whole text fits, so the plain text stays and no click handler is
        // added.
        if (ellipsisCount <= 0) return
        val firstLineEnd = layout.getLineVisibleEnd(0);
        val ellipsisStart = layout.getEllipsisStart(lastLine)
        // Adds the first line's visible end to the offset within the last line to get an index
        // into albumDesc.
        var start = firstLineEnd + ellipsisStart
        // 字母数字占半个字符宽度，其余占一个，腾出约4个字符的位置放"... 更多"
        var cost = 4.0f
        // Steps back one character per loop, each costing 1, with letters and digits refunded 0.5.
        // From start = 35, four CJK characters give start = 31, while ASCII letters cost 0.5 each
        // and need eight steps, giving 27. The start - 1 > 0 check keeps start at 1 or more.
        while (cost > 0 && start - 1 > 0) {
            start--
            cost--;
            val char = albumDesc[start]
            if ((char in '0'..'9') || (char in 'a'..'z') || (char in 'A'..'Z'))
                cost += 0.5f;
        }
        SpanUtils.with(descView)
            .append(albumDesc.substring(0, start))
            .append("... ")
            .append(getString(StringRes2.more))
            .setForegroundColor(getColor(ColorRes2.expand))
            .appendImage(DrawableRes2.expand_icon, SpanUtils.ALIGN_CENTER)
            .create()
        // The popup is created lazily on the first tap using the text layout's width, then reused.
        // It is shown below the title, shifted up by the title's top offset.
        descView.singleClick {
            if (descPopWindow == null) {
                descPopWindow = AlbumDescPopWindow(this, albumDesc, layout.width)
            }
            descPopWindow?.showAsDropDown(titleView, 0, -titleView.top, 0)
        }
    }

    /**
     * Plays the VIP animation and shows the entry only for non-VIP users, logging an exposure when
     * it is visible. A click logs the event and opens the shop.
     */
    private fun setupVipView() {
        vipView.load("home_album_detail_vip.pag").setRepeatCount(0).play()
        vipView.visibility = if (albumModule?.isVip == true) View.GONE else View.VISIBLE
        if (vipView.visibility == View.VISIBLE) {
            AnalyseUtil.appViewScreen {
                put("\$element_name", "VIP按钮")
                put("\$screen_name", "合辑详情页")
                put("album_name", "album_$albumName")
                put("album_id", "album_$albumId")
                put("\$referrer", referrer)
            }
        }
        vipView.singleClick {
            AnalyseUtil.appClick {
                put("\$element_name", "VIP按钮")
                put("\$screen_name", "合辑详情页")
                put("album_name", "album_$albumName")
                put("album_id", "album_$albumId")
                put("\$referrer", referrer)
            }
            ShopNavigator.openShop()
        }
    }

    override fun setLayoutId(): Int {
        return LayoutRes2.home_activity_album
    }

    /**
     * Order matters here: the module gets the album id before getAlbum is called, and
     * collectHelper must exist before showAlbum reaches setupCollect.
     */
    override fun initData(savedInstanceState: Bundle?) {
        albumId = intent.getIntExtra("album_id", -1)
        albumName = intent.getStringExtra("album_name") ?: ""
        cardName = intent.getStringExtra("card_name") ?: ""
        referrer = intent.getStringExtra("ALBUM_REFERRER") ?: ""
        albumModule = ViewModelProvider(this).get(AlbumModule::class.java)
        albumModule?.setAlbumId(albumId)
        collectHelper = CollectHelper(
            lifecycleScope,
            binding.ivCollect,
            albumId.toString(),
            CollectType.ALBUM,
        )
        binding.ivBg.loadImageRes(DrawableRes2.album_placeholder)
        // A true login state hides the VIP entry and false shows it, so this can override the
        // visibility set in setupVipView.
        albumModule?.collectLoginState {
            vipView.visibility = if (it) View.GONE else View.VISIBLE
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "合辑详情页")
            put("album_name", "album_$albumName")
            put("album_id", "album_$albumId")
            put("\$referrer", referrer)
        }
        albumInfoView.visibility = View.VISIBLE
        setupVipView()
        // 展示菊花动画
        val loadingDialog = DialogServiceProvider.get()?.createLoadingDialog(loadingDrawable = DrawableRes2.loading_spinny, clickDismissEnable = true)
        loadingDialog?.show()
        albumModule?.getAlbum {
            // 菊花动画延长几百毫秒再关闭
            lifecycleScope.launch {
                delay(300) // 等待 300 毫秒
                loadingDialog?.dismiss()
            }
            if (it == null) {
                ToastUtil.show(StringRes2.load_failed)
            } else {
                showAlbum(it)
            }
        }
        albumModule?.queryReadRecordByAlbumId()

        booksRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Stops the collect helper and detaches the scroll listener added in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        collectHelper.stop()
        booksRecyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        // Closes the description popup so it does not stay open while the screen is paused.
        descPopWindow?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks VIP status on return, for example after the shop opened from the VIP entry.
        vipView.visibility = if (albumModule?.isVip == true) View.GONE else View.VISIBLE
    }

    /**
     * Any finger-down anywhere while the guide is visible stops its sound, hides it and stores the
     * seen flag. It logs a guide click only if the touch falls inside the guide's visible rect.
     * The event is still passed on, so the tap also reaches the view beneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (::collectHelper.isInitialized) {
            // 按下任意位置时关闭收藏引导
            if (ev?.action == MotionEvent.ACTION_DOWN && binding.ivGuide.visibility == View.VISIBLE) {
                collectHelper.stopSound()
                binding.ivGuide.visibility = View.GONE
                AniBookUserStorage.putBoolean("KV_ALBUM_COLLECT_GUIDE", true)

                val rect = Rect()
                binding.ivGuide.getGlobalVisibleRect(rect)
                if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    AnalyseUtil.appClick {
                        put("\$element_name", "收藏引导提示")
                        put("\$screen_name", "合辑详情页")
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
