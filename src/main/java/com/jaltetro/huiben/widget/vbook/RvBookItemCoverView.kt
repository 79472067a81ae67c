/*
 * Inflates a phone or tablet layout into this frame once, at construction, and keeps its two cover
 * views for the subclasses and for BookCoverBinder, which does the drawing. bindData must come
 * first. It stores the bean that updateBookInfo later hands back to BookCoverBinder with a changed
 * LocalBookInfo, and until then updates are dropped. The four subclasses give each position in a
 * card its own class and add no behaviour.
 */
package com.jaltetro.huiben.widget.vbook

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bookcover.BookCoverBinder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookItemIds
import com.jaltetro.huiben.widget.BookItemLayouts
import com.jaltetro.huiben.widget.RvBookItemBean

/**
 * 书架式列表的一列：上下两本绘本封面（平板与手机各一套布局）。
 * 首页与合辑页按这一列在卡片中的位置（左、中、右、单列）分别使用下面的子类。
 */
open class RvBookItemCoverView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    protected val topBook: AniBookCoverView
    protected val bottomBook: AniBookCoverView
    /**
     * Null until the first bindData, and each bindData replaces it, so updates go against the
     * latest bound column.
     */
    private var currentBean: RvBookItemBean? = null

    init {
        val layout = if (DeviceUtil.isTablet()) BookItemLayouts.tabletLayout else BookItemLayouts.phoneLayout
        // attachToRoot is true, so the inflated views become children of this frame and the two
        // findViewById calls below can reach them; both layouts must contain those ids.
        LayoutInflater.from(context).inflate(layout, this, true)
        topBook = findViewById(BookItemIds.topBook)
        bottomBook = findViewById(BookItemIds.bottomBook)
    }

    /** 绑定这一列的两本书 */
    fun bindData(bean: RvBookItemBean) {
        currentBean = bean
        BookCoverBinder.bindBookCovers(topBook, bottomBook, bean)
    }

    /** 某本书的下载进度变化 */
    fun updateBookInfo(localBookInfo: LocalBookInfo) {
        currentBean?.let { BookCoverBinder.updateDownloadState(it, topBook, bottomBook, localBookInfo) }
    }
}

/** 卡片最左一列 */
class RvBookItemLeftView(context: Context, attributeSet: AttributeSet?) : RvBookItemCoverView(context, attributeSet)

/** 卡片中间的列 */
class RvBookItemCenterView(context: Context, attributeSet: AttributeSet?) : RvBookItemCoverView(context, attributeSet)

/** 卡片最右一列 */
class RvBookItemRightView(context: Context, attributeSet: AttributeSet?) : RvBookItemCoverView(context, attributeSet)

/** 只有一列的卡片 */
class RvBookItemSignView(context: Context, attributeSet: AttributeSet?) : RvBookItemCoverView(context, attributeSet)
