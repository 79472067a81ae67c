/*
 * Shows a horizontally scrolling two-row grid of paged cards, with a progress bar and title above
 * it and a one-time guide popup with sound over the first card. initData gets the view model
 * before setupList, which builds the adapter, feeds it pages from module.cardPagingFlow and
 * watches its load states. A finished refresh hides the loading dialog, updates progress from the
 * first item and may schedule the guide, while an error swaps the list for an image. soundId is
 * shared by the guide, its dismissal and onDestroy.
 */
package com.jaltetro.huiben.home.card

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityCardDetailBinding
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2

class CardDetailActivity : BaseActivity<HomeActivityCardDetailBinding>() {
    private lateinit var module: CardDetailModule
    private var adapter: CardDetailAdapter? = null
    /**
     * Stays true until the guide is scheduled, so the guide is shown at most once per activity
     * instance.
     */
    private var guideShown = true
    /**
     * A value of -1 means no sound is being tracked; each replaySound call replaces the value.
     */
    private var soundId = -1
    private var firstResume: Boolean? = true

    private fun showGuideAt(itemView: View, cardBean: CardItemBean) {
        // The popup is posted to the view's queue, but the sound starts at once, before the popup
        // appears.
        itemView.post { showGuidePopup(itemView, this, cardBean) }
        replaySound()
    }

    private fun showGuidePopup(itemView: View, activity: CardDetailActivity, cardBean: CardItemBean) {
        val location = IntArray(2)
        // The item's on-screen x and y go to the popup, which is itself shown at 0,0 of the root
        // view.
        itemView.getLocationOnScreen(location)
        CardGuidePopupWindow(activity, cardBean, location[0], location[1]).also {
            it.showAtLocation(activity.binding.root, Gravity.NO_GRAVITY, 0, 0)
            it.setOnDismissListener { onGuideDismissed(activity) }
        }
    }

    private fun onGuideDismissed(activity: CardDetailActivity) {
        if (activity.soundId != -1) SoundHelper.stop(activity.soundId)
    }

    private fun showGuideOnFirstItem(cardBean: CardItemBean) {
        // If position 0 has no laid-out view, nothing is shown, and because guideShown is already
        // false there is no retry.
        binding.pageList.layoutManager?.findViewByPosition(0)?.let { showGuideAt(it, cardBean) }
    }

    /**
     * The dialog is created on first use and may be null when no dialog service is available, so
     * every call on it is null-safe.
     */
    private val loadingDialog by lazy {
        DialogServiceProvider.get()?.createLoadingDialog()
    }

    private fun setupList() {
        adapter = CardDetailAdapter(CardDataComparator)
        binding.pageList.apply {
            // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
            layoutManager = GridLayoutManager(this@CardDetailActivity, 2, RecyclerView.HORIZONTAL, false)
            adapter = this@CardDetailActivity.adapter
        }
        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives.
            module.cardPagingFlow.collectLatest { adapter?.submitData(it) }
        }
        collectLoadStates(adapter!!)
        // The dialog stays up until the first refresh ends as NotLoading or Error.
        loadingDialog?.show()
    }

    private fun collectLoadStates(adapter: CardDetailAdapter) {
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.NotLoading -> {
                        loadingDialog?.dismiss()
                        binding.pageList.visibility = View.VISIBLE
                        binding.shareImage.visibility = View.GONE
                        val items = adapter.snapshot()
                        if (items.size > 0) {
                            // The counts come from the first loaded item; a null item or field
                            // counts as 0.
                            val gain = items[0]?.gainCardNum ?: 0
                            val total = items[0]?.totalCardNum ?: 0
                            updateProgress(gain, total)
                        }
                        // Show the guide popup once, after the first successful load
                        if (guideShown && items.size > 0 && AgeAndCouponCache.pendingKeys.size == 0) {
                            guideShown = false
                            // The 100 ms delay lets the list lay out its first item before
                            // findViewByPosition looks it up.
                            binding.pageList.postDelayed({ showGuideOnFirstItem(items[0]!!) }, 100)
                        }
                    }
                    is LoadState.Error -> {
                        loadingDialog?.dismiss()
                        binding.pageList.visibility = View.GONE
                        binding.shareImage.visibility = View.VISIBLE
                    }
                    is LoadState.Loading -> {}
                }
            }
        }
    }

    private fun replaySound() {
        // The previous sound is stopped first, so only one replay sound is tracked at a time.
        if (soundId != -1) SoundHelper.stop(soundId)
        soundId = SoundHelper.play(R.raw.replay_sound)
    }

    override fun setLayoutId(): Int = R.layout.home_activity_card_detail

    private fun updateProgress(cur: Int, max: Int) {
        // The progress is an integer on a 0 to 10 scale; for example, 3 of 8 gives 30 / 8 = 3, and
        // a max of 0 gives 0.
        val progress = if (max > 0) cur * 10 / max else 0
        Logger2.e("$progress")
        // The bar never shows less than 1, so 0 of 8 appears as 1.
        binding.loadingBar.progress = if (progress < 1) 1 else progress
        val result = Html.fromHtml(getString(R.string.card_progress, cur.toString(), max.toString()))
        binding.titleText.text = result
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This must run before setupList, because setupList reads module.cardPagingFlow.
        module = ViewModelProvider(this)[CardDetailModule::class.java]
        ImageLoaders.loadImageById(binding.ivContentBg, this, R.drawable.card_detail_bg)
        setupList()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "")
        }
    }

    override fun onDestroy() {
        if (soundId != -1) SoundHelper.stop(soundId)
        AnalyseUtil.appClick {
            put("\$screen_name", "")
            put("\$element_name", "")
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after the initial load, so no refresh is needed
        if (firstResume == true) {
            firstResume = false
        } else {
            // Later resumes, such as returning from another screen, reload the pages so the counts
            // are current.
            adapter?.refresh()
        }
    }
}
