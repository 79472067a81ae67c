/*
 * Holds language tags; Language2Locale maps only en to a Locale.
 */
package cn.ralneza.android.core.base.util.i18n

object I18nConfig {
    const val en = "en-US"
    const val zh_CN = "zh-CN"
}
