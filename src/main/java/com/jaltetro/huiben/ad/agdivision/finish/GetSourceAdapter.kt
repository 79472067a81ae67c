/*
 * Runs the finish screen of the age division assessment by filling its binding, wiring tracked
 * click handlers and reacting to view model and login events. handleUi sets static art and text,
 * loads up to three remote images and starts two coroutines on the fragment's lifecycle scope. One
 * turns each result from the view model into navigation or an error close, and the other watches
 * login events. The tvGetIt button runs handleBtnClick, which either submits at once or opens a
 * login dialog tagged "测评入口". The login observer checks for that same tag, so the login continues
 * straight into submitAnswer.
 */
package com.jaltetro.huiben.ad.agdivision.finish

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionGetItBinding
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.player.util.ToastHelper
import com.jaltetro.huiben.util.ViewClickHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetSourceAdapter(
    val fm: AgeDivisionGetItFragment,
    val model: AgeDivisionFinishViewModel,
) : FinishAdapter {

    /**
     * Calls requireContext on every access, so it throws if read while the fragment is detached.
     */
    private val fragmentContext: Context
        get() = fm.requireContext()

    override fun handleUi(binding: AdFragmentAgeDivisionGetItBinding) {
        // Both collectors run in fm.lifecycleScope, so they are cancelled with the fragment's
        // lifecycle.
        bindGetItStatus(fm.lifecycleScope)
        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "测评完成页")
        }
        ImageLoader.loadRes(
            binding.ivBg,
            fragmentContext,
            R.drawable.ad_bg_age_division_finish
        )
        ImageLoader.loadRes(
            binding.ivFinishTitle,
            fragmentContext,
            R.drawable.ad_ic_finish_title
        )
        binding.apply {
            tvBubble.text = fm.getString(R.string.ad_age_division_finish_bubble)
            tvGetIt.text = model.getItText()
            tvTips.text = fm.getString(R.string.ad_age_division_finish_tips)
            viewOverlay.visibility = View.VISIBLE
        }
        SoundHelper.instance.play(R.raw.ad_age_divsion_finish)
        bindAgeDivisionImages(binding)
        ViewClickHelper.click(binding.btToRead, 800) {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评完成页")
                put("\$element_name", "开始阅读")
            }
            // Finishes the hosting activity, and does nothing if the fragment no longer has one.
            fm.activity?.finish()
        }
        ViewClickHelper.click(binding.tvGetIt, 800) {
            handleBtnClick()
        }
        ViewClickHelper.clickTrack(binding.ivAgeDivision1) {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评完成页")
                put("\$element_name", "广告位1")
            }
        }
        ViewClickHelper.clickTrack(binding.ivAgeDivision2) {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评完成页")
                put("\$element_name", "广告位2")
            }
        }
        ViewClickHelper.clickTrack(binding.ivAgeDivision3) {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评完成页")
                put("\$element_name", "广告位3")
            }
        }

        ViewClickHelper.click(binding.tvSectionDetail, 800) {
            // A missing division id is passed on as an empty string instead of stopping the
            // dialog.
            val id = model.divisionId.value ?: ""
            AgeDivisionSectionExplainFragment.newInstance(id).show()
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评完成页")
                put("\$element_name", "查看阶段详情")
            }
        }
    }

    private fun bindGetItStatus(scope: LifecycleCoroutineScope) {
        scope.launch {
            // Each emission is a triple of status, message and route. With collectLatest, a new
            // emission cancels the block still running for the previous one. An ERROR still in its
            // three-second wait is then abandoned, and its finish never runs.
            model.resultFlow()
                .collectLatest {
                    when (it.first) {
                        "SUCCESS" -> {
                            // A SUCCESS with a null route does nothing. Otherwise it navigates and
                            // leaves this page open.
                            it.third?.let {
                                ServiceLocator.instance.getService(RouteNavigator::class.java)
                                    .navigate(it, "", finishCurrent = false)
                            }
                        }

                        "ERROR" -> {
                            ToastHelper.show(fm.requireActivity(), it.second)
                            AnalyticsTracker.instance.appViewScreen {
                                put("\$screen_name", "领取失败告知")
                            }
                            // Leave the error visible for a moment before closing the page
                            withContext(Dispatchers.Main) {
                                delay(3 * 1000)
                            }
                            fm.activity?.finish()
                        }
                    }
                }
        }
        scope.launch {
            AgeDivisionHelper.userService().observeUserEvent().collectLatest {
                // Every successful login refreshes the model. Only a login whose reffer matches
                // the tag passed in handleBtnClick also submits, so logins started elsewhere do
                // not submit.
                if (it.state == UserState.EVENT_LOGIN_SUCCESS) {
                    model.refresh()
                    if (it.reffer == "测评入口") {
                        submitGetIt()
                    }
                }
            }
        }
    }

    private fun handleBtnClick() {
        val service = AgeDivisionHelper.userService()
        // The click event below is logged on both branches, whether the user was logged in or not.
        if (service.isLoggedIn()) {
            submitGetIt()
        } else {
            service.showLoginDialog("测评入口", fm.requireActivity())
        }
        AnalyticsTracker.instance.appClick {
            put("\$screen_name", "测评完成页")
            put("\$element_name", "立即领取")
        }
    }

    private fun bindAgeDivisionImages(binding: AdFragmentAgeDivisionGetItBinding) {
        val ageDivisionImages = AgeDivisionHelper.imageList()
        // A null list leaves all three image views as they are. Each slot is loaded only if the
        // list reaches that index, and entries past the third are ignored. For example, a list of
        // two fills slots 1 and 2 only. A null url loads an empty string.
        if (ageDivisionImages != null) {
            if (ageDivisionImages.size >= 1) {
                ImageLoader.loadUrl(
                    binding.ivAgeDivision1,
                    fragmentContext,
                    ageDivisionImages[0].url ?: ""
                )
            }
            if (ageDivisionImages.size >= 2) {
                ImageLoader.loadUrl(
                    binding.ivAgeDivision2,
                    fragmentContext,
                    ageDivisionImages[1].url ?: ""
                )
            }
            if (ageDivisionImages.size >= 3) {
                ImageLoader.loadUrl(
                    binding.ivAgeDivision3,
                    fragmentContext,
                    ageDivisionImages[2].url ?: ""
                )
            }
        }
    }

    private fun submitGetIt() {
        val divisionId = model.divisionId.value ?: ""
        // The section is read before AgeDivisionHelper.reset runs. Resetting first would drop the
        // user's selection from the submitted answer.
        val section = AgeDivisionHelper.selectedSection()
        model.submitAnswer(divisionId, section)
        AgeDivisionHelper.reset()
    }
}
