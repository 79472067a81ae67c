package com.jaltetro.huiben.service

import android.content.Context
import com.jaltetro.huiben.bean.AniBookBean

/**
 * JService for opening a picture book after its coupon/permission checks (implemented by
 * service.book.OpenBookServiceDelegate), found through [AdServiceProvider]. Only the members the
 * built callers use.
 */
interface CouponService {
    fun openBook(context: Context, bookBean: AniBookBean)
}
