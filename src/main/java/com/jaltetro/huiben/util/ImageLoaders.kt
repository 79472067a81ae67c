/*
 * Loads images into views with Glide, and each loader first asks isContextValid, so nothing starts
 * for a null context or a finishing or destroyed activity. Background loads go through custom
 * targets that set the view's background, while loads into the view itself use Glide's view
 * target. loadBitmapWithCallback also reports success or failure and puts the decoded bitmap into
 * the imageExecutor cache under its url. The ImageLoaders object repeats the loaders as static
 * calls for Java, with the view first.
 */
package com.jaltetro.huiben.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.CacheMemoryUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGAImageView
import java.util.HashMap
import kotlinx.coroutines.MainScope
import logging.Logger2

private val imageScope = MainScope()
/**
 * A memory cache from CacheMemoryUtils under the key "imgutil", holding at most 10 entries.
 * getImageExecutor returns it, and loadBitmapWithCallback stores loaded bitmaps in it by url.
 */
private val imageExecutor = CacheMemoryUtils.getInstance("imgutil", 10)
private val bitmapCache = HashMap<Int, Bitmap>()

// 内部方法：检查 Context 是否有效
private fun isContextValid(context: Context?): Boolean {
    if (context  == null) {
        Logger2.i("context 为null")
        return false
    }
    // Only an Activity context is checked further, because Glide.with throws for a destroyed
    // activity. An application context, or a wrapper around an activity, passes without this
    // check.
    if (context is Activity) {
        if (context.isFinishing || context.isDestroyed) {
            Logger2.i("activity已经被销毁，不加载图片")
            return false
        }
    }
    return true
}

fun ImageView.bindImageView(context: Context?,) {
    if (isContextValid(context)) {
        // Loads nothing: clear cancels any Glide request on this view and frees the resource it
        // holds. The context!! here and in the loaders below cannot be null, because
        // isContextValid returns false for null.
        Glide.with(context!!).clear(this)
    }
}

fun getImageExecutor(): CacheMemoryUtils {
    return imageExecutor
}

fun Button.setButtonBackground(context: Context?, imgId: Int) {
    if (isContextValid(context)) {
        // The background is set synchronously from resources, without Glide; imgId must be a
        // drawable resource id.
        background = AppCompatResources.getDrawable(context!!, imgId)
    }
}

fun AppCompatImageView.loadBackgroundById(context: Context?, imgUrl: Int?) {
    if (isContextValid(context)) {
        // The model is a resource id. Each call builds a new target that is not tied to the view,
        // so Glide does not cancel an earlier load for this view, and whichever load finishes last
        // sets the background. A failed load leaves the background unchanged.
        Glide.with(context!!).asDrawable().load(imgUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                background = resource
            }
        })
    }
}

/**
 * 加载url图片并设置为控件背景
 * @param imgUrl 图片地址
 */
fun AppCompatImageView.loadBackgroundByUrl(context: Context?, imgUrl: String?) {
    if (isContextValid(context)) {
        // Uses the same target handling as loadBackgroundById, with a url string as the model.
        Glide.with(context!!).asDrawable().load(imgUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                background = resource
            }
        })
    }
}

fun AppCompatTextView.loadTextBackgroundByUrl(context: Context?, imgUrl: String?) {
    if (isContextValid(context)) {
        // The same url background load, for a text view.
        Glide.with(context!!).asDrawable().load(imgUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                background = resource
            }
        })
    }
}

/**
 * 加载res目录图片
 * @param resId 图片资源ID
 * @param notCache 是否不使用缓存
 */
fun ImageView.loadImageById(
    context: Context?,
    @DrawableRes resId: Int,
    notCache: Boolean = false
) {
    if (isContextValid(context)) {
        val requestBuilder = Glide.with(context!!).load(resId)
        // notCache turns off only the disk cache; Glide's memory cache is still used.
        requestBuilder.diskCacheStrategy(if (notCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
            .into(this)
    }
}

/**
 * 加载url图片
 * @param imgUrl 图片地址
 */
fun ImageView.loadImageByUrl(context: Context?, imgUrl: String?) {
    if (isContextValid(context)) {
        // into(this) binds the load to the view, so a new call replaces the previous request on
        // the same view.
        Glide.with(context!!).load(imgUrl).into(this)
    }
}

fun ImageView.loadImageBytes(context: Context?, byteArray: ByteArray?) {
    // Null or empty arrays return before Glide, leaving the view as it was.
    if (isContextValid(context) && byteArray != null && byteArray.isNotEmpty()) {
        Glide.with(context!!).load(byteArray).into(this)
    }
}

/**
 * 加载res目录图片
 * @param resId 图片资源ID
 * @param placeholder 占位图
 * @param notCache 是否不使用缓存
 */
fun ImageView.loadImageWithPlaceholder(
    context: Context?,
    @DrawableRes resId: Int, @DrawableRes placeholder: Int = -1, notCache: Boolean = false
) {
    if (isContextValid(context)) {
        var requestBuilder = Glide.with(context!!).load(resId)
        // -1 means no placeholder; any other value is passed to Glide as a drawable id.
        if (placeholder != -1) {
            // 设置占位图
            requestBuilder = requestBuilder.placeholder(placeholder)
        }
        requestBuilder.diskCacheStrategy(if (notCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
            .into(this)
    }
}

/**
 * 加载url图片
 * @param imgUrl 图片地址
 */
fun AppCompatImageView.loadViewImageByUrl(context: Context?, imgUrl: String?) {
    if (isContextValid(context)) {
        Glide.with(context!!).load(imgUrl).into(this)
    }
}

fun AppCompatImageView.loadBitmapWithCallback(
    context: Context?,
    imgUrl: String?,
    placeholder: Int = -1,
    error: Int = -1,
    callback: ((Boolean) -> Unit)? = null,
) {
    // A null or empty url returns here, before the context check, and callback is never called.
    if (imgUrl.isNullOrEmpty()) return

    if (isContextValid(context)) {
        var requestBuilder = Glide.with(context!!).asBitmap().load(imgUrl)

        if (placeholder != -1) requestBuilder = requestBuilder.placeholder(placeholder)

        if (error != -1) requestBuilder = requestBuilder.error(error)

        // The callback runs from the listener, which Glide calls before the target. Returning
        // false in both methods lets Glide go on to notify the target as well.
        callback?.let { cb ->
            requestBuilder = requestBuilder.listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    cb(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Caching happens only inside this listener, so a call without a callback
                    // never puts the bitmap into imageExecutor. A recycled bitmap is not stored.
                    if (!imgUrl.isNullOrEmpty()) {
                        resource?.let {
                            if (!resource.isRecycled) {
                                getImageExecutor().put(imgUrl, it)
                            }
                        }
                    }
                    cb(true)
                    return false
                }
            })
        }

        // This is not a view target, so Glide does not cancel an earlier load into this view, and
        // the last bitmap to arrive is the one shown.
        requestBuilder.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setImageBitmap(resource)
            }
        })
    }
}

