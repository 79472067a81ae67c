/*
 * Shows a dialog that announces a reading badge passed in through the fragment arguments. initData
 * reads the AchievementBean stored under "key_data" and starts a background request that claims
 * the award. It also enlarges the views on tablets, picks the badge image from unlockValue, wires
 * the two click targets, plays a sound and records a screen view. Build the dialog through
 * newInstance so the bean is in the arguments; without it the claim and the image are skipped with
 * a warning.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.home.data.ReceiveAwardPostBody
import com.jaltetro.huiben.home.databinding.HomeReadEndBadgeBinding
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.PrivacyNavigatorProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.setOnSingleClickListener
import com.jaltetro.lib.audio.extend.asSoundPlayer
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import res.BadgeResIds
import res.GuideStringRes
import res.LayoutRes2
import api.BookApi

class ReadEndBadgeNotifyDialog : BaseDialogFragment<HomeReadEndBadgeBinding>() {

    companion object Factory {

        fun newInstance(endAchievement: AchievementBean): ReadEndBadgeNotifyDialog {
            // The key "key_data" must match the one initData reads back.
            val args = Bundle().apply { putParcelable("key_data", endAchievement) }
            return ReadEndBadgeNotifyDialog().apply { arguments = args }
        }
    }

    /**
     * Set in initData before any helper reads it; when the arguments hold no bean it stays null
     * and the helpers return early.
     */
    private var achievement: AchievementBean? = null

    override fun setLayoutId() = LayoutRes2.home_read_end_badge

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let { dlg ->
            dlg.window?.apply {
                val layoutParams: WindowManager.LayoutParams = attributes
                // FLAG_DIM_BEHIND stays set, but a dim amount of 0 leaves the content behind the
                // dialog undarkened.
                layoutParams.dimAmount = 0.0f
                attributes = layoutParams
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    /**
     * Maps the unlock threshold to a drawable, accepting only 1, 10, 30, 50, 100, 300 and 500; for
     * example 30 gives badge_book_30, while 20 logs a warning and returns null.
     */
    private fun getBadgeImageRes(): Int? {
        val unlockValue = achievement?.unlockValue
        return if (unlockValue == null) {
            Logger.warn("request api,unlockValue is null")
            null
        } else {
            when (unlockValue) {
                1 -> BadgeResIds.badge_book_1
                10 -> BadgeResIds.badge_book_10
                30 -> BadgeResIds.badge_book_30
                50 -> BadgeResIds.badge_book_50
                100 -> BadgeResIds.badge_book_100
                300 -> BadgeResIds.badge_book_300
                500 -> BadgeResIds.badge_book_500
                else -> {
                    Logger.warn("request api,unlockValue has err,unlockValue:$unlockValue")
                    null
                }
            }
        }
    }

    private fun applyLayoutSizes() {
        // Phones return here and keep the sizes from the XML layout; tablets get the dp sizes
        // below, converted to pixels.
        if (!DeviceUtil.isTablet()) return
        binding.apply {
            badgeIcon4.layoutParams.apply {
                width  = DensityUtil.dp2px(330)
                height = DensityUtil.dp2px(81)
            }
            (badgeIcon1.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width      = DensityUtil.dp2px(208)
                height     = DensityUtil.dp2px(171)
                topMargin  = DensityUtil.dp2px(40)
            }
            (ivTake.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width      = DensityUtil.dp2px(202)
                height     = DensityUtil.dp2px(57)
                topMargin  = DensityUtil.dp2px(46)
            }
            (badgeIcon2.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width        = DensityUtil.dp2px(326)
                height       = DensityUtil.dp2px(271)
                // Negative margins push badgeIcon2 past its parent's bottom edge by 61dp and past
                // its end edge by 34dp.
                bottomMargin = -DensityUtil.dp2px(61)
                marginEnd    = -DensityUtil.dp2px(34)
            }
            // The float setter takes the size in sp.
            badgeSubtitle.textSize = 16f
            badgeTitle.textSize    = 16f
            (badgeFlow.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = DensityUtil.dp2px(10)
            }
        }
    }

    private fun showBadgeImage() {
        // On null the image the layout declares stays in place.
        getBadgeImageRes()?.let { res ->
            binding.badgeIcon1.setImageResource(res)
        }
    }

    /**
     * Fire and forget: the dialog never waits for the result, which is only logged.
     */
    private fun postReceiveAward() {
        val achievementId = achievement?.achievementId
        if (achievementId == null) {
            Logger.warn("achievementId is null")
            return
        }

        // A fresh MainScope is created per call and is not tied to the dialog, so the request
        // keeps running after dismissal.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // Catches failures from building the client or making the call, so none of them
                // reach the coroutine scope.
                try {
                    supervisorScope {
                        val api = NetManager.client()
                            .create(BookApi::class.java)
                        val res = api.postReceiveAward(ReceiveAwardPostBody(

                            achievementId = achievementId
                        ))
                        if (res.isSuccess) {
                            Logger.debug("postReceiveAward success")
                        } else {
                            Logger.debug("postReceiveAward fail")
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    // Reporting is switched back to the main thread; the trailing null is only the
                    // block's unused value.
                    withContext(Dispatchers.Main) {
                        Logger.report(e)
                    }
                    null
                }
            }
        }
    }

    /**
     * Records the click, opens the badge list from the top activity and then dismisses the dialog.
     * When there is no top activity or no provider, navigation is skipped but the dismissal still
     * happens.
     */
    private fun onDescLookBadgeListClick() {
        // 跳转到勋章详情
        AnalyseUtil.appClick {
            put("\$screen_name","结束页勋章弹窗")
            put("\$element_name","查看全部勋章")
            // For unlockValue 10 this sends "10本"; when no value is known it sends an empty
            // string.
            put("custom_state",achievement?.unlockValue?.let { "${it}本" } ?: "")
        }
        ActivityUtils.getTopActivity()?.let { activity ->
            PrivacyNavigatorProvider.getProvider()?.openBadgeList(activity)
        }
        dismissAllowingStateLoss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 触发领奖请求
        achievement = arguments?.getParcelable("key_data")
        postReceiveAward()

        // 尺寸适配
        applyLayoutSizes()
        showBadgeImage()

        // “开心收下”按钮
        binding.ivTake.setOnSingleClickListener {
            AnalyseUtil.appClick {
                put("\$screen_name","结束页勋章弹窗")
                put("\$element_name","开心收下")
                put("custom_state",achievement?.unlockValue?.let { "${it}本" } ?: "")
            }
            dismissAllowingStateLoss()
        }

        // “查看全部勋章”下划线
        binding.badgeTitle.paint.isUnderlineText = true
        binding.vDescEndClick.setOnSingleClickListener {
            onDescLookBadgeListClick()
        }

        // 播放音频
        GuideStringRes.read_end_badge.asSoundPlayer(this).play()

        // 页面埋点
        AnalyseUtil.appViewScreen {
            // Uses the same screen name and custom_state format as the two click events, so all of
            // this dialog's events share those values.
            put("\$screen_name","结束页勋章弹窗")
            put("custom_state",achievement?.unlockValue?.let { "${it}本" } ?: "")
        }

    }
}
