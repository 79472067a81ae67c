/*
 * onCreate checks the PlayerParamsBean extra, then wires the ViewModel module, the play delegate,
 * the pager with its page callback, the page audio, the background music and the controller
 * overlay. It then starts play, which reads the book's json. Page lists arrive through
 * module.pageInfoLiveData into showPages, which rebuilds the pager. Each selected page goes
 * through onPageChanged, which updates the shared position in module (pageIndex, textIndex,
 * pageIndexFlow), reports the flip, and preloads the next pages. The same module is shared by the
 * receiver, the delegate and the lifecycle callbacks, so it has to be set before any of them run.
 * onDestroy releases only what onCreate created.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jaltetro.huiben.anibook.jojo.pic.chain.PreDownloadChain
import com.jaltetro.huiben.anibook.jojo.pic.databinding.AnibookPictureBooksPlayLayoutBinding
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ControllerView
import com.jaltetro.huiben.player.IAniBookControllerView
import com.jaltetro.huiben.player.IBookPlayDelegate
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.util.ActivityStayTimer
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * 静态绘本（JOJO_PIC）阅读页: the pages of the book (its index json under bookPath) in a pager, one
 * [PictureBooksPlayContentFragment] a page, turned with a fold transformer; each page's text audio
 * is played by [AudioDelegate] (auto-flip turns the page when the last text ends), the book's
 * background music by [BgmPlayer]. The controller view drives it through [playDelegate]; the
 * player events (start, first page, flip, try-read end, completed, exit) go out as CocosHelper
 * broadcasts like the other players'. A trial read ends after its pages; a refresh broadcast
 * (the book was unlocked) reloads the pages for a full read.
 */
class PictureBooksActivity : AppCompatActivity() {

    /**
     * Set once in onCreate after the params pass the check. If onCreate finishes early it stays
     * uninitialized, which onResume and onDestroy test with isInitialized.
     */
    lateinit var module: PicTureBooksModule
        private set

    /**
     * Passed to the controller view; every control the reader offers reaches this activity through
     * it.
     */
    lateinit var playDelegate: IBookPlayDelegate
        private set