fun SVGAImageView.loadSvgaImage(
    context: Context?,
    svgaImg: String,
) {
    if (isContextValid(context)) {
        // Uses Glide's view target, as loadImageByUrl does. An invalid context is logged here in
        // addition to isContextValid's own message.
        Glide.with(context!!).load(svgaImg).into(this)
    } else {
        Logger2.i("SVGAImageView error context")
    }
}

/**
 * 加载res目录图片并裁成圆形
 */
fun ImageView.loadRoundImage(context: Context?, @DrawableRes resId: Int) {
    if (isContextValid(context)) {
        // CircleCrop crops the image to the largest centered circle and leaves the area outside it
        // transparent.
        Glide.with(context!!).load(resId).transform(CircleCrop()).into(this)
    }
}

/**
 * 先以占位图作背景，再把url图片设为控件背景
 */
fun AppCompatImageView.loadBackgroundWithPlaceholder(context: Context?, imgUrl: String?, @DrawableRes placeholder: Int) {
    if (isContextValid(context)) {
        // The placeholder is shown at once and stays if the url load fails, since the target
        // overrides no failure method. On success the loaded drawable replaces it, and
        // onLoadCleared leaves the background as it is.
        setBackgroundResource(placeholder)
        Glide.with(context!!).asDrawable().load(imgUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                background = resource
            }

            override fun onLoadCleared(placeholderDrawable: Drawable?) {
            }
        })
    }
}

/**
 * The loaders above as calls on one object, for the callers that write
 * ImageLoaders.x(view, context, ...): the view comes first, as the receiver does in Java.
 */
object ImageLoaders {
    @JvmStatic
    fun bindImageView(view: ImageView, context: Context?) = view.bindImageView(context)

    @JvmStatic
    @JvmOverloads
    fun loadImageById(view: ImageView, context: Context?, @DrawableRes resId: Int, notCache: Boolean = false) =
        view.loadImageById(context, resId, notCache)

    /**
     * loadViewImageByRes, loadImageWithOptions and the resource version of loadImage all call
     * loadImageById with the disk cache on.
     */
    @JvmStatic
    fun loadViewImageByRes(view: ImageView, context: Context?, @DrawableRes resId: Int) =
        view.loadImageById(context, resId)

    @JvmStatic
    fun loadImageWithOptions(view: ImageView, context: Context?, @DrawableRes resId: Int) =
        view.loadImageById(context, resId)

    @JvmStatic
    fun loadImage(view: ImageView, context: Context?, @DrawableRes resId: Int) = view.loadImageById(context, resId)

    /**
     * The type of the third argument selects this overload over the resource one: a String url
     * rather than an int id.
     */
    @JvmStatic
    fun loadImage(view: ImageView, context: Context?, imgUrl: String?) = view.loadImageByUrl(context, imgUrl)

    @JvmStatic
    fun loadImageByUrl(view: ImageView, context: Context?, imgUrl: String?) = view.loadImageByUrl(context, imgUrl)

    @JvmStatic
    fun loadImageBytes(view: ImageView, context: Context?, byteArray: ByteArray?) =
        view.loadImageBytes(context, byteArray)

    @JvmStatic
    fun loadRoundImage(view: ImageView, context: Context?, @DrawableRes resId: Int) =
        view.loadRoundImage(context, resId)

    /**
     * Accepts only AppCompatImageView, though the extension it calls takes any ImageView.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageWithPlaceholder(
        view: AppCompatImageView,
        context: Context?,
        @DrawableRes resId: Int,
        @DrawableRes placeholder: Int = -1,
        notCache: Boolean = false,
    ) = view.loadImageWithPlaceholder(context, resId, placeholder, notCache)

    @JvmStatic
    fun loadViewImageByUrl(view: AppCompatImageView, context: Context?, imgUrl: String?) =
        view.loadViewImageByUrl(context, imgUrl)

    @JvmStatic
    fun loadBackgroundByUrl(view: AppCompatImageView, context: Context?, imgUrl: String?) =
        view.loadBackgroundByUrl(context, imgUrl)

    @JvmStatic
    fun loadBackgroundWithPlaceholder(
        view: AppCompatImageView,
        context: Context?,
        imgUrl: String?,
        @DrawableRes placeholder: Int,
    ) = view.loadBackgroundWithPlaceholder(context, imgUrl, placeholder)

    @JvmStatic
    fun loadSvgaImage(view: SVGAImageView, context: Context?, svgaImg: String) = view.loadSvgaImage(context, svgaImg)
}
