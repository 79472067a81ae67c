/*
 * Sends the settings page's click reports to analytics.
 */
package com.jaltetro.huiben.util

/**
 * 设置页的点击上报。
 */
object ReportUtil {
    /** 家长验证通过后进入联系客服 */
    @JvmStatic
    fun reportContactUs() {
        AnalyseUtil.appClick("设置页", "联系客服")
    }
}
