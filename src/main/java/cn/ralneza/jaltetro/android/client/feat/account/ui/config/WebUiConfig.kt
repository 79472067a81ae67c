/*
 * Holds colors for the account web page's buttons and back icon, and appends them to a URL as
 * query parameters. @Keep stops shrinking from stripping or renaming the class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.net.Uri

import androidx.annotation.Keep

@Keep
data class WebUiConfig(
    val btnTextColor: String? = "6b430b",// 按钮的文本颜色
    val btnBgColor: String? = "ffd738",// 按钮的背景颜色
    val iconTextColor: String? = "6b430b",// 左上角返回icon的文本色
    val iconBgColor: String? = "ffd738",// 左上角返回icon的背景色
) {
    fun appendToUrl(url: String): String {
        val builder = Uri.parse(url).buildUpon()
        // Each null color is skipped. For example, with iconBgColor set to null the URL gains only
        // the other three parameters.
        btnTextColor?.let {
            builder.appendQueryParameter("btnTextColor", btnTextColor)
        }
        btnBgColor?.let {
            builder.appendQueryParameter("btnBgColor", btnBgColor)
        }
        iconTextColor?.let {
            builder.appendQueryParameter("iconTextColor", iconTextColor)
        }
        iconBgColor?.let {
            builder.appendQueryParameter("iconBgColor", iconBgColor)
        }
        return builder.build().toString()
    }
}
