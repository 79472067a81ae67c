package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes a bitmap from one kind of source (a byte array, a file path, ...), with the options the
 * caller gives (for example an inSampleSize from SampleSizeCalculator).
 */
abstract class BitmapDecoder<T> {
    abstract fun decode(data: T, ops: BitmapFactory.Options?): Bitmap?
}
