/*
 * On show it records a screen view, plays the not-VIP sound, hides the container and title, and
 * shows textOne with the VIP text. The login button records a click, queues handleCheckCoupon to
 * run after login and then starts login; the close button only records a click. onClose stops the
 * sound onShow started.
 */
package com.jaltetro.huiben.home.read

import android.view.View
import androidx.core.view.isVisible
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import logging.Logger2
import res.CollectConfig
import res.ViewIds

/**
 * 未登录状态: the book preview dialog of a logged-out user. Its one button starts login; once the
 * user is logged in the dialog checks the coupons and moves to the matching state.
 */
class NotLoginState : BookAuthListener {

    /**
     * Id returned by SoundHelper.play and kept for onClose; -1 until a sound has been started.
     */
    private var soundId = -1

    override fun onShow(dialog: BookAuthDialog) {
        // Without a context nothing is tracked, played or shown, and soundId keeps its old value.
        if (null == dialog.context) {
            Logger2.error("context 为空")
            return
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "付费兑换弹窗")
            put("\$title", "付费弹窗_未登录")
            put("custom_state", "未登录")
            put("source", dialog.source)
        }
        soundId = SoundHelper.play(CollectConfig.SOUND_NOT_VIP)
        val binding = dialog.binding
        binding.linearContainer.isVisible = false
        binding.titleText.isVisible = false
        binding.textOne.isVisible = true
        dialog.setVipText(binding.textOne)
    }

    override fun onClose() {
        SoundHelper.stop(soundId)
    }

    override fun onButtonClick(dialog: BookAuthDialog, view: View?) {
        when (view?.id) {
            ViewIds.BTN2 -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_未登录")
                    put("\$element_name", "登录")
                    put("custom_state", "未登录")
                    put("source", dialog.source)
                }
                // Registered before login() is called, so the coupon check is in place however
                // soon the login finishes.
                dialog.userService.runAfterLogin { dialog.handleCheckCoupon() }
                dialog.userService.login(false, "试看弹窗")
            }

            ViewIds.CLOSE -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_未登录")
                    put("\$element_name", "关闭")
                    put("custom_state", "未登录")
                    put("source", dialog.source)
                }
            }
        }
    }
}
