/*
 * A ConstraintLayout that shows one book's cover image and title. Construction inflates a pad or
 * phone layout into this view and caches its two child views; after that, bindBook fills them from
 * a bean.
 */
package com.jaltetro.huiben.home.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.widget.BookItemIds
import logging.Logger2 as Logger
import res.LayoutRes2

class ReadEndBookCoverView : ConstraintLayout {

    private lateinit var titleView: TextView
    private lateinit var coverView: AppCompatImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // In the layout editor nothing is inflated, so titleView and coverView stay unset and
        // bindBook must not be called there.
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {
        // With attachToRoot true, the layout's children become children of this view, so both
        // layouts must contain the tvTitle and ivCover ids.
        LayoutInflater.from(context).inflate(viewLayout, this, true)
        titleView = findViewById(BookItemIds.tvTitle)
        coverView = findViewById(BookItemIds.ivCover)
    }

    /**
     * Read only once, at inflation, so the pad or phone choice is fixed for the life of the view.
     */
    private val viewLayout: Int
        get() = if (DeviceUtil.isPad()) LayoutRes2.readEndCoverPad else LayoutRes2.readEndCover

    fun bindBook(bean: AniBookBean?) {
        // A null bean leaves whatever cover and title were bound before.
        if (bean == null) {
            Logger.i("AniBookBean is null")
            return
        }
        // Clears any background drawable on the cover view before the image load starts.
        coverView.setBackgroundDrawable(null)
        ImageLoader.load(coverView, context, bean.coverUrl)
        titleView.text = bean.title
    }
}
