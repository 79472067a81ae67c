@file:JvmName("XCacheControlKt")

package cn.ralneza.jaltetro.android.base.network.cache

import okhttp3.Request
import okhttp3.Response

/**
 * Parsed again on every access; keep the result to reuse it.
 */
val Response.xCacheControl : XCacheControl
  get() {
    return XCacheControl.parse(headers)
  }

val Request.xCacheControl : XCacheControl
  get() {
    return XCacheControl.parse(headers)
  }

/**
 * Returns the index of the first character in this starting at [startIndex] and occurring in [characters].
 * If no such character occurs in this string after [startIndex], returns `length`.
 */
internal fun String.indexOfElement(characters: String, startIndex: Int = 0): Int {
  // Returning length when nothing matches lets parse treat it as the end of the value.
  for (index in startIndex until length) {
    if (characters.contains(this[index])) {
      return index
    }
  }
  return length
}
