/*
 * Offers drawable, URL and SVGA loading into image views under several names, as extensions for
 * Kotlin and as JvmStatic methods on ImageLoadUtil for Java. Each passes its context and source to
 * one loader: loadImageById, loadImageByUrl, loadImageWithPlaceholder, loadBitmapWithCallback,
 * loadBackgroundByUrl or loadSvgaImage. Only loadImageFitWithPlaceholder does more, setting the
 * scale type first.
 */
package com.jaltetro.huiben.util

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.opensource.svgaplayer.SVGAImageView

/*
 * Short spellings of the loaders in ImageLoaders.kt, as View extensions and as ImageLoadUtil.x(view, ...).
 */

/** 加载res目录图片 */
fun ImageView.loadImage(context: Context?, @DrawableRes drawableId: Int) = loadImageById(context, drawableId)

/** 加载url图片 */
fun ImageView.loadImage(context: Context?, imgUrl: String?) = loadImageByUrl(context, imgUrl)

/**
 * Same call as the drawable loadImage above; loadResourceImage below is another alias.
 */
fun ImageView.loadImageRes(context: Context?, @DrawableRes resId: Int) = loadImageById(context, resId)

fun ImageView.loadResourceImage(context: Context?, @DrawableRes resId: Int) = loadImageById(context, resId)

fun ImageView.load(context: Context?, imgUrl: String?) = loadImageByUrl(context, imgUrl)

/** 加载res目录图片，等比缩放居中显示 */
fun AppCompatImageView.loadImageFitWithPlaceholder(context: Context?, @DrawableRes resId: Int) {
    // Changes the view's scale type for good, not only for this image.
    scaleType = ImageView.ScaleType.FIT_CENTER
    loadImageWithPlaceholder(context, resId)
}

/**
 * 加载url图片
 * @param placeholder 占位图，-1为无
 * @param callback 加载结果（成功为true）
 */
@JvmOverloads
fun AppCompatImageView.loadImageUrl(
    context: Context?,
    imgUrl: String?,
    @DrawableRes placeholder: Int = -1,
    callback: ((Boolean) -> Unit)? = null,
) = loadBitmapWithCallback(context, imgUrl, placeholder, callback = callback)

fun SVGAImageView.loadSvga(context: Context?, svgaImg: String) = loadSvgaImage(context, svgaImg)

/**
 * Java entry points: each takes the view as its first argument and calls the same loader as the
 * matching extension.
 */
object ImageLoadUtil {
    @JvmStatic
    fun load(view: ImageView, context: Context?, @DrawableRes resId: Int) = view.loadImageById(context, resId)

    @JvmStatic
    fun loadImage(view: ImageView, context: Context?, @DrawableRes resId: Int) = view.loadImageById(context, resId)

    @JvmStatic
    fun loadImage(view: ImageView, context: Context?, imgUrl: String?) = view.loadImageByUrl(context, imgUrl)

    @JvmStatic
    fun loadImageRes(view: ImageView, context: Context?, @DrawableRes resId: Int) = view.loadImageById(context, resId)

    // Loads the URL through loadBackgroundByUrl, which no extension in this file wraps.
    @JvmStatic
    fun loadBackground(view: AppCompatImageView, context: Context?, imgUrl: String?) =
        view.loadBackgroundByUrl(context, imgUrl)

    @JvmStatic
    fun loadSvga(view: SVGAImageView, context: Context?, svgaImg: String) = view.loadSvgaImage(context, svgaImg)
}
