/*
 * Implements the book service over AniBookPlayer and OpenBookHelper. init and initReader both
 * initialize the player. startReader and openBook hand the book to the action service. The close,
 * running and current-book calls read or change OpenBookHelper's shared state. The class is open,
 * so a subclass can replace startReader and keep the rest.
 */
package com.jaltetro.huiben.service.book

import android.app.Activity
import android.content.Context
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.IOpenBookService
import com.jaltetro.huiben.service.book.flow.ella.EllaFlowHelper

/**
 * The reader service over the open-book flows: a book is opened by the book service
 * ([com.jaltetro.huiben.service.CouponService], the flow of the book's type); the reading state is
 * OpenBookHelper's.
 */
open class OpenBookServiceDelegateNew : IOpenBookService {

    override fun init(context: Context) {
        AniBookPlayer.initialize(context)
    }

    override fun initReader(context: Context) {
        AniBookPlayer.initialize(context)
    }

    override fun startReader(context: Context, book: AniBookBean) {
        // When no action service is registered, getService() yields null and openBook is skipped,
        // so no book opens.
        ActionServiceProvider.getService()?.openBook(context, book)
    }

    override fun openBook(context: Context, book: AniBookBean) = startReader(context, book)

    override fun closeBook() = OpenBookHelper.close()

    override fun closeReader(context: Context) {
        // An Ella book must first leave its reader, and OpenBookHelper.close then runs in the exit
        // callback. Every other book type closes at once.
        if (OpenBookHelper.cachedBook?.bookType == AniBookType.ELLA) {
            EllaFlowHelper.exit(context) { OpenBookHelper.close() }
        } else {
            OpenBookHelper.close()
        }
    }

    override fun isRunning(): Boolean = OpenBookHelper.running()

    override fun bindActivity(activity: Activity) = AniBookPlayer.savePreActivity(activity)

    override fun getCurrentBook(): AniBookBean? = OpenBookHelper.cachedBook

    override fun setCurrentBook(book: AniBookBean) { OpenBookHelper.cachedBook = book }
}
