/*
 * Reads an HTTP header block line by line until an empty line. All lines share one
 * 262144-character budget that is never reset, so each call to readLine leaves less room for the
 * next.
 */
package app.headers

import java.io.IOException
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeadersReader(private val source: BufferedSource) {
  // remaining byte budget for reading header lines
  private var remaining = 262144L

  @Throws(IOException::class)
  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      addHeaderLenient(result, line)
    }
    return result.build()
  }

  @Throws(IOException::class)
  fun readLine(): String {
    val line = source.readUtf8LineStrict(remaining)
    // readUtf8LineStrict throws instead of returning when no line end comes within the remaining
    // budget.
    remaining -= line.length
    return line
  }

  companion object
}
