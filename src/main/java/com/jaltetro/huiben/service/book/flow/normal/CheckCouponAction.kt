/*
 * Checks whether the user may read a book with a coupon, and passes the coupon and an access flag
 * (1 or 0) to the callback. A code found in couponAniBookMap is answered at once with access 1.
 * Otherwise getCouponAccess is fetched on IO and the answer is delivered on Main.
 */
package com.jaltetro.huiben.service.book.flow.normal

import api.NewBookApi
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.net.NetManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckCouponAction {
    fun checkCoupon(
        bookBean: AniBookBean,
        callback: ((couponBean: CouponBean?, hasAccess: Int) -> Unit)?
    ) {
        val map = AgeAndCouponCache.couponAniBookMap
        val triple = map[bookBean.bookCode]
        if (triple != null) {
            callback?.invoke(triple.first, 1)
            return
        }
        // If the request fails, the callback gets (null, 0), so the caller still receives an
        // answer.
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    NetManager.scope().launch {
                        callback?.invoke(null, 0)
                    }

                }
        }
        NetManager.scope().launch(Dispatchers.IO + coroutineExceptionHandler) {
            val result = NetManager.apiClient().create(NewBookApi::class.java).getCouponAccess(bookBean.bookCode)
            // A missing data block counts as no access, so the flag is 0.
            val hasAccess = result.data?.hasAccess?:0
            if (hasAccess == 1) {
                // Only codes that were granted go into visitedKeys; the cache check above reads
                // couponAniBookMap, not this set.
                AgeAndCouponCache.visitedKeys.add(bookBean.bookCode)
            }
            withContext(Dispatchers.Main) {
                callback?.invoke(result.data?.userReadCouponResp, hasAccess)
            }
        }
    }

}
