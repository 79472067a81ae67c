/*
 * Runs the paid-exchange dialog for a logged-in user whose coupon cannot be used yet. onShow logs
 * a screen view, plays a prompt sound, fills the dialog and starts a countdown that updates once a
 * second until the coupon's valid time. onButtonClick logs analytics for the VIP, exit and close
 * buttons, and only the VIP button goes on to open the shop. currentSoundId is set in onShow and
 * tells onClose whether to stop that one sound or to stop all sounds and restart the background
 * music.
 */
package com.jaltetro.huiben.home.read

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.home.databinding.HomeDialogReadCheckBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundHelper
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import res.CollectConfig
import res.ViewIds

/**
 * 登录态下优惠券尚未到可用时间的状态，显示倒计时
 */
class CouponNotAvailableState(private val couponBean: CouponBean) : BookAuthListener {

    /**
     * Stays -1 when onShow played a URL sound or returned early, which sends onClose down the
     * stop-all branch.
     */
    private var currentSoundId = -1

    override fun onButtonClick(dialog: BookAuthDialog, view: View?) {
        when (view?.id) {
            ViewIds.BTN2 -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_有兑换入口")
                    put("\$element_name", "成为VIP")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
                dialog.toShop()
            }

            ViewIds.EXIT -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_有兑换入口")
                    put("\$element_name", "退出播放")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }

            ViewIds.CLOSE -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_有兑换入口")
                    put("\$element_name", "关闭")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onShow(dialog: BookAuthDialog) {
        // Returning here skips the sound and the countdown, so currentSoundId keeps its -1.
        if (dialog.context == null) {
            Logger2.log("context 为空")
            return
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "付费兑换弹窗")
            put("\$title", "付费弹窗_有兑换入口")
            put("custom_state", "登录")
            put("source", dialog.source)
        }
        val soundUrl = dialog.soundUrl
        if (soundUrl == null) {
            currentSoundId = SoundHelper.play(CollectConfig.tipSound)
        } else {
            SoundHelper.playUrl(soundUrl)
        }
        dialog.binding.apply {
            titleText.visibility = View.INVISIBLE
            textOne.visibility = View.VISIBLE
            dialog.setVipText(textOne)
            linearContainer.visibility = View.VISIBLE
            // The timestamp is in seconds and is turned into milliseconds. abs makes a past time
            // show as a positive distance; a valid time 90 s ahead gives 90000, shown as
            // "00:01:30后用".
            val diff =
                abs(couponBean.userCouponValidTimeStamp * 1000 - System.currentTimeMillis())
            textThree.text = "${formatTime(diff)}后用"
            startCountdown(dialog, this, diff)
        }
    }

    /**
     * formatTime reads only the first three units.
     */
    private val countdownUnits = intArrayOf(1000 * 60 * 60, 1000 * 60, 1000, 1) //小时、分钟、秒
    private val timeBuilder = StringBuilder()

    /**
     * Splits milliseconds into two-digit hours, minutes and seconds and drops leftover
     * milliseconds: 3725400 gives 1 h, then 2 min, then 5 s, so "01:02:05". Hours of 100 or more
     * print every digit. The shared builder is cleared on each call, so the result must be used
     * before the next call.
     */
    private fun formatTime(time: Long): String {
        timeBuilder.clear()
        var remaining = time
        for (i in 0 until 3) {
            val unit = countdownUnits[i]
            if (remaining >= unit) {
                val value = remaining / unit
                remaining -= unit * value
                timeBuilder.append(if (value >= 10) value else "0$value")
                if (i <= 1) timeBuilder.append(":")
            } else {
                timeBuilder.append("00")
                if (i <= 1) timeBuilder.append(":")
            }
        }
        return timeBuilder.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown(
        dialog: BookAuthDialog,
        binding: HomeDialogReadCheckBinding,
        diff: Long,
    ) {
        // Waits on IO and switches to Main for each text update; lifecycleScope cancels the loop
        // when the dialog's lifecycle is destroyed.
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            var difference = diff
            // At 1000 ms or less, the text set in onShow stays as it is.
            if (difference <= 1000) return@launch
            delay(1000)
            difference -= 1000
            withContext(Dispatchers.Main) {
                binding.textThree.text = "${formatTime(difference)}后用"
            }
            // With diff 3500, it shows 2500, 1500 and 500 as 00:00:02, 00:00:01 and 00:00:00, then
            // stops.
            while (difference > 1000) {
                delay(1000)
                difference -= 1000
                withContext(Dispatchers.Main) {
                    binding.textThree.text = "${formatTime(difference)}后用"
                }
            }
        }
    }

    override fun onClose() {
        if (currentSoundId != -1) {
            SoundHelper.stop(currentSoundId)
        } else {
            SoundHelper.stopAll()
            BackgroundAudioHelper.playBgm(CollectConfig.bgm)
        }
    }
}
