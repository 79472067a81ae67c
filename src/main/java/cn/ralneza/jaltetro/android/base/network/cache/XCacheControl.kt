/*
 * Reads every header named XCache-Control, ignoring case, and folds its comma- or
 * semicolon-separated directives into one immutable set of cache options. Directives are applied
 * in header order, so a later value overrides an earlier one, and headerValue keeps the raw text
 * of the last matching header. enable() reports whether such a header with non-blank text was
 * present; unknown directives are ignored.
 */
package cn.ralneza.jaltetro.android.base.network.cache

import okhttp3.Headers
import okhttp3.internal.indexOfNonWhitespace

/**
 * 解析请求或响应头 XCache-Control：
 * no-cache：noCache 置为 true
 * update：needUpdate 置为 true
 * strategy：策略选择，默认：only-remote
 * force-cache：值为 true 时 forceCache 置为 true
 * group：缓存分组，默认空字符串
 * expires：超时时间
 */
class XCacheControl private constructor(
  @get:JvmName("noCache") val noCache: Boolean,
  @get:JvmName("strategy") val strategy: String,
  @get:JvmName("needUpdate") val needUpdate: Boolean,
  @get:JvmName("forceCache") val forceCache: Boolean,
  @get:JvmName("group") val group: String,
  @get:JvmName("expires") val expires: Long?,
  val headerValue: String?
) {

  /**
   * Returns false when no XCache-Control header exists or the last one is blank, even though the
   * defaults are still filled in.
   */
  fun enable() : Boolean {
    return headerValue.isNullOrBlank().not()
  }

  companion object {

    const val KEY = "XCache-Control"

    internal fun parse(headers: Headers): XCacheControl {
      var noCache = false
      var updateMode = false
      var strategy = "only-remote"
      var forceCache = false
      var group = ""
      var expires : Long? = null
      var value: String? = null
      for (i in 0 until headers.size) {
        if (headers.name(i).equals(KEY, true).not()) {
          continue
        }
        value = headers.value(i)
        var pos = 0
        while (pos < value.length) {
          var tokenStart = pos
          // The directive name runs up to the next '=', ',' or ';', or to the end of the value.
          pos = value.indexOfElement("=,;", pos)
          val directive = value.substring(tokenStart, pos).trim()
          val parameterValue: String? = when {
            // No '=' follows, so this is a bare flag such as no-cache; pos steps past the
            // separator.
            pos == value.length || value[pos] == ',' || value[pos] == ';' -> {
              pos++
              null
            }
            else -> {
              // Skips whitespace after '='. A quoted value ends at the next quote, an unquoted one
              // at the next ',' or ';'; e.g. strategy=only-cache; group="home" gives strategy
              // only-cache and group home.
              pos = value.indexOfNonWhitespace(pos + 1)
              if (pos < value.length && value[pos] == '\"') {
                tokenStart = ++pos
                pos = value.indexOf('"', pos)
                val parameterValue = value.substring(tokenStart, pos)
                // Steps past the closing quote. The separator after it is read on the next pass as
                // an empty directive, which matches nothing.
                pos++
                parameterValue
              } else {
                tokenStart = pos
                pos = value.indexOfElement(",;", pos)
                value.substring(tokenStart, pos).trim()
              }
            }
          }
          when {
            "no-cache".equals(directive, ignoreCase = true) -> noCache = true
            "update".equals(directive, ignoreCase = true) -> updateMode = true
            "strategy".equals(directive, ignoreCase = true) -> strategy = parameterValue?: strategy
            "force-cache".equals(directive, ignoreCase = true) -> forceCache = parameterValue?.let { it == "true" }?: forceCache
            "group".equals(directive, ignoreCase = true) -> group = parameterValue?: group
            "expires".equals(directive, ignoreCase = true) -> parameterValue?.let { expires = it.toLongOrNull() }
          }
        }
      }
      // force-cache becomes true only for the exact lowercase value true, and false for any other
      // given value. expires is null when absent or not a whole number, and no-cache and update
      // ignore any value.
      return XCacheControl(
        noCache = noCache,
        strategy = strategy,
        needUpdate = updateMode,
        forceCache = forceCache,
        group = group,
        expires = expires,
        headerValue = value
      )
    }
  }

}
