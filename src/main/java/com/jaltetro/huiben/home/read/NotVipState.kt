/*
 * Drives the same dialog when no coupon entry is offered. On show it logs a screen view, plays
 * either the dialog's sound URL or a built-in prompt, and shows only textOne with the VIP text.
 * Only the BTN2 click goes beyond analytics, by opening the shop. What onClose does depends on
 * which sound path onShow took.
 */
package com.jaltetro.huiben.home.read

import android.view.View
import androidx.core.view.isVisible
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundHelper
import logging.Logger2
import res.CollectConfig
import res.ViewIds

/**
 * 无券状态
 */
class NotVipState : BookAuthListener {

    /**
     * Set only when the built-in sound plays. The URL path and an early return leave it at -1.
     */
    private var soundId = -1

    override fun onShow(dialog: BookAuthDialog) {
        if (null == dialog.context) {
            Logger2.error("context 为空")
            return
        }

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "付费兑换弹窗")
            put("\$title", "付费弹窗_无兑换入口")
            put("custom_state", "登录")
            put("source", dialog.source)
        }

        dialog.soundUrl.run {
            // For example, a null soundUrl plays SOUND_NOT_VIP and stores its id, while a non-null
            // URL goes to playUrl and no id is kept.
            if (this == null) soundId = SoundHelper.play(CollectConfig.SOUND_NOT_VIP)
            else SoundHelper.playUrl(this)
        }
        val binding = dialog.binding
        binding.linearContainer.isVisible = false
        binding.titleText.isVisible = false
        binding.textOne.isVisible = true
        dialog.setVipText(binding.textOne)
    }

    override fun onClose() {
        // With a stored id, only that sound stops. At -1, every sound is stopped and the BGM is
        // restarted.
        if (soundId != -1) {
            SoundHelper.stop(soundId)
        } else {
            SoundHelper.stopAll()
            BackgroundAudioHelper.playBgm(CollectConfig.BGM)
        }
    }

    override fun onButtonClick(dialog: BookAuthDialog, view: View?) {
        // EXIT and CLOSE only log the click, and a null view matches no branch.
        when (view?.id) {
            ViewIds.BTN2 -> {//成为vip
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_无兑换入口")
                    put("\$element_name", "成为VIP")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }

                dialog.toShop()
            }

            ViewIds.EXIT -> {//退出播放
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_无兑换入口")
                    put("\$element_name", "退出播放")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }

            ViewIds.CLOSE -> {//关闭
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "付费弹窗_无兑换入口")
                    put("\$element_name", "关闭")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }
        }
    }

}
