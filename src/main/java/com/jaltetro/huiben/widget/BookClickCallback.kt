package com.jaltetro.huiben.widget

import com.jaltetro.huiben.bean.AniBookBean

/** Told when a book cover of a book-cover view style is clicked. */
interface BookClickCallback {
    fun onBookClick(bookView: AniBookCoverView, bookBean: AniBookBean)
}
