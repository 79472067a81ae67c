package com.jaltetro.huiben.service.book

import android.content.Context
import com.jaltetro.huiben.bean.AniBookBean

/**
 * The reader service without the flows: the delegate of the book's type
 * (OpenBookHelper.OpenBookDelegate) opens it, a free book at once, a paid one through its
 * permission step.
 */
class OpenBookServiceDelegateOld : OpenBookServiceDelegateNew() {

    override fun startReader(context: Context, book: AniBookBean) {
        val bookPath = OpenBookHelper.getBookFilePath(context, book)
        if (book.isFree) {
            OpenBookHelper.OpenBookDelegate.openFreeBook(context, book, bookPath)
        } else {
            OpenBookHelper.OpenBookDelegate.startAuthFlow(context, book, bookPath)
        }
    }
}
