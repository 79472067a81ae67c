/*
 * Shows a top and a bottom animated book cover, inflated from a phone or tablet layout. bindBean
 * stores the item and schedules BookCoverAnimator to set up both covers. bindLocalBook then
 * updates them with local book data, and the setters pass each cover a click callback.
 */
package com.jaltetro.huiben.widget.vbook

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import com.jaltetro.huiben.widget.BookClickCallback
import com.jaltetro.huiben.widget.BookItemIds
import com.jaltetro.huiben.widget.BookItemLayouts
import com.jaltetro.huiben.widget.RvBookItemBean
import bookcover.BookCoverAnimator

class RvBookItemRightMoreView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val topBook: AniBookCoverView
    private val bottomBook: AniBookCoverView
    private var currentBean: RvBookItemBean? = null

    init {
        // The layout is chosen once, at construction, and both layouts are expected to hold views
        // with the topBook and bottomBook ids.
        val layout = if (DeviceUtil.isTablet()) {
            BookItemLayouts.tabletLayout
        } else {
            BookItemLayouts.phoneLayout
        }
        LayoutInflater.from(context).inflate(layout, this, true)

        topBook = findViewById(BookItemIds.topBook)
        bottomBook = findViewById(BookItemIds.bottomBook)
    }

    fun bindBean(bean: RvBookItemBean) {
        // 缓存当前RvBookItemBean信息，供bindLocalBook使用
        currentBean = bean
        // Posting defers initBooks to the view's message queue, so a bindLocalBook call made right
        // after bindBean runs updateBooks before this.
        post {
            playBookAnimation(this@RvBookItemRightMoreView, bean)
        }
    }

    companion object {

        private fun playBookAnimation(
            view: RvBookItemRightMoreView,
            bean: RvBookItemBean
        ) {
            BookCoverAnimator.initBooks(view.topBook, view.bottomBook, bean)
        }
    }

    fun bindLocalBook(localBookInfo: LocalBookInfo) {
        // Until bindBean has been called, currentBean is null and the local book info is dropped.
        currentBean?.let {
            BookCoverAnimator.updateBooks(
                it,
                topBook,
                bottomBook,
                localBookInfo
            )
        }
    }

    /**
     * Each cover has one setter per callback type, and each setter only forwards the callback to
     * that cover.
     */
    fun setBottomBookClickCallback(bookClickCallback: BookClickCallback) {
        bottomBook.setBookClickCallback(bookClickCallback)
    }

    fun setTopBookClickCallback(bookClickCallback: BookClickCallback) {
        topBook.setBookClickCallback(bookClickCallback)
    }

    /** The callback in the form the personality card passes it. */
    fun setBottomBookClickCallback(callback: BookBindCallback) {
        bottomBook.setBookClickCallback(callback)
    }

    fun setTopBookClickCallback(callback: BookBindCallback) {
        topBook.setBookClickCallback(callback)
    }

}
