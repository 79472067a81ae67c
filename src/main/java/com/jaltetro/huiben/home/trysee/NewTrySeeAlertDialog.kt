/*
 * Shows a dialog whose content layout is picked for pad or phone and inflated into a ViewStub; a
 * tab list drives a non-swipeable ViewPager2, and a coroutine rotates the tabs every three
 * seconds. It also loads the top and bottom images and a PAG buy button, plays looping audio, and
 * records analytics for each click. Tab selection is shared through currentTab, tabAdapter and
 * autoSwitchJob. initData must parse the arguments and inflate the content before binding the
 * event handler and calling initView. Until viewDelegate exists, every view helper returns early.
 * onResume reacts to the user coming back from the purchase flow.
 */
package com.jaltetro.huiben.home.trysee

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jaltetro.huiben.ad.bean.NewTrySeeAlertConfig
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogNewTrySeeAlertBinding
import com.jaltetro.huiben.service.jservice.bean.NewTrySeeAlertDialogParams
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.loadImageRes
import com.jaltetro.huiben.util.loadImageUrl
import com.jaltetro.huiben.util.oneClick
import com.jaltetro.jojopag.JoJoPagView
import com.jaltetro.lib.audio.extend.asMediaPlayer
import com.jaltetro.lib.audio.media.IMediaPlayer
import com.jaltetro.lib.widgets.image.power.IPagLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 新试看页弹窗
 */
class NewTrySeeAlertDialog : BaseDialogFragment<HomeDialogNewTrySeeAlertBinding>() {

    /**
     * Assigned only by newInstance and never written to the arguments bundle, so the onDismiss and
     * onHasVip callbacks run only while this in-memory value is set.
     */
    private var params: NewTrySeeAlertDialogParams? = null

    private val viewModel: NewTrySeeViewModel by viewModels()

    private var tabAdapter: NewTrySeeTabAdapter? = null
    private val eventHandle by lazy {
        NewTrySeeEnventHandle()
    }

    /**
     * At most one rotation loop runs, because every start cancels the previous job first.
     */
    private var autoSwitchJob: Job? = null
    /**
     * The selected tab index, shared by the tab adapter, the pager callback and the rotation loop.
     */
    private var currentTab = 0
    private var audioPlayer: IMediaPlayer? = null
    /**
     * Null until initContentView inflates the stub, so each helper that reads it returns early
     * before then.
     */
    private var viewDelegate: TrySeeViewHolder? = null

    /**
     * When playLoop is true the loaded view gets a repeat count of 0 before play; otherwise its
     * own repeat count is kept.
     */
    private class CustomPagLoader(private val playLoop: Boolean) : IPagLoader {
        override fun load(url: String, pagView: JoJoPagView) {
            pagView.loadPag(url) {
                if (playLoop) {
                    it.setRepeatCount(0)
                }
                it.play()
            }
        }

    }

