/*
 * Opens a URL in an external viewer through an ACTION_VIEW intent and reports whether the start
 * ran without an exception.
 */
package cn.ralneza.android.core.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

/**
 * description: 浏览器工具类
 */
object BrowserUtils {

    /**
     * 异常统一处理
     */
    private fun handleException(e: Exception) {
        e.printStackTrace()
    }

    /**
     * 打开浏览器
     *
     * @param context [Context]
     * @param url     [链接地址][String]
     */
    fun jumpToBrowser(context: Context, url: String?): Boolean {
        return if (URLUtil.isValidUrl(url)) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK, which works
                // only together with it, empties the target task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
                true
            } catch (e: Exception) {

                handleException(e)

                false
            }
        } else {
            false
        }
    }
}
