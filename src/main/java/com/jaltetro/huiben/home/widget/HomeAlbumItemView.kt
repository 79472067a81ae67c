/*
 * Shows one row of the home album list: an optional header with titles from a ViewStub, a top
 * album view and an optional bottom book view. bindData drives everything. Header rows inflate or
 * re-show the stub; other rows hide it. Each album view is then bound with a click handler that
 * logs an analytics event and opens the album screen through the navigation service. The title
 * views are lateinit and assigned only by the stub's inflate listener, so titles can be bound only
 * after that first inflation.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.databinding.HomeItemAlbumBinding
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.lib.widgets.text.VerticalTextView
import logging.Logger2

class HomeAlbumItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: HomeItemAlbumBinding =
        HomeItemAlbumBinding.inflate(LayoutInflater.from(context), this, true)

    private var headerInflated = false

    private lateinit var masterTitleView: VerticalTextView
    private lateinit var subTitleView: VerticalTextView

    init {
        adjustTopMargin()
    }

    /**
     * Phones keep the margin from the layout, while tablets get a fixed 32dp top margin above the
     * book view.
     */
    private fun adjustTopMargin() {
        if (!DeviceUtils2.isTablet()) return
        val params = binding.bookView.layoutParams as LayoutParams
        params.topMargin = DensityUtils.dpToPx(32)
    }

    private fun inflateHeader(home: HomeAlbumItemBean) {
        val stub = binding.stub
        // A stub that was already inflated has been removed from its parent
        if (stub.parent == null) {
            Logger2.e("")
            // After inflation, ViewStub passes visibility changes on to the inflated header, so
            // this shows the header again. The titles are then rebound to the views captured on
            // first inflation.
            stub.visibility = View.VISIBLE
            bindTitles(home, this, stub)
            return
        }
        // The listener runs inside inflate(), before it returns. It captures the title views and
        // sets the tablet text sizes once, because later calls take the early-return path.
        stub.setOnInflateListener { _, v ->
            v.setPadding(DensityUtils.dpToPx(10), 0, 0, 0)
            headerInflated = true
            masterTitleView = v.findViewById(R.id.tvTitle)
            subTitleView = v.findViewById(R.id.tvSubTitle)
            if (DeviceUtils2.isTablet()) {
                masterTitleView.setTextSize(24f)
                subTitleView.setTextSize(16f)
            }
            bindTitles(home, this, v)
        }
        stub.inflate()
    }

    /**
     * A null master title leaves the text the recycled view already had. A null or empty subtitle
     * hides the subtitle view, and any other value shows it.
     */
    private fun bindTitles(
        home: HomeAlbumItemBean,
        view: HomeAlbumItemView,
        v: View
    ) {
        val masterTitle = home.masterTitle
        if (masterTitle != null) {
            view.masterTitleView.text = masterTitle
        }

        val subTitle = home.subTitle
        if (subTitle.isNullOrEmpty()) {
            view.subTitleView.visibility = View.GONE
        } else {
            view.subTitleView.visibility = View.VISIBLE
            view.subTitleView.text = home.subTitle
        }
    }

    fun bindData(bean: HomeAlbumItemBean) {
        if (bean.isHeader) {
            inflateHeader(bean)
        } else {
            // Once the header is inflated, the ViewStub passes this on and hides the header as
            // well.
            binding.stub.visibility = View.GONE
        }

        // The callback gets the clicked album bean as it, which may be null. Every field is read
        // null-safely, so a missing id is logged as "album_null".
        binding.albumView.bindData(bean.topAlbumBean) {
            AnalyseUtil.appClick {
                put("\$screen_name", "")
                put("\$title", "tab_${it?._tab_name}")
                put("topic_name", "card_${it?._card_name}")
                put("album_name", "album_${it?.title}")
                put("album_id", "album_${it?.albumId}")
                put("business_type", "")
            }
            // If no navigation service is available, the click is only logged.
            BookNavigationServiceProvider.getService()?.startBookAlbumActivity(
                context,
                it?.albumId,
                it?.title,
                it?._card_name,
                "card_${it?._card_name}"
            )
        }

        // Without a bottom album, the book view is hidden and its binding is skipped, but the top
        // album has already been bound.
        if (bean.bottomAlbumBean == null) {
            binding.bookView.visibility = View.GONE
            return
        } else {
            binding.bookView.visibility = View.VISIBLE
        }

        binding.bookView.bindData(bean.bottomAlbumBean) {
            AnalyseUtil.appClick {
                put("\$screen_name", "")
                put("\$title", "tab_${it?._tab_name}")
                put("topic_name", "card_${it?._card_name}")
                put("album_name", "album_${it?.title}")
                put("album_id", "album_${it?.albumId}")
                put("business_type", "")
            }
            BookNavigationServiceProvider.getService()?.startBookAlbumActivity(
                context,
                it?.albumId,
                it?.title,
                it?._card_name,
                "card_${it?._card_name}"
            )
        }
    }
}