    companion object {

        fun newInstance(
            params: NewTrySeeAlertDialogParams,
            data: NewTrySeeAlertConfig?,
        ): NewTrySeeAlertDialog {
            // Scene, book and config travel in the arguments, and initData hands them to
            // viewModel.parseArguments.
            return NewTrySeeAlertDialog().also { dialog ->
                dialog.params = params
                val bundle = Bundle()
                bundle.putSerializable("newTrySeeAlertScene", params.scene)
                bundle.putSerializable("newTrySeeAlertBook", params.bookBean)
                bundle.putSerializable("newTrySeeAlertData", data)
                dialog.arguments = bundle
            }
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_new_try_see_alert
    }

    private fun stopAudio() {
        audioPlayer?.stop()
        audioPlayer = null
    }

    /**
     * Jumps without smooth scrolling. It is safe for onPageSelected to also call
     * updateTabSelection, because the second call finds position equal to currentTab and returns.
     */
    private fun switchToTab(position: Int) {
        val tabViewPager = viewDelegate?.contentViewPager() ?: return
        tabViewPager.setCurrentItem(position, false)
        updateTabSelection(position)
    }

    /**
     * Rebinds only the two rows that changed. For example, going from tab 0 to tab 2 calls
     * notifyItemChanged(0) and notifyItemChanged(2).
     */
    private fun updateTabSelection(position: Int) {
        val old = currentTab
        if (position == old) return
        currentTab = position
        tabAdapter?.setSelectedPosition(position)
        tabAdapter?.notifyItemChanged(old)
        tabAdapter?.notifyItemChanged(position)
    }


    private fun initView() {
        val delegate = viewDelegate ?: return
        // ORs in the underline flag so that any flags already set on the text are kept.
        delegate.firstLinkText()?.paintFlags =
            delegate.firstLinkText()?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: Paint.UNDERLINE_TEXT_FLAG
        delegate.secondLinkText()?.paintFlags =
            delegate.secondLinkText()?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: Paint.UNDERLINE_TEXT_FLAG
        // Clicks and tabs are set up before the images, which also start the audio; exposure is
        // reported last.
        bindClicks()
        initTabList(delegate)
        initImages()
        reportExposure()
    }

    private fun initImages() {
        val delegate = viewDelegate ?: return
        // A missing or empty URL falls back to loading the placeholder resource directly.
        delegate.topImage()?.let { loadImage(it, viewModel.topImageUrl(), viewModel.topImagePlaceholder()) }
        delegate.bottomImage()?.let { loadImage(it, viewModel.bottomImageUrl(), viewModel.bottomImagePlaceholder()) }
        delegate.buyButton()?.setDefaultDrawable(viewModel.buyDefaultDrawable())
        delegate.buyButton()?.load(viewModel.buyImageUrl(), null, CustomPagLoader(viewModel.isBuyPagLoop()))
        startAudio()
    }

    private fun disableSwipe(tabViewPager: ViewPager2) {
        // With swiping disabled, pages change only through tab taps and the rotation loop.
        tabViewPager.isUserInputEnabled = false
    }


    private fun initContentView() {
        // The layout resource must be chosen before inflate, and a ViewStub can be inflated only
        // once.
        val contentStub = binding.root.findViewById<ViewStub>(R.id.contentStub)
        contentStub.layoutResource =
            if (DeviceUtil.isPad()) R.layout.home_dialog_new_try_see_alert_pad else R.layout.home_dialog_new_try_see_alert_phone
        val contentView = contentStub.inflate()
        viewDelegate = TrySeeViewHolder(contentView)
    }

    private fun initTabList(viewDelegate: TrySeeViewHolder) {
        val tabViewPager = viewDelegate.contentViewPager()
        val tabRecyclerView = viewDelegate.tabRecyclerView()
        if (null == tabViewPager || tabRecyclerView == null) {
            return
        }
        // The tab data depends on the tabStyle of whichever layout was inflated.
        val tabDatas = viewModel.tabList(viewDelegate.tabStyle())
        disableSwipe(tabViewPager)
        // Keeps every page alive; for example, 3 tabs give a limit of 3. The empty check matters
        // because ViewPager2 rejects a limit of 0.
        if (tabDatas.isNotEmpty()) tabViewPager.offscreenPageLimit = tabDatas.size
        // Without an item animator, notifyItemChanged rebinds rows with no change animation.
        tabRecyclerView.itemAnimator = null
        tabAdapter = NewTrySeeTabAdapter()
        // The selection is set before the data so that the first bind already highlights
        // currentTab.
        tabAdapter?.setSelectedPosition(currentTab)
        tabAdapter?.setNewInstance(tabDatas.toMutableList())
        // The click is recorded even when the tapped tab is already selected. A real switch
        // restarts the timer, so the next automatic move comes a full three seconds after the tap.
        tabAdapter?.setOnItemClickListener { childAdapter, view, position ->
            AnalyseUtil.appClick {
                put("\$screen_name", viewModel.screenName())
                put("\$element_name", viewModel.tabElementName(position))
            }
            if (position == currentTab) return@setOnItemClickListener
            switchToTab(position)
            restartAutoSwitch(tabDatas.size)
        }
        tabRecyclerView.adapter = tabAdapter
        tabViewPager.adapter = NewTrySeeContentAdapter(this, tabDatas)

        // Syncs the pager to currentTab before the callback is registered.
        tabViewPager.setCurrentItem(currentTab, false)
        tabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabSelection(position)
            }
        })
        startAutoSwitchTab(tabDatas.size)
    }

    private fun loadImage(
        imageView: AppCompatImageView,
        loadUrl: String?,
        placeholderId: Int
    ) {
        if (loadUrl.isNullOrEmpty()) {
            imageView.loadImageRes(imageView.context, placeholderId)
        } else {
            imageView.loadImageUrl(imageView.context, loadUrl, placeholderId)
        }
    }

    /**
     * Stops any earlier player first so that players never overlap. An empty URL leaves
     * audioPlayer null, and the safe calls below then do nothing.
     */
    private fun startAudio() {
        stopAudio()
        val audioUrl = viewModel.audioUrl()
        if (audioUrl.isNotEmpty()) audioPlayer = audioUrl.asMediaPlayer(this)
        audioPlayer?.setRepeatMode(1)
        audioPlayer?.play()
    }

    private fun reportExposure() {
        // This is the same refresh that onResume runs after a return from the purchase flow.
        eventHandle.launchRefreshState()
    }

    private fun restartAutoSwitch(tabSize: Int) {
        // Starting again is enough, because startAutoSwitchTab cancels the running job first.
        startAutoSwitchTab(tabSize)
    }

    private fun bindClicks() {
        viewDelegate?.closeButton()?.oneClick {
            AnalyseUtil.appClick {
                put("\$screen_name", viewModel.screenName())
                put("\$element_name", "\u5173\u95ed\u70b9\u51fb")
            }
            dismiss()
        }
        // The buy button and the mall area both call goBuy and differ only in their analytics
        // element name.
        viewDelegate?.buyButton()?.oneClick {
            AnalyseUtil.appClick {
                put("\$screen_name", viewModel.screenName())
                put("\$element_name", "\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb")
            }
            viewModel.goBuy()
        }
        viewDelegate?.mallAreaView()?.oneClick {
            AnalyseUtil.appClick {
                put("\$screen_name", viewModel.screenName())
                put(
                    "\$element_name",
                    "\u5f39\u7a97\u70b9\u51fb\uff08\u70b9\u51fb\u8df3\u8f6c\u5546\u57ce\u533a\u57df\uff0c\u975etab\u533a\u57df\uff09"
                )
            }
            viewModel.goBuy()
        }

    }



    /**
     * Waits 3000 ms, then advances one tab every 3000 ms and wraps around; for example, with 3
     * tabs and currentTab 2, next is (2+1)%3 = 0. With 0 or 1 tabs no job starts.
     */
    private fun startAutoSwitchTab(tabSize: Int) {
        cancelAutoSwitch()
        val size = tabSize
        if (size <= 1) return
        autoSwitchJob = lifecycleScope.launch {
            delay(3000)
            while (true) {
                val next = (currentTab + 1) % size
                switchToTab(next)
                delay(3000)
            }
        }
    }

    private fun cancelAutoSwitch() {
        autoSwitchJob?.cancel()
        autoSwitchJob = null
    }

    /**
     * The window is made non-focusable. The arguments are parsed before the content is inflated,
     * and the content is inflated before bind, because the handler receives viewDelegate.
     */
    override fun initData(savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        viewModel.parseArguments(arguments)
        initContentView()
        eventHandle.bind(this, activity, viewModel, lifecycle, viewDelegate, params?.onHasVip)
        initView()

        AnalyseUtil.appViewScreen {
            put("\$screen_name", viewModel.screenName())
        }
    }

    override fun onDestroy() {
        // Stops the rotation loop, which is launched in the fragment's lifecycleScope.
        cancelAutoSwitch()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops rotation, notifies the caller and releases the event handler before the base
        // dismissal.
        cancelAutoSwitch()
        params?.onDismiss?.invoke()
        eventHandle.release()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // After a purchase that granted VIP, the flag is reset and the caller and handler are
        // told, and the plain state refresh is skipped.
        if (viewModel.isVipAfterBuy()) {
            viewModel.updateBackFromBuy(false)
            params?.onHasVip?.invoke()
            eventHandle.refreshVip()
            return
        }
        if (viewModel.isBackFromBuy()) {
            eventHandle.launchRefreshState()
        }
        // The flag is cleared on every resume so that a later resume does not repeat the refresh.
        viewModel.updateBackFromBuy(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            val layoutParams = it.attributes
            // Dims the content behind the dialog to 0.8, which takes effect through
            // FLAG_DIM_BEHIND.
            layoutParams.dimAmount = 0.8f
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

}
