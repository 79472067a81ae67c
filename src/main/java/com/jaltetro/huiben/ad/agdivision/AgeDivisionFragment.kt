/*
 * Runs a questionnaire as a sequence of card pages in a ViewPager2 whose swipe input is turned
 * off, so pages change only through onClick. setupPager builds one card fragment per entry of
 * module.divisionBean, and the page-change callback then keeps currentPosition, the slider, the
 * back arrow, the subtitle and the confirm button in step with the answers in module.choice. The
 * AgeDivisionModule is fetched from the activity's ViewModelProvider, so other fragments of the
 * same activity get the same instance. Each click plays a sound, logs analytics and emits a (2,
 * position) pair on module.selectionFlow; the last question saves the choice instead of paging.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.databinding.AdFragmentContainerBinding
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.kv.KvHolder
import com.jaltetro.huiben.route.RouteService
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ImageLoader
import kotlinx.coroutines.launch

class AgeDivisionFragment : BaseFragment<AdFragmentContainerBinding>() {

    override fun setLayoutId() = R.layout.ad_fragment_container

    /**
     * Assigned first in initData, before setupPager and the observer read it.
     */
    private lateinit var module: AgeDivisionModule
    /**
     * Page index last reported by onPageScrolled; onClick derives the previous and next pages from
     * it.
     */
    private var currentPosition = 0

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(requireActivity()).get(AgeDivisionModule::class.java)

        ImageLoader.load(binding.ivContainerBg, requireContext(), R.drawable.ad_bg_division_container)
        binding.titleText.paint.apply { flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG; isAntiAlias = true }

        // A missing key reads as "-1", so the guide flag is seeded to "0" only on first run and an
        // existing value is kept.
        if (KvHolder.kvStore.getString("KV_IS_NEED_SHOW_AGE_GUIDE", "-1") == "-1") {
            KvHolder.kvStore.putString("KV_IS_NEED_SHOW_AGE_GUIDE", "0")
        }

        binding.setFragment(this)
        // Starts disabled until the page callback or bookSelected reports an answer.
        binding.confirmButton.isEnabled = false

        setupPager()

        if (AgeDivisionHelper.shouldShowGuide()) {
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
        }

        // Lets a card report a selection and enable the button without a page change.
        module.bookSelected.observe(this) { selected -> updateNextButton(selected) }
    }

    fun onClick(v: View) {
        AgeDivisionHelper.soundPlayer().play(R.raw.base_effect_click)
        when (v.id) {
            R.id.ivUpBg -> {
                // On page 0 this gives -1, so the click does nothing.
                val prev = currentPosition - 1
                if (prev >= 0) {
                    binding.viewPager.setCurrentItem(prev, true)
                    lifecycleScope.launch {
                        module.selectionFlow.emit(Pair(2, prev))
                    }
                    // The screen name is built from currentPosition + 1, a 1-based page number.
                    AnalyticsTracker.appClick { put("\$screen_name", "测评问题页" + (currentPosition + 1)); put("\$element_name", "返回上一页") }
                }
            }
            R.id.btnNextWrite -> {
                val next = currentPosition + 1
                // The skip time is stored before the activity is finished.
                KvHolder.kvStore.putLong("KV_IS_CLICK_SKIP_TIME", System.currentTimeMillis())
                AnalyticsTracker.appClick { put("\$screen_name", "测评问题页$next"); put("\$element_name", "下次再填") }
                AnalyticsTracker.appStay { put("\$screen_name", "测评问题页$next"); put("event_duration", module.elapsedSeconds()) }
                // The activity is finished whether or not any answer was given.
                exitIfComplete()
            }
            R.id.btnNext -> {
                val next = currentPosition + 1
                AnalyticsTracker.appClick { put("\$screen_name", "测评问题页$next"); put("\$element_name", "继续") }
                AnalyticsTracker.appStay { put("\$screen_name", "测评问题页$next"); put("event_duration", module.elapsedSeconds()) }
                // The size of the threshold list, not the page count, marks the last question.
                // With 5 thresholds the limit is 4, so from page 3 next is 4 and the choice is
                // saved instead of paging.
                if (next >= AgeDivisionModule.getLongThresholds().size - 1) {
                    // Last question: save the answers and stop further clicks
                    AgeDivisionHelper.saveChoice(module.choice)
                    lifecycleScope.launch { module.selectionFlow.emit(Pair(2, next)) }
                    // Disabling the clicked view keeps the save from running twice.
                    v.isEnabled = false
                } else {
                    binding.viewPager.setCurrentItem(next, true)
                    lifecycleScope.launch { module.selectionFlow.emit(Pair(2, next)) }
                }
            }
        }
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // This callback fires many times during one transition, so every update below is
            // repeated with the page currently reported.
            currentPosition = position
            binding.slider.progress = position
            binding.layerUp.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            binding.subtitleText.text = "${module.divisionBean?.get(position)?.cardName ?: ""}:"
            // The rule is chosen by page index, not by cardType. Pages 0 and 2 need at least one
            // entry, pages 1 and 3 need a non-null answer, and any later page is always enabled.
            val enabled = when (position) {
                0 -> module.choice.harvest.size() >= 1
                1 -> module.choice.age != null
                2 -> module.choice.like.size() >= 1
                3 -> module.choice.book != null
                else -> true
            }
            updateNextButton(enabled)
            // Resets the start time so the next elapsedSeconds reading, logged as event_duration,
            // covers the page just shown.
            module.resetStartTime()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeListener)
    }

    private fun setupPager() {
        val fragments = ArrayList<Fragment>()
        // Entries with an unknown cardType add no page. Page positions can then drift from bean
        // indices, while each card still receives its bean index.
        module.divisionBean?.forEachIndexed { index, bean ->
            when (bean.cardType) {
                "cardTypeAge" -> fragments.add(ServiceLocator.get(RouteService::class.java).ageFragment(bean.cardInfo, index))
                "cardTypeBook" -> fragments.add(ServiceLocator.get(RouteService::class.java).bookFragment(bean.cardInfo, index))
                "cardTypeLike" -> fragments.add(ServiceLocator.get(RouteService::class.java).likeFragment(bean.cardInfo, index))
                "cardTypeHarvest" -> fragments.add(ServiceLocator.get(RouteService::class.java).harvestFragment(bean.cardInfo, index))
            }
        }
        binding.viewPager.adapter = AgeDivisionPageAdapter(fragments, requireActivity())
        // With swiping off, the buttons are the only way to move between pages.
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.registerOnPageChangeCallback(onPageChangeListener)
    }

    private fun updateNextButton(selected: Boolean) {
        binding.confirmButton.isEnabled = selected
        val iconResId = if (selected) R.drawable.ad_ic_next else R.drawable.ad_ic_next_disable
        val icon = ContextCompat.getDrawable(requireActivity(), iconResId)
        val width = resources.getDimensionPixelSize(R.dimen.ad_drawable_width)
        val height = resources.getDimensionPixelSize(R.dimen.ad_drawable_height)
        binding.confirmButton.setDrawableWithSize(2, icon, width, height)
    }

    private fun exitIfComplete() {
        if (module.choice.hasData()) {
            AgeDivisionHelper.shouldShowGuide()
        }
        activity?.finish()
    }

    /**
     * Returns the prebuilt fragment instances by position instead of creating new ones.
     */
    private class AgeDivisionPageAdapter(
        private val fragments: List<Fragment>,
        fm: FragmentActivity
    ) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
