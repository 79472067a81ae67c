/*
 * Drives the trial-read purchase prompt shown in a player's shop TextView. handleTvShop is the
 * entry point: it hides the prompt for VIP users or free books. Otherwise it queries a coupon for
 * logged-in users and falls back to an ad config, or to default strings, whose text is shown with
 * a highlighted, underlined part. Tapping the prompt opens a parent-verify dialog; on success,
 * playback pauses, the shop opens and waitingForVip is set, so a later resume of the registered
 * activity can refresh auth. onTotalPageKnown can suppress the prompt, and release detaches the
 * observer, stops sound and cancels the coroutine scope.
 */
package com.jaltetro.huiben.service.book

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.TryReadAd
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ActionServiceProvider as AdServiceProvider
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceResourceIds
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.jservice.AdServiceProvider.getAdService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider.getDialogService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.clickWithTrigger
import event.RefreshAuthEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger2

class TryReadAdDelegate(
    private val tvShop: TextView,
    private val playDelegate: ControlHelper,
    private val highlightColor: Int = Color.parseColor("#FFEF5F"),
    private val vipClickCallback: (() -> Unit)? = null
) {
    /**
     * Once onTotalPageKnown sets this, nothing here resets it, and showTryReadText returns early,
     * so a config result that arrives late cannot re-show the view.
     */
    private var trialCoversBook = false
    private var lifecycle: Lifecycle? = null
    /**
     * Raised in recordTryReadEntry; cleared only when a resume finds the user is VIP on a book
     * whose type supports trial reading.
     */
    private var waitingForVip = false

    fun getPlayDelegate(): ControlHelper = this.playDelegate

    fun getShopView(): TextView = this.tvShop

    fun getVipClickCallback(): (() -> Unit)? = this.vipClickCallback

    private fun getUserService(): IUserService {
        return userService.value
    }

    /**
     * Example: trialReadPage 5 with totalPage 5 hides the view, while totalPage 6 leaves it alone;
     * with no cached book, nothing happens.
     */
    fun onTotalPageKnown(totalPage: Int) {
        val bean = OpenBookHelper.cachedBook
        if (bean != null && totalPage <= bean.trialReadPage) {
            trialCoversBook = true
            Logger2.e("总页数小于等于试读页数，隐藏tvShop, tryReadPage: ${bean.trialReadPage}, totalPage: $totalPage")
            tvShop.visibility = View.GONE
        }
    }

    /**
     * MainScope runs on the main dispatcher, so view updates launched here run on the UI thread;
     * release cancels it.
     */
    private val scope = MainScope()
    /**
     * The user service is resolved on first use through getUserService, not at construction.
     */
    private val userService = lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }


    fun handleTvShop() {
        // Removing before adding means repeated handleTvShop calls keep a single registration;
        // lifecycle stays null if the top activity is not a FragmentActivity.
        lifecycle =
            (ActivityUtils.getTopActivity() as? FragmentActivity)?.lifecycle?.also { lifecycle ->
                lifecycle.removeObserver(mLifecycleObserver)
                lifecycle.addObserver(mLifecycleObserver)
            }

        tvShop.clickWithTrigger {
            vipClickCallback?.invoke()
            onShopTextClick()
        }

        // VIP users and free books skip both the coupon and the ad lookups.
        if (getUserService().isVip() || OpenBookHelper.cachedBook?.isFree == true) {
            tvShop.visibility = View.GONE
        } else {
            var isLogin = getUserService().isLogin()
            if (!isLogin) {
                checkAd()
            } else {
                val adService = AdServiceProvider.getService()
                // isSuccess equal to 1 hides the view; any other value goes on to checkAd. If no
                // ad service is returned, neither branch runs.
                adService?.queryCoupon(OpenBookHelper.cachedBook!!) { _, isSuccess ->
                    if (isSuccess == 1) {
                        getShopView().visibility = View.GONE
                    } else {
                        checkAd()
                    }
                }
            }
        }
    }

    /**
     * -1 means no sound is playing; stopSound resets it after stopping.
     */
    private var playingSoundId = -1

    private fun stopSound() {
        if (playingSoundId != -1) {
            SoundHelper.stopSound(playingSoundId)
            playingSoundId = -1
        }
    }

    private val mLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            checkAndRefreshVip()
        }
    }


    private fun checkAndRefreshVip() {
        val isVip = getUserService().isVip()
        val supportTryRead = OpenBookHelper.cachedBook?.bookType?.isSupportTryRead() ?: false
        Logger2.e("checkAndRefreshVip,isVip = $isVip,isSupportTryRead=$supportTryRead")
        // All three conditions must hold, so a resume while the user is still not VIP leaves
        // waitingForVip set for a later resume.
        if (waitingForVip && isVip && supportTryRead) {
            waitingForVip = false
            openVipPage()
        }
    }

    private fun checkAd() {
        getAdService()?.fetchConfig("TryReadLocation", TryReadAd::class.java) { response ->
            if (response == null || response.highlightText.isNullOrBlank() || response.tryReadText.isNullOrBlank()) {
                showDefTryReadText()
            } else {
                scope.launch {
                    val text = response.tryReadText!!
                    val highlightText = response.highlightText!!
                    showTryReadText(text, highlightText)
                }
            }
        }
    }


    private fun onShopTextClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", "立即开通")
        }
        // The sound starts when the dialog is shown and is stopped on close, error or success;
        // only success pauses playback and opens the shop.
        getDialogService()?.createParentVerify(
            referrer = "绘本试看",
            exhibit = {
                playingSoundId = SoundHelper.playSound(ServiceResourceIds.secondResId)
            },
            close = {
                releaseSound()
            },
            error = {
                releaseSound()
            },
            success = {
                playDelegate.pausePlay()
                releaseSound()
                recordTryReadEntry()
            }
        )?.circle((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
            ?.setTag(TryReadAdDelegate::class.java.simpleName)?.show()
    }

    private fun releaseSound() {
        this.stopSound()
    }

    /**
     * The flag is set before navigating, so the resume after returning from the shop can reach
     * openVipPage.
     */
    private fun recordTryReadEntry() {
        waitingForVip = true
        val bean = OpenBookHelper.cachedBook
        ShopNavigator.openShopWithType("绘本试看入口",bean?.bookType)
    }

    private fun openVipPage() {
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            Logger2.i("topActivity is null")
            return
        }
        // Auth is refreshed for the top activity and a RefreshAuthEvent is broadcast for other
        // subscribers.
        AdServiceProvider.getService()?.refreshAuth(activity)
        EventBus.getDefault().post(RefreshAuthEvent())
    }

    private fun showDefTryReadText() {
        Logger2.e("显示默认信息")
        scope.launch {
            val text = tvShop.context.getString(ServiceStrings.service_shop_hint)
            val highlightText = tvShop.context.getString(ServiceStrings.service_shop_hint_highlight_text)
            showTryReadText(text, highlightText)
        }
    }


    private fun showTryReadText(text: String, highlightText: String) {
        if (trialCoversBook) {
            Logger2.e("试读页小于等于总页数，不显示试读文案")
            return
        }
        tvShop.visibility = View.VISIBLE
        // Example: with highlightText of length 4 found at index 7, the spans cover 7 up to 11,
        // end excluded; if it is not found, startIndex is -1 and no span is applied.
        val startIndex = text.indexOf(highlightText)
        val endIndex = startIndex + highlightText.length

        val spannable = SpannableString(text)
        // highlight only when the text actually contains the highlight part
        if (startIndex >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                UnderlineSpan(),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        tvShop.text = spannable
        tvShop.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight color stops the text from being tinted when it is pressed or
        // selected.
        tvShop.highlightColor = Color.TRANSPARENT
    }

    /**
     * Call when the owner is done: it detaches from the lifecycle, stops any playing sound and
     * cancels pending text updates.
     */
    fun release() {
        lifecycle?.removeObserver(mLifecycleObserver)
        this.stopSound()
        scope.cancel()
    }
}
