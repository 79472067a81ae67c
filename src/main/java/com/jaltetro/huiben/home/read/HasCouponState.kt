/*
 * Drives the book-access dialog in its coupon state. On show it logs a screen view, plays a prompt
 * sound, fills the title and button text, and plays a guide animation the first time. Clicks are
 * logged to analytics. BTN1 opens the shop, and BTN2 requests a coupon over the network and then
 * spends it through the dialog's module. A successful exchange updates the book, caches it and
 * refreshes the dialog. onClose stops the sound id that onShow stored.
 */
package com.jaltetro.huiben.home.read

import android.view.View
import androidx.core.view.isVisible
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import logging.Logger2
import res.CollectConfig
import res.StringRes2
import res.ViewIds

/**
 * 有券状态
 */
class HasCouponState : BookAuthListener {

    /**
     * Holds the id from SoundHelper.play in onShow. If onShow returns early on a null context, it
     * stays -1, and that is the value onClose passes to stop.
     */
    private var soundId = -1


    /**
     * 调用网络接口使用优惠券
     */
    private fun useCouponByNet(dialog: BookAuthDialog) {
        val bookBean = dialog.bookBean
        // Without a book there is nothing to redeem, so only a warning is logged.
        if (bookBean == null) {
            Logger2.warn("试看弹窗：无绘本实例")
            return
        }
        // If the download service is null, the ?. call skips the request and the dialog is left
        // unchanged.
        val downloadService = AdServiceProvider.bookDownloadService
        downloadService?.requestCoupon(bookBean) { bigCouponBean, limitFreeConversion ->
            //兑换中表示去除蒙层动画
            dialog.binding.svgaAnimation.visibility = View.GONE
            // When limitFreeConversion is 1, the coupon step is skipped and the dialog only
            // refreshes. Any other value falls through to the coupon path.
            if (limitFreeConversion == 1) {
                dialog.refreshVip()
                return@requestCoupon
            }
            // A null coupon ends the flow here, with the mask animation already hidden.
            bigCouponBean?.run {
                // userCouponId comes from bigCouponBean through the run receiver. A false result
                // returns before the book's fields or the cache are touched.
                dialog.module.useCoupon(bookBean.bookCode, userCouponId) { aBoolean ->
                    if (!aBoolean) {
                        return@useCoupon
                    }
                    AnalyseUtil.appViewScreen {
                        put("\$title", "绘本兑换成功")
                        put("book_name", bookBean.title)
                        put("book_id", bookBean.resId ?: "")
                    }
                    ToastUtil.show(StringRes2.COUPON_EXCHANGE_SUCCESS)
                    // These book fields are updated before refreshVip runs.
                    bookBean.userBookAccess = 1
                    //缓存的是置 0 之前的 bookTag
                    val bookTag = bookBean.bookTag
                    bookBean.bookTag = 0
                    // Cached under bookCode as the coupon, the updated book object and its old
                    // tag.
                    AgeAndCouponCache.couponAniBookMap.put(
                        bookBean.bookCode,
                        Triple(bigCouponBean, bookBean, bookTag)
                    )
                    dialog.refreshVip()
                }
            }
        }
    }

    override fun onShow(dialog: BookAuthDialog) {
        // A missing context aborts before any logging, sound or view change.
        if (dialog.context == null) {
            Logger2.error("context 为空")
            return
        }
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "付费兑换弹窗")
            put("\$title", "兑换弹窗")
            put("custom_state", "登录")
            put("source", dialog.source)
        }
        soundId = SoundHelper.play(CollectConfig.SOUND_HAS_COUPON)
        val binding = dialog.binding
        binding.titleText.isVisible = true
        binding.textOne.isVisible = true
        // The VIP text goes into titleText here, while NotVipState puts it in textOne.
        dialog.setVipText(binding.titleText)
        binding.textOne.text = dialog.getString(StringRes2.VIP_BUTTON_TEXT)
        binding.linearContainer.isVisible = false
        //首次展示时播放引导动画
        // 从单例MMKV中检索
        val b: Boolean = AniBookUserStorage.getBoolean("ReadCheckDialogHasCouponGuide", true)
        if (b) {
            binding.svgaAnimation.visibility = View.VISIBLE
            ImageLoaders.loadSvgaImage(
                binding.svgaAnimation,
                dialog.context,
                "file:///android_asset/base_guid_click.svga"
            )
            AniBookUserStorage.putBoolean("ReadCheckDialogHasCouponGuide", false)
        } else {
            binding.svgaAnimation.visibility = View.GONE
        }
    }

    override fun onClose() {
        // Stops only this sound and does not restart background music, unlike NotVipState.
        SoundHelper.stop(soundId)
    }

    override fun onButtonClick(dialog: BookAuthDialog, view: View?) {
        // Every branch logs a click with the same fields and a different element name. EXIT and
        // CLOSE do nothing more, and a null view or an unknown id does nothing at all.
        when (view?.id) {
            ViewIds.BTN1 -> {//去开通
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "兑换弹窗")
                    put("\$element_name", "成为VIP")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
                dialog.toShop()
            }

            ViewIds.BTN2 -> {//用券观看
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "兑换弹窗")
                    put("\$element_name", "用券观看")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
                useCouponByNet(dialog)
            }

            ViewIds.EXIT -> {//退出播放
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "兑换弹窗")
                    put("\$element_name", "退出播放")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }

            ViewIds.CLOSE -> {//关闭
                AnalyseUtil.appClick {
                    put("\$screen_name", "付费兑换弹窗")
                    put("\$title", "兑换弹窗")
                    put("\$element_name", "关闭")
                    put("custom_state", "登录")
                    put("source", dialog.source)
                }
            }
        }
    }

}
