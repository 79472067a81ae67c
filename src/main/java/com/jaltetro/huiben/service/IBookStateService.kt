/*
 * Declares an ARouter IProvider contract for book state: checks on a LocalBookInfo and an
 * AniBookBean, the current book, a path built for a Context, and a reading flag.
 */
package com.jaltetro.huiben.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo

interface IBookStateService : IProvider {
    fun checkLocalBook(localBookInfo: LocalBookInfo): Boolean
    fun isBookAvailable(bookBean: AniBookBean): Boolean
    fun getCurrentBook(): AniBookBean?
    fun getBookPath(context: Context): String?
    fun isReading(): Boolean
}
