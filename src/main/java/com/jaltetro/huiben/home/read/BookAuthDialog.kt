/*
 * Shows a dialog that stands between the user and a book. It reads the book from the arguments and
 * loads background and button images from an ad config. It then picks an auth state object that
 * decides what the buttons do. The state starts as NotLoginState. For logged-in users,
 * handleCheckCoupon asks the download service for a coupon and switches to HasCouponState,
 * CouponNotAvailableState or NotVipState, calling onShow only when the state class changes.
 * onClick throttles taps and forwards them to the current state. After the user returns from the
 * shop, onResume either opens the book for a VIP or recomputes the state.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.AuthAdBean
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.ConfigKeys
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.home.databinding.HomeDialogReadCheckBinding
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.huiben.util.ViewClickUtil
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import logging.Logger2
import event.RefreshAuthEvent
import res.DrawableRes2
import res.LayoutRes2
import res.StringRes2
import res.ViewIds

@Keep
class BookAuthDialog : BaseDialogFragment<HomeDialogReadCheckBinding>() {
    /**
     * Assigned in initData; because it is lateinit, reading it before initData runs throws.
     */
    lateinit var module: ReadCheckModule
    /**
     * Set by turnPage before leaving for the shop or a deep link. onResume reads it once and
     * clears it, so the state is re-checked only after returning from that navigation.
     */
    private var isClickShop: Boolean = false
    internal var bookBean: AniBookBean? = null
    /**
     * Time of the last accepted click, used by onClick's 1000 ms throttle.
     */
    private var lastClickTime: Long = 0
    /**
     * Replaced only when the coupon result maps to a different state class, and each replacement
     * is followed by onShow.
     */
    private var authState: BookAuthListener = NotLoginState()
    /**
     * Loaded in initData from "TrySeeAlertConfig". When it is null, the default images and button
     * text are used and the shop opens by book type.
     */
    var adBean: FullAdBean<AuthAdBean>? = null
    /**
     * Sent as custom_state with the close click to record whether the background was tapped first.
     */
    var bgIsClick = false

    val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Relies on bookBean being non-null, which initData ensures before initState runs. Error 1 is
     * handled by refreshVip, which closes the dialog and opens the book. Otherwise an available
     * coupon maps to HasCouponState, an unavailable one to CouponNotAvailableState, and no coupon
     * to NotVipState. Landing on the same state again only logs, so repeated checks from onResume
     * do not re-run onShow.
     */
    fun handleCheckCoupon() {
        AdServiceProvider.bookDownloadService?.checkCoupon(bookBean!!) { coupon, error ->
            if (error == 1) {
                refreshVip()
                return@checkCoupon
            }
            if (coupon != null) {
                if (coupon.couponIsAvailable()) {
                    if (authState is HasCouponState) {
                        Logger2.info("当前状态是次券可用状态")
                    } else {
                        authState = HasCouponState()
                        authState.onShow(this)
                    }
                } else {
                    if (authState is CouponNotAvailableState) {
                        Logger2.info("当前状态是次券不可用")
                    } else {
                        authState = CouponNotAvailableState(coupon)
                        authState.onShow(this)
                    }
                }
            } else {
                if (authState is NotVipState) {
                    Logger2.info("当前状态是非vip")
                } else {
                    authState = NotVipState()
                    authState.onShow(this)
                }
            }
        }
    }

    /**
     * A getter, so each access builds a new lambda. It marks bgIsClick, logs the click with the
     * configured route url and ad id, then navigates the same way as the main button.
     */
    private val bgClickAction: (View) -> Unit
        get() = {
            bgIsClick = true
            AnalyseUtil.trackAppClick {
                put("\$screen_name", "动态试看弹窗")
                put("\$element_name", "内容区")
                put("\$url", adBean?.configValue?.routerUrl.orEmpty())
                put("content_id", adBean?.adId.orEmpty())
            }
            turnPage()
        }

    /**
     * Logged-out users keep the initial NotLoginState without a coupon request; logged-in users go
     * through handleCheckCoupon.
     */
    private fun initState() {
        if (!userService.isLogin()) {
            authState.onShow(this)
        } else {
            handleCheckCoupon()
        }
    }

    /**
     * 跳转到书城
     */
    private fun turnPage() {
        // Set before leaving so onResume knows to re-evaluate the state.
        isClickShop = true
        // A configured route url takes priority. Only when it is null does the shop open by book
        // type, with entry "invalid" when notFreeCause equals the free-expired key.
        adBean?.configValue?.routerUrl?.let {
            DeepLinkHandler.handleDeepLink(it)
        } ?: kotlin.run {
            val entry = if (bookBean!!.notFreeCause == ConfigKeys.FREE_EXPIRED_KEY)
                "invalid" else "动态试看弹窗入口"
            ShopNavigator.openShopWithType(entry, bookBean?.bookType)
        }
    }


    /**
     * Uses the first configured background music entry; the result is null when the config, the
     * list or its entries are missing.
     */
    val soundUrl: String? get() {
        val bgmList = adBean?.configValue?.dialogBgm
        return if (!bgmList.isNullOrEmpty()) {
            bgmList[0].url
        } else {
            null
        }
    }

    /**
     * The book type's name, or an empty string when the book or its type is missing.
     */
    val source: String get() {
        return bookBean?.bookType?.name ?: ""
    }

    companion object {
        /**
         * Finds the dialog only if it was added under this class's simple name as its tag, and
         * returns true only while it is visible.
         */
        fun isDialogShowing(fragmentManager: FragmentManager): Boolean {
            val dialog =
                fragmentManager.findFragmentByTag(BookAuthDialog::class.java.simpleName)
            return dialog != null && dialog.isVisible
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        bookBean = arguments?.getSerializable("bookBean") as? AniBookBean
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        module = ViewModelProvider(this).get(ReadCheckModule::class.java)
        // Lets layout expressions call this fragment's public members.
        binding.bookAuthDialog = this
        // Several later calls use bookBean!!, so without a book the dialog closes and setup stops
        // here.
        bookBean ?: kotlin.run {
            Logger2.warn("bookBean 为空")
            dismiss()
            return
        }
        adBean = AdConfigServiceLocator.adConfigService?.getFullAdBean(
            "TrySeeAlertConfig",
            AuthAdBean::class.java
        )
        val adConfig = adBean?.configValue
        // Each image has a default that shows when its config url is absent; query strings are
        // stripped from the url before loading.
        binding.imageThree.setDefaultAssert("home_auth_bg.pag")
        binding.imageThree.load(UrlUtils.removeQuery(adConfig?.dialogBg?.getOrNull(0)?.url))

        binding.imageTwo.setDefaultDrawable(DrawableRes2.mainButtonBg)

        binding.imageTwo.load(UrlUtils.removeQuery(adConfig?.mainBtnStyle?.getOrNull(0)?.url))

        binding.imageOne.setDefaultDrawable(DrawableRes2.subButtonBg)

        binding.imageOne.load(UrlUtils.removeQuery(adConfig?.subBtnStyle?.getOrNull(0)?.url))
        // Routes background taps through a throttled click into bgClickAction.
        ViewClickUtil.setThrottledClick(binding.imageThree, block = bgClickAction)
        initState()
        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "动态试看弹窗")
            put("custom_state", if (userService.isLogin()) "登录" else "未登录")
            put("content_id", adBean?.adId.orEmpty())

        }
    }

    fun onClick(view: View) {
        // Drops any click within 1000 ms of the last accepted one. For example, a last click at
        // 5000 and a new one at 5800 gives 800 < 1000, so the new click returns.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            Logger2.error("小于1000ms，忽略该点击")
            return
        }
        lastClickTime = System.currentTimeMillis()
        SoundHelper.playClickSound()
        // After dismissing, close still falls through to the state's onButtonClick, so the state
        // also sees close clicks.
        if (view.id == ViewIds.CLOSE) {
            AnalyseUtil.trackAppClick {
                put("\$screen_name", "动态试看弹窗")
                put("\$element_name", "关闭")
                put("custom_state", if (bgIsClick) "是" else "否")
            }
            dismiss()
        }
        authState.onButtonClick(this, view)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears any Glide request targeting svgaAnimation.
        Glide.with(this).clear(binding.svgaAnimation)
    }

    override fun setLayoutId(): Int = LayoutRes2.home_dialog_read_check


    /**
     * Runs on every resume, including the first. A VIP always goes through refreshVip. A non-VIP
     * re-runs initState only if turnPage set isClickShop, and the flag is cleared either way.
     */
    override fun onResume() {
        super.onResume()
        if (userService.isVip()) {
            isClickShop = false
            refreshVip()
        } else {
            if (isClickShop) {
                initState()
            }
            isClickShop = false
        }
    }

    /**
     * Only logs if the host activity is missing, finishing or destroyed. Try-read book types open
     * try-read and post RefreshAuthEvent; other types open the book directly.
     */
    fun refreshAuth() {
        val activity = activity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            Logger2.error("activity已经被销毁")
        } else {
            if (bookBean?.bookType?.isSupportTryRead() == true) {
                AdServiceProvider.bookDownloadService?.openTryRead(requireActivity())
                EventBus.getDefault()
                    .post(RefreshAuthEvent())
            } else {
                AdServiceProvider.bookDownloadService?.openBook(requireContext(), bookBean!!)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the current state that the dialog is leaving the foreground.
        authState.onClose()
    }

    /**
     * Dismisses first. Try-read books then go through refreshAuth in a coroutine on
     * lifecycleScope. Other books open on the top activity rather than this fragment's activity.
     */
    fun refreshVip() {
        dismiss()
        if (bookBean?.bookType?.isSupportTryRead() == true) {
            lifecycleScope.launch {
                Logger2.error("onResume, removeSelf")
                refreshAuth()
            }
        } else {
            AdServiceProvider.bookDownloadService?.openBook(ActivityUtils.getTopActivity(), bookBean!!)
        }
    }

    /**
     * Falls back to the default string when the config is missing or both titles are blank. A main
     * title alone is set as plain text. With a subtitle, the text becomes two lines, subtitle at
     * 11 dp over main title at 20 dp, with LinkSpan covering the whole text.
     */
    fun setVipText(vipBtn: AppCompatTextView) {
        val configValue = adBean?.configValue
        if (configValue == null || configValue.subTitle.isNullOrBlank() && configValue.mainTitle.isNullOrBlank()) {
            vipBtn.text = getString(StringRes2.vipButtonText)
        } else {
            if (configValue.subTitle.isNullOrBlank()) {
                vipBtn.text = configValue.mainTitle
            } else {
                val builder = SpanUtils.with(vipBtn)
                    .append(configValue.subTitle.orEmpty()).setFontSize(11, true).append("\n")
                    .append(configValue.mainTitle.orEmpty()).setFontSize(20, true)
                    .create()
                builder.setSpan(LinkSpan(), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                vipBtn.text = builder
            }
        }
    }

    /**
     * Logs the main button using the main title, or "成为vip" when there is none, then navigates
     * through turnPage.
     */
    fun toShop() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "动态试看弹窗")
            val mainTitle = adBean?.configValue?.mainTitle
            put("\$element_name", mainTitle ?: "成为vip")
            put("\$url", adBean?.configValue?.routerUrl.orEmpty())
        }
        turnPage()
    }
}
