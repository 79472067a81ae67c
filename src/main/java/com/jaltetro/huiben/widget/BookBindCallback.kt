/*
 * Contract for binding an AniBookBean's data onto an AniBookCoverView.
 */
package com.jaltetro.huiben.widget

import com.jaltetro.huiben.bean.AniBookBean

interface BookBindCallback {
    fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean)
}
