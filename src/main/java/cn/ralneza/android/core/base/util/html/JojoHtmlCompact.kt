/*
 * Rewrites an HTML string so its text-indent and px font-size values scale with the target
 * TextView's text size, parses it into a Spanned through JojoHtml.fromHtml, and optionally trims
 * trailing newlines before setting the result as the view's text. parseFromHtml is the single
 * entry point, and its steps run in a fixed order: string pre-handling, parsing, then span
 * post-handling. The object holds no mutable state between calls.
 */
package cn.ralneza.android.core.base.util.html

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 将 html 文本解析渲染到 TextView 中
 */
internal object JojoHtmlCompact {

  private const val TEXT_INDENT = "text-indent"

  /**
   * Captures the digits plus any lowercase unit letters after text-indent:, e.g. 2em from
   * text-indent: 2em.
   */
  private const val TEXT_INDENT_PATTERN = "$TEXT_INDENT\\s*:\\s*([0-9]+[a-z]*)"

  private const val FONT_SIZE = "font-size"

  private const val FONT_SIZE_PATTERN = "$FONT_SIZE\\s*:\\s*([0-9]+[a-z]*)"

  private const val VALUE_PATTERN = "[0-9]+[a-z]*"

  /**
   * Reference size in px: a px value is kept as is when the view's text size equals it, and is
   * scaled up or down by the ratio otherwise.
   */
  private const val FONT_DEFAULT_SIZE = 16f

  fun parseFromHtml(
      content: String,
      textView: TextView,
      removeLastLineBreak: Boolean = true
  ) {
    // The text size is read from the view here, so the view's size must already be set before
    // calling.
    val html = htmlPreHandle(content, textView)
    val spanned = JojoHtml.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
    htmlPostHandle(spanned, removeLastLineBreak)
    textView.text = spanned
  }

  private fun htmlPreHandle(originContent: String, textView: TextView): String {
    // Only these exact spellings without spaces are swapped. Newlines become <br> so that HTML
    // parsing does not fold them into plain whitespace.
    val content = originContent
        // left/right 对齐换成 start/end，换行符换成 <br>
        .replace("text-align:left;", "text-align:start;")
        .replace("text-align:right;", "text-align:end;")
        .replace("\n", "<br>")
    // textSize is in pixels, truncated to an int, and is the base for both conversions below.
    val textSize = textView.textSize.toInt()
    val handle1 = handleTextIndent(content, textSize)
    return handleFontSize(handle1, textSize)
  }

  private fun htmlPostHandle(spanned: Spanned, removeLastLineBreak: Boolean) {
    if (removeLastLineBreak) {
      removeLastLineBreak(spanned)
    }
  }

  /**
   * 按 TextView 字号与默认字号的比例换算 px 字号
   */
  private fun handleFontSize(originContent: String, textSize: Int): String {
    var content = originContent
    val pattern: Pattern = Pattern.compile(FONT_SIZE_PATTERN)
    val matcher: Matcher = pattern.matcher(originContent)
    while (matcher.find()) {
      val indexString = matcher.group()
      val valueString = matcher.group(1)
      if (valueString.isNullOrEmpty()) {
        continue
      }
      if (!valueString.endsWith("px", true)) {
        continue
      }
      // E.g. a view textSize of 32 gives ratio 2, so font-size:14px becomes font-size:28px; values
      // in other units were skipped above and stay untouched.
      val ratio = textSize / FONT_DEFAULT_SIZE
      // Every occurrence of the matched text is replaced; if the number can't be parsed, the
      // view's own size is written instead.
      content = content.replace(indexString, "$FONT_SIZE:${
        try {
          val value = (valueString.removeSuffix("px").removeSuffix("PX").toFloat() * ratio).toInt()
          "${value}px"
        } catch (e: Exception) {
          e.printStackTrace()
          "${textSize}px"
        }
      }")
    }
    return content
  }

  private fun handleTextIndent(originContent: String, textSize: Int): String {
    var content = originContent
    val pattern: Pattern = Pattern.compile(TEXT_INDENT_PATTERN)
    val matcher: Matcher = pattern.matcher(originContent)
    while (matcher.find()) {
      val indexString = matcher.group()
      val valueString = matcher.group(1)
      if (valueString.isNullOrEmpty()) {
        continue
      }
      val dp = try {
        when {
          // With textSize 32, 2em gives 64 and 32px gives (32/16)*32 = 64; any other unit falls
          // back to one text size.
          valueString.endsWith("em", true) -> (textSize * valueString.removeSuffix("em").removeSuffix("EM").toFloat()).toInt()
          valueString.endsWith("px", true) -> ((textSize / FONT_DEFAULT_SIZE) * valueString.removeSuffix("px").removeSuffix("PX").toFloat()).toInt()
          else -> textSize
        }
      } catch (e: Exception) {
        e.printStackTrace()
        textSize
      }
      // The output is always in px, whatever unit came in.
      content = content.replace(indexString, "$TEXT_INDENT:${dp}px")
    }
    return content
  }

  private fun removeLastLineBreak(spanned: Spanned) {
    // Only a mutable SpannableStringBuilder can be trimmed; other Spanned types are left as they
    // are.
    if (spanned !is SpannableStringBuilder) {
      return
    }
    val length = spanned.length
    if (length <= 0) {
      return
    }
    var index = 1
    // Counts trailing newlines: for ab followed by two newlines (length 4) the loop stops at index
    // 3, so 2 characters are deleted from offset 2. A text made only of newlines ends up empty.
    while (index <= length && spanned[length - index] == '\n') {
      index += 1
    }
    spanned.delete(spanned.length - (index - 1), length)
  }

}
