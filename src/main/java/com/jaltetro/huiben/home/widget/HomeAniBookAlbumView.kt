/*
 * A single album card showing up to three book covers, an album count, a title and a description
 * on a coloured background. Construction reads the useCompact attribute to pick one of two
 * layouts, then caches the child views. bindData applies a theme chosen from the index, replaces
 * the click listener, sets the text, and shows or hides each cover slot depending on whether it
 * has a URL.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.toColorInt

import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ViewClickUtil

/**
 * desc   : 合辑列表项
 */
class HomeAniBookAlbumView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var ivCoverOne: AppCompatImageView
    private lateinit var ivCoverTwo: AppCompatImageView
    private lateinit var ivCoverThree: AppCompatImageView
    private lateinit var ivAlbumInnerBg: AppCompatImageView
    private lateinit var ivAlbumOutBg: AppCompatImageView
    private lateinit var ivGrid: AppCompatImageView
    private lateinit var tvNum: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var bookGroupOne: Group
    private lateinit var bookGroupTwo: Group
    private lateinit var bookGroupThree: Group

    private lateinit var albumBean: AblumCoverBean

    init {
        // useCompact defaults to false when the attribute is absent. The array is recycled before
        // inflating, once the value has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeAniBookAlbumView, 0, 0)
        val useCompact = typedArray.getBoolean(
            R.styleable.HomeAniBookAlbumView_useCompact,
            false
        )
        typedArray.recycle()
        LayoutInflater.from(context).inflate(
            if (useCompact) R.layout.item_home_ani_book_album_compact
            else R.layout.item_home_ani_book_album,
            this, true
        )
        initViews()
    }

    private fun initViews() {
        tvNum = findViewById(R.id.tv_num)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        ivCoverOne = findViewById(R.id.ivCoverOne)
        ivCoverTwo = findViewById(R.id.ivCoverTwo)
        ivCoverThree = findViewById(R.id.ivCoverThree)
        ivAlbumInnerBg = findViewById(R.id.iv_album_inner_bg)
        ivAlbumOutBg = findViewById(R.id.iv_album_out_bg)
        ivGrid = findViewById(R.id.iv_grid)
        bookGroupOne = findViewById(R.id.book_group_one)
        bookGroupTwo = findViewById(R.id.book_group_two)
        bookGroupThree = findViewById(R.id.book_group_three)
    }

    private fun applyTheme(index: Int) {
        // The index rotates through six themes, so index 7 gives 1, which is yellow. In Kotlin a
        // negative index gives a negative remainder, for example -1 % 6 = -1, which falls to the
        // else branch and gets blue.
        val (innerRes, outRes, gridColor) = when (index % 6) {
            0 -> Triple(R.drawable.home_album_inner_bg_blue, R.drawable.home_album_out_bg_blue, "#82ECFF".toColorInt())
            1 -> Triple(R.drawable.home_album_inner_bg_yellow, R.drawable.home_album_out_bg_yellow, "#FFD67C".toColorInt())
            2 -> Triple(R.drawable.home_album_inner_bg_green, R.drawable.home_album_out_bg_green, "#5CC14A".toColorInt())
            3 -> Triple(R.drawable.home_album_inner_bg_purple, R.drawable.home_album_out_bg_purple, "#DDC0FF".toColorInt())
            4 -> Triple(R.drawable.home_album_inner_bg_orange, R.drawable.home_album_out_bg_orange, "#FFC78A".toColorInt())
            5 -> Triple(R.drawable.home_album_inner_bg_pink, R.drawable.home_album_out_bg_pink, "#FF9FC1".toColorInt())
            else -> Triple(R.drawable.home_album_inner_bg_blue, R.drawable.home_album_out_bg_blue, "#82ECFF".toColorInt())
        }
        ivAlbumInnerBg.setImageResource(innerRes)
        ivAlbumOutBg.setImageResource(outRes)
        // The grid keeps a single drawable and is recoloured with a tint instead.
        ivGrid.imageTintList = ColorStateList.valueOf(gridColor)
    }

    /**
     * url 为空时隐藏该封面组，否则显示并加载封面。
     */
    private fun bindBookCover(group: Group, ivCover: AppCompatImageView, url: String?) {
        // A null URL and an empty URL are treated the same: both hide the group.
        val hasBook = !url.isNullOrEmpty()
        group.visibility = if (hasBook) VISIBLE else GONE
        if (!hasBook) return
        ImageLoader.loadImage(ivCover, context, url)
    }

    /**
     * @param albumBean 合辑项数据
     * @param index 当前合辑项索引，用于轮换背景色
     * @param playSound 点击是否播放音效
     * @param clickAction 点击回调
     */
    fun bindData(
        albumBean: AblumCoverBean,
        index: Int,
        playSound: Boolean = true,
        clickAction: (albumBean: AblumCoverBean?, index: Int) -> Unit
    ) {
        this.albumBean = albumBean
        applyTheme(index)
        // Each bind replaces the previous listener. The callback reports the index passed into
        // this call, so a bottom card reports its item's index + 1 as the position.
        ViewClickUtil.setOnSingleClickListener(this, playSound = playSound) { clickAction(albumBean, index) }

        // Formats the album count into the common_album_num string resource.
        tvNum.text = context.resources.getString(R.string.common_album_num, albumBean.albumNum)

        // getOrNull means a list shorter than three hides the empty slots. For example, two URLs
        // show groups one and two and hide three. Any covers beyond the third are ignored.
        val covers = albumBean.booksCoverList
        bindBookCover(bookGroupOne, ivCoverOne, covers.getOrNull(0))
        bindBookCover(bookGroupTwo, ivCoverTwo, covers.getOrNull(1))
        bindBookCover(bookGroupThree, ivCoverThree, covers.getOrNull(2))

        tvTitle.text = albumBean.title
        tvDesc.text = albumBean.desc
    }
}
