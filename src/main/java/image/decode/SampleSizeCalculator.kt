/*
 * Picks the largest power-of-two inSampleSize that keeps both decoded sides at or above the
 * requested size. options must already hold outWidth and outHeight, typically from a bounds-only
 * decode.
 */
package image.decode

import android.graphics.BitmapFactory

/**
 * 采样率计算器，用于根据图片原始尺寸和目标渲染尺寸来计算出合适的inSampleSize。
 */
object SampleSizeCalculator {
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height: Int = options.outHeight
        val width: Int = options.outWidth

        var inSampleSize = 1

        // Non-positive requested sizes, or an image already within bounds, return 1.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // For 4000x3000 to 1000x750, the halves are 2000x1500: the loop allows 2, then 4, and
            // stops before 8, giving a decoded 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
