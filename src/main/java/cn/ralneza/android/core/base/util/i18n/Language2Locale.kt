/*
 * Maps a language tag to a Locale; only en-US matches, and any other value, null included, gives
 * null.
 */
package cn.ralneza.android.core.base.util.i18n

import java.util.Locale

object Language2Locale {
    fun getLocale(language: String?) = when (language) {
        I18nConfig.en -> Locale.ENGLISH
        else -> null
    }
}
