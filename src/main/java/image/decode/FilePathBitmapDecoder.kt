/*
 * Decodes the image file at the given path with BitmapFactory; null when undecodable.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FilePathBitmapDecoder: BitmapDecoder<String>() {
    override fun decode(data: String, ops: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
