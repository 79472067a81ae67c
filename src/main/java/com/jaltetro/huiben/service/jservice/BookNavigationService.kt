/*
 * Contract for book-related screens: it builds sign-in, book, preview and animated-book dialogs
 * and starts home, shelf, store, search, group, album, detail, reading, sign-in and task
 * activities. Only openUniversalCouponPage has a body, and it delegates to startBookStoreActivity,
 * so overriding the latter also changes the coupon page unless openUniversalCouponPage is
 * overridden too.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum

interface BookNavigationService {


    fun createSignDialog(signDay: Int): BaseDialogFragment<*>

    fun createBookDialogFragment(resId: String, title: String, hjId: String?, bookExtraDataJsonString: String?, aniBookBean: AniBookBean?): DialogFragment

    fun createBookPreviewDialog(bookBean: AniBookBean): BaseDialogFragment<*>

    fun createAniBookDialog(bookBean: AniBookBean): BaseDialogFragment<*>

    fun toHomeActivity(context: Context, referrer: String? = null)

    fun startBookshelfActivity(context: Context)

    fun startBookStoreActivity(context: Context)

    /** Where a universal read coupon is spent (the coupon list's use button): the book store, whose books it opens. */
    fun openUniversalCouponPage(context: Context) = startBookStoreActivity(context)

    fun startBookSearchActivity(context: Context)


    fun toBookGroupActivity(context: Context, groupId: String, cardType: String, isFromH5: Boolean = false, h5Source: String = "", sourceEnum: GroupDataSourceEnum, title: String = "", referrer: String? = null)

    fun startBookAlbumActivity(context: Context, albumId: Int?, albumName: String?, cardName: String?, referrer: String)

    fun startBookDetailActivity(context: Context, resId: String, title: String, hjId: String?, bookExtraDataJsonString: String?)

    fun startBookReadActivity(context: Context, bookCode: String, pages: String, cardId: String, unlockCover: String)

    fun isSignInEnabled(): Boolean

    fun startSignInActivity(context: Context)

    /**
     * signDay is a plain Int with no range enforced here.
     */
    fun startSignDayActivity(context: Context, signDay: Int)

    fun startTaskActivity(context: Context)
}
