package com.jaltetro.huiben.service

import android.app.Activity
import android.content.Context
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookOpenRes
import com.jaltetro.huiben.bean.CouponBean
import kotlinx.coroutines.flow.Flow

/**
 * The book service of the picture-book part (JService; implemented by
 * [com.jaltetro.huiben.service.book.OpenBookServiceDelegate]): opens books and re-opens the current
 * one, answers whether a book can be opened, refreshes the read permission of the book being read
 * and checks whether a book can be unlocked with a coupon.
 */
interface CouponService {
    fun refreshAuth(context: Activity)

    fun closeBook()

    fun isRunning(): Boolean

    fun toRead(context: Context, bookBean: AniBookBean, delayTime: Long)

    fun exitQuanoZo(context: Context, exitCallback: () -> Unit)

    fun analyseBook(bean: AniBookBean)

    fun observeCurBook(): Flow<AniBookBean>

    fun canOpenBook(bookBean: AniBookBean): Boolean

    fun reOpenBook(context: Context, restart: Boolean)

    fun openBook(context: Context, bookBean: AniBookBean)

    fun openBookByResId(context: Context, aniBookOpenResId: AniBookOpenRes)

    /**
     * 查询当前书籍是否可领取优惠券: the callback gets the coupon (or null) and 1 when the book is
     * unlocked for this user, else 0.
     */
    fun checkCoupon(bookBean: AniBookBean, callback: (CouponBean?, Int) -> Unit)

    /** [checkCoupon] under the name the authentication step uses. */
    fun queryCoupon(bookBean: AniBookBean, callback: (CouponBean?, Int) -> Unit) =
        checkCoupon(bookBean, callback)

    /** [checkCoupon] under the name the read-check dialog's coupon state uses. */
    fun requestCoupon(bookBean: AniBookBean, callback: (CouponBean?, Int) -> Unit) =
        checkCoupon(bookBean, callback)

    /** [refreshAuth] under the name the read-check dialog uses for a book read on trial. */
    fun openTryRead(context: Activity) = refreshAuth(context)

    /** [exitQuanoZo] under the name the read-end album list uses: leaves the reader, then runs the callback. */
    fun downloadThenOpen(context: Context, callback: () -> Unit) = exitQuanoZo(context, callback)

    /** [observeCurBook] under the names the album page uses: each book the reader opens. */
    val bookShareFlow: Flow<AniBookBean>
        get() = observeCurBook()

    fun getBookSelectionFlow(): Flow<AniBookBean> = observeCurBook()

    /** [openBook] under the name the card and read-end pages use. */
    fun playBook(context: Context, bookBean: AniBookBean) = openBook(context, bookBean)

    /** [closeBook] under the name the read-end page uses when it leaves reading. */
    fun exitRead() = closeBook()

    /** [exitQuanoZo] under the name the read-end page uses to leave the Ella reader for home. */
    fun goHome(context: Context) = exitQuanoZo(context) {}

    /** [reOpenBook] under the name the read-end page's "read again" uses: the current book from its start. */
    fun replayBook(context: Context) = reOpenBook(context, true)

    /** Whether the book's files are downloaded (asked of the download service). */
    fun isDownloaded(bookBean: AniBookBean): Boolean =
        com.jaltetro.huiben.widget.BookServiceHelper.isDownloaded(bookBean)
}
