/*
 * Shows a home-screen card of reading-record book covers, inflating a pad or phone layout and
 * switching between a two-cover and a four-cover style by how many books the record holds. setBean
 * defers its work with post, hides the card for zero or one book, sets the background image and
 * width for the chosen style, then bindCovers fills the covers. The read-more text opens a book
 * group page for reading records and logs a click event. release passes release on to all four
 * cover views.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.lib.widgets.text.VerticalTextView
import logging.Logger2 as AppLogger
import record.ReadRecordBean

/**
 * 阅读记录view
 */
class MainRecordView @JvmOverloads constructor(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {

    /**
     * Inflation must come before the property initializers below, because Kotlin runs init blocks
     * and initializers in declaration order and findViewById would otherwise find nothing for
     * these non-null fields.
     */
    init {
        LayoutInflater.from(context).inflate(
            if (DeviceUtil.isPad()) R.layout.home_item_read_record_pad else R.layout.home_item_read_record,
            this, true
        )
    }

    /**
     * Covers 3 and 4 are shown only in the four-book style.
     */
    private val bookCover1 :  AniBookCoverView = findViewById(R.id.book1)
    private val bookCover2 :  AniBookCoverView = findViewById(R.id.book2)
    private val bookCover3 :  AniBookCoverView = findViewById(R.id.book3)
    private val bookCover4 :  AniBookCoverView = findViewById(R.id.book4)
    private val backgroundImage :  ImageView = findViewById(R.id.ivBg)
    private val readMoreText :  VerticalTextView = findViewById(R.id.tvReadMore)
    private val hintText :  VerticalTextView = findViewById(R.id.tvHint)
    private var currentBean: ReadRecordBean? = null

    init {
        hintText.text = context.getString(R.string.home_main_read_record)
        readMoreText.text = context.getString(R.string.base_read_more)
        // Opens the group page with empty first and second arguments, relying on dataSource and
        // title to pick the reading-record list.
        readMoreText.setOnClickListener {
            SoundHelper.playSound(R.raw.base_effect_click)
            ServiceLocator.getPageService()?.openBookGroup(
                context, "", "",
                dataSource = GroupDataSourceEnum.READ_RECORD,
                title = context.getString(R.string.home_main_read_record)
            )
            AnalyseUtil.appClick {
                this["\$screen_name"] = "主页"
                this["\$element_name"] = "查看更多"
            }
        }
    }

    /**
     * 更新封面
     */
    private fun bindCovers(bean: ReadRecordBean) {
        // Only called when there are at least two books, so indexes 0 and 1 exist; with 3 books
        // only the first two are shown, and with 5 only the first four.
        if(bean.books.size < 4) {
            bookCover1.setBook(bean.books[0])
            bookCover2.setBook(bean.books[1])
        } else {
            bookCover1.setBook(bean.books[0])
            bookCover2.setBook(bean.books[1])
            bookCover3.setBook(bean.books[2])
            bookCover4.setBook(bean.books[3])
        }
    }

    fun setBean(bean: ReadRecordBean) {
        // Deferred with post, so queued calls are applied in the order they were made.
        post {
            currentBean = bean
            val size = bean.books.size
            // Reset to visible first, since an earlier call with one book or none may have left
            // the card gone.
            visibility = View.VISIBLE
            when {
                // No book or a single book hides the whole card.
                size <= 1 -> {
                    AppLogger.log("size = 1, 不显示")
                    visibility = View.GONE
                }
                // Sizes 2 and 3 use the two-cover style.
                size < 4 -> {
                    AppLogger.log("两本的样式")
                    backgroundImage.setBackgroundResource(R.drawable.home_main_read_record_bg)
                    bookCover3.visibility = View.GONE
                    bookCover4.visibility = View.GONE
                    // The dimension is converted to pixels and truncated to Int.
                    backgroundImage.layoutParams.width =
                        context.resources.getDimension(if (DeviceUtil.isPad()) R.dimen.home_main_read_record_w_pad else R.dimen.home_main_read_record_w).toInt()
                    bindCovers(bean)
                }
                else -> {
                    //4本样式
                    AppLogger.log("4本的样式")
                    backgroundImage.setBackgroundResource(R.drawable.home_main_read_record_bg_big)
                    // Restores covers 3 and 4 after an earlier two-book call hid them.
                    bookCover3.visibility = View.VISIBLE
                    bookCover4.visibility = View.VISIBLE
                    backgroundImage.layoutParams.width =
                        context.resources.getDimension(if (DeviceUtil.isPad()) R.dimen.home_main_read_record_w_big_pad else R.dimen.home_main_read_record_w_big).toInt()
                    bindCovers(bean)
                }
            }
        }
    }


    fun release() {
        bookCover1.release()
        bookCover2.release()
        bookCover3.release()
        bookCover4.release()
    }

}
