/*
 * Judges whether a buffer holds text by decoding up to 16 code points from a copy of its first 64
 * bytes, so the buffer itself is not consumed.
 */
package app.text

import java.io.EOFException
import okio.Buffer

fun Buffer.isPrintableText(): Boolean {
    return try {
        val sample = Buffer()
        val maxSize = minOf(this.size, 64L)
        this.copyTo(sample, 0L, maxSize)
        var limit = 16
        while (limit > 0 && !sample.exhausted()) {
            val cp = sample.readUtf8CodePoint()
            // Control characters other than whitespace, such as NUL, mark the data as binary.
            if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
                return false
            }
            limit--
        }
        true
    } catch (e: EOFException) {
        false
    }
}
