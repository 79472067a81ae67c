/*
 * Shows a coupon button on the try-see page and, on click, redeems a coupon for the current book.
 * The click launches a coroutine on the lifecycle scope that disables the button and asks the
 * coupon service for a coupon and an access code. If access already exists it only refreshes the
 * VIP panel; otherwise it sends a use-coupon request on the IO dispatcher. On success it marks the
 * book accessible, stores the coupon, book and previous tag in the shared access map keyed by book
 * code, and refreshes the VIP panel.
 */
package com.jaltetro.huiben.home.trysee.state

import android.view.View
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.constant.BookAccessStore
import com.jaltetro.huiben.home.data.UseCouponRequestBody
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.onSingleClick
import logging.Logger2 as Logger
import res.StringRes
import api.BookApi
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 试看页中有可用次券时的状态：点击按钮使用次券
 */
class NewTrySeeBookHasCouponState : BaseTrySeeState() {
    
    /**
     * Makes the button visible and enabled, hides the hint, and sets a click handler that records
     * an analytics click before starting redemption.
     */
    override fun bindData() {
        holder?.button?.visibility = View.VISIBLE
        holder?.button?.isEnabled = true
        holder?.hintView?.visibility = View.GONE
        holder?.button?.text = holder?.appContext?.getString(StringRes.COUPON_BUTTON_TEXT) ?: ""
        holder?.button?.let {
            it.onSingleClick {
                AnalyseUtil.instance.appClick {
                    put("\$screen_name", viewModel?.screenName ?: "")
                    put("\$element_name", "使用次券点击")
                }
                useCoupon()
            }
        }
    }

    override fun unbindData() {
        // Clearing the listener stops a holder that is no longer bound from starting redemption.
        holder?.button?.setOnClickListener(null)
    }

    private fun useCoupon() {
        // If the lifecycle or its scope is null, nothing is launched and the button keeps its
        // current state.
        lifecycle?.coroutineScope?.launch {
            holder?.button?.isEnabled = false
            useCouponSuspend()
        }?.invokeOnCompletion {
            // This runs after a normal finish, an early return or a cancellation, so the button is
            // re-enabled on every path out of the coroutine.
            holder?.button?.isEnabled = true
        }
    }

    /**
     * 使用优惠券
     */
    private suspend fun useCouponSuspend() {
        val aniBookBean = viewModel?.aniBookBean
        if (aniBookBean == null) {
            Logger.info("useCoupon,aniBookBean is null")
            return
        }
        //查询优惠券状态
        val couponPare = getCoupon(aniBookBean)
        // This check comes before the null-coupon check, so result code 1 refreshes the panel even
        // when no coupon is returned.
        if (couponPare.second == 1) {
            //已经有权限，调用刷新页面，不尝试使用
            Logger.debug("useCoupon, has access")
            eventHandle?.refreshVip()
            return
        }
        if (couponPare.first == null) {
            Logger.info("useCoupon,couponBean is null")
            return
        }
        //开始使用优惠券
        val result = requestUseCoupon(aniBookBean, couponPare.first!!)
        if (!result) {
            Logger.info("useCoupon, requestUseCoupon failed")
            return
        }
        ToastUtil.instance.show(StringRes.COUPON_USE_SUCCESS)
        //设置免费模式
        aniBookBean.userBookAccess = 1
        // The old tag is read before it is reset, so the stored triple keeps the value the book
        // had before the coupon was used.
        val bookState = aniBookBean.bookTag
        aniBookBean.bookTag = 0
        BookAccessStore.instance.getAccessMap()[aniBookBean.bookCode] = Triple(couponPare.first!!, aniBookBean, bookState)
        //刷新VIP面板
        eventHandle?.refreshVip()
    }

    /**
     * 请求优惠券
     */
    private suspend fun getCoupon(aniBookBean: AniBookBean)
            : Pair<CouponBean?, Int> {
        // The coroutine resumes only from the service callback, so it stays suspended until it is
        // cancelled if no callback arrives.
        return suspendCancellableCoroutine {
            ActionServiceProvider.getCouponService()?.fetchCoupon(aniBookBean) { couponBean: CouponBean?, resultCode: Int ->
                if (it.isActive) {
                    // Skips resuming once the coroutine has been cancelled.
                    it.resume(Pair(couponBean, resultCode))
                }
            }
        }
    }

    /**
     * 请求接口，使用了优惠券
     */
    private suspend fun requestUseCoupon(
        aniBookBean: AniBookBean,
        couponBean: CouponBean
    ): Boolean {
        // The request runs on the IO dispatcher, and any exception it throws is caught and turned
        // into a false result.
        return withContext(Dispatchers.IO) {
            try {
                return@withContext coroutineScope {
                    val useCouponReq = UseCouponRequestBody(aniBookBean.bookCode, couponBean.userCouponId)
                    val result = NetManager.instance.getRetrofit().create(BookApi::class.java).useCoupon(useCouponReq)
                    return@coroutineScope result.isSuccess
                }
            } catch (e: Exception) {
                Logger.logException(e)
                withContext(Dispatchers.Main) {
                    Logger.info("useCoupon, error: $e")
                }
                return@withContext false
            }
        }
    }
}
