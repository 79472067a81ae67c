package com.jaltetro.huiben.bean

/**
 * A book to open by its resource id (OpenBookService.openBookByResId): the id, and a place to keep
 * the book once fetched so a second open needs no request.
 */
interface AniBookOpenRes {
    fun getOpenBookResId(): String?

    fun getCacheBook(): AniBookBean?

    /**
     * Called with the fetched book, or null when the request failed.
     */
    fun saveCacheBook(book: AniBookBean?)
}