    private lateinit var binding: AnibookPictureBooksPlayLayoutBinding
    private var audioDelegate: AudioDelegate? = null
    private var bgmPlayer: BgmPlayer? = null
    private var controllerView: IAniBookControllerView? = null
    /**
     * The first-page event is sent once per activity, even when showPages runs again after a
     * refresh.
     */
    private var firstPageSent = false

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any intent whose action is not the refresh action is ignored.
            if (intent?.action != "REFRESH_READ_JOJO_PIC") return
            lifecycleScope.launch {
                // Only if the index json could be switched to the full-read version is try-read
                // turned off and the json read again. Otherwise the trial read continues
                // unchanged.
                if (module.refreshIndexJsonWithFormalRead()) {
                    Logger2.e("静态绘本，刷新为正式阅读")
                    module.disableTryRead()
                    module.readJsonFile()
                }
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            onPageChanged(position)
        }
    }

    fun getAudioDelegate(): AudioDelegate? = audioDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate with zero animations, so the reader opens without the
        // window transition; finish does the same when closing.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val params = intent.getSerializableExtra("KEY_BOOK_INFO") as? PlayerParamsBean
        // A missing extra, an extra of another type, or a blank bookPath closes the activity
        // before module, binding or the receiver are set.
        if (params == null || params.bookPath.isNullOrBlank()) {
            Logger2.e("书籍信息为空")
            finish()
            return
        }
        AniBookPlayer.setCurPlayParams(params)
        // ViewModelProvider returns the same module across a configuration change, so page state
        // held in it outlives this activity instance.
        module = ViewModelProvider(this).get(PicTureBooksModule::class.java)
        module.playerBean = params
        // Auto-flip starts as the params ask; autoPlay and stopAutoPlay switch it later.
        module.setPageFlipping(params.isAutoPlay)
        playDelegate = PicPlayDelegate()
        playDelegate.init(this)

        binding = AnibookPictureBooksPlayLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps one neighbouring page on each side created, so a turn has the next page ready for
        // the fold transformer.
        binding.pager.offscreenPageLimit = 1
        val transformer = FoldPageTransformer()
        binding.pager.setPageTransformer { page, position -> transformer.transformPage(page, position) }
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        audioDelegate = AudioDelegate(this)
        val option = params.delegateOption as? JoJoPicDelegateOption
        // With no JoJoPicDelegateOption, or one without bgm, an empty string is passed instead of
        // null.
        bgmPlayer = BgmPlayer(option?.bgm ?: "")

        controllerView = createControllerView(params)
        // The cast requires every controller implementation to be a View. It is added to the
        // content frame on top, so it overlays the pager.
        val asView = controllerView as View
        asView.bringToFront()
        findViewById<FrameLayout>(android.R.id.content).addView(asView)

        // Each delivered page list rebuilds the pager. Observing with this activity as owner stops
        // delivery once it is destroyed.
        module.pageInfoLiveData.observe(this) { pages -> showPages(pages) }
        // Registered only after module is set, because the receiver uses it. onDestroy unregisters
        // only when module was set, which matches this order.
        registerReceiver(refreshReceiver, IntentFilter("REFRESH_READ_JOJO_PIC"))

        ActivityStayTimer.startTiming(this)
        CocosHelper.onStart()
        // Through PicPlayDelegate.play this calls module.readJsonFile. The pager is filled once
        // the observer above receives pages.
        playDelegate.play(params)
    }

    private fun createControllerView(params: PlayerParamsBean): IAniBookControllerView {
        // A custom controller class needs a public constructor taking a Context, otherwise
        // getConstructor throws here. With no viewClazz the default ControllerView is used.
        val view = params.viewClazz?.getConstructor(Context::class.java)?.newInstance(this)
            ?: ControllerView(this)
        return view.apply {
            onSetPlayBean(params)
            onAutoPlay(params.isAutoPlay)
            onSetPlayDelegate(playDelegate)
        }
    }

    private fun showPages(pages: PictureBooksPageInfo?) {
        // A null or empty list reports error 1010 to the host and leaves the pager as it was.
        if (pages.isNullOrEmpty()) {
            Logger2.e("静态绘本，没有页面数据")
            CocosHelper.onPlayError("jojo pic pages empty", "1010")
            return
        }
        // Read before the adapter is replaced, so a refresh can return the reader to the page they
        // were on.
        val current = binding.pager.currentItem
        val list = pages.map { item ->
            item to PictureBooksPlayContentFragment().apply {
                arguments = Bundle().apply { putSerializable("DATA_PAGE", item) }
            }
        }
        binding.pager.adapter = VpPlayAdapter(this, list)
        // Example: the reader is at index 3 and a refresh delivers 20 pages. 3 is in range and not
        // 0, so the pager moves back to index 3 without animation. When the old index is 0 or
        // outside the new list, onPageChanged is run directly for the item the pager now shows.
        if (current in list.indices && current != 0) {
            binding.pager.setCurrentItem(current, false)
        } else {
            onPageChanged(binding.pager.currentItem)
        }
        // Called on every page delivery, including the one that follows a refresh.
        bgmPlayer?.play()
    }

    private fun onPageChanged(position: Int) {
        val count = module.pageCount
        // Until the book has pages there is nothing to track, so state, events and preloading
        // wait.
        if (count == 0) return
        module.pageIndex = position
        // Each page starts from its first text entry, and the previous page's audio is stopped
        // before anything else happens.
        module.textIndex = 0
        audioDelegate?.stopPlayback(true)
        // emit suspends, so it runs in a coroutine bound to the activity's lifecycle.
        lifecycleScope.launch { module.pageIndexFlow.emit(position) }
        if (!firstPageSent) {
            firstPageSent = true
            CocosHelper.onStartReadFirstPageEvent(module.playerBean.bookType.typeTag)
        }
        // The pager is 0-based, while the host and the controller count from 1: index 0 of 12 is
        // reported as page 1 of 12.
        CocosHelper.onFlipPageEvent(position + 1, count)
        controllerView?.onUpdatePage(position + 1, count)
        preloadNext(position)
    }

    /** The pages after [position] (PRE_PAGE_NUM of them) are fetched before they are shown. */
    private fun preloadNext(position: Int) {
        val pages = module.pageInfoLiveData.value ?: return
        val bookPath = module.bookPath
        // Takes up to PRE_PAGE_NUM pages after the current one and skips those already downloaded.
        // Example: if PRE_PAGE_NUM were 2, at index 4 of 6 pages only index 5 is left to check,
        // and at the last page the list is empty.
        val next = pages.drop(position + 1).take(PreDownloadChain.PRE_PAGE_NUM)
            .filter { !PreDownloadChain.isPageDownloaded(bookPath, it) }
        if (next.isEmpty()) return
        module.loadPageItemRes(this, bookPath, next, object : LoadListener {
            override fun onStart() {}
            override fun onFinish() {
                Logger2.i("预加载完成")
            }
        })
    }

    fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        // Indexes outside the book are ignored, so prePage on the first page and a turn past the
        // last page do nothing.
        if (index < 0 || index >= module.pageCount) return
        binding.pager.setCurrentItem(index, smoothScroll)
    }

    fun sendTryReadEndEvent() {
        // The page audio stops before the controller and the host are told that the trial is over.
        audioDelegate?.stopPlayback()
        controllerView?.onTryReadEnd()
        CocosHelper.onTryReadEnd()
    }

    override fun onPause() {
        super.onPause()
        bgmPlayer?.pause()
        audioDelegate?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Skips resuming when onCreate ended early or no pages have loaded yet.
        if (::module.isInitialized && module.pageCount > 0) {
            bgmPlayer?.play()
            audioDelegate?.resume()
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish, so closing also runs without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // When onCreate returned early, none of the receiver, callback, players or delegate were
        // set up, so there is nothing to release.
        if (!::module.isInitialized) return
        unregisterReceiver(refreshReceiver)
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        audioDelegate?.release()
        bgmPlayer?.release()
        playDelegate.destroy()
    }

    /**
     * The controls of the picture-book reader: pages are the pager's, play/pause is the page
     * audio, auto play is the audio turning the pages.
     */
    private inner class PicPlayDelegate : IBookPlayDelegate {
        /**
         * Used only by exit. It is cleared on destroy, so the delegate no longer refers to the
         * activity afterwards.
         */
        private var activity: PictureBooksActivity? = null

        override fun init(ccActivity: android.app.Activity) {
            // Any other activity type leaves it null.
            activity = ccActivity as? PictureBooksActivity
        }

        override fun destroy() {
            activity = null
        }

        override fun play(bookInfo: PlayerParamsBean) {
            // Ignores bookInfo and reads the json of the book already set on module.
            module.readJsonFile()
        }

        override fun pause() {
            CocosHelper.onPause()
            audioDelegate?.stopPlayback()
        }

        override fun resume() {
            CocosHelper.onResume()
            audioDelegate?.resume()
        }

        override fun nextPage() {
            // When module reports the trial as finished, the page is not turned and the end of the
            // trial is announced instead.
            if (module.isTryReadFinished()) {
                sendTryReadEndEvent()
                return
            }
            // One past the last page is rejected by setCurrentItem, so the last page stays shown.
            setCurrentItem(module.pageIndex + 1, true)
        }

        override fun prePage() = setCurrentItem(module.pageIndex - 1, true)

        /**
         * 1-based, matching the page numbers sent from onPageChanged.
         */
        override fun getCurrentPage(): Int = module.pageIndex + 1

        override fun getPageCount(): Int = module.pageCount

        override fun autoPlay() {
            CocosHelper.onOpenAutoFlipPage()
            module.setPageFlipping(true)
        }

        override fun stopAutoPlay() {
            CocosHelper.onCloseAutoFlipPage()
            module.setPageFlipping(false)
        }

        override fun exit(readEnd: Boolean) {
            // Completion is reported only when readEnd is true, and always before the exit call.
            if (readEnd) CocosHelper.onBookReadCompletedEvent()
            CocosHelper.exitPlayer(activity, false, readEnd)
        }

        /**
         * Every read mode is allowed, whether or not auto play is on.
         */
        override fun isReadModeEnable(autoPlay: Boolean): Boolean = true
    }
}
