/*
 * Decodes image files at a reduced size close to a requested size, can scale them to exactly that
 * size, and keeps the results in a process-wide LRU memory cache. getBitmap is the entry point. It
 * checks the cache first, then decodes with a bounds-only pass followed by a sampled pass. It
 * stores the result under a key built from the path, the size and the scale flag. A bitmap handed
 * out stays referenced by the cache, so it is shared between callers.
 */
package cn.ralneza.android.core.base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

object BitmapManager {
    private val mMemoryCache: LruCache<String, Bitmap>

    init {
        // The budget and sizeOf are both in KiB, so their units match: a 256 MiB heap gives a
        // 32768 KiB cache, one eighth of the heap.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        mMemoryCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                return value.byteCount / 1024
            }
        }
    }

    private fun addBitmapToCache(key: String, bitmap: Bitmap?) {
        if (getBitmapForCache(key) == null) {
            mMemoryCache.put(key, bitmap)
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options,
                                      reqWidth: Int, reqHeight: Int): Int {
        val rawHeight = options.outHeight
        val rawWidth = options.outWidth
        var inSampleSize = 1
        // Halves the size until one more halving would drop either side below the request. For
        // example, 4000x3000 down to 1000x750 checks 2000x1500 (go to 2), then 1000x750 (go to 4),
        // then stops at 500x375, giving 4. Images already within the request keep 1.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            val halfWidth: Int = rawWidth / 2
            val halfHeight: Int = rawHeight / 2
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun getBitmapForCache(key: String): Bitmap? {

        return mMemoryCache[key]
    }

    private fun getOriginBitmap(file: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // The first decode only fills outWidth and outHeight, which calculateInSampleSize needs
        // before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file, options)
    }

    private fun isEmptyBitmap(src: Bitmap?): Boolean {
        return src == null || src.width == 0 || src.height == 0
    }

    fun scale(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        if (isEmptyBitmap(src)) {
            return null
        }
        val ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true)
        // The source is recycled after scaling, so in getBitmap the unscaled decode is not kept,
        // and a caller who passes a bitmap still in use loses it.
        if (!src.isRecycled && ret != src) {
            src.recycle()
        }
        return ret
    }

    @JvmOverloads
    fun getBitmap(fileKey: String, reqWidth: Int, reqHeight: Int, needScale: Boolean = false): Bitmap? {
        if (reqWidth <= 0 || reqHeight <= 0) {
            return null
        }
        // The cache key combines the path with the requested size and scale flag, so a hit
        // matches the request.
        val cacheKey = "$fileKey|$reqWidth|$reqHeight|$needScale"
        var ret: Bitmap? = getBitmapForCache(cacheKey)
        if (ret != null) {
            return ret
        }
        ret = getOriginBitmap(fileKey, reqWidth, reqHeight)
        if (ret == null) {
            return null
        }
        if (needScale) {
            if (ret.width != reqWidth) {
                val tempBitmap: Bitmap? = scale(ret, reqWidth, reqHeight)
                addBitmapToCache(cacheKey, tempBitmap)
                ret = tempBitmap
            } else {
                addBitmapToCache(cacheKey, ret)
            }
        } else {
            addBitmapToCache(cacheKey, ret)
        }
        return ret
    }
}
