/*
 * Holds the user's coupons for the coupon screen and publishes the list for one chosen type
 * through couponFlow. getMyCoupon records a screen view, then either reuses the cached
 * MyCouponBean or fetches it on an IO dispatcher, caches it, and calls selectCouponList to emit
 * the enabled, expired or used list. A failed fetch emits null instead, so collectors must treat
 * null as failure. The companion TYPES holds the three type codes that MyCouponAdapter also
 * compares against.
 */
package com.jaltetro.huiben.user.coupon

import androidx.lifecycle.viewModelScope
import api.PictureBookApi
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.net.bean.MyCouponBean
import com.jaltetro.huiben.util.AnalyseUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MyCouponModule : BaseModule() {

    private var myCoupon: MyCouponBean? = null

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * value, and a value emitted while nothing is collecting is lost; the screen must start
     * collecting before calling getMyCoupon.
     */
    private val couponFlow: MutableSharedFlow<List<CouponBean>?> = MutableSharedFlow()

    fun getCouponFlow() = couponFlow

    /**
     * 当前选择的分类
     */
    private var currentType = TYPE_ENABLE

    fun getCurrentType() = currentType

    fun setCurrentType(type: Int) {
        currentType = type
    }

    /**
     * 获取我的优惠券
     * 如果已经获取过，则更新列表即可
     */
    fun getMyCoupon(update: Boolean, type: Int) {
        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "")
            put("\$title", TYPES.getTypeTitle(type))
        }

        // With cached data and update false, no request is made: a second call with update false
        // only re-emits from the cache, while update true always refetches.
        if (myCoupon != null && !update) {
            selectCouponList(type)
            return
        }

        // Any exception thrown in the fetch coroutine, including a failed request, ends up here
        // and is turned into a null emission from a newly launched coroutine.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.instance.getNetScope().launch { couponFlow.emit(null) }
            }
        }

        NetManager.instance.getNetScope().launch(Dispatchers.IO + handler) {
            val response = NetManager.instance.getRetrofit()
                .create(PictureBookApi::class.java)
                .getUserCoupons()
            // The cache is replaced only after the call returns a response, so a failed fetch
            // keeps the previous data.
            myCoupon = response.data
            selectCouponList(type)
        }
    }

    private fun selectCouponList(type: Int) {
        // Emits nothing when no data has been loaded yet or when the type is not one of the three
        // codes.
        myCoupon?.let {
            viewModelScope.launch {
                when (type) {
                    TYPES.getEnableType() -> {
                        couponFlow.emit(it.enableList)
                    }

                    TYPES.getExpiredType() -> {
                        couponFlow.emit(it.expiredList)
                    }

                    TYPES.getUsedType() -> {
                        couponFlow.emit(it.usedList)
                    }
                }
            }
        }
    }

    /**
     * Codes 1, 2 and 3 are private constants, so other classes read them through these getters.
     */
    companion object TYPES {
        private const val TYPE_ENABLE = 1
        private const val TYPE_EXPIRED = 2
        private const val TYPE_USED = 3

        fun getEnableType(): Int {
            return TYPE_ENABLE
        }

        fun getExpiredType(): Int {
            return TYPE_EXPIRED
        }

        fun getUsedType(): Int {
            return TYPE_USED
        }

        fun getTypeTitle(type: Int): String {
            return when (type) {
                getEnableType() -> {
                    ""
                }

                getUsedType() -> {
                    ""
                }

                getExpiredType() -> {
                    ""
                }

                else -> ""
            }
        }
    }
}
