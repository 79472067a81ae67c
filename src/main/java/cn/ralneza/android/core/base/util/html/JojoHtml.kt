package cn.ralneza.android.core.base.util.html

import android.text.Html
import android.text.Spanned

/**
 * Parses the HTML that JojoHtmlCompact has prepared (indents and font sizes already turned into
 * spans it understands) with the platform's HTML parser.
 */
internal object JojoHtml {
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)
}
