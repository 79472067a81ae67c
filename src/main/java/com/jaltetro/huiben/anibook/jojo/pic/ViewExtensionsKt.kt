/*
 * Android view helpers for raising ViewPager2's drag threshold through reflection, toggling
 * visibility, and loading images into an image view with Glide.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Reads ViewPager2's private mRecyclerView and RecyclerView's private mTouchSlop by reflection and
 * sets the slop to four times its value, so a longer drag is needed before paging starts. Any
 * reflection failure is a silent no-op.
 */
fun ViewPager2.increaseTouchSlop() {
    runCatching {

        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int

        // Each call multiplies the current slop again, so two calls give 16 times the original
        // value.
        touchSlopField.set(recyclerView, touchSlop * 4)
    }
}


/**
 * View 通用方法
 *
 */
fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}

fun AppCompatImageView.loadImageUrl(url: String) {
    Glide.with(this)
        .load(url)  // 加载网络图片
        .into(this) // 设置到 ImageView
}

fun AppCompatImageView.loadImageRes(res: Int) {
    Glide.with(this)
        .load(res)        // 加载本地 drawable 资源
        .into(this)       // 设置到 ImageView
}
